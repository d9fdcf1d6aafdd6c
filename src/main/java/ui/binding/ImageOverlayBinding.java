package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the IMAGE_OVERLAY root and its two image views. Both views are required.
 */
public final class ImageOverlayBinding {
    public final FrameLayout root;
    public final AppCompatImageView icon;
    public final AppCompatImageView overlay;
    // The name the Ask-Paul button gives its tap target.
    public final AppCompatImageView askPaulImgAskPaulFrag;

    public ImageOverlayBinding(FrameLayout root, AppCompatImageView icon,
                               AppCompatImageView overlay) {
        this.root = root;
        this.icon = icon;
        this.overlay = overlay;
        this.askPaulImgAskPaulFrag = overlay;
    }

    /**
     * When attachToParent is true, parent must be non-null. The inflater is always told not to
     * attach.
     */
    public static ImageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.IMAGE_OVERLAY, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * ICON is checked before OVERLAY. If both are absent, only ICON is reported.
     */
    public static ImageOverlayBinding bind(View root) {
        int id = StringRes.ICON;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (icon == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.OVERLAY;
        AppCompatImageView overlay = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (overlay == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // The root must be a FrameLayout, or this cast throws.
        return new ImageOverlayBinding((FrameLayout) root, icon, overlay);
    }
}
