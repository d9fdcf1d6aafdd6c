/*
 * Zoomable photo view that loads a URL with Glide straight into itself, showing the given
 * placeholder while loading and on failure. Unlike YSNetImageView, it adds no size suffix and no
 * size override.
 */
package cn.quademex.common.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

import commonres.CommonDrawables;

import com.bumptech.glide.Glide;

public class YSPhotoView extends PhotoView {
    public YSPhotoView(Context context) {
        super(context);
    }

    public YSPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public YSPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Uses the shared default image as both the placeholder and the error image.
     */
    public void loadImage(String url) {
        loadImageWithPlaceholder(url, CommonDrawables.default_image);
    }

    public void loadImageWithPlaceholder(String url, int placeholder) {
        Glide.with(this)
                .load(url)
                .error(placeholder)
                .placeholder(placeholder)
                .into(this);
    }
}
