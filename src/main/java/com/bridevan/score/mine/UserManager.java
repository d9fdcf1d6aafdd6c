/*
 * Holds the signed-in user for the app: one shared instance bound to the application context keeps
 * the parsed UserInfoBean, stores the token and raw user JSON through AccountManager, and sets the
 * global login flags. fetchUserInfo queues callbacks and does not start a second request while one
 * is running. A parsed result is cached, stored and passed to the main-thread handler, which sets
 * the report session id and calls each queued callback once. A 401 code in any parsed reply signs
 * the user out.
 */
package com.bridevan.score.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bridevan.score.common.bean.UserInfoBean;

import app.net.SignedHttpClient;
import app.report.ReportManager;

import event.LoginNotifier;

import java.util.ArrayList;

import org.json.JSONObject;

import config.AppConfig;

import util.AccountManager;
import util.AppConstants;
import util.AppExecutors;
import util.Logger;

public class UserManager {

    public volatile static UserManager instance;
    public final Context context;

    public final ArrayList<UserInfoCallback> callbacks = new ArrayList<>();
    public UserInfoBean userInfo = null;
    public boolean isSyncing;

    public final int MSG_REFRESH = 1;

    /**
     * Runs on the main thread and empties callbacks in the order they were added, so each one is
     * called once per successful fetch.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                UserInfoBean userInfo = (UserInfoBean) msg.obj;
                ReportManager.getInstance(context).setSessionId(userInfo.userId);
                while (!callbacks.isEmpty()) {
                    UserInfoCallback callback = callbacks.remove(0);
                    callback.onUserInfoLoaded(userInfo);
                }
            }
        }
    };

    /**
     * Double-checked locking on the volatile instance; the application context is kept instead of
     * whatever context the caller passes.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UserManager(Context context) {
        this.context = context;
    }

    /**
     * Parsed lazily from the stored JSON on first use. It returns null when nothing valid is
     * stored, and a stored 401 reply signs the user out as a side effect of parsing.
     */
    public UserInfoBean getCurrentUser() {
        if (userInfo == null) {
            String userInfoStr = AccountManager.getInstance(context).getUserInfo();
            userInfo = parseUserInfo(userInfoStr);
        }
        return userInfo;
    }

    public void login(String token) {
        // Drops the in-memory user; fetchUserInfo below replaces it and the stored JSON once the
        // server answers.
        userInfo = null;
        AccountManager.getInstance(context).setToken(token);
        AppConstants.isLoggedIn = true;
        AppConfig.token = token;
        LoginNotifier.getInstance(context).notifyLogin();
        fetchUserInfo(null);
    }

    public void logout() {
        userInfo = null;
        AppConstants.isLoggedIn = false;
        AppConfig.token = "";
        //清除缓存
        AccountManager.getInstance(context).setToken("");
        AccountManager.getInstance(context).setUserInfo("");
        ReportManager.getInstance(context).setSessionId("");
    }

    public void fetchUserInfo(UserInfoCallback callback) {
        // A callback stays queued until a fetch succeeds, and adding the same one twice is
        // ignored. If a request is already running, the callback waits for that request's result.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }

        if (isSyncing) {
            return;
        }

        isSyncing = true;
        AppExecutors.getInstance().ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String userInfoStr = SignedHttpClient.getInstance().get("https://s.app.example/api/user/info", null);
                    UserInfoBean userInfoBean = parseUserInfo(userInfoStr);
                    // A failed request or a non-zero code leaves userInfo, the stored JSON and the
                    // queued callbacks unchanged, so the callbacks wait for a later successful
                    // fetch.
                    if (userInfoBean != null) {
                        AccountManager.getInstance(context).setUserInfo(userInfoStr);
                        userInfo = userInfoBean;
                        handler.obtainMessage(MSG_REFRESH, userInfoBean).sendToTarget();
                    }
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    isSyncing = false;
                }

            }
        });
    }

    public final UserInfoBean parseUserInfo(String userInfoStr) {
        try {
            if (!TextUtils.isEmpty(userInfoStr)) {
                JSONObject root = new JSONObject(userInfoStr);

                int code = root.optInt("code", -1);
                if (code == 0) {
                    JSONObject data = root.optJSONObject("data");
                    if (data != null) {
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.parserFromJsonObject(data);
                        return userInfoBean;
                    }
                } else if (code == 401) {
                    logout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface UserInfoCallback {
        void onUserInfoLoaded(UserInfoBean userInfo);
    }

}
