/*
 * Wraps an already inflated ConstraintLayout whose children include an icon and a title; bind
 * checks both and throws naming the first one it cannot find.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.StringRes;

public final class ImageTitleLayoutBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentView;

    public final AppCompatImageView icon;

    public final AppCompatTextView title;

    public ImageTitleLayoutBinding(ConstraintLayout rootView,
            ConstraintLayout contentView,
            AppCompatImageView icon,
            AppCompatTextView title) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.icon = icon;
        this.title = title;
    }

    public static ImageTitleLayoutBinding bind(View rootView) {
        // rootView and contentView both receive this root, so a root that is not a
        // ConstraintLayout throws ClassCastException before any lookup.
        ConstraintLayout contentView = (ConstraintLayout) rootView;
        int id = StringRes.icon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = StringRes.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new ImageTitleLayoutBinding((ConstraintLayout) rootView, contentView, icon,
                    title);
            }
        }
        // id names the missing view: the icon id if the icon lookup returned null, otherwise the
        // title id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
