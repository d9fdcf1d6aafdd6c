/*
 * Extends WebView to record, per URL, how long the user stayed before leaving it, and how far down
 * the content was scrolled. The internal pageClient is always the registered WebViewClient. On
 * each intercepted navigation it stores the elapsed time for the current URL in history, restarts
 * the clock for the new URL, then forwards to the caller's client. canGoBack and goBack read
 * history so that back navigation skips pages held 600 ms or less. Scroll changes are debounced
 * through ScrollHandler on the main looper, which asks the page for its visible-bottom percentage
 * and keeps the highest value seen.
 */
package com.bridevan.score.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

import util.Logger;

/**
 * 自定义WebView，记录各页面的停留时间和最大滑动深度
 */
public class YSWebView extends WebView {

    // 有效停留阈值（毫秒），停留不超过该时间的页面在返回时跳过
    public final int dwellThreshold = 600;
    /**
     * Maps URL to dwell milliseconds stored as Long. A revisited URL overwrites its earlier dwell
     * but keeps its first insertion position. The map is emptied when the view is detached from
     * its window.
     */
    public final LinkedHashMap history = new LinkedHashMap();
    /**
     * Stays 0 until the first navigation passes through shouldOverrideUrlLoading. A page opened
     * directly with loadUrl is never timed, because that call does not go through the client's
     * override hook.
     */
    public long pageStartTime = 0L; // 当前项开始时间

    public String currentUrl = ""; // 当前页面url
    /**
     * Becomes true at the first navigation that follows a touch-down. Only init sets it back to
     * false.
     */
    public boolean userNavigated = false;
    /**
     * Set on each ACTION_DOWN and cleared on every intercepted navigation, so it marks a touch
     * since the last navigation.
     */
    public boolean touching = false;

    /**
     * Only raised, never lowered, and not reset per page, so it holds the maximum over every page
     * this view has shown.
     */
    public int maxScrollDepth = 0; // 最大滑动深度（百分比）

    /**
     * Shared code used to post, cancel and recognise the delayed scroll check.
     */
    public final int scrollMessageWhat = 1;

    public static class ScrollHandler extends Handler {
        private final YSWebView webView;

