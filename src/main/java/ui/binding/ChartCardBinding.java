/*
 * Holds typed references to the views of the chart card layout so callers can reach them without
 * repeated lookups. inflate builds the layout from LayoutRes.chartCard and hands the new root to
 * bind. bind finds each of the nine required children by id, checks that the root is a
 * LinearLayout, and then calls the constructor. A missing child stops binding with a
 * NullPointerException naming that child's resource, so an instance returned by bind has no null
 * fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ChartCardBinding {
    public final LineChart chart;
    public final CardView firstCard;
    /**
     * A ConstraintLayout Group controls the visibility of the views it references together, so
     * hiding firstCardGroup hides its members as a set; secondCardGroup works the same way.
     */
    public final Group firstCardGroup;
    public final AppCompatTextView footerText;
    public final RadioGroup optionGroup;
    public final LinearLayout root;
    public final CardView secondCard;
    public final Group secondCardGroup;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * The view is inflated without being attached, with viewGroup only supplying layout params. It
     * is then added to viewGroup by hand only when attachToParent is true, and that case needs a
     * non-null viewGroup. The result always passes through bind, so a layout lacking a required
     * child fails here rather than later.
     */
    public static ChartCardBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.chartCard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Children are looked up in a fixed order (chart, title, subtitle, first card, first group,
     * second card, second group, options, footer), and each failing check records that id in i
     * before the single throw. For example, if the chart and title exist but the subtitle does
     * not, i becomes IdRes.chartCardSubtitle. The message then carries that resource's full
     * package:type/entry name from getResourceName. Only the first missing view is reported, even
     * if several are absent.
     */
    public static ChartCardBinding bind(View view) {
        int i;
        LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, IdRes.chartCardChart);
        if (lineChart != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.chartCardTitle);
            if (appCompatTextView != null) {
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.chartCardSubtitle);
                if (appCompatTextView2 != null) {
                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, IdRes.chartCardFirstCard);
                    if (cardView != null) {
                        Group group = (Group) ViewBindings.findChildViewById(view, IdRes.chartCardFirstGroup);
                        if (group != null) {
                            CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, IdRes.chartCardSecondCard);
                            if (cardView2 != null) {
                                Group group2 = (Group) ViewBindings.findChildViewById(view, IdRes.chartCardSecondGroup);
                                if (group2 != null) {
                                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, IdRes.chartCardOptions);
                                    if (radioGroup != null) {
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, IdRes.chartCardFooter);
                                        if (appCompatTextView3 != null) {
                                            // The root is cast only after every child is found, so
                                            // a root that is not a LinearLayout fails here with
                                            // ClassCastException.
                                            return new ChartCardBinding((LinearLayout) view, lineChart, appCompatTextView, appCompatTextView2, cardView, group, cardView2, group2, radioGroup, appCompatTextView3);
                                        }
                                        i = IdRes.chartCardFooter;
                                    } else {
                                        i = IdRes.chartCardOptions;
                                    }
                                } else {
                                    i = IdRes.chartCardSecondGroup;
                                }
                            } else {
                                i = IdRes.chartCardSecondCard;
                            }
                        } else {
                            i = IdRes.chartCardFirstGroup;
                        }
                    } else {
                        i = IdRes.chartCardFirstCard;
                    }
                } else {
                    i = IdRes.chartCardSubtitle;
                }
            } else {
                i = IdRes.chartCardTitle;
            }
        } else {
            i = IdRes.chartCardChart;
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    public ChartCardBinding(LinearLayout linearLayout, LineChart lineChart, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, CardView cardView, Group group, CardView cardView2, Group group2, RadioGroup radioGroup, AppCompatTextView appCompatTextView3) {
        this.root = linearLayout;
        this.chart = lineChart;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.firstCard = cardView;
        this.firstCardGroup = group;
        this.secondCard = cardView2;
        this.secondCardGroup = group2;
        this.optionGroup = radioGroup;
        this.footerText = appCompatTextView3;
    }
}
