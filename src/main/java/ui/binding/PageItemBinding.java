/*
 * Gives typed access to the root ConstraintLayout of the page item layout and its nineteen
 * required children. inflate builds the layout and passes it to bind, which looks up every child
 * in a fixed order and throws on the first one not found, so a returned binding has all nineteen
 * set. Three more fields, currentValueImgBetHistoryItem, closeTimeTvBetHistoryItem and
 * closeOutcomeTvBetHistoryItem, are second names that the constructor points at imageIcon,
 * textValue and textExtraTwo; no separate views back them. Every field is final and set only in
 * the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.quademex.common.imageloader.YSNetImageView;
import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the page item layout.
 */
public final class PageItemBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot. The four
   * ConstraintLayout fields below are nested children and are distinct objects from it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView textPrimary;

  @NonNull
  public final AppCompatTextView textSecondary;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final YSNetImageView imagePhoto;

  @NonNull
  public final AppCompatTextView textCaption;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final AppCompatTextView textFooter;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final AppCompatTextView textLabel;

  @NonNull
  public final AppCompatTextView textValue;

  @NonNull
  public final AppCompatImageView imageArrow;

  @NonNull
  public final AppCompatTextView textExtraOne;

  @NonNull
  public final AppCompatTextView textExtraTwo;

  @NonNull
  public final AppCompatTextView textExtraThree;
  // The names the bet history row gives these views.
  public final AppCompatImageView currentValueImgBetHistoryItem;
  public final AppCompatTextView closeOutcomeTvBetHistoryItem;
  /**
   * Refers to the same view as textValue, so text set through either name shows in one place.
   */
  public final AppCompatTextView closeTimeTvBetHistoryItem;

  /**
   * Takes 20 views and fills 23 fields: root, nineteen children and three aliases. No null checks
   * are made here; only bind ensures every view exists.
   */
  public PageItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView textPrimary, @NonNull AppCompatTextView textSecondary,
      @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout layoutMiddle,
      @NonNull AppCompatTextView textTitle, @NonNull AppCompatImageView imageIcon,
      @NonNull AppCompatTextView textSubtitle, @NonNull YSNetImageView imagePhoto,
      @NonNull AppCompatTextView textCaption, @NonNull LinearLayout layoutList,
      @NonNull ConstraintLayout layoutBottom, @NonNull AppCompatTextView textFooter,
      @NonNull ConstraintLayout layoutFooter, @NonNull AppCompatTextView textLabel,
      @NonNull AppCompatTextView textValue, @NonNull AppCompatImageView imageArrow,
      @NonNull AppCompatTextView textExtraOne, @NonNull AppCompatTextView textExtraTwo,
      @NonNull AppCompatTextView textExtraThree) {
    this.root = root;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.textTitle = textTitle;
    this.imageIcon = imageIcon;
    // Both names now hold one AppCompatImageView, so styling it through either field affects the
    // same view.
    this.currentValueImgBetHistoryItem = imageIcon;
    this.textSubtitle = textSubtitle;
    this.imagePhoto = imagePhoto;
    this.textCaption = textCaption;
    this.layoutList = layoutList;
    this.layoutBottom = layoutBottom;
    this.textFooter = textFooter;
    this.layoutFooter = layoutFooter;
    this.textLabel = textLabel;
    this.textValue = textValue;
    // closeTimeTvBetHistoryItem becomes a second reference to textValue, not a copy.
    this.closeTimeTvBetHistoryItem = textValue;
    this.imageArrow = imageArrow;
    this.textExtraOne = textExtraOne;
    this.textExtraTwo = textExtraTwo;
    // closeOutcomeTvBetHistoryItem points at textExtraTwo; textExtraOne and textExtraThree have no
    // second name.
    this.closeOutcomeTvBetHistoryItem = textExtraTwo;
    this.textExtraThree = textExtraThree;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attach set to false so parent only supplies layout parameters, then calls
   * addView when attachToParent is true; that path needs a non-null parent. bind runs after
   * attaching, so a missing child throws with the view already in parent.
   */
  @NonNull
  public static PageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.pageItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs nineteen lookups. Their order fixes which id appears in the message when several are
   * missing, and a child of the wrong type fails its cast with ClassCastException.
   */
  @NonNull
  public static PageItemBinding bind(@NonNull View rootView) {
    // Every child is required; the first one missing leaves the block and is reported by its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id. For example,
    // with textPrimary through textCaption found but layoutList absent, the message names
    // pageItemLayoutList.
    missingId: {
      id = StringRes.pageItemTextPrimary;
      AppCompatTextView textPrimary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = StringRes.pageItemTextSecondary;
      AppCompatTextView textSecondary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = StringRes.pageItemLayoutTop;
      ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = StringRes.pageItemLayoutMiddle;
      ConstraintLayout layoutMiddle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = StringRes.pageItemTextTitle;
      AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // This view also becomes currentValueImgBetHistoryItem in the constructor.
      id = StringRes.pageItemImageIcon;
      AppCompatImageView imageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = StringRes.pageItemTextSubtitle;
      AppCompatTextView textSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = StringRes.pageItemImagePhoto;
      YSNetImageView imagePhoto = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = StringRes.pageItemTextCaption;
      AppCompatTextView textCaption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCaption == null) {
        break missingId;
      }

      id = StringRes.pageItemLayoutList;
      LinearLayout layoutList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = StringRes.pageItemLayoutBottom;
      ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = StringRes.pageItemTextFooter;
      AppCompatTextView textFooter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      id = StringRes.pageItemLayoutFooter;
      ConstraintLayout layoutFooter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = StringRes.pageItemTextLabel;
      AppCompatTextView textLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // This view also becomes closeTimeTvBetHistoryItem.
      id = StringRes.pageItemTextValue;
      AppCompatTextView textValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = StringRes.pageItemImageArrow;
      AppCompatImageView imageArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = StringRes.pageItemTextExtraOne;
      AppCompatTextView textExtraOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textExtraOne == null) {
        break missingId;
      }

      // This view also becomes closeOutcomeTvBetHistoryItem.
      id = StringRes.pageItemTextExtraTwo;
      AppCompatTextView textExtraTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textExtraTwo == null) {
        break missingId;
      }

      id = StringRes.pageItemTextExtraThree;
      AppCompatTextView textExtraThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textExtraThree == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The argument order must match the
      // constructor's parameter order, because several neighbouring parameters share a type and a
      // swap would still compile.
      return new PageItemBinding((ConstraintLayout) rootView, textPrimary, textSecondary, layoutTop,
          layoutMiddle, textTitle, imageIcon, textSubtitle, imagePhoto, textCaption, layoutList,
          layoutBottom, textFooter, layoutFooter, textLabel, textValue, imageArrow, textExtraOne,
          textExtraTwo, textExtraThree);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