        public ScrollHandler(YSWebView ysWebView, Looper looper) {
            super(looper);
            webView = ysWebView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == webView.scrollMessageWhat) {
                // Percentage of the document height whose bottom edge is visible: with scrollY
                // 1000, innerHeight 800 and scrollHeight 3600 it gives 50. The callback receives
                // the result as a string.
                webView.evaluateJavascript("javascript:(window.scrollY+window.innerHeight)*100/document.documentElement.scrollHeight", value -> {
                    try {
                        float floatValue = Float.parseFloat(value);
                        // The cast truncates toward zero, so 49.9 counts as 49.
                        if ((int) floatValue > webView.maxScrollDepth) {
                            webView.maxScrollDepth = (int) floatValue;
                        }
                    } catch (NumberFormatException | NullPointerException e) {
                        // no value while the page navigates: the depth stays as it was
                    }
                });
            }
        }
    }

    /**
     * Bound to the main looper, so evaluateJavascript is always called on the UI thread.
     */
    public final Handler scrollHandler = new ScrollHandler(this, Looper.getMainLooper());// 滑动  垂直滚动条状态发生变化时调用。利用 Handler 来做延迟检查

    public YSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public Context context;
    public WebViewClient userClient = null;
    public View.OnTouchListener userTouchListener = null;

    @SuppressLint("SetJavaScriptEnabled")
    public final void init(Context ctx) {
        this.context = ctx;

        getSettings().setJavaScriptEnabled(true);

        // Calls super directly because the overridden setWebViewClient only stores the caller's
        // client, which keeps pageClient installed.
        super.setWebViewClient(pageClient);

        WebSettings s = getSettings();
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setSupportMultipleWindows(false);
        s.setDefaultTextEncodingName("UTF-8");

        int apiLevel = Build.VERSION.SDK_INT;
        try {
            // Any exception here is logged and skips every remaining setting in this block,
            // including force dark.
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            s.setAllowFileAccess(true);
            s.setDatabaseEnabled(true);
            s.setGeolocationEnabled(true);
            s.setDomStorageEnabled(true);
            s.setUseWideViewPort(true);
            s.setLoadWithOverviewMode(true);
            s.setMediaPlaybackRequiresUserGesture(false);
            s.setBuiltInZoomControls(false);
            s.setSupportZoom(false);
            s.setTextZoom(100);

            // API 29 and above, where setForceDark exists. It is applied only when the system is
            // in night mode.
            if (apiLevel > 28) {
                int nightMode = getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                    s.setForceDark(WebSettings.FORCE_DARK_ON);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        // Uses super for the same reason as the client: the override below only stores the
        // caller's listener.
        super.setOnTouchListener(touchTracker);

        // 初始化用户交互标志
        userNavigated = false;
        touching = false;
    }

    public final OnTouchListener touchTracker = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int a = event.getAction();
            if (a == MotionEvent.ACTION_DOWN) {
                touching = true;
            }
            // Returns false when no caller listener is set, so the WebView still handles the touch
            // itself.
            return userTouchListener != null && userTouchListener.onTouch(v, event);
        }
    };

    /* ----------------------  内部 WebViewClient  ---------------------- */
    public final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (userClient != null) userClient.onPageFinished(view, url);
            else super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (userClient != null) userClient.onPageStarted(view, url, favicon);
            else super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            if (!userNavigated && touching) {
                userNavigated = true;
            }

            touching = false;

            if (pageStartTime == 0) {
                pageStartTime = System.currentTimeMillis();
            }

            // Records the outgoing page before replacing it. For example, with currentUrl A, a
            // start at 10000 and now 12500, this stores A=2500, then the clock restarts for the
            // new URL.
            if (!TextUtils.isEmpty(currentUrl)) {
                long dwell = System.currentTimeMillis() - pageStartTime;
                history.put(currentUrl, dwell);
            }

            pageStartTime = System.currentTimeMillis();
            currentUrl = request.getUrl().toString();

            // The return value, and so whether the WebView loads the URL, is decided entirely by
            // the caller's client when one is set.
            return (userClient != null) ? userClient.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }
    };

    /* ----------------------  对外可用的 API  ---------------------- */


    // 判断是否可以返回 判断累计有效停留时间
    @Override
    public boolean canGoBack() {

        // Returns true only if some earlier entry counts as a real visit. URLs missing from
        // history are treated as 800 ms, above the threshold, so untimed pages always qualify.
        boolean canGoBack = super.canGoBack();
        if (canGoBack) {
            WebBackForwardList backForwardList = copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();

            int targetIndex = -1;
            for (int i = currentIndex - 1; i >= 0; i--) {
                WebHistoryItem item = backForwardList.getItemAtIndex(i);
                String url = item.getUrl();
                // history is a raw map, so its value is cast back to Long.
                long dwell = history.containsKey(url) ? (Long) history.get(url) : (800L);
                if (dwell > dwellThreshold) {
                    targetIndex = i;
                    break;
                }
            }

            return targetIndex >= 0;
        }
        return false;
    }

    // 跳转逻辑：向后遍历 History，找到第一个 dwell 大于阈值的条目；若没找到就回到最早一次。
    public String backUrl = "";

    /**
     * URL chosen by the most recent goBack; empty until goBack first runs.
     */
    public String getBackUrl() {
        return backUrl;
    }

    @Override
    public void goBack() {
        WebBackForwardList backForwardList = copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();

        int targetIndex = -1;
        // Uses the same scan as canGoBack. With the current index at 3, entry 2 at 300 ms and
        // entry 1 at 2000 ms, it picks index 1.
        for (int i = currentIndex - 1; i >= 0; i--) {
            WebHistoryItem item = backForwardList.getItemAtIndex(i);
            String url = item.getUrl();
            long dwell = history.containsKey(url) ? (Long) history.get(url) : (800L);
            if (dwell > dwellThreshold) {
                targetIndex = i;
                break;
            }
        }

        // When every earlier entry was too brief, it falls back to the oldest entry.
        if (targetIndex < 0) {
            targetIndex = 0;
        }
        backUrl = backForwardList.getItemAtIndex(targetIndex).getUrl();

        // A negative step. In the example above it is 1 - 3 = -2, which skips the brief page in a
        // single jump.
        int stepBack = targetIndex - currentIndex;
        goBackOrForward(stepBack);
    }

    public boolean needVisibility = true;

    public void setNeedVisibilityForWindow(boolean visibility) {
        this.needVisibility = visibility;
    }

    // ===== 生命周期可见性 =====
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needVisibility) setVisibility(VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        // Visibility follows attachment only while needVisibility is true, which is its default.
        if (needVisibility) setVisibility(GONE);

        // Dwell data is lost on detach, but maxScrollDepth keeps its value.
        history.clear();

        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll change cancels the pending check and re-posts it. The page is measured only
        // after 150 ms without further scrolling.
        scrollHandler.removeMessages(scrollMessageWhat);
        scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, 150);
    }

    /**
     * Returns the live map, so entries keep changing as the user navigates.
     */
    public Map<String, Long> getHistory() {
        return history;
    }

    public int getMaxScrollDepth() {
        return maxScrollDepth;
    }

    public void setYSWebViewListener(Listener lis) { /* no-op */ }

    public interface Listener {
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Stored so that touchTracker can forward events to it after updating the touching flag.
        this.userTouchListener = l;
        // 不调用 super；由 touchTracker 包装一层处理 touching 标志
        // 注意：必须在 init() 里已经 super.setOnTouchListener(touchTracker)
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Receives page callbacks and override decisions forwarded from pageClient.
        this.userClient = client;
        // 绝不调用 super，这样系统层仍然绑定 pageClient
        // pageClient 内部会把真正事件转发给 userClient
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
