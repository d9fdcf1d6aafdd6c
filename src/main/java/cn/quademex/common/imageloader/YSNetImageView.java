/*
 * Loads images from URLs into the shaped YSImageView with Glide. A load reads the view's size from
 * its layout parameters or its measurement and asks Glide for a drawable at that size. For URLs
 * containing a certain host fragment, it also adds a width suffix to the URL. The result goes
 * either straight into the view or through a custom target that also passes the bitmap to a
 * listener. An empty URL shows the placeholder instead.
 */
package cn.quademex.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bumptech.glide.RequestBuilder;

import commonres.CommonDrawables;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class YSNetImageView extends YSImageView {
    public YSNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YSNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static String sizeSuffix(int size) {
        // Rounds a width up to the next suffix size: 150 gives "_w200", 350 gives "_w400" and 800
        // gives "_w800". Widths under 1 or above 800 get no suffix.
        if (size < 1) {
            return "";
        } else if (size <= 200) {
            return "_w" + 200;
        } else if (size <= 400) {
            return "_w" + 400;
        } else if (size <= 800) {
            return "_w" + 800;
        }
        return "";
    }

    public static String appendSizeSuffix(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.contains("cdn.example")) {
            return url + sizeSuffix(size);
        } else {
            return url;
        }
    }

    public void loadImage(String url) {
        loadImageWithListener(url, CommonDrawables.default_image, null);
    }

    public void loadImageWithPlaceholder(String url, int placeholder) {
        loadImageWithListener(url, placeholder, null);
    }

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
    }

    public void loadImageWithListener(String url, int placeholder, final ImageLoadListener imageLoadListener) {
        try {
            if (TextUtils.isEmpty(url)) {
                // This goes through YSImageView.setImageResource, so a placeholder id equal to the
                // current one changes nothing.
                setImageResource(placeholder);
                return;
            }

            int[] realitySize = getViewRealitySize();

            int realityWidth = realitySize[0];
            int realityHeight = realitySize[1];

            if (realityWidth <= 0 || realityHeight <= 0) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so an unmeasured view loads
                // the image at its original size.
                realityWidth = Integer.MIN_VALUE;
                realityHeight = Integer.MIN_VALUE;
            }
            // The URL suffix uses the raw width from getViewRealitySize, not the value replaced
            // above.
            RequestBuilder<Drawable> builder = Glide
                    .with(this)
                    .asDrawable()
                    .load(appendSizeSuffix(url, realitySize[0]))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .override(realityWidth, realityHeight);

            // Without a listener the view itself receives the result; otherwise the anonymous
            // target sets the drawable and hands a loaded bitmap to the listener.
            if (imageLoadListener == null) {
                builder.into(this);
            } else {
                builder.into(new CustomTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable) resource, transition);
                    }

                    public void applyDrawable(Drawable resource, Transition transition) {
                        setImageDrawable(resource);
                        // Only a BitmapDrawable result reaches the listener; other drawable types
                        // are shown but not reported.
                        if (resource instanceof BitmapDrawable) {
                            imageLoadListener.onImageLoaded(((BitmapDrawable) resource).getBitmap());
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Shows the error drawable, which Glide builds from the placeholder
                        // resource given to error().
                        setImageDrawable(errorDrawable);
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int[] getViewRealitySize() {
        int[] tempSize = {0, 0};

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            tempSize[0] = params.width;
            tempSize[1] = params.height;
        }
        // Values below 1, such as MATCH_PARENT and WRAP_CONTENT, fall back to the measured size,
        // which is 0 before the first measure pass. For example, params of 300×WRAP_CONTENT with a
        // measured height of 120 give {300, 120}.
        if (tempSize[0] < 1) {
            tempSize[0] = getMeasuredWidth();
        }
        if (tempSize[1] < 1) {
            tempSize[1] = getMeasuredHeight();
        }

        return tempSize;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after a state change so the custom drawing in onDraw follows the new state.
        invalidate();
    }
}
