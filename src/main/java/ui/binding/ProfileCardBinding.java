/*
 * Binds a ConstraintLayout card layout to typed fields, so card code can fill its texts, images
 * and groups directly. inflate builds the card and passes it to bind. bind finds nineteen child
 * views by id in a fixed order and builds the binding only if all are present; otherwise it names
 * the first missing id in a NullPointerException. The root view is stored as rootView and also as
 * itemRoot. Thirteen views are also exposed under a second field name that refers to the same
 * object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.LayoutRes;
import app.res.StringRes;
import cn.quademex.common.imageloader.YSNetImageView;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView authorText;
    public final AppCompatImageView coverImage;
    /**
     * One of three fields typed YSNetImageView, with uivEditableCover and mediaCover. bind casts
     * each of their lookups to that class, so a plain image view under the same id fails the cast.
     */
    public final YSNetImageView avatarImage;
    /**
     * A ConstraintLayout Group, so setting its visibility also applies to the views it references
     * in the layout; primaryRow works the same way.
     */
    public final Group editGroup;
    public final AppCompatTextView infoText;
    public final AppCompatTextView profileStatusText;
    public final AppCompatTextView tagText;
    /**
     * Not looked up by id: bind passes the root view here, so itemRoot, cardLayout and rootView
     * are one object.
     */
    public final ConstraintLayout itemRoot;
    /**
     * Declared as plain View, so any widget class under this id is accepted without a cast.
     */
    public final View divider;
    public final AppCompatTextView profileSubtitleText;
    public final AppCompatTextView cardText;
    /**
     * This field has no second name, and neither do authorText, coverImage, tagText, divider,
     * profileSubtitleText or mediaCover.
     */
    public final YSNetImageView uivEditableCover;
    public final AppCompatTextView videoText;
    public final AppCompatTextView voiceText;
    public final AppCompatImageView mediaImage;
    public final YSNetImageView mediaCover;
    public final Group primaryRow;
    public final AppCompatTextView primaryTitleText;
    public final AppCompatTextView primaryDescText;
    public final AppCompatTextView primaryActionText;
    // The names the share card gives these views.
    public final ConstraintLayout cardLayout;
    public final Group winOrLossGroupOrderShare;
    public final Group buyOrSellGroupOrderShare;
    public final AppCompatTextView statusText;
    public final AppCompatImageView thumbImage;
    public final AppCompatTextView timeText;
    public final AppCompatTextView durationText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView nameText;
    public final YSNetImageView bannerImage;
    public final AppCompatTextView countText;

    /**
     * Takes the root separately from itemRoot, although bind passes the same view for both. A
     * caller constructing the binding directly can pass two different layouts, and then getRoot
     * and cardLayout return different views.
     */
    public ProfileCardBinding(ConstraintLayout rootView, AppCompatTextView authorText,
                              AppCompatImageView coverImage, YSNetImageView avatarImage,
                              Group editGroup, AppCompatTextView infoText,
                              AppCompatTextView profileStatusText, AppCompatTextView tagText,
                              ConstraintLayout itemRoot, View divider,
                              AppCompatTextView profileSubtitleText, AppCompatTextView cardText,
                              YSNetImageView uivEditableCover, AppCompatTextView videoText,
                              AppCompatTextView voiceText, AppCompatImageView mediaImage,
                              YSNetImageView mediaCover, Group primaryRow,
                              AppCompatTextView primaryTitleText, AppCompatTextView primaryDescText,
                              AppCompatTextView primaryActionText) {
        this.rootView = rootView;
        this.authorText = authorText;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        // bannerImage and avatarImage are the same object, so an image set through one name shows
        // through the other.
        this.bannerImage = avatarImage;
        this.editGroup = editGroup;
        this.winOrLossGroupOrderShare = editGroup;
        this.infoText = infoText;
        this.countText = infoText;
        this.profileStatusText = profileStatusText;
        this.statusText = profileStatusText;
        this.tagText = tagText;
        this.itemRoot = itemRoot;
        // cardLayout gets itemRoot, which under bind is the root, so cardLayout also equals
        // getRoot().
        this.cardLayout = itemRoot;
        this.divider = divider;
        this.profileSubtitleText = profileSubtitleText;
        this.cardText = cardText;
        this.nameText = cardText;
        this.uivEditableCover = uivEditableCover;
        this.videoText = videoText;
        this.timeText = videoText;
        this.voiceText = voiceText;
        this.durationText = voiceText;
        this.mediaImage = mediaImage;
        this.thumbImage = mediaImage;
        this.mediaCover = mediaCover;
        this.primaryRow = primaryRow;
        this.buyOrSellGroupOrderShare = primaryRow;
        this.primaryTitleText = primaryTitleText;
        this.titleText = primaryTitleText;
        this.primaryDescText = primaryDescText;
        this.subtitleText = primaryDescText;
        this.primaryActionText = primaryActionText;
        this.priceText = primaryActionText;
    }

    /**
     * Passes a null parent and false, so the card is created without parent-derived layout
     * parameters and stays detached.
     */
    public static ProfileCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout parameters. It adds the card
     * by hand when attachToParent is true, which requires a non-null parent.
     */
    public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.profileCard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ProfileCardBinding bind(View rootView) {
        // Example of the failure path: the first six lookups succeed and tagText is absent. id was
        // last set to StringRes.tagText, control falls past all the nested blocks, and the message
        // names tagText.
        int id = StringRes.authorText;
        AppCompatTextView authorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (authorText != null) {
            id = StringRes.coverImage;
            AppCompatImageView coverImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage != null) {
                id = StringRes.avatarImage;
                YSNetImageView avatarImage = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = StringRes.editGroup;
                    Group editGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                    if (editGroup != null) {
                        id = StringRes.infoText;
                        AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (infoText != null) {
                            id = StringRes.profileStatusText;
                            AppCompatTextView profileStatusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (profileStatusText != null) {
                                id = StringRes.tagText;
                                AppCompatTextView tagText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (tagText != null) {
                                    // the root view also serves as the item root
                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                    // The root cast above runs before the remaining twelve
                                    // lookups. A root that is not a ConstraintLayout therefore
                                    // throws ClassCastException here, even when a later view is
                                    // also missing.
                                    id = StringRes.divider;
                                    // divider is the one lookup kept as a plain View, so no cast
                                    // can fail for it.
                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                    if (divider != null) {
                                        id = StringRes.profileSubtitleText;
                                        AppCompatTextView profileSubtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (profileSubtitleText != null) {
                                            id = StringRes.cardText;
                                            AppCompatTextView cardText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (cardText != null) {
                                                id = StringRes.uivEditableCover;
                                                // The YSNetImageView casts here and at avatarImage
                                                // and mediaCover need that class or a subclass under
                                                // those ids.
                                                YSNetImageView uivEditableCover = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (uivEditableCover != null) {
                                                    id = StringRes.videoText;
                                                    AppCompatTextView videoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (videoText != null) {
                                                        id = StringRes.voiceText;
                                                        AppCompatTextView voiceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (voiceText != null) {
                                                            id = StringRes.mediaImage;
                                                            AppCompatImageView mediaImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (mediaImage != null) {
                                                                id = StringRes.mediaCover;
                                                                YSNetImageView mediaCover = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (mediaCover != null) {
                                                                    id = StringRes.primaryRow;
                                                                    Group primaryRow = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                    // primaryRow is the sixteenth lookup; three more
                                                                    // text views must still be found before anything is
                                                                    // returned.
                                                                    if (primaryRow != null) {
                                                                        id = StringRes.primaryTitleText;
                                                                        AppCompatTextView primaryTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (primaryTitleText != null) {
                                                                            id = StringRes.primaryDescText;
                                                                            AppCompatTextView primaryDescText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (primaryDescText != null) {
                                                                                id = StringRes.primaryActionText;
                                                                                AppCompatTextView primaryActionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (primaryActionText != null) {
                                                                                    // root fills both the rootView slot and the itemRoot
                                                                                    // slot, so those fields and cardLayout all refer to
                                                                                    // one ConstraintLayout.
                                                                                    return new ProfileCardBinding(root, authorText, coverImage, avatarImage, editGroup, infoText, profileStatusText, tagText, root, divider, profileSubtitleText, cardText, uivEditableCover, videoText, voiceText, mediaImage, mediaCover, primaryRow, primaryTitleText, primaryDescText, primaryActionText);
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
        // getResourceName throws Resources.NotFoundException for an id it cannot resolve, and that
        // exception would then replace this message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the ConstraintLayout that bind received, which is also itemRoot and cardLayout when
     * the binding came from bind or inflate.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
