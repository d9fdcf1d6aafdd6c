package com.bridevan.score;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.common.event.ChatRefreshEvent;
import com.bridevan.score.common.event.PushMessageReceivedEvent;
import com.bridevan.score.home.HomeFragment;
import com.bridevan.score.mine.MineFragment;

import app.assistant.AssistantChatFragment;
import app.net.DeepLinkRouter;
import app.net.SignedHttpClient;
import app.report.ReportManager;
import res.R;
import event.LoginNotifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import config.AppConfig;

import ui.binding.GridItemBinding;

import listener.ChatHostListener;

import util.AccountManager;
import util.AppConstants;
import util.AppExecutors;
import util.Bootstrapper;
import util.Logger;

public class MainActivity extends YSBaseActivity implements ChatHostListener {

    public GridItemBinding binding;
    public HomeFragment homeFragment;
    public AssistantChatFragment messageFragment;
    public MineFragment mineFragment;

    public AlertDialog dialog;
    public boolean resumed = false;
    public int currentTab = -1;
    public AccountManager settings;

    public String lastToken;
    public int unreadCount = 0;

    public String defaultChatLink = "";

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    public boolean checkInScheduled = false;

    // 1: deferred init, 2: unread badge, 3: push dialog, 4: check-in reward, 5: check-in request
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                initializeApp();
            } else if (message.what == 2) {
                if (unreadCount < 1) {
                    binding.label.setVisibility(View.INVISIBLE);
                } else {
                    binding.label.setVisibility(View.VISIBLE);
                    binding.label.setText(String.valueOf(unreadCount));
                }
                if (homeFragment != null && !defaultChatLink.isEmpty()) {
                    homeFragment.onQueryChanged(defaultChatLink);
                }
            } else if (message.what == 3) {
                if (message.obj != null) {
                    showPushDialog((PushMessageReceivedEvent) message.obj);
                }
            } else if (message.what == 5) {
                checkInScheduled = false;
                requestCheckIn();
            } else if (message.what == 4) {
                showMessageDialog("+" + String.valueOf(message.arg1));
            }
        }
    };

    public final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == binding.card) {
                showScoresTab();
            } else if (v == binding.cardTop) {
                showMessageTab();
            } else if (v == binding.cardBottom) {
                showMeTab();
            }
        }
    };

    public final void handleIntentLink(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String link = bundle.getString("url");
        if (TextUtils.isEmpty(link)) {
            link = bundle.getString("link");
        }
        if (!TextUtils.isEmpty(link)) {
            if (link.startsWith("askpaul://message")) {
                showMessageTab();
            } else {
                DeepLinkRouter.route(getApplicationContext(), link);
            }
        }
    }

    public final void requestCheckIn() {
        if (!AppConstants.isLoggedIn) {
            return;
        }
        String lastDate = dateFormat.format(new Date());
        if (!settings.getLastCheckInDate().equals(lastDate)) {
            settings.setLastCheckInDate(lastDate);
            AppExecutors.getInstance().network.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = SignedHttpClient.getInstance().get("https://s.app.example/api/check_in/record", null);
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            if (data != null) {
                                int isTodayCheckIn = data.optInt("isTodayCheckIn", 0);
                                if (isTodayCheckIn == 0) {
                                    int consecutiveDaysNum = data.optInt("consecutiveDaysNum", 0);
                                    JSONArray array = data.optJSONArray("pointNums");
                                    if (array != null && consecutiveDaysNum < array.length()) {
                                        int reward = array.optInt(consecutiveDaysNum, 0);
                                        if (reward > 0) {
                                            Message msg = new Message();
                                            msg.what = 4;
                                            msg.arg1 = reward;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            });
        }
    }

    public final void initializeApp() {
        Bootstrapper.getInstance(MainActivity.this).init();
        registerPushToken();
        fetchUnreadCount();
        requestNotificationPermission();
        handleIntentLink(getIntent());
        requestReview();
    }

    public final void fetchUnreadCount() {
        if (!AppConstants.isLoggedIn) {
            unreadCount = 0;
            handler.sendEmptyMessage(2);
        } else {
            AppExecutors.getInstance().network.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = SignedHttpClient.getInstance().get("https://s.app.example/api/assistant/unread_count", null);
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            if (data != null) {
                                unreadCount = data.optInt("unreadCount", 0);
                                defaultChatLink = data.optString("defaultChatLink");
                                if (!defaultChatLink.isEmpty()) {
                                    settings.saveChatLink(defaultChatLink);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    } finally {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }

    public final void registerPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String token = task.getResult();
                AccountManager.getInstance(getApplicationContext()).setPushToken(token);
                if (AppConstants.isLoggedIn) {
                    LoginNotifier.getInstance(getApplicationContext()).refresh();
                }
            }
        });
    }

    public void requestReview() {
        AccountManager settings = AccountManager.getInstance(getApplicationContext());
        long currentDate = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        long lastDate = settings.getLastReviewTime();
        if (lastDate >= 0 && (currentDate - lastDate >= 5)) {
            final ReviewManager reviewManager = ReviewManagerFactory.create(getApplicationContext());
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
                }
            });
            settings.setLastReviewTime(-1L);
        }
    }

    @Override
    public void onUnreadRefreshRequested() {
        showScoresTab();
    }

    @Override
    public void showMainPage() {
        showScoresTab();
    }

    @Override
    public void onShowMeTab() {
        showMeTab();
    }

    @Override
    public void onRefreshUnread() {
        fetchUnreadCount();
    }

    @Override
    public void onUnreadDecreased(int delta) {
        unreadCount -= delta;
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GridItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        ReportManager.getInstance(getApplicationContext()).shutdown();
        super.onDestroy();
    }

    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[] {Manifest.permission.POST_NOTIFICATIONS};
            requestPermissions(permissions, 10000);
        }
    }

    public final void refreshCurrentTab() {
        if (messageFragment != null) {
            if (!AppConstants.isLoggedIn) {
                binding.label.setVisibility(View.INVISIBLE);
            }
            messageFragment.refresh();
        } else {
            fetchUnreadCount();
        }
    }

    @Subscribe
    public void onEvent(PushMessageReceivedEvent event) {
        String link = event.link;
        boolean handleMessage = false;
        if (TextUtils.isEmpty(link) || link.startsWith("askpaul://message")) {
            handleMessage = true;
        } else if (link.startsWith("askpaul://chat")) {
            Uri uri = Uri.parse(link);
            String chatId = uri.getQueryParameter("id");
            String relationType = uri.getQueryParameter("relation_type");
            String relationId = uri.getQueryParameter("relation_id");
            ChatRefreshEvent chatRefreshEvent = new ChatRefreshEvent();
            if (!TextUtils.isEmpty(chatId)) {
                chatRefreshEvent.chatId = chatId;
                handleMessage = true;
            }
            if (!TextUtils.isEmpty(relationType) && !TextUtils.isEmpty(relationId)) {
                chatRefreshEvent.relationType = relationType;
                chatRefreshEvent.relationId = relationId;
                handleMessage = true;
            }
            if (handleMessage) {
                EventBus.getDefault().post(chatRefreshEvent);
            }
            handleMessage = true;
        }

        if (handleMessage) {
            if (resumed) {
                refreshCurrentTab();
            } else {
                AppConstants.needsRefresh = true;
            }
        } else if (link.startsWith("askpaul://reward")) {
            DeepLinkRouter.route(getApplicationContext(), link);
        } else {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = event;
            handler.sendMessage(msg);
        }
    }

    public final void setupViews() {
        AppConstants.needsRefresh = false;
        binding.card.setOnClickListener(tabClickListener);
        binding.cardTop.setOnClickListener(tabClickListener);
        binding.cardBottom.setOnClickListener(tabClickListener);

        EventBus.getDefault().register(this);

        showScoresTab();

        handler.sendEmptyMessageDelayed(1, 350);

        lastToken = AppConfig.token;
        settings = AccountManager.getInstance(getApplicationContext());
    }

    public final void showMessageDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_check_in_reward, null);
        view.findViewById(R.id.close).setOnClickListener(view1 -> dialog.dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(view1 -> {
            onShowMeTab();
            dialog.dismiss();
        });
        ((TextView) view.findViewById(R.id.points)).setText(text);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    public final void showScoresTab() {
        if (currentTab == 0) {
            if (homeFragment == null) {
                homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("Scores");
            }
            if (homeFragment != null) {
                homeFragment.resetToFirstTab();
            }
            return;
        }

        currentTab = 0;
        binding.tabScoresIcon.setImageResource(R.drawable.tab_scores_selected);
        binding.tabMessageIcon.setImageResource(R.drawable.tab_message);
        binding.tabMeIcon.setImageResource(R.drawable.tab_me);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("Message");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag("Me");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag("Scores");
        if (fragment != null) {
            transaction.show(fragment).commitAllowingStateLoss();
        } else {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.fragment_container, homeFragment, "Scores").commitAllowingStateLoss();
            }
        }
    }

    public final void showMessageTab() {
        if (currentTab == 1) {
            if (messageFragment == null) {
                messageFragment = (AssistantChatFragment) getSupportFragmentManager().findFragmentByTag("Message");
            }
            if (messageFragment != null) {
                messageFragment.refresh();
            }
            return;
        }

        currentTab = 1;
        binding.tabScoresIcon.setImageResource(R.drawable.tab_scores);
        binding.tabMessageIcon.setImageResource(R.drawable.tab_message_selected);
        binding.tabMeIcon.setImageResource(R.drawable.tab_me);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("Scores");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag("Me");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag("Message");
        if (fragment != null) {
            transaction.show(fragment).commitAllowingStateLoss();
            messageFragment = (AssistantChatFragment) fragment;
        } else {
            if (messageFragment == null) {
                messageFragment = new AssistantChatFragment();
                transaction.add(R.id.fragment_container, messageFragment, "Message").commitAllowingStateLoss();
            }
        }
    }

    public final void showMeTab() {
        if (currentTab == 2) {
            if (mineFragment == null) {
                mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("Me");
            }
            if (mineFragment != null) {
                mineFragment.refreshData();
            }
            return;
        }

        currentTab = 2;
        binding.tabScoresIcon.setImageResource(R.drawable.tab_scores);
        binding.tabMessageIcon.setImageResource(R.drawable.tab_message);
        binding.tabMeIcon.setImageResource(R.drawable.tab_me_selected);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("Scores");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag("Message");
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag("Me");
        if (fragment != null) {
            transaction.show(fragment).commitAllowingStateLoss();
            fragment.onResume();
        } else {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                transaction.add(R.id.fragment_container, mineFragment, "Me").commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentLink(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!lastToken.equals(AppConfig.token)) {
            lastToken = AppConfig.token;
            if (homeFragment != null) {
                homeFragment.resetToFirstTab();
            }
            AppConstants.needsRefresh = false;
            refreshCurrentTab();
            // The Me tab resumes after this; a forgotten language makes it reload the whole page.
            if (mineFragment != null) {
                mineFragment.cachedLanguage = "";
            }
        }
        if (AppConstants.needsRefresh) {
            AppConstants.needsRefresh = false;
            refreshCurrentTab();
        }
        if (!checkInScheduled) {
            checkInScheduled = true;
            handler.sendEmptyMessageDelayed(5, 20000);
        }
    }

    public final void showPushDialog(PushMessageReceivedEvent event) {
        if (TextUtils.isEmpty(event.title) && TextUtils.isEmpty(event.desc)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(event.title)) {
            builder.setTitle(event.title);
        }
        if (!TextUtils.isEmpty(event.desc)) {
            builder.setMessage(event.desc);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.open, (dialog, which) -> {
            DeepLinkRouter.route(getApplicationContext(), event.link);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
    }
}
