/*
 * Gives typed access to the root ConstraintLayout of the detail bar layout and its ten required
 * children, among them a Group, a Barrier and a nested ConstraintLayout. inflate builds the layout
 * and hands it to bind, and bind can also be called on an existing view tree. bind finds every
 * child in a fixed order before it calls the constructor, so it either returns a binding with each
 * field set or throws. The fields are final and never reassigned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the detail bar layout.
 */
public final class DetailBarBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView textFirst;

  /**
   * A ConstraintLayout helper; its visibility is applied to every view it references.
   */
  @NonNull
  public final Group groupInfo;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final AppCompatTextView textThird;

  @NonNull
  public final AppCompatTextView textFourth;

  @NonNull
  public final AppCompatTextView textFifth;

  @NonNull
  public final LinearLayout layoutRow;

  /**
   * A ConstraintLayout helper that places itself at the outermost edge of the views it references
   * and draws nothing.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final AppCompatTextView textSixth;

  @NonNull
  public final ConstraintLayout layoutFooter;

  /**
   * Assigns the views as given with no null checks; bind is what ensures each one is present.
   */
  public DetailBarBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView textFirst,
      @NonNull Group groupInfo, @NonNull AppCompatTextView textSecond,
      @NonNull AppCompatTextView textThird, @NonNull AppCompatTextView textFourth,
      @NonNull AppCompatTextView textFifth, @NonNull LinearLayout layoutRow,
      @NonNull Barrier barrierEnd, @NonNull AppCompatTextView textSixth,
      @NonNull ConstraintLayout layoutFooter) {
    this.root = root;
    this.textFirst = textFirst;
    this.groupInfo = groupInfo;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.layoutRow = layoutRow;
    this.barrierEnd = barrierEnd;
    this.textSixth = textSixth;
    this.layoutFooter = layoutFooter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without attaching so parent only contributes layout parameters, then attaches
   * manually when asked, which needs a non-null parent. If bind then throws, the view stays added
   * to parent.
   */
  @NonNull
  public static DetailBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.detailBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBarBinding bind(@NonNull View rootView) {
    // Every child is required; the first one missing leaves the block and is reported by its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first view not found. With
    // textFirst and groupInfo present but textSecond absent, the message names
    // detailBarTextSecond.
    missingId: {
      id = StringRes.detailBarTextFirst;
      AppCompatTextView textFirst = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = StringRes.detailBarGroupInfo;
      Group groupInfo = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      id = StringRes.detailBarTextSecond;
      AppCompatTextView textSecond = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = StringRes.detailBarTextThird;
      AppCompatTextView textThird = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = StringRes.detailBarTextFourth;
      AppCompatTextView textFourth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = StringRes.detailBarTextFifth;
      AppCompatTextView textFifth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = StringRes.detailBarLayoutRow;
      LinearLayout layoutRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRow == null) {
        break missingId;
      }

      id = StringRes.detailBarBarrierEnd;
      Barrier barrierEnd = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = StringRes.detailBarTextSixth;
      AppCompatTextView textSixth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      // Found by id beneath the root, so this ConstraintLayout is a different object from root.
      id = StringRes.detailBarLayoutFooter;
      ConstraintLayout layoutFooter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; casting rootView throws ClassCastException if
      // it is not a ConstraintLayout.
      return new DetailBarBinding((ConstraintLayout) rootView, textFirst, groupInfo, textSecond,
          textThird, textFourth, textFifth, layoutRow, barrierEnd, textSixth, layoutFooter);
    }
    // Converts the failing numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
