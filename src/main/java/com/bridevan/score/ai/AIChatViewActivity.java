/*
 * Runs an assistant chat screen around an AIChatView. onCreate reads the intent extras. initViews
 * then either shows the chat at once or first asks the server for chatId and chatTitle for a
 * relation. That request runs on the IO executor and always posts MSG_LOAD_CHAT to a main-looper
 * handler, so showChat touches views only on the UI thread. A ChatRefreshEvent that matches this
 * chat re-runs showChat the same way. finish returns a result chosen by code, and actionListener
 * routes image taps and in-chat links.
 */
package com.bridevan.score.ai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.common.event.ChatRefreshEvent;
import com.bridevan.score.home.EventDetailsActivity;

import util.AppExecutors;
import util.Logger;

import http.RequestParams;

import dialog.InviteDialog;

import app.net.DeepLinkRouter;
import app.net.SignedHttpClient;

import org.json.JSONObject;

import res.Ids;
import res.Layouts;
import res.Strings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AIChatViewActivity extends YSBaseActivity {
    public RelativeLayout contentLayout;
    public RelativeLayout loadingView;
    public AIChatView chatView;
    /**
     * Chooses what finish reports back. With 1, a result is set only if a message was sent. With
     * 2, a result is set only if chatId is known and the chat is read. Any other value sets no
     * result.
     */
    public int code = 0;
    public String chatId = "";
    public String relationType = "";
    public String relationId = "";
    public String chatTitle = "";
    /**
     * Passed to the chat view on the first showChat and then cleared.
     */
    public String pendingMessage = "";
    /**
     * Set only by onLink before finish, so the caller learns where to go next.
     */
    public int jumpTarget = 0; // 0: no jump, 1: jump to main, 2: jump to checkin

    // message what
    public final int MSG_LOAD_CHAT = 1;
    public final int MSG_REFRESH_CHAT = 2;

    /**
     * Bound to the main looper because messages are posted from the IO executor and from EventBus
     * delivery. Both message kinds end in the same showChat.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                    // A request that ends after onDestroy finds the chat view detached.
                    if (!isDestroyed()) showChat();
                    break;
            }
        }
    };

    /**
     * Stores the data object's chatId and chatName, keeping an empty value when a key is absent.
     * These fields are written on the IO thread and read by showChat only after the handler
     * message, which orders the write before the read.
     */
    public final void fetchChatInfo(final String relationType, final String relationId) {
        AppExecutors.getInstance().ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestParams params = new RequestParams();
                    params.put("relation_type", relationType);
                    params.put("relation_id", relationId);
                    String result = SignedHttpClient.getInstance().request("https://s.sportsdata.example/api/assistant/chat_info", params);
                    // An empty response returns early, but the finally block still posts, so the
                    // chat opens with whatever chatId and title it already had.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        AIChatViewActivity.this.chatId = data.optString("chatId", "");
                        AIChatViewActivity.this.chatTitle = data.optString("chatName", "");
                    }
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    // Posting from finally makes the chat visible even after network or JSON
                    // errors; without it the chat view would stay INVISIBLE.
                    handler.sendEmptyMessage(MSG_LOAD_CHAT);
                }
            }
        });
    }

    public final void showChat() {
        // TextUtils.isEmpty also covers a null title, which can come from the intent extras.
        if (TextUtils.isEmpty(chatTitle)) {
            actionBar.setTitle(getString(Strings.defaultChatTitle));
        } else {
            actionBar.setTitle(chatTitle);
        }
        chatView.setVisibility(View.VISIBLE);
        chatView.setChatParams(this, chatId, relationType, relationId, pendingMessage);
        // Clearing here keeps a later refresh-triggered showChat from passing the same message
        // again.
        pendingMessage = "";
    }

    @Override
    public void finish() {
        // setResult must come before super.finish for the caller to receive it.
        if (code == 1) {
            if (chatView.hasSentMessage()) {
                Intent intent = new Intent();
                intent.putExtra("code", code);
                setResult(RESULT_OK, intent);
            }
        } else if (code == 2) {
            if (!TextUtils.isEmpty(chatId) && chatView.isChatRead()) {
                Intent intent = new Intent();
                intent.putExtra("code", code);
                intent.putExtra("id", chatId);
                // With jumpTarget 0 the extra is left out entirely.
                if (jumpTarget > 0) {
                    intent.putExtra("JUMP_TO_MAIN_PAGE", jumpTarget);
                }
                setResult(RESULT_OK, intent);
            }
        }
        super.finish();
    }

    public final ChatAdapter.Listener actionListener = new ChatAdapter.Listener() {
        @Override
        public void onImageClick() {
            // Only the pm_event relation opens event details. The relation id must parse as an
            // int, and a NumberFormatException is caught and logged.
            if (TextUtils.isEmpty(relationId)) {
                return;
            }
            try {
                if ("pm_event".equals(relationType)) {
                    int eventId = Integer.parseInt(relationId);
                    Intent intent = new Intent(getApplicationContext(), com.bridevan.score.home.EventDetailsActivity.class);
                    intent.putExtra("id", eventId);
                    startActivity(intent);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        @Override
        public void onLink(String url) {
            // Prefixes are checked in order. The main and check-in prefixes set jumpTarget to 1 or
            // 2 and finish, which with code 2 hands that value back as JUMP_TO_MAIN_PAGE. The
            // invite prefix opens a dialog, and every other URL goes to DeepLinkRouter.
            if (url.startsWith("askpaul://main")) {
                // close chat view and jump to main page
                jumpTarget = 1;
                finish();
            } else if (url.startsWith("askpaul://checkin")) {
                // close chat view and jump to checkin
                jumpTarget = 2;
                finish();
            } else if (url.startsWith("askpaul://add_inviter")) {
                // open add inviter
                new InviteDialog(AIChatViewActivity.this, null).show();
            } else {
                DeepLinkRouter.open(getApplicationContext(), url);
            }
        }

        @Override
        public void onFollow(String uid, String username) {}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityAiChat);
        Bundle extra = getIntent().getExtras();
        // title and sendMessage have no default, so they can be null. Later checks use
        // TextUtils.isEmpty, which treats null as empty.
        if (extra!=null) {
            code = extra.getInt("code", 0);
            chatId = extra.getString("id", "");
            chatTitle = extra.getString("title");
            relationType = extra.getString("relationType", "");
            relationId = extra.getString("relationId", "");
            pendingMessage = extra.getString("sendMessage");
        }
        initViews();
        // Registered after initViews so chatView exists before any refresh event arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        chatView.onDetach();
        EventBus.getDefault().unregister(this);
        // Drops queued load or refresh messages. A fetch finishing later can still post, which the
        // isDestroyed check in handleMessage handles.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ChatRefreshEvent e) {
        // Refreshes when the event names this non-empty chat id, or this non-empty relation id
        // with the same relation type. For example, an event with an empty chatId, relationId "42"
        // and type pm_event refreshes a screen opened for that relation.
        if ((!TextUtils.isEmpty(e.chatId) && e.chatId.equals(chatId)) ||
            (!TextUtils.isEmpty(e.relationId) && e.relationId.equals(relationId) && e.relationType.equals(relationType))) {
            handler.sendEmptyMessage(MSG_REFRESH_CHAT);
        }
    }

    @Override
    public void onPause() {
        chatView.onStop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        chatView.onStart();
    }

    @Override
    public void onInsetsApplied() {
        super.onInsetsApplied();
        if (!shouldApplyBottomPadding()) {
            return;
        }
        // Uses the larger of the navigation bar height and the bottom inset. For example, 48 and
        // 300 give 300 px of bottom padding.
        contentLayout.setPadding(
            contentLayout.getPaddingLeft(),
            contentLayout.getPaddingTop(),
            contentLayout.getPaddingRight(),
            Math.max(navBarHeight, bottomInset)
        );
    }

    public final void initViews() {
        contentLayout = findViewById(Ids.contentLayout);
        loadingView = findViewById(Ids.loadingLayout);
        chatView = findViewById(Ids.chatView);
        // Kept invisible until showChat runs, whether immediately or after the fetch.
        chatView.setVisibility(View.INVISIBLE);
        chatView.setActionButtonClickListener(actionListener);
        chatView.setParentLoadingView(loadingView);
        // Shows at once when both id and title are known, or when the relation pair is incomplete
        // and there is nothing to query. For example, an id with an empty title and a full
        // relation pair triggers a fetch.
        if ((!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(chatTitle)) || TextUtils.isEmpty(relationType) || TextUtils.isEmpty(relationId)) {
            showChat();
        } else {
            fetchChatInfo(relationType, relationId);
        }
    }
}
