/*
 * Binds a relative-layout screen with an action bar, a content area, a progress bar, a recycler, a
 * footer, an image and a swipe-refresh container. inflate creates the tree detached and attaches
 * it only when asked. bind then resolves seven children by id in field order and stops at the
 * first absent one with a NullPointerException naming its resource. Every field is final and set
 * once, so a binding stays tied to the tree it was built from; a new tree needs a new inflate or
 * bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quademex.base.actionbar.ActionBarView;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {
    public final RelativeLayout root;
    public final ActionBarView actionBar;
    public final RelativeLayout content;
    public final ProgressBar progress;
    public final RecyclerView recycler;
    public final RelativeLayout footer;
    public final ImageView image;
    public final SwipeRefreshLayout refresh;

    public RefreshListBinding(RelativeLayout root, ActionBarView actionBar,
                              RelativeLayout content, ProgressBar progress,
                              RecyclerView recycler, RelativeLayout footer,
                              ImageView image, SwipeRefreshLayout refresh) {
        this.root = root;
        this.actionBar = actionBar;
        this.content = content;
        this.progress = progress;
        this.recycler = recycler;
        this.footer = footer;
        this.image = image;
        this.refresh = refresh;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps the returned view as the layout
        // root. With attachToParent true and a null parent, addView throws.
        View root = inflater.inflate(LayoutRes.REFRESH_LIST, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Each lookup searches the descendants of root, not root itself, so an id placed only on the
     * root element is never found and throws.
     */
    public static RefreshListBinding bind(View root) {
        int id = StringRes.ACTION_BAR;
        ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(root, id);
        if (actionBar == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.CONTENT;
        RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (content == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.PROGRESS;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
        if (progress == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.RECYCLER;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recycler == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.FOOTER;
        RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (footer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.IMAGE;
        ImageView image = (ImageView) ViewBindings.findChildViewById(root, id);
        if (image == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.REFRESH;
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
        // refresh is looked up last, so a layout missing several views reports only the earliest
        // one in this order, starting from ACTION_BAR.
        if (refresh == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // The cast of root, like the cast of each found view, throws ClassCastException when the
        // layout's element type differs from the declared field type.
        return new RefreshListBinding((RelativeLayout) root, actionBar, content, progress, recycler, footer, image, refresh);
    }
}
