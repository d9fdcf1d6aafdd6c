/*
 * Exposes the YSImageView styleable array and its attribute indexes.
 */
package commonres;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class CommonStyleables {
    /**
     * The array is passed to obtainStyledAttributes. Each index constant below picks its attribute
     * out of the resulting TypedArray.
     */
    public static final int[] YSImageView = R.styleable.YSImageView;
    public static final int YSImageView_aspectRatio = R.styleable.YSImageView_aspectRatio;
    public static final int YSImageView_borderColor = R.styleable.YSImageView_borderColor;
    public static final int YSImageView_borderWidth = R.styleable.YSImageView_borderWidth;
    public static final int YSImageView_displayMode = R.styleable.YSImageView_displayMode;
    public static final int YSImageView_roundedPixel = R.styleable.YSImageView_roundedPixel;
}
