/*
 * Holds typed references to the views of the detail layout, so callers reach them through final
 * fields instead of repeated id lookups. Either inflate path inflates LayoutRes.detailLayout, adds
 * the result to a parent if asked, and passes the root to bind. bind looks up each required child
 * by id, stops at the first one that is absent, and otherwise calls the constructor with
 * everything it found. Several fields are second names for one view: the root is both rootView and
 * footerLayout, and six bet-detail fields reuse headerLayout, progressBar, buttonRow,
 * bottomLayout, labelOne and labelFour.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.quademex.base.actionbar.ActionBarView;
import cn.quademex.common.imageloader.YSNetImageView;

import app.res.LayoutRes;
import app.res.StringRes;

/**
 * Every field is final and set once in the constructor, so a binding points at the views of one
 * inflated tree; a newly inflated tree needs a new binding from bind or inflate.
 */
public final class DetailLayoutBinding {
    /**
     * The inflated root; bind passes the same RelativeLayout for footerLayout, so for a binding
     * built by bind, rootView and footerLayout are one object.
     */
    public final RelativeLayout rootView;

    public final ActionBarView actionBar;

    public final LinearLayout buttonRow;

    public final YSNetImageView coverImage;

    public final AppCompatImageView avatarImage;

    public final AppCompatTextView countText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView detailText;

    public final AppCompatTextView footerText;

    public final ConstraintLayout bottomLayout;

    public final AppCompatTextView hintText;

    /**
     * Found under the id StringRes.container, not under a header id; contentView refers to the
     * same view.
     */
    public final ConstraintLayout headerLayout;

    public final AppCompatTextView labelEight;

    public final AppCompatTextView labelFive;

    public final AppCompatTextView labelFour;

    public final AppCompatTextView labelNine;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelSeven;

    public final AppCompatTextView labelSix;

    public final AppCompatTextView labelTen;

    public final AppCompatTextView labelThree;

    public final AppCompatTextView labelTwo;

    /**
     * Looked up between labelEight and labelNine and required like the text views, so a layout
     * without it makes bind throw.
     */
    public final Guideline guideline;

    public final AppCompatTextView nameText;

    /**
     * Not a child found by id: bind fills it with the root itself, so it spans the whole layout
     * rather than a footer section inside it.
     */
    public final RelativeLayout footerLayout;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    public final ProgressBar progressBar;

    public final AppCompatTextView statusText;

    public final AppCompatTextView summaryText;

    public final AppCompatTextView titleText;
    // The names the bet detail screen gives these views.
    public final ProgressBar progressBarBetDetailAct;
    /**
     * Unlike ImageTitleLayoutBinding and ProfileLayoutBinding, where contentView is the root, here
     * it is the header ConstraintLayout.
     */
    public final ConstraintLayout contentView;
    /**
     * Same view object as labelOne.
     */
    public final AppCompatTextView winTypeTvBetDetailAct;
    /**
     * Same view object as labelFour.
     */
    public final AppCompatTextView winValueTvBetDetailAct;
    /**
     * Same view object as buttonRow.
     */
    public final LinearLayout questionLlBetDetailAct;
    /**
     * Same view object as bottomLayout.
     */
    public final ConstraintLayout shareClBetDetailAct;

