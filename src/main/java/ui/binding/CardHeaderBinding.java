/*
 * Gives typed access to the root ConstraintLayout of the card header layout and its ten required
 * child views, so callers reach them without repeated lookups. An instance comes from inflate,
 * which builds the layout and then hands it to bind, or from bind called directly on a view tree
 * that already exists. bind resolves every child before it calls the constructor, so it either
 * returns a binding with all fields set or throws. The fields are final and set once.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.quademex.common.imageloader.YSNetImageView;
import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the card header layout.
 */
public final class CardHeaderBinding {
  /**
   * The same view object given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final YSNetImageView imageAvatar;

  @NonNull
  public final AppCompatTextView textDate;

  /**
   * A ConstraintLayout helper, not a drawn view; setting its visibility applies to each view it
   * references in the layout.
   */
  @NonNull
  public final Group groupDetails;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final AppCompatTextView textFive;

  /**
   * Stores the views as given, without checks; only bind guarantees that none of them is null.
   */
  public CardHeaderBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout listLayout,
      @NonNull AppCompatTextView textName, @NonNull YSNetImageView imageAvatar,
      @NonNull AppCompatTextView textDate, @NonNull Group groupDetails,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree, @NonNull AppCompatTextView textFour,
      @NonNull AppCompatTextView textFive) {
    this.root = root;
    this.listLayout = listLayout;
    this.textName = textName;
    this.imageAvatar = imageAvatar;
    this.textDate = textDate;
    this.groupDetails = groupDetails;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes false to the inflater so parent only supplies layout parameters, then adds the view
   * itself when attachToParent is true. In that case parent must not be null, or addView throws.
   * If a child is missing, bind throws after the view has already been added.
   */
  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.cardHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in the order below, and that order decides which id is reported when
   * several are missing. A child of another type fails its cast with ClassCastException instead of
   * the NullPointerException below.
   */
  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    // Every child is required; the first one missing leaves the block and is reported by its id.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // For example, if listLayout is found but textName is not, id ends as cardHeaderTextName.
    missingId: {
      id = StringRes.cardHeaderListLayout;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = StringRes.cardHeaderTextName;
      AppCompatTextView textName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = StringRes.cardHeaderImageAvatar;
      YSNetImageView imageAvatar = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = StringRes.cardHeaderTextDate;
      AppCompatTextView textDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = StringRes.cardHeaderGroupDetails;
      Group groupDetails = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupDetails == null) {
        break missingId;
      }

      id = StringRes.cardHeaderTextOne;
      AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = StringRes.cardHeaderTextTwo;
      AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = StringRes.cardHeaderTextThree;
      AppCompatTextView textThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = StringRes.cardHeaderTextFour;
      AppCompatTextView textFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = StringRes.cardHeaderTextFive;
      AppCompatTextView textFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      return new CardHeaderBinding((ConstraintLayout) rootView, listLayout, textName, imageAvatar,
          textDate, groupDetails, textOne, textTwo, textThree, textFour, textFive);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
