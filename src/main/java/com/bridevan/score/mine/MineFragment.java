/*
 * Shows the user's profile screen as one RecyclerView list: a user info row, a check-in row,
 * server tasks and a trailing blank row. initData builds the list once per fragment instance and
 * starts background loads of the portfolio summary, tasks and remote config. Each load writes
 * fragment fields on a worker thread and then messages the main-thread handler, which updates
 * cached views or resubmits the list. Pull-to-refresh, the invite dialog, the check-in view and
 * onResume feed back into the same loaders, and onResume reloads everything only after a language
 * switch or a day change.
 */
package com.bridevan.score.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.R;
import com.bridevan.score.bet.BetHistoryActivity;
import com.bridevan.score.bet.WalletBillsActivity;
import com.bridevan.score.common.bean.TaskBean;
import com.bridevan.score.common.bean.UserInfoBean;
import com.bridevan.score.mine.account.LoginActivity;
import com.bridevan.score.mine.account.UserInfoActivity;
import com.bridevan.score.settings.SettingsActivity;

import config.AppConfig;

import util.AccountManager;
import util.AppConstants;
import util.AppExecutors;
import core.ConfigRepository;
import util.Logger;

import dialog.InviteDialog;

import listener.ChatHostListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.net.DeepLinkRouter;
import app.net.SignedHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import util.HashUtils;

/**
 * Rows read the fragment's shared fields (userInfo, balance, gift and portfolio strings) at bind
 * time, so the screen updates by changing a field and then notifying the adapter or sending a
 * handler message.
 */
public class MineFragment extends BaseFragment {

    public RecyclerView recyclerView;

    /**
     * Row view types; each MineItem carries one and the adapter switches on it. Any type other
     * than user info, check-in or task is inflated as the blank row, and blank rows bind nothing.
     */
    public final int userInfoType = 2;
    public final int blankType = 3;
    public final int checkInType = 5;
    public final int taskType = 6;

    /**
     * Set when the check-in row's holder is created and null until then, which is why refreshData
     * checks it before reloading check-in records.
     */
    public CheckInView checkInView;

    /**
     * Views of the user info row, stored here by UserInfoViewHolder so handler messages 1 and 3
     * can update them without a rebind; null until that row is created.
     */
    public TextView balanceView;
    public TextView giftTitleView;

    public ViewGroup shareView;

    // check current date
    public String today;

    /**
     * Applies results from worker threads on the main thread. Codes: 1 shows the balance, 2 stops
     * the refresh spinner and resubmits the rows, 3 shows or hides the gift banner, 4 rebinds
     * position 0, the user info row.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                if (balanceView != null) {
                    balanceView.setText(String.valueOf(balance));
                }

            } else if (what == 2) {
                refreshLayout.setRefreshing(false);
                // A new list object is submitted each time, because ListAdapter ignores a resubmit
                // of the same instance and allItems itself keeps changing.
                adapter.submitList(new ArrayList<>(allItems));

            } else if (what == 3) {
                if (shareView != null && giftTitleView != null) {
                    if (TextUtils.isEmpty(giftTitle)) {
                        // INVISIBLE rather than GONE keeps the banner's space in the layout, so
                        // the row height stays the same with or without a gift title.
                        if (shareView.getVisibility() != View.INVISIBLE) {
                            shareView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        giftTitleView.setText(giftTitle);
                        if (shareView.getVisibility() != View.VISIBLE) {
                            shareView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else if (what == 4) {
                // Header rows carry no task, so their content string never changes and DiffUtil
                // never rebinds them; new portfolio figures need this explicit notify.
                adapter.notifyItemChanged(0);
            }
        }
    };
    public MineAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Fixed header rows, user info then check-in, built once and placed first whenever allItems is
     * rebuilt.
     */
    public final ArrayList<MineItem> headerItems = new ArrayList<>();

    /**
     * Full row list backing the adapter, changed only on the main thread: headers, then tasks,
     * then one blank row.
     */
    public final ArrayList<MineItem> allItems = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the flag here means the first onResume after the view is created does not
        // refetch user info because of it.
        AppConstants.needsRefresh = false;
        View v = inflater.inflate(R.layout.fragment_mine, container, false);

