/*
 * Shows a strip of category tabs over a ViewPager2, with one HomeListFragment page per category.
 * newInstance puts the category list in the arguments, onCreate reads it back into categories, and
 * onCreateView builds the views and calls setupTabs. The page count, the tab labels and each
 * page's category id all index that same list. getCurrentFragment finds the visible page through
 * FragmentStateAdapter's tag scheme, "f" followed by the item id, which by default is the
 * position. selectFirstTab and refreshCurrentFragment use it to scroll the current list back to
 * the top and reload it.
 */
package com.bridevan.score.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.res.IdRes;
import app.res.LayoutRes;

import com.google.android.material.tabs.TabLayout;
import com.bridevan.score.common.bean.CategoryBean;

import java.util.ArrayList;

import base.BaseFragment;

import ui.binding.TabPagerHostBinding;

public class CategoryTabsFragment extends BaseFragment {
    public TabPagerHostBinding binding;
    /**
     * Null until onCreate runs, and stays null if the fragment has no arguments; every reader
     * checks for null or an empty list.
     */
    public ArrayList<CategoryBean> categories;
    public CategoryPagerAdapter pagerAdapter;

    /**
     * Only the arguments are set here, so categories is still null until onCreate.
     */
    public static CategoryTabsFragment newInstance(ArrayList<CategoryBean> categories) {
        CategoryTabsFragment fragment = new CategoryTabsFragment();
        Bundle args = new Bundle();
        // The same "subtag" key is read back in onCreate.
        args.putParcelableArrayList("subtag", categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabPagerHostBinding.inflate(inflater, container, false);
        // A null or empty list leaves the tab strip at its layout's default visibility. When the
        // first category's id is 0, the strip is hidden, for example for a single "all" category.
        if (categories != null && !categories.isEmpty()) {
            if (categories.get(0).getId() == 0) {
                binding.tabs.setVisibility(View.GONE);
            } else {
                binding.tabs.setVisibility(View.VISIBLE);
            }
        }
        // Must run after binding is inflated, because setupTabs uses binding.pager and
        // binding.tabs.
        setupTabs();
        return binding.getRoot();
    }

    private void setupTabs() {
        pagerAdapter = new CategoryPagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);
        // The mediator makes one tab per adapter item and gives each tab a custom view inflated
        // from item_category_tab. The position check leaves the label blank instead of throwing if
        // the tab count and the list ever differ.
        com.google.android.material.tabs.TabLayoutMediator tabLayoutMediator = new com.google.android.material.tabs.TabLayoutMediator(binding.tabs, binding.pager,
                (tab, position) -> {
                    View view = LayoutInflater.from(getContext()).inflate(LayoutRes.item_category_tab, null);
                    TextView tabText = view.findViewById(IdRes.tv_category_tab);
                    if (categories != null && position < categories.size()) {
                        tabText.setText(categories.get(position).getLabel());
                    }
                    tab.setCustomView(view);
                });
        tabLayoutMediator.attach();

        // Swiping is off, so pages change only through tab taps or setCurrentItem calls.
        binding.pager.setUserInputEnabled(false);

        // The tab text in each custom view is bold while selected and normal otherwise.
        // Reselecting the same tab does nothing.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 取消加粗
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(IdRes.tv_category_tab);
                    tv.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 设置为加粗
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(IdRes.tv_category_tab);
                    tv.setTypeface(null, Typeface.BOLD);
                }
            }
        });
    }

    /**
     * An inner class, so it reads the fragment's current categories list on every call.
     */
    public class CategoryPagerAdapter extends FragmentStateAdapter {
        public CategoryPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // The category id is passed as a string. This only runs when getItemCount() is above zero, so
            // categories is non-null here.
            return HomeListFragment.newInstance(String.valueOf(categories.get(position).getId()));
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }
    }

    /**
     * Returns null if the page for the current item has not been created yet.
     */
    public final androidx.fragment.app.Fragment getCurrentFragment() {
        String tag = "f" + binding.pager.getCurrentItem();
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    // 切换到第一个分类并刷新当前页
    public void selectFirstTab() {
        // setCurrentItem(0, false) jumps with no animation. The refresh below runs whether or not
        // a jump happened.
        if (binding.pager.getCurrentItem() != 0) {
            binding.pager.setCurrentItem(0, false);
        }
        refreshCurrentFragment();
    }

    public final void refreshCurrentFragment() {
        androidx.fragment.app.Fragment fragment = getCurrentFragment();
        // A null fragment or any other fragment type is ignored.
        if (fragment instanceof HomeListFragment) {
            ((HomeListFragment) fragment).scrollToTopAndRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categories = getArguments().getParcelableArrayList("subtag");
        }
    }
}
