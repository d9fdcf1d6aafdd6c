/*
 * Opens the URL from the launching Intent in a YSStackItemWebView, and when destroyed reports read
 * duration and scroll depth for the Intent's id. The action-bar left button and the back key first
 * ask the web view to go back, and they only leave the screen when it cannot. Fullscreen callbacks
 * from the view hide the action bar and system bars, then restore them on exit.
 */
package com.bridevan.score.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridevan.score.common.YSBaseActivity;

import types.EventType;
import listener.FullscreenListener;
import app.report.ReportManager;
import res.R;

public class YSWebviewActivity extends YSBaseActivity {

    public String pageUrl;
    public String itemId;
    public YSStackItemWebView webView;
    public ImageView navButton;

    public final FullscreenListener webViewListener = new FullscreenListener() {

        @Override
        public void onTitleChanged(String title) {
            actionBar.setTitle(title);
        }

        @Override
        public void onFullscreenEnter() {
            // Immersive sticky keeps the status and navigation bars hidden, and they hide again
            // after the user swipes them into view. The screen is also kept on.
            actionBar.setVisibility(View.GONE);
            YSWebviewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            YSWebviewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            YSWebviewActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                            View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        }

        @Override
        public void onFullscreenExit() {
            actionBar.setVisibility(View.VISIBLE);
            YSWebviewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            YSWebviewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Zero clears every system UI flag set on entry.
            YSWebviewActivity.this.getWindow().getDecorView().setSystemUiVisibility(0);
        }

        @Override
        public void onNavButtonShown() {
            // Reveals the button that reloads the page.
            navButton.setVisibility(View.VISIBLE);
        }
    };

    private void setupWebView() {
        RelativeLayout ysStackItemWebViewContent = findViewById(R.id.ys_stack_item_web_view_content);
        // Created in code and added to the layout container, then given the listener before the
        // first load.
        webView = new YSStackItemWebView(this);
        ysStackItemWebViewContent.addView(webView);
        webView.setYsStackItemWebViewListener(webViewListener);
        webView.loadUrl2(pageUrl);

        actionBar.setLeftButtonClickListener(v -> {
            // A false result means the view has no page to go back to, so the activity closes.
            if (!webView.goBack()) {
                finish();
            }
        });

        navButton = findViewById(R.id.ys_nav_btn);
        navButton.setOnClickListener(v -> webView.reload());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_stack_item_web_view);

        // 接收来自外部页面的参数
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getStringExtra("id");
            pageUrl = intent.getStringExtra("url");
        }
        // A missing or empty URL closes the screen before setupWebView runs, which leaves webView
        // null.
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }
        
        setupWebView();
    }

    @Override
    public void onDestroy() {
        // Reports only when both an id and a view exist, and this null check covers the early
        // finish in onCreate.
        if (!TextUtils.isEmpty(itemId) && webView != null) {
            ReportManager.getInstance(getApplicationContext()).report(itemId, 0, EventType.READ, webView.getReadDuration(), webView.getScrollDepth());
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the view went back. Otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
