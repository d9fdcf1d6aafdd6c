/*
 * A base activity that uses edge-to-edge layout on Android 10 (API Q) and above, and colours the
 * status bar on older versions. After bindActionBar finds the root and content views, on
 * edge-to-edge devices it installs an insets listener. That listener pads the root by the status
 * bar height and, when shouldApplyBottomPadding allows, pads the content view by the navigation
 * bar height. It then calls onInsetsApplied. Messages are shown through a single custom-layout
 * toast that is reused.
 */
package com.bridevan.score.common;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.quademex.base.activity.BaseActivity;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;

import androidx.core.view.WindowCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class YSBaseActivity extends BaseActivity {
    /**
     * These values are filled only by the insets listener on edge-to-edge devices. Otherwise they
     * stay 0.
     */
    public int statusBarHeight;
    /**
     * Bottom inset of the keyboard (IME). It is stored for subclasses but is not used for padding
     * here.
     */
    public int bottomInset;
    public int navBarHeight;
    public Toast toast = null;
    public TextView toastText = null;
    public ViewGroup contentView;
    public ViewGroup rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        if (window != null) {
            if (isEdgeToEdge()) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
            } else {
                window.setStatusBarColor(getColor(IdRes.statusBar));

            }
        }
    }

    public final boolean isEdgeToEdge() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void bindActionBar() {
        super.bindActionBar();

        // Both lookups need the layout to be set already. If rootView is missing, no background is
        // set and no insets listener is installed.
        rootView = findViewById(StringRes.rootView);
        contentView = findViewById(StringRes.contentView);
        if (rootView == null) {
            String info = "Can't Find rootView";
            Log.e("Error", info);
        } else {
            rootView.setBackgroundResource(DrawableRes.pageBg);
        }

        if (actionBar != null) {
            actionBar.setLeftButtonBackgroundResource(DrawableRes.backButtonBg);
        }

        if (isEdgeToEdge() && rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                // 1、设置状态栏高度
                statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).toPlatformInsets().top;
                navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).toPlatformInsets().bottom;
                // This replaces all root padding: the top gets the status bar height and the other
                // sides become 0.
                this.rootView.setPadding(0, statusBarHeight, 0, 0);

                // 2、设置底部安全区域高度（如果子类需要的话）
                bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).toPlatformInsets().bottom;
                if (shouldApplyBottomPadding()) {
                    if (contentView != null) {
                        // The content view keeps its left, top and right padding; only the bottom
                        // is set to the navigation bar height.
                        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), navBarHeight);
                    }
                }

                // 3、通知子类，安全区域高度已经设置
                onInsetsApplied();
                // Returning CONSUMED means these insets are not passed on to child views.
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    /**
     * Hook for subclasses. It runs on every insets pass, after the fields and padding have been
     * updated.
     */
    public void onInsetsApplied() {

    }

    /**
     * Subclasses return false to leave the content view's bottom padding untouched.
     */
    public boolean shouldApplyBottomPadding() {
        return true;
    }

    public void showToast(String msg) {
        // The toast and its text view are created on first use and then reused, so a new message
        // replaces the text of the same toast.
        if (toast == null) {
            View layout = this.getLayoutInflater().inflate(LayoutRes.toastLayout, null);
            this.toastText = (TextView) layout.findViewById(StringRes.toastText);

            this.toast = new Toast(this);
            this.toast.setView(layout);
            // The toast is anchored to the bottom and raised by a y offset of 500 pixels.
            this.toast.setGravity(Gravity.BOTTOM, 0, 500);
            this.toast.setDuration(Toast.LENGTH_SHORT);
        }
        this.toastText.setText(msg);
        this.toast.show();

    }
}
