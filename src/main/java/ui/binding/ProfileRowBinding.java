/*
 * Gives typed access to the root ConstraintLayout of the profile row layout and six children
 * looked up by id. layoutContainer is not searched for: bind uses the root itself, so root,
 * layoutContainer and clOrderItem are one object. lineViewOrderItem is likewise a second name for
 * divider. bind throws on the first child not found, so a returned binding has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the profile row layout.
 */
public final class ProfileRowBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * Typed as plain View, so any view type with this id is accepted and no cast can fail.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView textLeft;

  @NonNull
  public final AppCompatTextView textRight;

  @NonNull
  public final AppCompatTextView textBottom;
  // The names the order row gives these views.
  public final View lineViewOrderItem;
  /**
   * Always the same object as layoutContainer, and through bind the same object as root.
   */
  public final ConstraintLayout clOrderItem;

  /**
   * Makes no null checks; the two alias fields are copied from layoutContainer and divider.
   */
  public ProfileRowBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageIcon,
      @NonNull AppCompatTextView textTitle, @NonNull ConstraintLayout layoutContainer,
      @NonNull View divider, @NonNull AppCompatTextView textLeft,
      @NonNull AppCompatTextView textRight, @NonNull AppCompatTextView textBottom) {
    this.root = root;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.layoutContainer = layoutContainer;
    this.clOrderItem = layoutContainer;
    this.divider = divider;
    this.lineViewOrderItem = divider;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.textBottom = textBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters, then attaches when
   * asked; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.profileRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRowBinding bind(@NonNull View rootView) {
    // Every child is required; the first one missing leaves the block and is reported by its id.
    int id;
    // id holds the last attempted lookup, so a break reports the missing view. The root cast for
    // layoutContainer happens after the first two lookups, so a root that is not a
    // ConstraintLayout but lacks imageIcon or textTitle still gets the NullPointerException.
    missingId: {
      id = StringRes.profileRowImageIcon;
      AppCompatImageView imageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = StringRes.profileRowTextTitle;
      AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = StringRes.profileRowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = StringRes.profileRowTextLeft;
      AppCompatTextView textLeft = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = StringRes.profileRowTextRight;
      AppCompatTextView textRight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = StringRes.profileRowTextBottom;
      AppCompatTextView textBottom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      // rootView is passed in effect twice: once as root and again through layoutContainer, which
      // already holds the cast root.
      return new ProfileRowBinding((ConstraintLayout) rootView, imageIcon, textTitle,
          layoutContainer, divider, textLeft, textRight, textBottom);
    }
    // getResourceName maps the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
