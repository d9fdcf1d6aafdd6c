/*
 * Binds an existing FrameLayout-rooted header and offers no inflate method, so callers must
 * already hold the view. bind finds the title, header layout, icon, primary text and secondary
 * text by id, and the constructor then stores each view under several field names. Writing through
 * any alias changes the same view; for example, setting outcomePrice's text also changes
 * primaryText and priceText. A missing child stops bind with a NullPointerException naming it.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class FrameHeaderBinding {
    /**
     * contentFrame is the root FrameLayout itself, not a separate child.
     */
    public final FrameLayout contentFrame;
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView primaryText;
    public final FrameLayout root;
    public final AppCompatTextView secondaryText;
    public final AppCompatTextView titleText;
    // The names the cards and the event screen give this outcome button's views.
    public final ConstraintLayout optionLayout;
    public final ConstraintLayout iconButton;
    public final AppCompatTextView outcomeName;
    public final AppCompatTextView teamNameText;
    public final AppCompatTextView outcomePrice;
    public final AppCompatTextView priceText;
    public final AppCompatTextView aiBadge;
    public final AppCompatTextView aiTagText;
    // The names the bet sheet gives this outcome button's views.
    public final ConstraintLayout tabView;
    public final AppCompatTextView outcomeNameText;
    public final AppCompatTextView outcomePriceText;
    public final AppCompatTextView aiTagTvOutcomeIconBtnLayout;

    /**
     * The title is checked before the root is cast. A view lacking the title therefore fails with
     * NullPointerException even if it is not a FrameLayout, while a view that has the title but a
     * non-FrameLayout root fails with ClassCastException. The lookups then run header layout,
     * icon, primary, secondary, and the first missing id is the one reported; with the icon
     * absent, i becomes IdRes.frameHeaderIcon.
     */
    public static FrameHeaderBinding bind(View view) {
        int i;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.frameHeaderTitle);
        if (appCompatTextView != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, IdRes.frameHeaderLayout);
            if (constraintLayout != null) {
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, IdRes.frameHeaderIcon);
                if (appCompatImageView != null) {
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.frameHeaderPrimary);
                    if (appCompatTextView2 != null) {
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.frameHeaderSecondary);
                        if (appCompatTextView3 != null) {
                            return new FrameHeaderBinding(frameLayout, appCompatTextView, frameLayout, constraintLayout, appCompatImageView, appCompatTextView2, appCompatTextView3);
                        }
                        i = IdRes.frameHeaderSecondary;
                    } else {
                        i = IdRes.frameHeaderPrimary;
                    }
                } else {
                    i = IdRes.frameHeaderIcon;
                }
            } else {
                i = IdRes.frameHeaderLayout;
            }
        } else {
            i = IdRes.frameHeaderTitle;
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * frameLayout and frameLayout2 receive the same object from bind. constraintLayout fills four
     * fields, and each of the three text views also fills four. The title feeds titleText,
     * outcomeNameText, outcomeName and teamNameText, and the primary text feeds primaryText,
     * outcomePriceText, outcomePrice and priceText. The secondary text feeds secondaryText and the
     * three tag and badge names, while iconImage has no alias.
     */
    public FrameHeaderBinding(FrameLayout frameLayout, AppCompatTextView appCompatTextView, FrameLayout frameLayout2, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.root = frameLayout;
        this.titleText = appCompatTextView;
        this.outcomeNameText = appCompatTextView;
        this.contentFrame = frameLayout2;
        this.headerLayout = constraintLayout;
        this.tabView = constraintLayout;
        this.iconImage = appCompatImageView;
        this.primaryText = appCompatTextView2;
        this.outcomePriceText = appCompatTextView2;
        this.secondaryText = appCompatTextView3;
        this.aiTagTvOutcomeIconBtnLayout = appCompatTextView3;
        this.optionLayout = constraintLayout;
        this.iconButton = constraintLayout;
        this.outcomeName = appCompatTextView;
        this.teamNameText = appCompatTextView;
        this.outcomePrice = appCompatTextView2;
        this.priceText = appCompatTextView2;
        this.aiBadge = appCompatTextView3;
        this.aiTagText = appCompatTextView3;
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
