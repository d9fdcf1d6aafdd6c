/*
 * Binds the thirty-two child views of a ConstraintLayout-rooted form to typed fields. The form
 * holds an AppCompatEditText, a RadioGroup, two RadioButtons, a ProgressBar, three Groups and two
 * views wrapped in FrameHeaderBinding. inflate creates the tree and passes it to bind. bind looks
 * every view up in a fixed order and constructs the object only when all are present; otherwise it
 * names the first absent id in a NullPointerException. Nineteen views also get a second field name
 * referring to the same object, so code using either set of names drives the same widgets.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class RadioFormBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout helper that is required like the visible views. It is the first lookup,
     * so a layout without it fails before anything else is searched.
     */
    public final Barrier buttonBarrier;
    public final AppCompatTextView actionText;
    public final AppCompatTextView captionText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView titleText;
    /**
     * A ConstraintLayout Group, as are middleRow and passwordRow; setting a Group's visibility
     * changes the visibility of the views it references.
     */
    public final Group extraRow;
    /**
     * RadioButton, like passwordRadio; neither radio button has a second name.
     */
    public final RadioButton firstRadio;
    public final AppCompatImageView arrowImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView closeButton;
    /**
     * card and contentLayout are ConstraintLayouts looked up separately from the root; only
     * contentLayout carries a second name, mainLayoutGroupBettingPopupView.
     */
    public final ConstraintLayout card;
    public final ConstraintLayout contentLayout;
    /**
     * The only AppCompatEditText. inputEdit below refers to the same object, so text read through
     * either name is identical.
     */
    public final AppCompatEditText codeInput;
    public final AppCompatTextView hintText;
    /**
     * A binding rather than a raw view, built by FrameHeaderBinding.bind on the view found under
     * StringRes.methodOne; methodTwo is built the same way.
     */
    public final FrameHeaderBinding methodOne;
    /**
     * A plain FrameLayout found under its own id, separate from methodOne. bind does not check how
     * the two are nested.
     */
    public final FrameLayout methodOneContainer;
    /**
     * Also reachable as loadingViewBettingPopupView, so showing or hiding progress through either
     * name affects the same bar.
     */
    public final ProgressBar progressBar;
    public final Group middleRow;
    /**
     * RadioGroup, also exposed as optionGroup.
     */
    public final RadioGroup methodGroup;
    public final AppCompatImageView iconImage;
    public final LinearLayout buttonLayout;
    public final AppCompatTextView secondTitle;
    public final AppCompatTextView secondSubtitle;
    public final FrameHeaderBinding methodTwo;
    public final FrameLayout methodTwoContainer;
    public final AppCompatTextView methodTwoTag;
    public final AppCompatTextView methodTwoTitle;
    public final AppCompatTextView tipText;
    public final Group passwordRow;
    public final RadioButton passwordRadio;
    public final AppCompatTextView statusText;
    public final AppCompatTextView bottomText;
    // The names the bet sheet gives these views.
    public final RadioGroup optionGroup;
    public final AppCompatImageView diamondImgBettingPopupView;
    public final Group buyBettingGroupBettingPopupView;
    public final Group sellBettingGroupBettingPopupView;
    public final ConstraintLayout mainLayoutGroupBettingPopupView;
    public final ProgressBar loadingViewBettingPopupView;
    public final AppCompatTextView descriptionText;
    public final AppCompatEditText inputEdit;
    /**
     * footerBar and secondFooterBar hold the FrameHeaderBinding objects already built for
     * methodOne and methodTwo, not new bindings.
     */
    public final FrameHeaderBinding footerBar;
    public final FrameHeaderBinding secondFooterBar;
    public final AppCompatTextView footnoteOne;
    public final AppCompatTextView priceText;
    public final AppCompatTextView amountText;
    public final AppCompatTextView valueOne;
    public final AppCompatTextView valueTwo;
    public final AppCompatTextView valueThree;
    public final AppCompatTextView tradeTvBettingPopupView;
    /**
     * frameContainer and secondFrame are the methodOneContainer and methodTwoContainer layouts.
     */
    public final FrameLayout frameContainer;
    public final FrameLayout secondFrame;

    /**
     * Takes thirty-three arguments: the root plus the thirty-two views in bind's lookup order.
     * Nothing is checked for null here, so a direct caller must supply every view itself.
     */
    public RadioFormBinding(ConstraintLayout rootView, Barrier buttonBarrier, AppCompatTextView actionText,
                            AppCompatTextView captionText, AppCompatTextView noteText, AppCompatTextView titleText,
                            Group extraRow, RadioButton firstRadio, AppCompatImageView arrowImage,
                            AppCompatTextView subtitleText, AppCompatImageView closeButton, ConstraintLayout card,
                            ConstraintLayout contentLayout, AppCompatEditText codeInput, AppCompatTextView hintText,
                            FrameHeaderBinding methodOne, FrameLayout methodOneContainer, ProgressBar progressBar,
                            Group middleRow, RadioGroup methodGroup, AppCompatImageView iconImage,
                            LinearLayout buttonLayout, AppCompatTextView secondTitle,
                            AppCompatTextView secondSubtitle, FrameHeaderBinding methodTwo,
                            FrameLayout methodTwoContainer, AppCompatTextView methodTwoTag,
                            AppCompatTextView methodTwoTitle, AppCompatTextView tipText, Group passwordRow,
                            RadioButton passwordRadio, AppCompatTextView statusText, AppCompatTextView bottomText) {
        this.rootView = rootView;
        this.buttonBarrier = buttonBarrier;
        this.actionText = actionText;
        // Second names are assigned right after the field they mirror. Thirteen views keep a
        // single name, among them buttonBarrier, captionText, noteText, titleText and card.
        this.footnoteOne = actionText;
        this.captionText = captionText;
        this.noteText = noteText;
        this.titleText = titleText;
        this.extraRow = extraRow;
        this.buyBettingGroupBettingPopupView = extraRow;
        this.firstRadio = firstRadio;
        this.arrowImage = arrowImage;
        this.diamondImgBettingPopupView = arrowImage;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
        this.card = card;
        this.contentLayout = contentLayout;
        this.mainLayoutGroupBettingPopupView = contentLayout;
        this.codeInput = codeInput;
        this.inputEdit = codeInput;
        this.hintText = hintText;
        this.methodOne = methodOne;
        // footerBar gets the same FrameHeaderBinding instance as methodOne, so both names expose
        // the same nested views.
        this.footerBar = methodOne;
        this.methodOneContainer = methodOneContainer;
        this.frameContainer = methodOneContainer;
        this.progressBar = progressBar;
        this.loadingViewBettingPopupView = progressBar;
        this.middleRow = middleRow;
        this.sellBettingGroupBettingPopupView = middleRow;
        this.methodGroup = methodGroup;
        this.optionGroup = methodGroup;
        this.iconImage = iconImage;
        this.buttonLayout = buttonLayout;
        this.secondTitle = secondTitle;
        this.priceText = secondTitle;
        this.secondSubtitle = secondSubtitle;
        this.amountText = secondSubtitle;
        this.methodTwo = methodTwo;
        this.secondFooterBar = methodTwo;
        this.methodTwoContainer = methodTwoContainer;
        this.secondFrame = methodTwoContainer;
        this.methodTwoTag = methodTwoTag;
        this.valueTwo = methodTwoTag;
        this.methodTwoTitle = methodTwoTitle;
        this.valueThree = methodTwoTitle;
        this.tipText = tipText;
        // tipText is stored as valueOne, while methodTwoTag and methodTwoTitle above became
        // valueTwo and valueThree.
        this.valueOne = tipText;
        this.passwordRow = passwordRow;
        this.passwordRadio = passwordRadio;
        this.statusText = statusText;
        this.descriptionText = statusText;
        this.bottomText = bottomText;
        this.tradeTvBettingPopupView = bottomText;
    }

    /**
     * Returns the ConstraintLayout root that bind cast from its argument.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so parent only contributes layout parameters. It attaches
     * the form by hand when attachToParent is true, which requires a non-null parent.
     */
    public static RadioFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.radioForm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RadioFormBinding bind(View rootView) {
        // id is reassigned before each of the thirty-two lookups. When one returns null, the
        // nested ifs are left and the throw below uses the id of that lookup.
        int id = StringRes.buttonBarrier;
        Barrier buttonBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (buttonBarrier != null) {
            id = StringRes.actionText;
            AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText != null) {
                id = StringRes.captionText;
                AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (captionText != null) {
                    id = StringRes.noteText;
                    AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (noteText != null) {
                        id = StringRes.titleText;
                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = StringRes.extraRow;
                            Group extraRow = (Group) ViewBindings.findChildViewById(rootView, id);
                            if (extraRow != null) {
                                id = StringRes.firstRadio;
                                // The radio buttons are found directly under the root by their own
                                // ids, not through methodGroup.
                                RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (firstRadio != null) {
                                    id = StringRes.arrowImage;
                                    AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (arrowImage != null) {
                                        id = StringRes.subtitleText;
                                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = StringRes.closeButton;
                                            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (closeButton != null) {
                                                id = StringRes.card;
                                                // card and contentLayout are both cast to
                                                // ConstraintLayout. A different layout class under
                                                // either id raises ClassCastException, not the
                                                // missing-view error.
                                                ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (card != null) {
                                                    id = StringRes.contentLayout;
                                                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null) {
                                                        id = StringRes.codeInput;
                                                        AppCompatEditText codeInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
                                                        if (codeInput != null) {
                                                            id = StringRes.hintText;
                                                            AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (hintText != null) {
                                                                id = StringRes.methodOne;
                                                                // The fifteenth lookup fetches a plain View and
                                                                // wraps it at once, so any exception from
                                                                // FrameHeaderBinding.bind propagates before
                                                                // methodOneContainer is searched.
                                                                View methodOneView = ViewBindings.findChildViewById(rootView, id);
                                                                if (methodOneView != null) {
                                                                    FrameHeaderBinding methodOne = FrameHeaderBinding.bind(methodOneView);
                                                                    id = StringRes.methodOneContainer;
                                                                    // Example: methodOneContainer is absent. The fifteen
                                                                    // earlier views have been found and methodOne
                                                                    // already bound, yet nothing is returned, and the
                                                                    // message names StringRes.methodOneContainer.
                                                                    FrameLayout methodOneContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (methodOneContainer != null) {
                                                                        id = StringRes.progressBar;
                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                        if (progressBar != null) {
                                                                            id = StringRes.middleRow;
                                                                            Group middleRow = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                            if (middleRow != null) {
                                                                                id = StringRes.methodGroup;
                                                                                // Cast to RadioGroup, so a plain LinearLayout under
                                                                                // this id fails the cast even though RadioGroup
                                                                                // extends it.
                                                                                RadioGroup methodGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                                                                if (methodGroup != null) {
                                                                                    id = StringRes.iconImage;
                                                                                    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (iconImage != null) {
                                                                                        id = StringRes.buttonLayout;
                                                                                        LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (buttonLayout != null) {
                                                                                            id = StringRes.secondTitle;
                                                                                            AppCompatTextView secondTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (secondTitle != null) {
                                                                                                id = StringRes.secondSubtitle;
                                                                                                AppCompatTextView secondSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (secondSubtitle != null) {
                                                                                                    id = StringRes.methodTwo;
                                                                                                    // The second wrapped view is the twenty-fourth
                                                                                                    // lookup and is handled like methodOne.
                                                                                                    View methodTwoView = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (methodTwoView != null) {
                                                                                                        FrameHeaderBinding methodTwo = FrameHeaderBinding.bind(methodTwoView);
                                                                                                        id = StringRes.methodTwoContainer;
                                                                                                        FrameLayout methodTwoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (methodTwoContainer != null) {
                                                                                                            id = StringRes.methodTwoTag;
                                                                                                            AppCompatTextView methodTwoTag = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (methodTwoTag != null) {
                                                                                                                id = StringRes.methodTwoTitle;
                                                                                                                AppCompatTextView methodTwoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (methodTwoTitle != null) {
                                                                                                                    id = StringRes.tipText;
                                                                                                                    // tipText, methodTwoTag and methodTwoTitle are plain
                                                                                                                    // text views found one after another; their second
                                                                                                                    // names are valueOne, valueTwo and valueThree.
                                                                                                                    AppCompatTextView tipText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tipText != null) {
                                                                                                                        id = StringRes.passwordRow;
                                                                                                                        Group passwordRow = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (passwordRow != null) {
                                                                                                                            id = StringRes.passwordRadio;
                                                                                                                            // passwordRadio is the thirtieth lookup; statusText
                                                                                                                            // and bottomText must still be present.
                                                                                                                            RadioButton passwordRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (passwordRadio != null) {
                                                                                                                                id = StringRes.statusText;
                                                                                                                                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (statusText != null) {
                                                                                                                                    id = StringRes.bottomText;
                                                                                                                                    AppCompatTextView bottomText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    // bottomText is the last lookup. Only after it
                                                                                                                                    // succeeds is rootView cast to ConstraintLayout, so
                                                                                                                                    // a wrong root type shows up only once every child
                                                                                                                                    // was found.
                                                                                                                                    if (bottomText != null) {
                                                                                                                                        // Arguments follow the constructor's parameter order
                                                                                                                                        // exactly. Swapping two of the same type, such as
                                                                                                                                        // two AppCompatTextViews, would still compile but
                                                                                                                                        // attach the wrong widget to a field.
                                                                                                                                        return new RadioFormBinding((ConstraintLayout) rootView, buttonBarrier, actionText, captionText, noteText, titleText, extraRow, firstRadio, arrowImage, subtitleText, closeButton, card, contentLayout, codeInput, hintText, methodOne, methodOneContainer, progressBar, middleRow, methodGroup, iconImage, buttonLayout, secondTitle, secondSubtitle, methodTwo, methodTwoContainer, methodTwoTag, methodTwoTitle, tipText, passwordRow, passwordRadio, statusText, bottomText);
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
                }
            }
        }
        // id still holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName resolves the numeric id for the message. It throws
        // Resources.NotFoundException if it cannot, and that exception would then replace this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
