/*
 * Binds the Layouts.status layout. bind finds three FrameLayouts, a LinearLayout, a ProgressBar
 * and a TextView by id, stopping with a NullPointerException at the first missing id. The
 * constructor stores each of the four layout descendants under two field names. inflate creates
 * the layout detached, optionally adds it to viewGroup, and then binds it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import res.Layouts;
import res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class StatusBinding {
    public final FrameLayout root;

    public final FrameLayout frameLayout1;

    public final FrameLayout frameLayout2;

    public final FrameLayout frameLayout3;

    public final LinearLayout linearLayout9;

    public final ProgressBar progressBar3;

    public final TextView textView22;
    // The names the load-state row gives these views: load more, no more, failed, loading.
    public final FrameLayout frameTwo;
    /**
     * Same object as the field frameLayout2, the view with id frameLayout2. The word numbers in
     * these names run one ahead of the ids, so frameTwo is the view with id frameLayout1.
     */
    public final FrameLayout frameThree;
    /**
     * Same object as frameLayout3, the view with id frameLayout3; changing it through either name
     * changes the one view.
     */
    public final FrameLayout frameFour;
    /**
     * Same object as linearLayout9.
     */
    public final LinearLayout contentLayout;

    /**
     * Each of the four layout arguments after the root is written to two fields, so both names
     * always refer to one view; root is stored only once.
     */
    public StatusBinding(FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4,
            LinearLayout linearLayout, ProgressBar progressBar, TextView textView) {
        this.root = frameLayout;
        this.frameLayout1 = frameLayout2;
        this.frameTwo = frameLayout2;
        this.frameLayout2 = frameLayout3;
        this.frameThree = frameLayout3;
        this.frameLayout3 = frameLayout4;
        this.frameFour = frameLayout4;
        this.linearLayout9 = linearLayout;
        this.contentLayout = linearLayout;
        this.progressBar3 = progressBar;
        this.textView22 = textView;
    }

    public static StatusBinding bind(View view) {
        int id = ViewIds.frameLayout1;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = ViewIds.frameLayout2;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout2 != null) {
                id = ViewIds.frameLayout3;
                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout3 != null) {
                    id = ViewIds.linearLayout9;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = ViewIds.progressBar3;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = ViewIds.textView22;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                // The root is cast to FrameLayout only after all six descendants
                                // are found. It becomes root, and the three frames follow in id
                                // order.
                                return new StatusBinding((FrameLayout) view, frameLayout, frameLayout2, frameLayout3, linearLayout, progressBar, textView);
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null, since each assignment comes before its
        // lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StatusBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Unless attachToParent is true, viewGroup only supplies layout params, and when it is
        // true viewGroup must be non-null. The add happens before bind, so a failed bind leaves
        // the view attached.
        View inflate = layoutInflater.inflate(Layouts.status, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
