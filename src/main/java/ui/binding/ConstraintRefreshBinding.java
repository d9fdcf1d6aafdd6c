/*
 * Holds typed references to one inflated layout: a constraint-layout root with a progress bar, a
 * swipe-refresh container and a recycler. inflate builds the tree detached, adds it to the parent
 * only when asked, and passes it to bind. bind finds each child by id and throws on the first one
 * that is absent. Callers keep the returned instance and reach the views through its final fields
 * or getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class ConstraintRefreshBinding {
    public final ConstraintLayout root;
    public final ProgressBar progress;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    // The name the bet history list gives its spinner.
    public final ProgressBar progressBarBetHistoryFrag;

    public ConstraintRefreshBinding(ConstraintLayout root,
                                    ProgressBar progress,
                                    androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh,
                                    androidx.recyclerview.widget.RecyclerView recycler) {
        this.root = root;
        this.progress = progress;
        // Alias of progress: both fields point at the same ProgressBar, so showing or hiding the
        // spinner through either name changes the one view.
        this.progressBarBetHistoryFrag = progress;
        this.refresh = refresh;
        this.recycler = recycler;
    }

    public static ConstraintRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated with attach false and added afterwards, so the returned View stays
        // the layout's own root, which bind casts to ConstraintLayout. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutRes.CONSTRAINT_REFRESH, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ConstraintRefreshBinding bind(View root) {
        int id = StringRes.LIST_PROGRESS;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
        // findChildViewById returns null when no descendant of root carries the id. The message
        // resolves the id through getResourceName, which itself throws if the value is not a
        // resource id.
        if (progress == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.LIST_REFRESH;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
        if (refresh == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.LIST_RECYCLER;
        androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recycler == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        return new ConstraintRefreshBinding((ConstraintLayout) root, progress, refresh, recycler);
    }
}
