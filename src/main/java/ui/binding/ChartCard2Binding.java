/*
 * Binds the chart card layout: inflate builds the view tree from LayoutRes.chartCard2 and hands it
 * to bind, which looks up six children by the ids in StringRes, wraps the two includes in
 * FrameHeaderBinding and builds the binding through the constructor. Lookups run in a fixed order
 * and stop at the first missing view, which becomes a NullPointerException naming its resource.
 * The binding only holds references; it keeps no other state and never changes the views.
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

import cn.quademex.common.imageloader.YSNetImageView;
import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

/**
 * View binding for the chart card layout.
 */
public final class ChartCard2Binding {
  /**
   * The inflated card itself, the object getRoot returns and the one inflate attaches to parent.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final YSNetImageView imageBanner;

  /**
   * A nested binding, not a view; the include's own children are reached through it.
   */
  @NonNull
  public final FrameHeaderBinding includeLeft;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final FrameHeaderBinding includeRight;

  @NonNull
  public final AppCompatTextView textValue;

  public ChartCard2Binding(@NonNull ConstraintLayout root, @NonNull YSNetImageView imageBanner,
      @NonNull FrameHeaderBinding includeLeft, @NonNull LineChart chart,
      @NonNull AppCompatImageView imageIcon, @NonNull FrameHeaderBinding includeRight,
      @NonNull AppCompatTextView textValue) {
    this.root = root;
    this.imageBanner = imageBanner;
    this.includeLeft = includeLeft;
    this.chart = chart;
    this.imageIcon = imageIcon;
    this.includeRight = includeRight;
    this.textValue = textValue;
  }

  /**
   * Returns the same root the constructor received, never a fresh lookup.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params. Attaching is done by hand below, and only when
    // asked.
    View root = inflater.inflate(LayoutRes.chartCard2, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the descendants of rootView, not rootView itself, so the ids must
   * sit below the root; a root with no children always fails at imageBanner.
   */
  @NonNull
  public static ChartCard2Binding bind(@NonNull View rootView) {
    // Every child is required; the first one missing leaves the block and is reported by its id.
    int id;
    missingId: {
      id = StringRes.chartCardImageBanner;
      YSNetImageView imageBanner = (YSNetImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = StringRes.chartCardIncludeLeft;
      // The include is fetched as a plain View. Its children are resolved by
      // FrameHeaderBinding.bind, not by this method.
      View includeLeft = ViewBindings.findChildViewById(rootView, id);
      if (includeLeft == null) {
        break missingId;
      }
      // This call runs before chart, imageIcon and textValue are looked up, so any exception it
      // throws surfaces before those checks.
      FrameHeaderBinding binding_includeLeft = FrameHeaderBinding.bind(includeLeft);

      // Example: with the banner and left include present but no chart, the left include has
      // already been bound, the block breaks here and the exception names the chartCardChart
      // resource.
      id = StringRes.chartCardChart;
      LineChart chart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = StringRes.chartCardImageIcon;
      AppCompatImageView imageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // includeLeft and includeRight need distinct ids. Each gets its own FrameHeaderBinding.
      id = StringRes.chartCardIncludeRight;
      View includeRight = ViewBindings.findChildViewById(rootView, id);
      if (includeRight == null) {
        break missingId;
      }
      FrameHeaderBinding binding_includeRight = FrameHeaderBinding.bind(includeRight);

      id = StringRes.chartCardTextValue;
      AppCompatTextView textValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another type throws
      // ClassCastException.
      return new ChartCard2Binding((ConstraintLayout) rootView, imageBanner, binding_includeLeft,
          chart, imageIcon, binding_includeRight, textValue);
    }
    // Reached only through a break. id holds the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead when id is not a valid resource,
    // so that exception replaces this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
