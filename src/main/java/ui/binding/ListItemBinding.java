/*
 * Binds the ten child views of a FrameLayout-rooted row layout to typed fields. inflate creates
 * the row and passes it to bind. bind looks up each child by id in a fixed order and casts it to
 * its declared widget type. It constructs the binding only if none is missing, and otherwise names
 * the first missing id in a NullPointerException. Five of the views are also published under a
 * second field name that points at the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
    public final FrameLayout rootView;
    public final AppCompatTextView startText;
    public final LinearLayout topLayout;
    public final AppCompatTextView countText;
    public final AppCompatTextView dateText;
    public final AppCompatImageView badgeImage;
    /**
     * A ConstraintLayout helper that bind requires like the visible views, so a layout without it
     * makes bind throw.
     */
    public final Barrier barrier;
    public final AppCompatTextView timeText;
    public final LinearLayout horizontalLayout;
    public final AppCompatTextView moreText;
    public final AppCompatTextView itemTitleText;
    // The names the bet result dialog gives these views.
    public final LinearLayout boughtLlBettingSuccessDialog;
    public final LinearLayout soldLlBettingSuccessDialog;
    public final AppCompatTextView titleText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView actionText;

    /**
     * countText, dateText, badgeImage, barrier and timeText each get a single field, while the
     * other five views are assigned to two fields.
     */
    public ListItemBinding(FrameLayout rootView, AppCompatTextView startText,
                           LinearLayout topLayout, AppCompatTextView countText,
                           AppCompatTextView dateText, AppCompatImageView badgeImage,
                           Barrier barrier, AppCompatTextView timeText,
                           LinearLayout horizontalLayout, AppCompatTextView moreText,
                           AppCompatTextView itemTitleText) {
        this.rootView = rootView;
        this.startText = startText;
        this.titleText = startText;
        this.topLayout = topLayout;
        this.boughtLlBettingSuccessDialog = topLayout;
        this.countText = countText;
        this.dateText = dateText;
        this.badgeImage = badgeImage;
        this.barrier = barrier;
        this.timeText = timeText;
        this.horizontalLayout = horizontalLayout;
        this.soldLlBettingSuccessDialog = horizontalLayout;
        this.moreText = moreText;
        this.labelText = moreText;
        this.itemTitleText = itemTitleText;
        this.actionText = itemTitleText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so parent only contributes layout parameters. addView then
     * attaches the row when asked, and a null parent with attachToParent true fails at that call.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.listItem, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        int id = StringRes.startText;
        // Each lookup is followed by a cast to the field's declared widget type. A view with the
        // right id but a different class raises ClassCastException rather than the missing-view
        // error.
        AppCompatTextView startText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (startText != null) {
            id = StringRes.topLayout;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout != null) {
                id = StringRes.countText;
                AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (countText != null) {
                    id = StringRes.dateText;
                    AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (dateText != null) {
                        id = StringRes.badgeImage;
                        AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (badgeImage != null) {
                            id = StringRes.barrier;
                            // The barrier is the sixth of ten lookups. If it is absent, the five
                            // views before it were found and then dropped, and the message names
                            // StringRes.barrier.
                            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                            if (barrier != null) {
                                id = StringRes.timeText;
                                AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (timeText != null) {
                                    id = StringRes.horizontalLayout;
                                    LinearLayout horizontalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (horizontalLayout != null) {
                                        id = StringRes.moreText;
                                        AppCompatTextView moreText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (moreText != null) {
                                            id = StringRes.itemTitleText;
                                            AppCompatTextView itemTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (itemTitleText != null) {
                                                // The root is cast to FrameLayout only here, after
                                                // all ten children were found, so a wrong root type
                                                // surfaces only when the layout is otherwise
                                                // complete.
                                                return new ListItemBinding((FrameLayout) rootView, startText, topLayout, countText, dateText, badgeImage, barrier, timeText, horizontalLayout, moreText, itemTitleText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its resource name for the message. If id is
        // not a valid resource it throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
