/*
 * Image view that draws its picture normally, as a circle with an optional border, or clipped to a
 * rectangle with all or chosen corners rounded; it can also fix its height as a ratio of its
 * width. XML attributes set the mode, corner size, border and ratio. Every setImage call keeps a
 * Bitmap version of the current picture and calls updateShader. updateShader prepares either a
 * scaled BitmapShader for the circle or the clip rectangle for rounded corners. onSizeChanged
 * reruns updateShader with the new size, and onDraw draws from that prepared state.
 */
package cn.quademex.common.imageloader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import commonres.CommonDrawables;
import commonres.CommonStyleables;

public class YSImageView extends AppCompatImageView {

    protected interface YSViewMode {

        /**
         * 默认模式 用于ImageView参考使用
         */
        int MODE_NORMAL = 1;
    }

    private static final int COLOR_GRAY = Color.rgb(238, 238, 238);

    /**
     * Circle radius in pixels, computed in updateShader for mode 2.
     */
    public float radius;
    public int imageHeight;
    public boolean initialized;
    /**
     * 0 after an image is set from a bitmap, drawable or URI. -1 selects the default image on a
     * gray fill. -2 is recorded without changing the picture.
     */
    public int resId;
    public int imageWidth;
    /**
     * 圆边框颜色
     */
    public int borderColor = Color.WHITE;
    /**
     * 圆形边框的宽度
     */
    public int borderWidth = 0;
    /**
     * 圆角度数
     */
    public int roundedPixel = 16;

    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;

    /**
     * 1 draws like a plain ImageView, 2 draws a circle and 3 rounds all four corners. Other values
     * draw like 1 unless a corner flag is set, though setDisplayMode still switches them to centre
     * crop.
     */
    public int displayMode = YSViewMode.MODE_NORMAL;
    public final RectF clipRect = new RectF();
    public Bitmap bitmap;
    public BitmapShader shader;
    public final Matrix matrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Path clipPath = new Path();

    /**
     * -1 turns the ratio off; any other value makes onMeasure set the height to the width times
     * this value.
     */
    public float aspectRatio = -1;

    public YSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resId = 0;
        imageWidth = 0;

