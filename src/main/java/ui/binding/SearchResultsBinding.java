/*
 * Binds a search screen: a relative-layout root with an action bar, an outer container, a text
 * input, a results area, a progress bar and a recycler. bind resolves these six children by id in
 * that order and throws on the first one absent. The empty-state field is not looked up; it is set
 * to the root view. The one-argument inflate returns a detached tree for the caller to attach.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.quademex.base.actionbar.ActionBarView;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding {
    public final RelativeLayout root;
    public final ActionBarView actionBar;
    public final RelativeLayout content;
    public final EditText searchInput;
    public final RelativeLayout resultsArea;
    public final ProgressBar progress;
    public final RecyclerView recycler;
    public final RelativeLayout emptyState;

    public SearchResultsBinding(RelativeLayout root, ActionBarView actionBar,
                                RelativeLayout content, EditText searchInput,
                                RelativeLayout resultsArea, ProgressBar progress,
                                RecyclerView recycler, RelativeLayout emptyState) {
        this.root = root;
        this.actionBar = actionBar;
        this.content = content;
        this.searchInput = searchInput;
        this.resultsArea = resultsArea;
        this.progress = progress;
        this.recycler = recycler;
        this.emptyState = emptyState;
    }

    public static SearchResultsBinding inflate(LayoutInflater inflater) {
        // A null parent is fine here because attachToParent is false, so addView is skipped.
        return inflate(inflater, null, false);
    }

    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.SEARCH_RESULTS, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static SearchResultsBinding bind(View root) {
        int id = StringRes.ACTION_BAR;
        ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(root, id);
        if (actionBar == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.CONTAINER;
        // The id CONTAINER fills the field content, while CONTENT further down fills resultsArea,
        // so field names and ids do not line up one to one.
        RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (content == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.SEARCH_INPUT;
        EditText searchInput = (EditText) ViewBindings.findChildViewById(root, id);
        if (searchInput == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.CONTENT;
        RelativeLayout resultsArea = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (resultsArea == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.PROGRESS;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
        if (progress == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.RECYCLER;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recycler == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // emptyState is the root view itself.
        RelativeLayout emptyState = (RelativeLayout) root;

        // root is cast twice, once above for emptyState and once here. Both casts give the same
        // object, so emptyState == root for every instance.
        return new SearchResultsBinding((RelativeLayout) root, actionBar, content, searchInput, resultsArea, progress, recycler, emptyState);
    }
}
