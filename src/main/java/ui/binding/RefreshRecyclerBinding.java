/*
 * Binds a constraint-layout root holding a swipe-refresh container and a recycler. inflate builds
 * the tree detached, attaches it only when asked, and passes it to bind. bind resolves both
 * children by id and throws a NullPointerException naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class RefreshRecyclerBinding {
    public final ConstraintLayout root;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    public final androidx.recyclerview.widget.RecyclerView recycler;

    public RefreshRecyclerBinding(ConstraintLayout root,
                                  androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh,
                                  androidx.recyclerview.widget.RecyclerView recycler) {
        this.root = root;
        this.refresh = refresh;
        this.recycler = recycler;
    }

    public static RefreshRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.REFRESH_RECYCLER, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RefreshRecyclerBinding bind(View root) {
        // This class looks up the RECYCLER_REFRESH and REFRESHABLE_RECYCLER constants, not the
        // LIST_REFRESH and LIST_RECYCLER ones used by the constraint-refresh binder. Each binder
        // therefore matches only the ids its own constants name.
        int id = StringRes.RECYCLER_REFRESH;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
        if (refresh == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.REFRESHABLE_RECYCLER;
        androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recycler == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // Casting root requires the layout's top element to be a ConstraintLayout.
        return new RefreshRecyclerBinding((ConstraintLayout) root, refresh, recycler);
    }
}
