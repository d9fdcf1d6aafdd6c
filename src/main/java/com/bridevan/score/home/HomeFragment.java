/*
 * Home screen pairing a tab strip with a pager, one page per category title, plus a chat child
 * fragment in a fixed container. Titles are first filled from a JSON cache, then from a background
 * request: the worker parses on the IO thread, posts the list swap to the main-thread handler and
 * then sends MSG_TITLES_LOADED, so the handler sees the new list, refreshes the pager, hides the
 * spinner and either shows the empty-state view or writes titles back to the cache. A retry event
 * from the event bus reruns the request.
 */
package com.bridevan.score.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridevan.score.common.bean.CategoryBean;
import com.bridevan.score.common.bean.TitleTabBean;
import com.bridevan.score.common.event.RetryHomeListRefreshEvent;
import com.bridevan.score.search.SearchActivity;
import com.bridevan.score.utils.GsonUtils;

import util.AccountManager;
import util.AppConstants;
import util.AppExecutors;
import util.Logger;

import ui.binding.TabPagerBinding;

import java.util.ArrayList;

import app.net.SignedHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import res.Strings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    /**
     * Backs both the pager's page count and the tab labels; it is changed only on the main thread,
     * in loadTitles and in the runnable the worker posts.
     */
    public final ArrayList<TitleTabBean> titles = new ArrayList<>();
    public final int MSG_TITLES_LOADED = 1;
    public AskPaulFragment askPaulFragment;
    public TabPagerAdapter pagerAdapter;
    /**
     * The page the handler moves the pager to after every load, without animation.
     */
    public int selectedTab = 0;
    public TabPagerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        binding = TabPagerBinding.inflate(inflater, container, false);

        pagerAdapter = new TabPagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);

        // Labels are looked up by position, so titles must hold an entry for each position the
        // pager reports.
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) ->
                tab.setText(titles.get(position).getLabel()));
        mediator.attach();

        binding.toolbar.icon.setOnClickListener(v -> onRefresh());
        binding.image.setOnClickListener(v -> {
            Intent intent = new Intent(context, SearchActivity.class);
            startActivity(intent);
        });


        // The transaction is committed only when a new chat fragment has to be added.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Kept in a field so onQueryChanged can forward chat links to it. A view made again finds
        // the one that the child fragment manager kept.
        askPaulFragment = (AskPaulFragment) getChildFragmentManager().findFragmentById(binding.fragmentContainer.getId());
        if (askPaulFragment == null) {
            askPaulFragment = AskPaulFragment.newInstance(0, "");
            transaction.add(binding.fragmentContainer.getId(), askPaulFragment);
            transaction.commit();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadTitles();
    }

    private void loadTitles() {
        try {
            String cache = AccountManager.getInstance(context).getHomeTabs();
            // A missing or unreadable cache is logged and skipped; finally still starts the
            // network load, so the cache only gives a first paint.
            ArrayList<TitleTabBean> cachesTabs = GsonUtils.INSTANCE.parseJson(cache, new TypeToken<ArrayList<TitleTabBean>>() {
            });
            if (cachesTabs != null) {
                titles.clear();
                titles.addAll(cachesTabs);
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            refreshList();
        }
    }

    public final void refreshList() {
        // Hides the empty-state view while loading; the spinner shows only when nothing is cached,
        // so cached tabs stay on screen during a refresh.
        binding.toolbar.contentView.setVisibility(View.GONE);
        if (titles.isEmpty()) {
            binding.progress.setVisibility(View.VISIBLE);
        }
        AppExecutors.getInstance().ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonStr = SignedHttpClient.getInstance().get(AppConstants.HOME_CATEGORIES, null);
                    ArrayList<TitleTabBean> lists = parseTitles(jsonStr);
                    // If the request throws, titles keep their old contents. If the response is
                    // empty or unparseable, titles become whatever parseTitles returned, possibly
                    // empty. They change on the main thread, ahead of the message below.
                    handler.post(() -> {
                        titles.clear();
                        titles.addAll(lists);
                    });
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    // Sent in finally so the spinner is hidden after a failure too; since the swap
                    // was posted first to the same main looper, the handler runs after it.
                    handler.sendEmptyMessage(MSG_TITLES_LOADED);
                }
            }
        });

    }

    /**
     * Returns an empty list for a null or empty body. Any other body that parses gets a default
     * tab at index 0, even when data is missing or empty. Example:
     * {"data":[{"id":3,"label":"A","slug":"a"}]} gives [default, A with id 3 and no children]. A
     * JSON error part way through returns the tabs parsed so far, without the default tab.
     */
    public final ArrayList<TitleTabBean> parseTitles(String jsonStr) {
        ArrayList<TitleTabBean> tabs = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray titlesArray = object.optJSONArray("data");
                int titlesLength = (titlesArray != null) ? titlesArray.length() : 0;
                if (titlesLength > 0) {
                    for (int i = 0; i < titlesLength; i++) {
                        JSONObject tabObject = titlesArray.getJSONObject(i);
                        // Missing fields fall back to 0 and an empty string instead of failing the
                        // whole parse.
                        int id = tabObject.optInt("id", 0);
                        String label = tabObject.optString("label", "");
                        String slug = tabObject.optString("slug", "");
                        JSONArray childrenArray = tabObject.optJSONArray("children");
                        int childrenLength = (childrenArray != null) ? childrenArray.length() : 0;
                        ArrayList<CategoryBean> children = new ArrayList<>();
                        if (childrenLength > 0) {
                            for (int j = 0; j < childrenLength; j++) {
                                JSONObject catObject = childrenArray.getJSONObject(j);
                                int cId = catObject.optInt("id", 0);
                                String cLabel = catObject.optString("label", "");
                                String cSlug = catObject.optString("slug", "");
                                CategoryBean bean = new CategoryBean(cId, cLabel, cSlug);
                                children.add(bean);
                            }
                        }
                        TitleTabBean titleTabBean = new TitleTabBean();
                        titleTabBean.setId(id);
                        titleTabBean.setLabel(label);
                        titleTabBean.setSlug(slug);
                        titleTabBean.setChildren(children);
                        tabs.add(titleTabBean);
                    }
                }
                // The default tab uses the same string for label and slug and has null children;
                // createFragment recognizes it by label alone.
                tabs.add(0, new TitleTabBean(0, getString(Strings.homeDefaultTab), getString(Strings.homeDefaultTab), null));
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return tabs;
    }

    public final Fragment getCurrentFragment() {
        // Relies on FragmentStateAdapter tagging each page "f" plus its item id, which equals the
        // position here since getItemId is not overridden.
        String tag = "f" + binding.pager.getCurrentItem();
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 重置到第一个Tab
     */
    public void resetToFirstTab() {
        // The instanceof check in refreshCurrentFragment ignores a page that is missing or of
        // another type; other errors are logged.
        try {
            binding.pager.setCurrentItem(0, false);
            refreshCurrentFragment();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public final void refreshCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof CategoryTabsFragment) {
            CategoryTabsFragment tabsFragment = (CategoryTabsFragment) fragment;
            tabsFragment.selectFirstTab();
        }
    }

    public final void onRefresh() {
        refreshList();
    }

    /**
     * Does nothing until onCreateView has set the chat fragment.
     */
    public void onQueryChanged(String chatLink) {
        if (askPaulFragment != null) {
            askPaulFragment.setChatLink(chatLink);
        }
    }

    /**
     * Builds each page from titles at that position; the count is the size of titles, so the
     * adapter must be notified after every change to the list.
     */
    public class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            TitleTabBean titleTabBean = titles.get(position);
            ArrayList<CategoryBean> categories = new ArrayList<>();
            // Any tab whose label equals the default-tab string gets one synthetic category of
            // that same string; other tabs pass their own children, which parseTitles sets to a
            // list that is never null.
            if (TextUtils.equals(titleTabBean.getLabel(), getString(Strings.homeDefaultTab))) {
                categories.clear();
                CategoryBean bean = new CategoryBean(0, getString(Strings.homeDefaultTab), getString(Strings.homeDefaultTab));
                categories.add(bean);
            } else {
                categories = titleTabBean.getChildren();
            }
            return CategoryTabsFragment.newInstance(categories);
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

    @Subscribe
    public void onRefreshEvent(RetryHomeListRefreshEvent event) {
        refreshList();
    }

    /**
     * Bound to the main looper so pager and view updates run on the UI thread; onDestroyView
     * clears messages still queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TITLES_LOADED) {
                // The view may already be destroyed when the background load finishes
                if (binding == null) {
                    return;
                }
                pagerAdapter.notifyDataSetChanged();
                binding.pager.setCurrentItem(selectedTab, false);
                binding.progress.setVisibility(View.GONE);
                // An empty result shows the empty-state view and leaves the cache untouched, so an
                // empty response does not overwrite previously cached tabs.
                if (titles.isEmpty()) {
                    binding.toolbar.contentView.setVisibility(View.VISIBLE);
                } else {
                    String json = new Gson().toJson(titles);
                    AccountManager.getInstance(context).saveHomeTabs(json);
                }
            }
        }
    };
}
