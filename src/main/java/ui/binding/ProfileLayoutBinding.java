/*
 * Binds the profile layout: an avatar, a name, a detail text and a nested section whose own views
 * are bound through FrameTextBinding.bind. inflate inflates LayoutRes.profileLayout, attaches it
 * to a parent if asked, and calls bind. bind checks the children in a fixed order and throws
 * naming the first missing id. rootView and contentView both hold the root ConstraintLayout.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quademex.common.imageloader.YSNetImageView;

import app.res.LayoutRes;
import app.res.StringRes;

public final class ProfileLayoutBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentView;

    public final YSNetImageView avatarImage;

    public final AppCompatTextView detailText;

    public final AppCompatTextView nameText;

    /**
     * A child binding rather than a view; the section's inner views are resolved by
     * FrameTextBinding when bind runs.
     */
    public final FrameTextBinding sectionBinding;

    public ProfileLayoutBinding(ConstraintLayout rootView,
            ConstraintLayout contentView,
            YSNetImageView avatarImage,
            AppCompatTextView nameText,
            FrameTextBinding sectionBinding,
            AppCompatTextView detailText) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.sectionBinding = sectionBinding;
        this.detailText = detailText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null; the view is added before bind, so it
     * stays in parent even if bind throws.
     */
    public static ProfileLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.profileLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileLayoutBinding bind(View rootView) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // first.
        ConstraintLayout contentView = (ConstraintLayout) rootView;
        int id = StringRes.profileAvatar;
        YSNetImageView avatarImage = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = StringRes.profileName;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                id = StringRes.profileSection;
                // Kept as a plain View so FrameTextBinding can bind the views inside it; only its
                // presence is checked here.
                View sectionBinding = ViewBindings.findChildViewById(rootView, id);
                if (sectionBinding != null) {
                    // The section is bound before detailText is looked up, so the nested binding
                    // runs even when detailText later turns out to be missing.
                    FrameTextBinding frameTextBinding = FrameTextBinding.bind(sectionBinding);
                    id = StringRes.profileDetail;
                    AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (detailText != null) {
                        return new ProfileLayoutBinding((ConstraintLayout) rootView, contentView,
                            avatarImage, nameText, frameTextBinding, detailText);
                    }
                }
            }
        }
        // id holds the last attempted lookup; for example, with avatar and name found but no
        // section view, it is StringRes.profileSection.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
