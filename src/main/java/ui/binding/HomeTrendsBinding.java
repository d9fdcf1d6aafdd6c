/*
 * Binds the views of the Layouts.homeTrends layout to typed final fields so callers can reach them
 * without their own lookups. inflate creates the layout detached, optionally adds it to a parent,
 * and hands it to bind. bind looks up each required descendant by id in a fixed sequence, casts
 * it, wraps the three frame header views with FrameHeaderBinding.bind, and passes everything to
 * the constructor. The first id that finds nothing aborts the whole binding with a
 * NullPointerException built from that id's resource name. Once constructed, an instance's fields
 * cannot be reassigned, and getRoot exposes the inflated root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import res.Layouts;
import res.ViewIds;

import cn.quademex.base.actionbar.ActionBarView;
import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.home.HomeTrendsLineChartView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per bound view in a public final field, so a caller reads the fields
 * directly and cannot replace a view after bind. Field names do not match the layout ids, so the
 * id each field comes from is noted beside it. Several fields share the AppCompatTextView,
 * LinearLayout or YSNetImageView type, which matters when editing the constructor call.
 */
public final class HomeTrendsBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout rather than found by id; getRoot returns
     * it, and bind stores the same object in rootLayout.
     */
    public final ConstraintLayout root;

    /**
     * View with id constraintLayout1. It is the first lookup in bind, so a view with no matching
     * descendants at all reports this id.
     */
    public final ConstraintLayout chartLayout;

    /**
     * View with id actionBar, second in the lookup order; it is reached only after
     * constraintLayout1 was found.
     */
    public final ActionBarView actionBar;

    /**
     * View with id fragmentContainer; only the container view is bound here, not any fragment
     * placed inside it.
     */
    public final FragmentContainerView fragmentContainer;

    /**
     * View with id imageView1. The ids imageView1 to imageView4 are read back to back into
     * avatarImage, coverImage, backgroundImage and logoImage in that order, and since all four
     * share one type, swapping their constructor arguments would still compile.
     */
    public final YSNetImageView avatarImage;

    /**
     * View with id imageView2.
     */
    public final YSNetImageView coverImage;

    /**
     * View with id imageView3.
     */
    public final YSNetImageView backgroundImage;

    /**
     * View with id imageView4, the last of the four consecutive YSNetImageView lookups.
     */
    public final YSNetImageView logoImage;

    /**
     * View with id linearLayout1.
     */
    public final LinearLayout teamOneLayout;

    /**
     * View with id textView1. Because so many fields are AppCompatTextView, the compiler cannot
     * catch two of them being exchanged in the constructor call; the id noted on each field is the
     * way to check the mapping.
     */
    public final AppCompatTextView titleText;

    /**
     * View with id trendsChart, the only field typed HomeTrendsLineChartView.
     */
    public final HomeTrendsLineChartView trendsChart;

    /**
     * View with id linearLayout2.
     */
    public final LinearLayout teamTwoLayout;

    /**
     * View with id containerLayout, not constraintLayout2; in bind the local holding it is named
     * constraintLayout2, which is easy to mistake for the id.
     */
    public final ConstraintLayout contentLayout;

    /**
     * View with id group1. A ConstraintLayout Group applies its visibility to the views it
     * references, so this field and emptyGroup show or hide sets of views together rather than a
     * single view.
     */
    public final Group summaryGroup;

    /**
     * View with id constraintLayout2, held in bind by the local named constraintLayout3.
     */
    public final ConstraintLayout oddsLayout;

    /**
     * View with id imageView5, found after group1 and constraintLayout2.
     */
    public final YSNetImageView scoreImage;

    /**
     * View with id textView2.
     */
    public final AppCompatTextView timeText;

    /**
     * View with id linearLayout3.
     */
    public final LinearLayout tabLayout;

    /**
     * View with id linearLayout4.
     */
    public final LinearLayout headerLayout;

    /**
     * View with id textView3.
     */
    public final AppCompatTextView leftLabel;

    /**
     * View with id textView4, the last lookup written as a plain assignment followed by an if
     * before the combined progress bar and header condition.
     */
    public final AppCompatTextView rightLabel;

    /**
     * View with id progressBar2. If it is missing, the message still names progressBar2, because
     * the short-circuit condition in bind stops before id is reassigned to frameHeader1.
     */
    public final ProgressBar loadingBar;

    /**
     * Nested binding made by FrameHeaderBinding.bind from the view with id frameHeader1; that view
     * is handed over as a plain View, with no cast in this class.
     */
    public final FrameHeaderBinding statsOne;

    /**
     * Nested binding made the same way from the view with id frameHeader2; it is built before
     * frameHeader3 and every later id are looked up.
     */
    public final FrameHeaderBinding statsTwo;

    /**
     * Nested binding made from the view with id frameHeader3, the last of the three headers.
     */
    public final FrameHeaderBinding statsThree;

    /**
     * View with id linearLayout5.
     */
    public final LinearLayout listLayout;

    /**
     * View with id linearLayout6.
     */
    public final LinearLayout searchAiLayout;

    /**
     * View with id textView5.
     */
    public final AppCompatTextView dateText;

    /**
     * View with id group2, a second Group; like summaryGroup, it acts on the views it references
     * rather than on its own content.
     */
    public final Group emptyGroup;

    /**
     * View with id textView6.
     */
    public final AppCompatTextView teamTwoName;

    /**
     * View with id textView7.
     */
    public final AppCompatTextView scoreText;

    /**
     * View with id scrollView, cast to the androidx NestedScrollView type.
     */
    public final NestedScrollView scrollView;

    /**
     * View with id textView8.
     */
    public final AppCompatTextView tabOneText;

    /**
     * View with id textView9.
     */
    public final AppCompatTextView tabTwoText;

    /**
     * View with id linearLayout7; here, as with linearLayout8, the field name matches the id.
     */
    public final LinearLayout linearLayout7;

    /**
     * View with id textView10. Once it is found, bind casts the root view before looking up any
     * further ids.
     */
    public final AppCompatTextView rankValueText;

    /**
     * For instances made by bind this is the same object as root, because bind passes the cast
     * root view into both constructor slots.
     */
    public final ConstraintLayout rootLayout;

    /**
     * View with id constraintLayout3. In bind it is held by the local constraintLayout5, and it
     * arrives in the constructor slot named constraintLayout6.
     */
    public final ConstraintLayout bottomLayout;

    /**
     * View with id textView11.
     */
    public final AppCompatTextView valueOneText;

    /**
     * View with id textView12.
     */
    public final AppCompatTextView valueTwoText;

    /**
     * View with id textView13.
     */
    public final AppCompatTextView valueThreeText;

    /**
     * View with id linearLayout8.
     */
    public final LinearLayout linearLayout8;

    /**
     * View with id textView14.
     */
    public final AppCompatTextView valueFourText;

    /**
     * View with id imageView6, looked up after textView14.
     */
    public final YSNetImageView teamOneLogo;

    /**
     * View with id textView15.
     */
    public final AppCompatTextView recommendQuestionsTitle;

    /**
     * View with id textView16.
     */
    public final AppCompatTextView noteText;

    /**
     * View with id imageView7, the last YSNetImageView looked up.
     */
    public final YSNetImageView iconImage;

    /**
     * View with id textView17.
     */
    public final AppCompatTextView footerText;

    /**
     * View with id textView18; from here through textView21, each field name equals its id.
     */
    public final AppCompatTextView textView18;

    /**
     * View with id textView19.
     */
    public final AppCompatTextView textView19;

    /**
     * View with id textView20.
     */
    public final AppCompatTextView textView20;

    /**
     * View with id checkedTextView, the only field typed AppCompatCheckedTextView, so it is the
     * only bound view here that carries a checked state.
     */
    public final AppCompatCheckedTextView filterCheck;

    /**
     * View with id textView21, the last id bind looks up before it calls the constructor.
     */
    public final AppCompatTextView textView21;

    /**
     * Stores each argument in the field at the same position, with no null checks, so a caller
     * other than bind must supply non-null views itself. The parameter names are numbered by type
     * in argument order and do not follow the layout ids. For example, constraintLayout5 here
     * receives the root view from bind, and constraintLayout6 receives the view with id
     * constraintLayout3.
     */
    public HomeTrendsBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            ActionBarView actionBarView, FragmentContainerView fragmentContainerView, YSNetImageView ySNetImageView,
            YSNetImageView ySNetImageView2, YSNetImageView ySNetImageView3, YSNetImageView ySNetImageView4,
            LinearLayout linearLayout, AppCompatTextView appCompatTextView, HomeTrendsLineChartView homeTrendsLineChartView,
            LinearLayout linearLayout2, ConstraintLayout constraintLayout3, Group group, ConstraintLayout constraintLayout4,
            YSNetImageView ySNetImageView5, AppCompatTextView appCompatTextView2, LinearLayout linearLayout3,
            LinearLayout linearLayout4, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4,
            ProgressBar progressBar, FrameHeaderBinding frameHeaderBinding, FrameHeaderBinding frameHeaderBinding2,
            FrameHeaderBinding frameHeaderBinding3, LinearLayout linearLayout5, LinearLayout linearLayout6,
            AppCompatTextView appCompatTextView5, Group group2, AppCompatTextView appCompatTextView6,
            AppCompatTextView appCompatTextView7, NestedScrollView nestedScrollView, AppCompatTextView appCompatTextView8,
            AppCompatTextView appCompatTextView9, LinearLayout linearLayout7, AppCompatTextView appCompatTextView10,
            ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, AppCompatTextView appCompatTextView11,
            AppCompatTextView appCompatTextView12, AppCompatTextView appCompatTextView13, LinearLayout linearLayout8,
            AppCompatTextView appCompatTextView14, YSNetImageView ySNetImageView6, AppCompatTextView appCompatTextView15,
            AppCompatTextView appCompatTextView16, YSNetImageView ySNetImageView7, AppCompatTextView appCompatTextView17,
            AppCompatTextView appCompatTextView18, AppCompatTextView appCompatTextView19,
            AppCompatTextView appCompatTextView20, AppCompatCheckedTextView appCompatCheckedTextView,
            AppCompatTextView appCompatTextView21) {
        // The first argument is the view bind was called with, not a looked-up descendant; bind
        // passes it again in the constraintLayout5 slot that feeds rootLayout.
        this.root = constraintLayout;
        // chartLayout takes the second argument, which bind fills with the view found under id
        // constraintLayout1.
        this.chartLayout = constraintLayout2;
        this.actionBar = actionBarView;
        this.fragmentContainer = fragmentContainerView;
        this.avatarImage = ySNetImageView;
        this.coverImage = ySNetImageView2;
        this.backgroundImage = ySNetImageView3;
        this.logoImage = ySNetImageView4;
        this.teamOneLayout = linearLayout;
        this.titleText = appCompatTextView;
        // This is the only argument typed HomeTrendsLineChartView, so the compiler would reject
        // moving it; most other arguments share a type with their neighbours, and a swap among
        // those compiles without error.
        this.trendsChart = homeTrendsLineChartView;
        this.teamTwoLayout = linearLayout2;
        this.contentLayout = constraintLayout3;
        this.summaryGroup = group;
        this.oddsLayout = constraintLayout4;
        this.scoreImage = ySNetImageView5;
        this.timeText = appCompatTextView2;
        this.tabLayout = linearLayout3;
        this.headerLayout = linearLayout4;
        this.leftLabel = appCompatTextView3;
        this.rightLabel = appCompatTextView4;
        this.loadingBar = progressBar;
        // The three FrameHeaderBinding arguments are nested bindings that bind has already built,
        // not views; their order decides which header statsOne, statsTwo and statsThree refer to.
        this.statsOne = frameHeaderBinding;
        this.statsTwo = frameHeaderBinding2;
        this.statsThree = frameHeaderBinding3;
        this.listLayout = linearLayout5;
        this.searchAiLayout = linearLayout6;
        this.dateText = appCompatTextView5;
        this.emptyGroup = group2;
        this.teamTwoName = appCompatTextView6;
        this.scoreText = appCompatTextView7;
        this.scrollView = nestedScrollView;
        this.tabOneText = appCompatTextView8;
        this.tabTwoText = appCompatTextView9;
        this.linearLayout7 = linearLayout7;
        this.rankValueText = appCompatTextView10;
        // Receives the root view a second time, so this field and root are the same object for
        // instances made by bind.
        this.rootLayout = constraintLayout5;
        // bottomLayout gets the view found under id constraintLayout3, despite the parameter being
        // named constraintLayout6.
        this.bottomLayout = constraintLayout6;
        this.valueOneText = appCompatTextView11;
        this.valueTwoText = appCompatTextView12;
        this.valueThreeText = appCompatTextView13;
        this.linearLayout8 = linearLayout8;
        this.valueFourText = appCompatTextView14;
        this.teamOneLogo = ySNetImageView6;
        this.recommendQuestionsTitle = appCompatTextView15;
        this.noteText = appCompatTextView16;
        this.iconImage = ySNetImageView7;
        this.footerText = appCompatTextView17;
        this.textView18 = appCompatTextView18;
        this.textView19 = appCompatTextView19;
        this.textView20 = appCompatTextView20;
        this.filterCheck = appCompatCheckedTextView;
        this.textView21 = appCompatTextView21;
    }

    /**
     * Looks up every required child of view in a fixed order and stops at the first ViewBindings.findChildViewById call
     * that returns null. No partial binding is ever returned: the result is either a full instance
     * or a NullPointerException naming the missing id. A child of the wrong type fails its cast
     * with ClassCastException instead.
     */
    public static HomeTrendsBinding bind(View view) {
        // id always holds the most recently requested id, and it is set before each ViewBindings.findChildViewById call. On
        // any null result, control falls to the throw with id still naming the view that was
        // missing. Moving an assignment after its call would make the message report the previous
        // id.
        int id = ViewIds.constraintLayout1;
        // ViewBindings.findChildViewById searches only below view, so the root itself can never
        // match an id; the root is obtained later by casting view directly.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = ViewIds.actionBar;
            // Each nested if runs only when every earlier lookup succeeded. With actionBar
            // missing, for example, only constraintLayout1 and actionBar are ever searched before
            // control reaches the throw.
            ActionBarView actionBarView = (ActionBarView) ViewBindings.findChildViewById(view, id);
            if (actionBarView != null) {
                id = ViewIds.fragmentContainer;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                if (fragmentContainerView != null) {
                    id = ViewIds.imageView1;
                    YSNetImageView ySNetImageView = (YSNetImageView) ViewBindings.findChildViewById(view, id);
                    if (ySNetImageView != null) {
                        id = ViewIds.imageView2;
                        YSNetImageView ySNetImageView2 = (YSNetImageView) ViewBindings.findChildViewById(view, id);
                        if (ySNetImageView2 != null) {
                            id = ViewIds.imageView3;
                            YSNetImageView ySNetImageView3 = (YSNetImageView) ViewBindings.findChildViewById(view, id);
                            if (ySNetImageView3 != null) {
                                id = ViewIds.imageView4;
                                YSNetImageView ySNetImageView4 = (YSNetImageView) ViewBindings.findChildViewById(view, id);
                                if (ySNetImageView4 != null) {
                                    id = ViewIds.linearLayout1;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout != null) {
                                        id = ViewIds.textView1;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (appCompatTextView != null) {
                                            id = ViewIds.trendsChart;
                                            HomeTrendsLineChartView homeTrendsLineChartView = (HomeTrendsLineChartView) ViewBindings.findChildViewById(view, id);
                                            if (homeTrendsLineChartView != null) {
                                                id = ViewIds.linearLayout2;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout2 != null) {
                                                    id = ViewIds.containerLayout;
                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (constraintLayout2 != null) {
                                                        id = ViewIds.group1;
                                                        Group group = (Group) ViewBindings.findChildViewById(view, id);
                                                        if (group != null) {
                                                            id = ViewIds.constraintLayout2;
                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                            if (constraintLayout3 != null) {
                                                                id = ViewIds.imageView5;
                                                                YSNetImageView ySNetImageView5 = (YSNetImageView) ViewBindings.findChildViewById(view, id);
                                                                if (ySNetImageView5 != null) {
                                                                    id = ViewIds.textView2;
                                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (appCompatTextView2 != null) {
                                                                        id = ViewIds.linearLayout3;
                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (linearLayout3 != null) {
                                                                            id = ViewIds.linearLayout4;
                                                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (linearLayout4 != null) {
                                                                                id = ViewIds.textView3;
                                                                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (appCompatTextView3 != null) {
                                                                                    id = ViewIds.textView4;
                                                                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (appCompatTextView4 != null) {
                                                                                        id = ViewIds.progressBar2;
                                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                                                        View frameHeaderView1;
                                                                                        // Two checks share one condition. If progressBar is
                                                                                        // null, && skips the assignment inside the call, id
                                                                                        // still equals progressBar2 and the message names
                                                                                        // it. If progressBar exists, id becomes frameHeader1
                                                                                        // before the lookup, so a missing header names
                                                                                        // frameHeader1. The header view is kept as a plain
                                                                                        // View.
                                                                                        if (progressBar != null && (frameHeaderView1 = ViewBindings.findChildViewById(view, (id = ViewIds.frameHeader1))) != null) {
                                                                                            // The nested binding is created right away, before
                                                                                            // frameHeader2 is looked up. Nothing here catches
                                                                                            // exceptions, so anything thrown by
                                                                                            // FrameHeaderBinding.bind escapes with the remaining
                                                                                            // lookups never done.
                                                                                            FrameHeaderBinding frameHeader1 = FrameHeaderBinding.bind(frameHeaderView1);
                                                                                            id = ViewIds.frameHeader2;
                                                                                            // Same steps as for frameHeader1, but written as a
                                                                                            // separate assignment and test rather than folded
                                                                                            // into a combined condition.
                                                                                            View frameHeaderView2 = ViewBindings.findChildViewById(view, id);
                                                                                            if (frameHeaderView2 != null) {
                                                                                                FrameHeaderBinding frameHeader2 = FrameHeaderBinding.bind(frameHeaderView2);
                                                                                                id = ViewIds.frameHeader3;
                                                                                                View frameHeaderView3 = ViewBindings.findChildViewById(view, id);
                                                                                                if (frameHeaderView3 != null) {
                                                                                                    // The third header is wrapped before linearLayout5
                                                                                                    // is looked up, so all three nested bindings exist
                                                                                                    // before the second half of the lookups starts.
                                                                                                    FrameHeaderBinding frameHeader3 = FrameHeaderBinding.bind(frameHeaderView3);
                                                                                                    id = ViewIds.linearLayout5;
                                                                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                    if (linearLayout5 != null) {
                                                                                                        id = ViewIds.linearLayout6;
                                                                                                        LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (linearLayout6 != null) {
                                                                                                            id = ViewIds.textView5;
                                                                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (appCompatTextView5 != null) {
                                                                                                                id = ViewIds.group2;
                                                                                                                Group group2 = (Group) ViewBindings.findChildViewById(view, id);
                                                                                                                if (group2 != null) {
                                                                                                                    id = ViewIds.textView6;
                                                                                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (appCompatTextView6 != null) {
                                                                                                                        id = ViewIds.textView7;
                                                                                                                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (appCompatTextView7 != null) {
                                                                                                                            id = ViewIds.scrollView;
                                                                                                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (nestedScrollView != null) {
                                                                                                                                id = ViewIds.textView8;
                                                                                                                                AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (appCompatTextView8 != null) {
                                                                                                                                    id = ViewIds.textView9;
                                                                                                                                    AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (appCompatTextView9 != null) {
                                                                                                                                        id = ViewIds.linearLayout7;
                                                                                                                                        LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (linearLayout7 != null) {
                                                                                                                                            id = ViewIds.textView10;
                                                                                                                                            AppCompatTextView appCompatTextView10 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (appCompatTextView10 != null) {
                                                                                                                                                // The root cast happens here, only after textView10
                                                                                                                                                // and every id before it were found. A root that is
                                                                                                                                                // not a ConstraintLayout therefore throws
                                                                                                                                                // ClassCastException at this point, and id keeps the
                                                                                                                                                // value textView10.
                                                                                                                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) view;
                                                                                                                                                id = ViewIds.constraintLayout3;
                                                                                                                                                // Lookups resume after the root cast. The view found
                                                                                                                                                // here becomes bottomLayout, not rootLayout.
                                                                                                                                                ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (constraintLayout5 != null) {
                                                                                                                                                    id = ViewIds.textView11;
                                                                                                                                                    AppCompatTextView appCompatTextView11 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (appCompatTextView11 != null) {
                                                                                                                                                        id = ViewIds.textView12;
                                                                                                                                                        AppCompatTextView appCompatTextView12 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (appCompatTextView12 != null) {
                                                                                                                                                            id = ViewIds.textView13;
                                                                                                                                                            AppCompatTextView appCompatTextView13 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (appCompatTextView13 != null) {
                                                                                                                                                                id = ViewIds.linearLayout8;
                                                                                                                                                                LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (linearLayout8 != null) {
                                                                                                                                                                    id = ViewIds.textView14;
                                                                                                                                                                    AppCompatTextView appCompatTextView14 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (appCompatTextView14 != null) {
                                                                                                                                                                        id = ViewIds.imageView6;
                                                                                                                                                                        YSNetImageView ySNetImageView6 = (YSNetImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (ySNetImageView6 != null) {
                                                                                                                                                                            id = ViewIds.textView15;
                                                                                                                                                                            AppCompatTextView appCompatTextView15 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (appCompatTextView15 != null) {
                                                                                                                                                                                id = ViewIds.textView16;
                                                                                                                                                                                AppCompatTextView appCompatTextView16 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (appCompatTextView16 != null) {
                                                                                                                                                                                    id = ViewIds.imageView7;
                                                                                                                                                                                    YSNetImageView ySNetImageView7 = (YSNetImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (ySNetImageView7 != null) {
                                                                                                                                                                                        id = ViewIds.textView17;
                                                                                                                                                                                        AppCompatTextView appCompatTextView17 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (appCompatTextView17 != null) {
                                                                                                                                                                                            id = ViewIds.textView18;
                                                                                                                                                                                            AppCompatTextView appCompatTextView18 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (appCompatTextView18 != null) {
                                                                                                                                                                                                id = ViewIds.textView19;
                                                                                                                                                                                                AppCompatTextView appCompatTextView19 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (appCompatTextView19 != null) {
                                                                                                                                                                                                    id = ViewIds.textView20;
                                                                                                                                                                                                    AppCompatTextView appCompatTextView20 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (appCompatTextView20 != null) {
                                                                                                                                                                                                        id = ViewIds.checkedTextView;
                                                                                                                                                                                                        // Cast to AppCompatCheckedTextView rather than
                                                                                                                                                                                                        // AppCompatTextView, so a plain text view under this
                                                                                                                                                                                                        // id would fail the cast instead of being bound.
                                                                                                                                                                                                        AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (appCompatCheckedTextView != null) {
                                                                                                                                                                                                            id = ViewIds.textView21;
                                                                                                                                                                                                            AppCompatTextView appCompatTextView21 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (appCompatTextView21 != null) {
                                                                                                                                                                                                                // Reached only when every lookup found a view. The
                                                                                                                                                                                                                // root local constraintLayout4 appears twice, first
                                                                                                                                                                                                                // and in the rootLayout slot. The local
                                                                                                                                                                                                                // constraintLayout becomes chartLayout,
                                                                                                                                                                                                                // constraintLayout2 becomes contentLayout,
                                                                                                                                                                                                                // constraintLayout3 becomes oddsLayout, and
                                                                                                                                                                                                                // constraintLayout5 becomes bottomLayout.
                                                                                                                                                                                                                return new HomeTrendsBinding(constraintLayout4, constraintLayout, actionBarView, fragmentContainerView, ySNetImageView, ySNetImageView2, ySNetImageView3, ySNetImageView4, linearLayout, appCompatTextView, homeTrendsLineChartView, linearLayout2, constraintLayout2, group, constraintLayout3, ySNetImageView5, appCompatTextView2, linearLayout3, linearLayout4, appCompatTextView3, appCompatTextView4, progressBar, frameHeader1, frameHeader2, frameHeader3, linearLayout5, linearLayout6, appCompatTextView5, group2, appCompatTextView6, appCompatTextView7, nestedScrollView, appCompatTextView8, appCompatTextView9, linearLayout7, appCompatTextView10, constraintLayout4, constraintLayout5, appCompatTextView11, appCompatTextView12, appCompatTextView13, linearLayout8, appCompatTextView14, ySNetImageView6, appCompatTextView15, appCompatTextView16, ySNetImageView7, appCompatTextView17, appCompatTextView18, appCompatTextView19, appCompatTextView20, appCompatCheckedTextView, appCompatTextView21);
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
        // Reached from any failed null check. The resource name is looked up from the id still
        // held in id, so the message identifies the layout id that was absent rather than a field
        // name.
        String resourceName = view.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller that wants to recover from a layout lacking
        // a required id has to catch that type; the message is the fixed prefix followed by the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and never attaches, so the root gets no layout params from a parent
     * until the caller adds it somewhere.
     */
    public static HomeTrendsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; with true and a null parent,
     * addView is called on null.
     */
    public static HomeTrendsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater returns the inflated root itself
        // rather than the parent. viewGroup is still passed so that layout params for the root can
        // be generated from it.
        View inflate = layoutInflater.inflate(Layouts.homeTrends, viewGroup, false);
        // Attaching happens before bind, so if bind throws, the newly inflated view is already a
        // child of viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind checks the freshly inflated tree; a layout resource that lacks any required id
        // fails here rather than later, when a field would be used.
        return bind(inflate);
    }

    /**
     * Returns the root field, which for instances made by bind or inflate is the view whose
     * descendants the lookups searched.
     */
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
