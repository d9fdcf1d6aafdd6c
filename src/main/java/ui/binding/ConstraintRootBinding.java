/*
 * Binds the constraint root layout, exposing only its top view. Both inflate paths build it from
 * LayoutRes.constraintRoot and finish in bind. bind checks for null and then uses the single
 * ConstraintLayout as both root and container, so a binding from bind has the two fields pointing
 * at one object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;

public final class ConstraintRootBinding {
    public final ConstraintLayout container;
    public final ConstraintLayout root;

    public static ConstraintRootBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup, since the view is added to it by hand.
     */
    public static ConstraintRootBinding inflateWithParent(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.constraintRoot, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * A root that is not a ConstraintLayout fails at the cast with ClassCastException.
     */
    public static ConstraintRootBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        return new ConstraintRootBinding(layout, layout);
    }

    public ConstraintRootBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.container = constraintLayout2;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