    /**
     * Parameters arrive in the order bind discovers the views, which differs from the field order
     * above, so anyone building a binding by hand must follow this signature; every argument is
     * stored as given, with no null checks.
     */
    public DetailLayoutBinding(RelativeLayout rootView,
            ActionBarView actionBar,
            AppCompatTextView titleText,
            ConstraintLayout headerLayout,
            AppCompatImageView avatarImage,
            YSNetImageView coverImage,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText,
            AppCompatTextView dateText,
            AppCompatTextView countText,
            AppCompatTextView statusText,
            AppCompatTextView summaryText,
            AppCompatTextView nameText,
            AppCompatTextView detailText,
            ProgressBar progressBar,
            LinearLayout buttonRow,
            AppCompatTextView hintText,
            RelativeLayout footerLayout,
            AppCompatTextView footerText,
            ConstraintLayout bottomLayout,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            AppCompatTextView labelThree,
            AppCompatTextView labelFour,
            AppCompatTextView labelFive,
            AppCompatTextView labelSix,
            AppCompatTextView labelSeven,
            AppCompatTextView labelEight,
            Guideline guideline,
            AppCompatTextView labelNine,
            AppCompatTextView labelTen) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        // There is no separate contentView parameter; it comes from headerLayout, so the two
        // fields can never hold different views.
        this.contentView = headerLayout;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.countText = countText;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.nameText = nameText;
        this.detailText = detailText;
        this.progressBar = progressBar;
        // Each bet-detail alias is filled from the same parameter as its general field, so a
        // change made through either name affects one view.
        this.progressBarBetDetailAct = progressBar;
        this.buttonRow = buttonRow;
        this.questionLlBetDetailAct = buttonRow;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
        this.shareClBetDetailAct = bottomLayout;
        this.labelOne = labelOne;
        this.winTypeTvBetDetailAct = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.winValueTvBetDetailAct = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.guideline = guideline;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
    }

    /**
     * Returns the top RelativeLayout, the same object as footerLayout; after inflate without
     * attaching, this is the view the caller adds to the hierarchy.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; with a null parent the inflater
     * gives the root no layout params from a parent, and the caller must place getRoot() in the
     * hierarchy itself.
     */
    public static DetailLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on
     * it.
     */
    public static DetailLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, so the inflater can build layout params from parent
        // without adding the view; the add is done explicitly below.
        View root = inflater.inflate(LayoutRes.detailLayout, parent, false);
        // The view is added before bind runs, so if bind throws, the parent still holds a root
        // whose binding was never returned.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sits inside the previous non-null check, so the first missing view ends the
     * search and no later lookup runs. The casts assume the layout declares each id with the
     * matching view type; a different type throws ClassCastException rather than the
     * NullPointerException at the end.
     */
    public static DetailLayoutBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, which is what the final error reports
        // when the nesting unwinds without returning.
        int id = StringRes.actionBar;
        // findChildViewById searches the views below rootView and returns null when none has this
        // id; that null is what every following check tests.
        ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
        if (actionBar != null) {
            id = StringRes.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The header ConstraintLayout is found under StringRes.container, the same id
                // TabsLayoutBinding uses for a LinearLayout; each binding resolves it only within
                // its own tree, so the types do not clash.
                id = StringRes.container;
                ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (headerLayout != null) {
                    id = StringRes.avatarImage;
                    AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (avatarImage != null) {
                        id = StringRes.coverImage;
                        YSNetImageView coverImage = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
                        if (coverImage != null) {
                            id = StringRes.subtitleText;
                            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = StringRes.priceText;
                                AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (priceText != null) {
                                    id = StringRes.dateText;
                                    AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (dateText != null) {
                                        id = StringRes.countText;
                                        AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (countText != null) {
                                            id = StringRes.statusText;
                                            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (statusText != null) {
                                                id = StringRes.summaryText;
                                                AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (summaryText != null) {
                                                    id = StringRes.nameText;
                                                    AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (nameText != null) {
                                                        id = StringRes.detailText;
                                                        AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (detailText != null) {
                                                            id = StringRes.progressBar;
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                            if (progressBar != null) {
                                                                id = StringRes.buttonRow;
                                                                LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (buttonRow != null) {
                                                                    id = StringRes.hintText;
                                                                    AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (hintText != null) {
                                                                        // No lookup here: the root itself is taken as
                                                                        // footerLayout, so id keeps the hintText id and a
                                                                        // root that is not a RelativeLayout fails with
                                                                        // ClassCastException rather than
                                                                        // NullPointerException.
                                                                        RelativeLayout footerLayout = (RelativeLayout) rootView;
                                                                        id = StringRes.footerText;
                                                                        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (footerText != null) {
                                                                            id = StringRes.bottomLayout;
                                                                            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (bottomLayout != null) {
                                                                                id = StringRes.labelOne;
                                                                                AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (labelOne != null) {
                                                                                    id = StringRes.labelTwo;
                                                                                    AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (labelTwo != null) {
                                                                                        id = StringRes.labelThree;
                                                                                        AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (labelThree != null) {
                                                                                            id = StringRes.labelFour;
                                                                                            AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (labelFour != null) {
                                                                                                id = StringRes.labelFive;
                                                                                                AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (labelFive != null) {
                                                                                                    id = StringRes.labelSix;
                                                                                                    AppCompatTextView labelSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (labelSix != null) {
                                                                                                        id = StringRes.labelSeven;
                                                                                                        AppCompatTextView labelSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (labelSeven != null) {
                                                                                                            id = StringRes.labelEight;
                                                                                                            AppCompatTextView labelEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (labelEight != null) {
                                                                                                                id = StringRes.guideline;
                                                                                                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (guideline != null) {
                                                                                                                    id = StringRes.labelNine;
                                                                                                                    AppCompatTextView labelNine = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (labelNine != null) {
                                                                                                                        id = StringRes.labelTen;
                                                                                                                        AppCompatTextView labelTen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (labelTen != null) {
                                                                                                                            // footerLayout is passed twice, first as rootView
                                                                                                                            // and again as footerLayout, which is how those two
                                                                                                                            // fields come to share one object.
                                                                                                                            return new DetailLayoutBinding(footerLayout,
                                                                                                                                actionBar, titleText,
                                                                                                                                headerLayout, avatarImage,
                                                                                                                                coverImage, subtitleText,
                                                                                                                                priceText, dateText, countText,
                                                                                                                                statusText, summaryText,
                                                                                                                                nameText, detailText, progressBar,
                                                                                                                                buttonRow, hintText, footerLayout,
                                                                                                                                footerText, bottomLayout, labelOne,
                                                                                                                                labelTwo, labelThree, labelFour,
                                                                                                                                labelFive, labelSix,
                                                                                                                                labelSeven, labelEight, guideline,
                                                                                                                                labelNine, labelTen);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that lookup's id. Example:
        // if actionBar and titleText are found but no view has StringRes.container, id is
        // StringRes.container and the message ends with that resource's full name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
