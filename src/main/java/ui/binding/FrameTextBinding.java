/*
 * Binds an existing FrameLayout holding a title, a subtitle and a footer text; there is no inflate
 * method. bind finds the three texts by id in that order, and the constructor stores each under a
 * second name. contentFrame and optionLayout always share one view, which bind sets to the root,
 * so each alias pair points at a single view.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class FrameTextBinding {
    public final FrameLayout contentFrame;
    public final AppCompatTextView footerText;
    public final FrameLayout root;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    // The names the cards give this outcome button's views.
    public final FrameLayout optionLayout;
    public final AppCompatTextView outcomeName;
    public final AppCompatTextView outcomePrice;
    public final AppCompatTextView aiBadge;

    /**
     * The title lookup runs before the cast, so only a view that has the title can fail with
     * ClassCastException for not being a FrameLayout. If the subtitle is missing, i becomes
     * IdRes.frameTextSubtitle and the footer is never searched.
     */
    public static FrameTextBinding bind(View view) {
        int i;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.frameTextTitle);
        if (appCompatTextView != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.frameTextSubtitle);
            if (appCompatTextView2 != null) {
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.frameTextFooter);
                if (appCompatTextView3 != null) {
                    return new FrameTextBinding(frameLayout, appCompatTextView, frameLayout, appCompatTextView2, appCompatTextView3);
                }
                i = IdRes.frameTextFooter;
            } else {
                i = IdRes.frameTextSubtitle;
            }
        } else {
            i = IdRes.frameTextTitle;
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * outcomeName, outcomePrice and aiBadge mirror titleText, subtitleText and footerText.
     */
    public FrameTextBinding(FrameLayout frameLayout, AppCompatTextView appCompatTextView, FrameLayout frameLayout2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.root = frameLayout;
        this.titleText = appCompatTextView;
        this.contentFrame = frameLayout2;
        this.subtitleText = appCompatTextView2;
        this.footerText = appCompatTextView3;
        this.optionLayout = frameLayout2;
        this.outcomeName = appCompatTextView;
        this.outcomePrice = appCompatTextView2;
        this.aiBadge = appCompatTextView3;
    }
}