        recyclerView = v.findViewById(R.id.rv_mine);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = v.findViewById(R.id.mine_refresh);
        // The spinner started by a pull is stopped by handler message 2 once the task load
        // finishes.
        refreshLayout.setOnRefreshListener(this::refreshData);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData needs recyclerView and layoutManager, so it must run after onCreateView has set
        // them.
        initData();
    }

    /**
     * Time of the last date check in onResume, in milliseconds.
     */
    public long lastRefreshTime = 0;
    /**
     * Formats the day as an eight-digit year-month-day string; comparing two such strings tells
     * whether the calendar day has changed.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    public UserInfoBean userInfo = null;
    public int balance = 0;
    /**
     * Language seen at the last load; onResume compares it with AppConfig.language to detect a
     * switch.
     */
    public String cachedLanguage;
    public String giftTitle = "";
    public String giftLink = "";

    /// 持仓市值
    public String marketValue = "0";
    /// 浮动盈亏
    public String floatingProfitLoss = "0";
    /// 浮动盈亏比例
    public String floatingProfitLossPercent = "";

    /**
     * True while a task request runs; loadTasks then returns without starting a second one, and
     * refreshData ignores a pull until it clears.
     */
    public boolean loadingTasks = false;

    /**
     * Runs on every view creation. The lists belong to the fragment, so when the view is recreated
     * for the same instance they are still filled and the portfolio, task and config loads are
     * skipped; only a new adapter is attached with the current rows.
     */
    private void initData() {
        lastRefreshTime = System.currentTimeMillis();
        today = dateFormat.format(new Date());

        if (headerItems.isEmpty()) {
            headerItems.add(new MineItem(userInfoType, "userInfo"));
            headerItems.add(new MineItem(checkInType, "checkin"));
        }

        if (allItems.isEmpty()) {
            allItems.addAll(headerItems);
            allItems.add(new MineItem(blankType, "blank"));
            loadPortfolioSummary();
            loadTasks();
            ConfigRepository.getInstance().fetch(configListener);
        }

        cachedLanguage = AppConfig.language;

        // Shows the cached user and balance at once, then asks for fresh user info, which arrives
        // through userInfoListener.
        if(AppConstants.isLoggedIn) {
            userInfo = UserManager.getInstance(context).getCurrentUser();
            UserManager.getInstance(context).fetchUserInfo(userInfoListener);

            balance = AccountManager.get(context).getBalance();
        }

        adapter = new MineAdapter();
        recyclerView.setAdapter(adapter);
        adapter.submitList(new ArrayList<>(allItems));
    }

    /**
     * Stores the fetched user and redraws every row, since DiffUtil never rebinds the header rows.
     */
    public final UserManager.UserInfoCallback userInfoListener = userInfo -> {
        MineFragment.this.userInfo = userInfo;
        adapter.notifyDataSetChanged();
    };

    /**
     * Rows are diffed by MineItemDiffCallback, and each item's own viewType is its view type.
     */
    public class MineAdapter extends ListAdapter<MineItem, RecyclerView.ViewHolder> {

        public MineAdapter() {
            super(new MineItemDiffCallback());
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case userInfoType:
                    UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) holder;
                    userInfoViewHolder.bindUserInfo();
                    break;

                case checkInType:
                    CheckInViewHolder checkViewHolder = (CheckInViewHolder) holder;
                    checkViewHolder.bind();
                    break;

                case taskType:
                    TaskViewHolder taskView = (TaskViewHolder) holder;
                    taskView.bindTask(getItem(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == userInfoType) {
                View v1 = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_info, parent, false);
                return new UserInfoViewHolder(v1);
            } else {
                if (viewType == checkInType) {
                    // The check-in row is built in code rather than inflated; the CheckInView is
                    // the item view itself.
                    return new CheckInViewHolder(new CheckInView(getContext()));
                }

                if (viewType == taskType) {
                    View vt = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_task, parent, false);
                    return new TaskViewHolder(vt);
                }

                View v1 = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_blank, parent, false);
                return new BlankViewHolder(v1);
            }
        }

        /**
         * Holder for the single user info row; its constructor wires the clicks and publishes its
         * views to the fragment fields used by the handler.
         */
        public class UserInfoViewHolder extends RecyclerView.ViewHolder {
            final public YSNetImageView userIcon;
            final public TextView userName;
            final public TextView balance;
            final public LinearLayout bottomLayout;
            final public TextView bottomTitle;

            final public TextView portfolioMarketValue;
            final public TextView portfolioFloatingPl;
            final public TextView portfolioFloatingPlPct;

            public UserInfoViewHolder(@NonNull View itemView) {
                super(itemView);

                userIcon = itemView.findViewById(R.id.iv_user_icon);
                userName = itemView.findViewById(R.id.tv_user_name);
                balance = itemView.findViewById(R.id.tv_balance);
                bottomLayout = itemView.findViewById(R.id.ll_share_bottom);
                bottomTitle = itemView.findViewById(R.id.tv_bottom_title);

                portfolioMarketValue = itemView.findViewById(R.id.tv_portfolio_market_value);
                portfolioFloatingPl = itemView.findViewById(R.id.tv_portfolio_floating_pl);
                portfolioFloatingPlPct = itemView.findViewById(R.id.tv_portfolio_floating_pl_pct);

                balanceView = balance;
                shareView = bottomLayout;
                giftTitleView = bottomTitle;

                // Signed-out users go to login; signed-in users open the user info page through
                // loginLauncher, so a RESULT_OK return refetches user info.
                itemView.findViewById(R.id.ll_user_info_layout).setOnClickListener(v -> {
                    if(!AppConstants.isLoggedIn) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);

                    } else {
                        Intent userActivity = new Intent(context, UserInfoActivity.class);
                        loginLauncher.launch(userActivity);
                    }
                });

                // Follows giftLink from remote config, and does nothing while it is empty.
                shareView.setOnClickListener(v -> {
                    if(!TextUtils.isEmpty(giftLink)) {
                        DeepLinkRouter.open(getContext(), giftLink);
                    }
                });

                itemView.findViewById(R.id.tv_play_records).setOnClickListener(v -> openPage(BetHistoryActivity.class));

                itemView.findViewById(R.id.tv_amount_records).setOnClickListener(v -> openPage(WalletBillsActivity.class));

                itemView.findViewById(R.id.tv_my_settings).setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    startActivity(intent);
                });
            }

            /**
             * Without a user it shows the default head and the login prompt, but still shows the
             * stored balance and portfolio figures.
             */
            public void bindUserInfo() {
                if(userInfo != null) {
                    if(TextUtils.isEmpty(userInfo.userIcon)) {
                        userIcon.setImageResource(R.drawable.default_head);
                    } else {
                        userIcon.loadImageWithPlaceholder(userInfo.userIcon, R.drawable.default_head);
                    }
                    userName.setText(userInfo.userName);

                } else {
                    userIcon.setImageResource(R.drawable.default_head);
                    userName.setText(getString(R.string.login_click_tips));
                }
                balance.setText(String.valueOf(MineFragment.this.balance));
                if(TextUtils.isEmpty(giftTitle)) {
                    if(shareView.getVisibility() != View.INVISIBLE) {
                        shareView.setVisibility(View.INVISIBLE);
                    }

                } else {
                    bottomTitle.setText(giftTitle);
                    if(shareView.getVisibility() != View.VISIBLE) {
                        shareView.setVisibility(View.VISIBLE);
                    }
                }

                portfolioMarketValue.setText(marketValue);
                portfolioFloatingPl.setText(floatingProfitLoss);
                portfolioFloatingPlPct.setText(floatingProfitLossPercent);

                // A leading minus picks the highlight colour and anything else the red one: "-2.5"
                // is highlighted, while "3.1" and the empty default are red.
                if(floatingProfitLossPercent.startsWith("-")) {
                    portfolioFloatingPlPct.setTextColor(context.getColor(R.color.default_high_light));
                } else {
                    portfolioFloatingPlPct.setTextColor(context.getColor(R.color.default_red));
                }
            }
        }

        public class CheckInViewHolder extends RecyclerView.ViewHolder {

            public CheckInViewHolder(@NonNull View itemView) {
                super(itemView);
                // Published to the fragment so refreshData can reload check-in records; bind has
                // nothing to set because the view loads its own data.
                checkInView = (CheckInView) itemView;
                checkInView.setCheckInViewListener(checkInListener);
            }

            public void bind() {

            }
        }

        /**
         * Holder for a task row; buttonLink is replaced on each bind, so the click listener set
         * once here acts on the task currently shown.
         */
        public class TaskViewHolder extends RecyclerView.ViewHolder {
            final public TextView tvTitle;
            final public TextView tvDesc;
            final public TextView tvAmount;
            final public AppCompatButton btnAction;

            public String buttonLink = "";

            public TaskViewHolder(@NonNull View itemView) {
                super(itemView);

                tvTitle = itemView.findViewById(R.id.tv_task_title);
                tvDesc = itemView.findViewById(R.id.tv_task_desc);
                tvAmount = itemView.findViewById(R.id.tv_task_amount);
                btnAction = itemView.findViewById(R.id.btn_task_action);

                // A tap anywhere on the row acts as a button press, but only while the button is
                // enabled, that is while the task is not done.
                itemView.setOnClickListener(v -> {
                    if (btnAction.isEnabled())
                        btnAction.callOnClick();
                });

                btnAction.setOnClickListener(v -> {
                    // check current login
                    if(!AppConstants.isLoggedIn) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);

                    } else {
                        // Links with the main prefix switch the host activity to its main page,
                        // the add_inviter prefix opens InviteDialog, which reloads tasks and
                        // wallet through refreshListener, and any other link goes to
                        // DeepLinkRouter. An empty link does nothing.
                        if(!TextUtils.isEmpty(buttonLink)) {
                            if(buttonLink.startsWith("askpaul://main")) {
                                // host is null when the attached activity doesn't implement
                                // ChatHostListener, and the tap then has no effect.
                                if(host != null) {
                                    host.showMainPage();
                                }

                            } else if(buttonLink.startsWith("askpaul://add_inviter")) {
                                InviteDialog inviteDialog = new InviteDialog(getActivity(), refreshListener);
                                inviteDialog.show();

                            } else {
                                DeepLinkRouter.open(context, buttonLink);
                            }
                        }
                    }
                });
            }

            public void bindTask(MineItem item) {
                TaskBean task = item.task;
                // Returns without touching the views when the item has no task.
                if (task == null) return;

                buttonLink = task.buttonLink;
                tvTitle.setText(task.title);
                tvDesc.setText(task.description);
                tvAmount.setText(task.amount);
                btnAction.setText(task.buttonLabel);
                // Only isDone 0 enables the button; any other value disables both the button and
                // the row tap.
                btnAction.setEnabled(task.isDone == 0);
            }

        }

        public class BlankViewHolder extends RecyclerView.ViewHolder {

            public BlankViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Reloads the wallet balance in the background for signed-in users. Only a changed value is
     * written to balance, shown through message 1 and stored in AccountManager. A blank reply or a
     * missing data object changes nothing; the default of 0 applies only when data lacks a
     * balance.
     */
    private void initViews() {
        if(!AppConstants.isLoggedIn) return;

        AppExecutors.getInstance().executor.execute(() -> {
            try {
                String resp = SignedHttpClient.getInstance().get(
                        "https://s.app-host.example/api/user/wallet", null);
                if (!TextUtils.isEmpty(resp)) {
                    JSONObject obj = new JSONObject(resp);
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        int currentBalance = data.optInt("balance", 0);
                        if(currentBalance != balance) {
                            balance = currentBalance;
                            handler.sendEmptyMessage(1);
                            AccountManager.get(context).setBalance(balance);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        });
    }

    /**
     * Fetches the task list on a worker thread and turns each entry into a task row.
     */
    public final void loadTasks() {
        if (loadingTasks) return;
        loadingTasks = true;

        AppExecutors.getInstance().executor.execute(() -> {
            ArrayList<MineItem> itemTasks = new ArrayList<>();

            try {
                String resp = SignedHttpClient.getInstance().get(
                        "https://s.app-host.example/api/tasks", null);

                if (!TextUtils.isEmpty(resp)) {
                    JSONObject obj = new JSONObject(resp);
                    JSONArray data = obj.optJSONArray("data");
                    final int size = data != null ? data.length() : 0;

                    for (int i = 0; i < size; i++) {
                        JSONObject book = data.optJSONObject(i);

                        TaskBean bean = new TaskBean();
                        // An amount of 20 becomes "+20"; a missing amount becomes "+0".
                        bean.amount = String.format(Locale.ENGLISH, "+%d", book.optInt("amount", 0));
                        bean.isDone = book.optInt("isDone", 0);
                        bean.buttonLabel = book.optString("buttonLabel", "");
                        bean.buttonLink = book.optString("buttonLink", "");
                        bean.description = book.optString("description", "");
                        bean.title = book.optString("title", "");

                        // The key hashes title plus link, so a task keeps its identity across
                        // reloads and DiffUtil rebinds it only when its content changes.
                        MineItem item = new MineItem(taskType, HashUtils.hash(bean.title + bean.buttonLink));
                        item.task = bean;

                        itemTasks.add(item);
                    }
                }

            } catch (Exception e) {
                Logger.error(e);

            } finally {
                // The list is replaced only when at least one task was parsed, so an empty reply
                // or a failed request keeps the previous tasks on screen. It changes on the main
                // thread, ahead of the message below.
                if(!itemTasks.isEmpty()) {
                    handler.post(() -> {
                        allItems.clear();
                        allItems.addAll(headerItems);
                        allItems.addAll(itemTasks);
                        allItems.add(new MineItem(blankType, "blank"));
                    });
                }

                loadingTasks = false;
                // Sent on every path, including failures and empty replies, so the refresh spinner
                // always stops and the current rows are resubmitted.
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 拉取持仓市值汇总（GET portfolio/summary）。
     */
    public final void loadPortfolioSummary() {
        // Signed out: the figures reset without a request and row 0 is redrawn.
        if (!AppConstants.isLoggedIn) {
            marketValue = "0";
            floatingProfitLoss = "0";
            floatingProfitLossPercent = "";
            handler.sendEmptyMessage(4);
            return;
        }

        AppExecutors.getInstance().executor.execute(() -> {
            try {
                String resp = SignedHttpClient.getInstance().get(
                        "https://s.app-host.example/api/assistant/portfolio/summary", null);

                if (!TextUtils.isEmpty(resp)) {
                    JSONObject obj = new JSONObject(resp);
                    JSONObject data = obj.optJSONObject("data");
                    // Only a reply with a data object replaces the three figures, so a failed
                    // request keeps the last ones. Missing keys fall back to an empty market
                    // value, "0" profit and an empty percent.
                    if (data != null) {
                        marketValue = data.optString("totalMarketValue", "");
                        floatingProfitLoss = data.optString("floatingProfitLoss", "0");
                        floatingProfitLossPercent = data.optString("floatingProfitLossPercent", "");
                        handler.sendEmptyMessage(4);
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        });
    }

    /**
     * Called back from InviteDialog to reload the tasks and the wallet balance.
     */
    public final InviteDialog.InviteListener refreshListener = () -> {
        loadTasks();
        initViews();
    };

    /**
     * Reads the gift_mall object from remote config; without it title and link are both cleared,
     * so message 3 hides the banner and its tap does nothing.
     */
    public final ConfigRepository.ConfigListener configListener = new ConfigRepository.ConfigListener() {
        @Override
        public void onConfigLoaded(JSONObject raw) {
            try {
                if(raw == null) return;

                JSONObject jsGiftMall = raw.optJSONObject("gift_mall");
                if(jsGiftMall != null) {
                    giftTitle = jsGiftMall.optString("title", "");
                    giftLink = jsGiftMall.optString("link", "");

                } else {
                    giftTitle = "";
                    giftLink = "";
                }

                handler.sendEmptyMessage(3);

            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    /**
     * Reloads every section. Ignored while tasks are loading; otherwise scrolls to the top, shows
     * the spinner and starts user info, wallet, check-in, portfolio, task and config loads. Only
     * the task load stops the spinner, through message 2.
     */
    public void refreshData() {
        try {
            if(loadingTasks) return;

            layoutManager.scrollToPositionWithOffset(0, 0);
            refreshLayout.setRefreshing(true);

            if(AppConstants.isLoggedIn) {
                UserManager.getInstance(context).fetchUserInfo(userInfoListener);
                initViews();
            }

            if(checkInView != null) {
                checkInView.loadRecords(false);
            }

            loadPortfolioSummary();
            loadTasks();
            ConfigRepository.getInstance().fetch(configListener);

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * After a check-in the wallet balance is reloaded.
     */
    public final CheckInView.CheckInListener checkInListener = () -> initViews();

    /**
     * Signed-in users get the given page with a "position" extra of 0; others get the login page.
     */
    public void openPage(Class<?> activityClazz) {
        Intent intent;
        if(AppConstants.isLoggedIn) {
            intent = new Intent(context, activityClazz);
            intent.putExtra("position", 0);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires.
     */
    public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result.getResultCode() == Activity.RESULT_OK) {
            UserManager.getInstance(getContext()).fetchUserInfo(userInfoListener);
        }
    });

    @Override
    public void onResume() {
        super.onResume();

        boolean refresh = false;

        // cachedLanguage is set by initData, which runs from onViewCreated before the first
        // resume. After a switch, signed-in users get fresh user info and signed-out users are
        // reset to no user and a zero balance; either way a full refresh follows.
        if(!cachedLanguage.equals(AppConfig.language)) {
            refresh = true;
            cachedLanguage = AppConfig.language;

            if(AppConstants.isLoggedIn) {
                UserManager.getInstance(getContext()).fetchUserInfo(userInfoListener);
            } else {
                balance = 0;
                userInfo = null;
                adapter.notifyDataSetChanged();
            }

        } else if(AppConstants.needsRefresh){
            // This flag asks only for new user info, and it is cleared even when signed out.
            AppConstants.needsRefresh = false;
            if(AppConstants.isLoggedIn) {
                UserManager.getInstance(getContext()).fetchUserInfo(userInfoListener);
            }
        }

        var newTime = System.currentTimeMillis();
        // The date is checked at most once per 600 * 1000 ms, ten minutes; abs also counts a clock
        // moved back. A resume eleven minutes later on a new day string forces a full refresh;
        // otherwise only the wallet is checked.
        if(Math.abs(newTime - lastRefreshTime) > 600 * 1000) {
            lastRefreshTime = newTime;
            var newTime2 = dateFormat.format(new Date());
            if(!newTime2.equals(today)) {
                today = newTime2;
                refresh = true;
            }
        }

        if(refresh) {
            refreshData();
        } else {
            // Each plain resume still checks the wallet balance.
            initViews();
        }
    }

    public ChatHostListener host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // host stays null when the activity doesn't implement ChatHostListener.
        if(context instanceof ChatHostListener) {
            this.host = (ChatHostListener) context;
        }
    }

    /**
     * One list row: its view type, a key that gives it identity for DiffUtil, and for task rows
     * the task data.
     */
    public static class MineItem {
        public TaskBean task = null;
        public String key;
        public int viewType;

        public MineItem(int viewType, String key) {
            this.key = key;
            this.viewType = viewType;
        }

        public String getKey() {
            return key;
        }

        @Override
        public boolean equals(Object o) {
            // Equal when view type followed by the task's string match, so two rows of the same
            // header type with no task always compare equal.
            if (o instanceof MineItem) {
                MineItem other = (MineItem) o;
                return toString().equals(other.toString());
            }
            return false;
        }

        // view type followed by the task content, used for content comparison
        @Override
        public String toString() {
            return viewType + (task != null ? task.toString() : "");
        }
    }

    public static class MineItemDiffCallback extends DiffUtil.ItemCallback<MineItem> {

        public MineItemDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(@NonNull MineItem oldItem, @NonNull MineItem newItem) {
            // Contents match when equals holds, so a task row is rebound only when its type or
            // task string changes.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull MineItem oldItem, @NonNull MineItem newItem) {
            // Identity by key: the check passes when the old key ends with the new one, which
            // holds whenever the keys are equal, as for the fixed header and blank keys and for a
            // reloaded task with the same hash.
            return oldItem.getKey().endsWith(newItem.getKey());
        }
    }
}
