/*
 * Binds a linear-layout root that holds a tab strip and a pager. inflate builds the tree detached
 * and attaches it only when asked. bind resolves both children by id and throws a
 * NullPointerException naming the first one missing, checking tabs before pager.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class TabPagerHostBinding {
    public final LinearLayout root;
    public final TabLayout tabs;
    public final ViewPager2 pager;

    public TabPagerHostBinding(LinearLayout root, TabLayout tabs, ViewPager2 pager) {
        this.root = root;
        this.tabs = tabs;
        this.pager = pager;
    }

    public static TabPagerHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.TAB_PAGER_HOST, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TabPagerHostBinding bind(View root) {
        // This class uses the HOST_TABS and HOST_PAGER constants rather than the TABS and PAGER
        // constants of the tab-pager binder.
        int id = StringRes.HOST_TABS;
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, id);
        if (tabs == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.HOST_PAGER;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
        if (pager == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // Casting root requires a LinearLayout at the top of the layout.
        return new TabPagerHostBinding((LinearLayout) root, tabs, pager);
    }
}