        readAttributes(attrs);
    }

    public YSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray tya = getContext().obtainStyledAttributes(attrs, CommonStyleables.YSImageView);
            int mode = tya.getInt(CommonStyleables.YSImageView_displayMode, YSViewMode.MODE_NORMAL);
            setDisplayMode(mode);
            setImageRoundedPixel(tya.getInt(CommonStyleables.YSImageView_roundedPixel, roundedPixel));
            float border_width = tya.getDimension(CommonStyleables.YSImageView_borderWidth, 0);
            int border_color = tya.getColor(CommonStyleables.YSImageView_borderColor, Color.WHITE);
            setBorder(border_color, (int) border_width);
            aspectRatio = tya.getFloat(CommonStyleables.YSImageView_aspectRatio, -1);

            tya.recycle();
        }
        // Until this flag is set, updateShader does nothing, so image setters called before the
        // attributes are read build no state. onSizeChanged builds that state later.
        initialized = true;
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's bitmap is returned directly, without rendering.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // A colour drawable or a shape has no intrinsic size, so a 1×1 bitmap holds its colour.
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            }

            // Any other drawable is rendered at its intrinsic size into a new ARGB_8888 bitmap.
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public final boolean isDisplayMode(int mode) {
        return displayMode == mode;
    }

    /**
     * 设置边框的宽度和颜色
     */
    public void setBorder(int color, int width) {
        borderColor = color;
        borderWidth = width;
    }

    /**
     * 更新图像渲染器 即点亮图形
     */
    public final void updateShader() {
        // Returns early in three cases: a plain view with no rounded corner, a view not yet
        // initialized, or a view with no bitmap. onDraw then relies on earlier state or on the
        // superclass drawing.
        if ((displayMode == 1) && !(roundTopLeft | roundTopRight | roundBottomLeft | roundBottomRight)
                || !initialized || bitmap == null) {
            return;
        }

        try {
            int width = getWidth();
            int height = getHeight();

            if (displayMode == 2) {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                // REPEAT tiling matters only outside the bitmap, because the matrix below scales
                // it to cover the view.
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setShader(shader);

                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);

                // Halving with integers keeps the circle and half of its stroke inside the view.
                // For example, a 100×80 view with a 4px border gives min(48, 38) = 38.
                radius = Math.min((width - borderWidth) / 2, (height - borderWidth) / 2);
                updateMatrix(width, height);
            } else if (displayMode == 3 ||
                    roundTopLeft || roundTopRight || roundBottomLeft || roundBottomRight) {
                // Rounded corners need only the clip rectangle here; onDraw builds the path from
                // it.
                clipRect.set(0.0F, 0.0F, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is redrawn even when an exception was caught above.
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public final void updateMatrix(int viewWidth, int viewHeight) {
        matrix.set(null);
        // Picks the larger of the two scale factors so the image covers the view in both
        // directions. For example, a 100×400 image in a 200×200 view compares 20000 with 80000 and
        // scales by 200/100 = 2, giving 200×800.
        float scale = (imageWidth * viewHeight > viewWidth * imageHeight)
                ? (float) viewHeight / (float) imageHeight : (float) viewWidth / (float) imageWidth;
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // A bitmap set directly and since recycled is not drawn, because drawing a recycled
            // bitmap fails.
            if ((resId == 0) && (bitmap != null) && bitmap.isRecycled()) {
                return;
            }

            if (resId == -1) {
                // Gray fill behind the default image that setImageResource(-1) loads.
                canvas.drawColor(COLOR_GRAY);
            }

            // Circle mode draws the shader-filled disc, adds a stroked ring of the same radius
            // when a border width is set, and skips the superclass drawing.
            if (isDisplayMode(2)) {
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setShader(shader);

                int center = getWidth() / 2;
                int centery = getHeight() / 2;
                canvas.drawCircle(center, centery, radius, bitmapPaint);
                if (borderWidth != 0) {
                    canvas.drawCircle(center, centery, radius, borderPaint);
                }
                return;
            }

            if (isDisplayMode(3) ||
                    roundTopLeft || roundBottomLeft || roundTopRight || roundBottomRight) {
                Drawable drawable = getDrawable();
                // With no drawable or no intrinsic size, the method returns without drawing
                // anything.
                if ((drawable == null) || (drawable.getIntrinsicWidth() <= 0)
                        || (drawable.getIntrinsicHeight() <= 0)) {
                    return;
                }

                boolean displayModeRounded = isDisplayMode(3);
                // The eight values give an x and a y radius for each corner, clockwise from
                // top-left; corners left at 0 stay square.
                float[] src = new float[8];
                if (displayModeRounded || roundTopLeft) {
                    src[0] = roundedPixel;
                    src[1] = roundedPixel;
                }
                if (displayModeRounded || roundTopRight) {
                    src[2] = roundedPixel;
                    src[3] = roundedPixel;
                }
                if (displayModeRounded || roundBottomRight) {
                    src[4] = roundedPixel;
                    src[5] = roundedPixel;
                }
                if (displayModeRounded || roundBottomLeft) {
                    src[6] = roundedPixel;
                    src[7] = roundedPixel;
                }

                clipPath.reset();
                clipPath.addRoundRect(clipRect, src, Path.Direction.CW);

                // Clipping before super.onDraw limits the normal image drawing to the rounded
                // rectangle.
                canvas.clipPath(clipPath);
                super.onDraw(canvas);
                return;
            }

            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        if (aspectRatio != -1) {
            // For example, a measured width of 300 with ratio 0.5 gives a height of 150; the
            // superclass's measured height is discarded.
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * 设置显示模式
     *
     * @param displayMode {@link YSViewMode}
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        // Any mode other than normal switches to centre crop, so the picture fills the view before
        // it is clipped or shaded.
        if (!isDisplayMode(YSViewMode.MODE_NORMAL)) {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * 设置Bitmap
     *
     * @param bitmap 图片Bitmap
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        resId = 0;
        this.bitmap = bitmap;
        // A null or recycled bitmap is stored but not passed on, so the view keeps showing its
        // previous picture.
        if ((this.bitmap == null) || this.bitmap.isRecycled()) {
            return;
        }

        super.setImageBitmap(bitmap);
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resId = 0;
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        try {
            // A repeated id returns at once. Because images set from a bitmap, drawable or URI
            // reset the id to 0, any real resource id loads after them.
            if (this.resId == resId) {
                return;
            }
            this.resId = resId;

            // -2 only records the id; the picture and the bitmap stay as they were.
            if (resId == -2) {
                return;
            }
            bitmap = null;
            if (resId == -1) {
                super.setImageResource(CommonDrawables.default_image);
            } else {
                super.setImageResource(resId);
                bitmap = drawableToBitmap(getDrawable());
            }
            updateShader();
        } catch (Exception ex) {
            // Resetting the id to 0 lets a later call with the same id try again instead of being
            // skipped.
            this.resId = 0;
            ex.printStackTrace();
        } catch (Error er) {
            this.resId = 0;
            er.printStackTrace();
        }
    }

    /**
     * 设置圈圈大小
     *
     * @param rounded_pixel 像素
     */
    public void setImageRoundedPixel(int rounded_pixel) {
        roundedPixel = rounded_pixel;
    }

    /**
     * 设置图片资源URI
     *
     * @param localUri 图片URI
     */
    @Override
    public void setImageURI(Uri localUri) {
        resId = 0;
        super.setImageURI(localUri);
        // The superclass decodes the URI; its drawable then becomes the bitmap that updateShader
        // uses.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }
}
