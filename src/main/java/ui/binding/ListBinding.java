/*
 * Binds the Layouts.list layout to typed fields. inflate creates it detached, optionally adds it
 * to a parent, and calls bind, which finds the action bar, container, progress bar, image and
 * RecyclerView by id in that order. The first missing id ends binding with a NullPointerException
 * naming that id. The root RelativeLayout is stored twice, as root and rootLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

import cn.quademex.base.actionbar.ActionBarView;

import androidx.viewbinding.ViewBindings;

public final class ListBinding {
    public final RelativeLayout root;

    public final ActionBarView actionBar;

    /**
     * View with id containerLayout. In bind the local holding it is relativeLayout, while
     * relativeLayout2 is the root.
     */
    public final RelativeLayout containerLayout;

    public final ProgressBar progressBar1;

    public final ImageView imageView8;

    public final RecyclerView recyclerView;

    /**
     * Same object as root for instances made by bind, which passes the cast root view into both
     * slots.
     */
    public final RelativeLayout rootLayout;

    public ListBinding(RelativeLayout relativeLayout, ActionBarView actionBarView, RelativeLayout relativeLayout2,
            ProgressBar progressBar, ImageView imageView, RecyclerView recyclerView, RelativeLayout relativeLayout3) {
        this.root = relativeLayout;
        this.actionBar = actionBarView;
        this.containerLayout = relativeLayout2;
        this.progressBar1 = progressBar;
        this.imageView8 = imageView;
        this.recyclerView = recyclerView;
        this.rootLayout = relativeLayout3;
    }

    public static ListBinding bind(View view) {
        int id = ViewIds.actionBar;
        ActionBarView actionBarView = (ActionBarView) ViewBindings.findChildViewById(view, id);
        if (actionBarView != null) {
            id = ViewIds.containerLayout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (relativeLayout != null) {
                id = ViewIds.progressBar1;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = ViewIds.imageView8;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = ViewIds.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            // The root is cast only after all five lookups succeed, so a root of
                            // the wrong type shows up as ClassCastException, never as the
                            // missing-view exception.
                            RelativeLayout relativeLayout2 = (RelativeLayout) view;
                            return new ListBinding(relativeLayout2, actionBarView, relativeLayout, progressBar, imageView, recyclerView, relativeLayout2);
                        }
                    }
                }
            }
        }
        // id still holds the last id requested, so the message names the first one that was
        // missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the inflated root rather than viewGroup is returned and
        // bound; viewGroup must be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(Layouts.list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
