/*
 * Binds the tabs layout: an action bar, a container, a TabLayout and a ViewPager2 under a
 * LinearLayout root. inflate inflates LayoutRes.tabsLayout, adds it to a parent if asked, and
 * calls bind. bind checks the children in order and throws naming the first missing id. The root
 * is stored twice, as rootView and as secondContainer.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import cn.quademex.base.actionbar.ActionBarView;

import com.google.android.material.tabs.TabLayout;

import app.res.LayoutRes;
import app.res.StringRes;

public final class TabsLayoutBinding {
    public final LinearLayout rootView;

    public final ActionBarView actionBar;

    /**
     * The LinearLayout found under StringRes.container.
     */
    public final LinearLayout firstContainer;

    /**
     * Not a child: bind fills it with the root, so it is the same LinearLayout as rootView.
     */
    public final LinearLayout secondContainer;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public TabsLayoutBinding(LinearLayout rootView,
            ActionBarView actionBar,
            LinearLayout firstContainer,
            LinearLayout secondContainer,
            TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TabsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null; the add happens before bind, so it
     * persists even if bind throws.
     */
    public static TabsLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.tabsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabsLayoutBinding bind(View rootView) {
        int id = StringRes.actionBar;
        ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
        if (actionBar != null) {
            id = StringRes.container;
            LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstContainer != null) {
                // The root is cast between lookups without changing id; a root that is not a
                // LinearLayout fails here with ClassCastException, after actionBar and the
                // container were found.
                LinearLayout secondContainer = (LinearLayout) rootView;
                id = StringRes.tabLayout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = StringRes.viewPager;
                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // secondContainer is passed as both rootView and secondContainer, so the
                        // two fields always refer to one view.
                        return new TabsLayoutBinding(secondContainer, actionBar, firstContainer,
                            secondContainer, tabLayout, viewPager);
                    }
                }
            }
        }
        // id is the id of the lookup that returned null, for example StringRes.viewPager when
        // every earlier child was found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
