/*
 * Gives typed access to the seven child views of one ConstraintLayout-rooted layout, so callers
 * avoid repeated lookups. inflate builds the view tree and hands it to bind. bind finds the seven
 * children by id in a fixed order and wraps four of them in FrameHeaderBinding or
 * FrameTextBinding. It builds the object only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first absent id. Each found view is stored under two field
 * names, so either name reaches the same instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding {
    public final ConstraintLayout rootView;
    public final FrameHeaderBinding leftInfo;
    public final Group buttonGroup;
    public final FrameTextBinding middleInfo;
    public final FrameTextBinding rightInfo;
    public final AppCompatTextView centerText;
    public final FrameHeaderBinding bottomInfo;
    public final Group selectedGroup;
    // The names the market card gives these views.
    public final Group group;
    public final Group footerGroup;
    public final FrameHeaderBinding headerBar;
    public final FrameHeaderBinding footerBar;
    public final FrameTextBinding firstBar;
    public final FrameTextBinding secondBar;
    public final AppCompatTextView textView;

    /**
     * Stores each view argument under both of its field names. No argument is checked for null
     * here, so only bind guarantees that all eight are present.
     */
    public ContentBinding(ConstraintLayout rootView, FrameHeaderBinding leftInfo,
                          Group buttonGroup, FrameTextBinding middleInfo,
                          FrameTextBinding rightInfo, AppCompatTextView centerText,
                          FrameHeaderBinding bottomInfo, Group selectedGroup) {
        this.rootView = rootView;
        this.leftInfo = leftInfo;
        this.headerBar = leftInfo;
        this.buttonGroup = buttonGroup;
        this.group = buttonGroup;
        this.middleInfo = middleInfo;
        this.firstBar = middleInfo;
        this.rightInfo = rightInfo;
        this.secondBar = rightInfo;
        this.centerText = centerText;
        this.textView = centerText;
        this.bottomInfo = bottomInfo;
        this.footerBar = bottomInfo;
        this.selectedGroup = selectedGroup;
        this.footerGroup = selectedGroup;
    }

    /**
     * Passes a null parent and false, so the root gets no parent-derived layout parameters and is
     * left detached.
     */
    public static ContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false even when a parent is given, so parent only
     * supplies layout parameters. The view is then added by hand when attachToParent is true,
     * which needs a non-null parent.
     */
    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.content, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ContentBinding bind(View rootView) {
        // Each lookup reassigns id before searching. When a lookup returns null, the throw below
        // reports exactly that id, and only the first absent view is named even if several are
        // missing.
        int id = StringRes.leftInfo;
        View leftInfoView = ViewBindings.findChildViewById(rootView, id);
        if (leftInfoView != null) {
            // The found view is wrapped at once, so any exception from FrameHeaderBinding.bind
            // propagates before the later lookups run.
            FrameHeaderBinding leftInfo = FrameHeaderBinding.bind(leftInfoView);
            id = StringRes.buttonGroup;
            Group buttonGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (buttonGroup != null) {
                id = StringRes.middleInfo;
                View middleInfoView = ViewBindings.findChildViewById(rootView, id);
                if (middleInfoView != null) {
                    FrameTextBinding middleInfo = FrameTextBinding.bind(middleInfoView);
                    id = StringRes.rightInfo;
                    View rightInfoView = ViewBindings.findChildViewById(rootView, id);
                    if (rightInfoView != null) {
                        FrameTextBinding rightInfo = FrameTextBinding.bind(rightInfoView);
                        id = StringRes.centerText;
                        AppCompatTextView centerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (centerText != null) {
                            id = StringRes.bottomInfo;
                            View bottomInfoView = ViewBindings.findChildViewById(rootView, id);
                            if (bottomInfoView != null) {
                                FrameHeaderBinding bottomInfo = FrameHeaderBinding.bind(bottomInfoView);
                                id = StringRes.selectedGroup;
                                Group selectedGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                if (selectedGroup != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // views are found, so a missing child is reported before a
                                    // wrong root type would raise ClassCastException.
                                    return new ContentBinding((ConstraintLayout) rootView, leftInfo, buttonGroup, middleInfo, rightInfo, centerText, bottomInfo, selectedGroup);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        // Example: leftInfo and buttonGroup are found but middleInfo is not. id then equals
        // StringRes.middleInfo, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
