/*
 * Gives typed access to the root ConstraintLayout of the title layout and its one required text
 * view, built either by inflate or by bind on an existing tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the title layout.
 */
public final class TitleBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView textTitle;

  public TitleBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView textTitle) {
    this.root = root;
    this.textTitle = textTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so parent only lends layout parameters, then attaches when asked;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // With a single child no labelled block is needed: a null lookup throws at once and names the
    // id through getResourceName.
    int id = StringRes.titleTextTitle;
    AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (textTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
    return new TitleBinding((ConstraintLayout) rootView, textTitle);
  }
}
