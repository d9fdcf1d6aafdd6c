/*
 * Binds a linear-layout root that holds an image view and a fragment container, so a screen can
 * host a child fragment next to the image. inflate creates the tree detached, attaches it only
 * when asked, and passes it to bind. bind resolves both children by id and throws on the first one
 * that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding {
    public final LinearLayout root;
    public final AppCompatImageView icon;
    public final FragmentContainerView fragmentContainer;
    // The name the bet history dialog gives its close button.
    public final AppCompatImageView closeEventHistoryDialog;

    public FragmentHostBinding(LinearLayout root, AppCompatImageView icon,
                               FragmentContainerView fragmentContainer) {
        this.root = root;
        this.icon = icon;
        // closeEventHistoryDialog is the same AppCompatImageView as icon, so a click listener set
        // through either name lands on the one view.
        this.closeEventHistoryDialog = icon;
        this.fragmentContainer = fragmentContainer;
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.FRAGMENT_HOST, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentHostBinding bind(View root) {
        int id = StringRes.HOST_ICON;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (icon == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.FRAGMENT_CONTAINER;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
        // Lookups run icon first, then the container, so when both are absent the exception names
        // the icon's id.
        if (fragmentContainer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        return new FragmentHostBinding((LinearLayout) root, icon, fragmentContainer);
    }
}
