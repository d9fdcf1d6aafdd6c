/*
 * Binds a RecyclerView and a view with id StringRes.emptyView inside a ConstraintLayout root.
 * inflate inflates LayoutRes.recyclerLayout, attaches it to a parent if asked, and passes the root
 * to bind, which requires both children.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.StringRes;

public final class RecyclerLayoutBinding {
    public final ConstraintLayout rootView;

    public final View emptyView;

    public final RecyclerView recyclerView;

    public RecyclerLayoutBinding(ConstraintLayout rootView,
            View emptyView,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    /**
     * Unlike the other bindings in this package, the accessor is named getRootView; it returns the
     * same root that bind cast.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // When attaching, parent must not be null, since addView is called on it after inflation.
        View root = inflater.inflate(LayoutRes.recyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerLayoutBinding bind(View rootView) {
        int id = StringRes.emptyView;
        // Not cast, so the layout may use any view type for this id.
        View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = StringRes.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The root is cast only after both lookups succeed, so a wrong root type shows up
                // as ClassCastException only once both children were found.
                return new RecyclerLayoutBinding((ConstraintLayout) rootView, emptyView,
                    recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
