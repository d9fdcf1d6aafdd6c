/*
 * Wraps the constraint container layout, whose top view is the only view this binding exposes.
 * inflate and inflateWithParent build it from LayoutRes.constraintContainer and pass it to bind.
 * bind rejects null and stores the one ConstraintLayout in both root and container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;

public final class ConstraintContainerBinding {
    public final ConstraintLayout container;
    public final ConstraintLayout root;

    /**
     * Uses no parent, so the root's own layout_ attributes get no parent to apply to and the view
     * is never attached.
     */
    public static ConstraintContainerBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null viewGroup.
     */
    public static ConstraintContainerBinding inflateWithParent(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.constraintContainer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ConstraintContainerBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        return new ConstraintContainerBinding(layout, layout);
    }

    public ConstraintContainerBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.container = constraintLayout2;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
