package com.bridevan.score;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bridevan.score.web.YSWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.quademex.base.actionbar.ActionBarView;
import res.IdRes;
import res.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends ServerTestBase {
    @Test
    public void pageLoadsAndItsTitleGoesToTheActionBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YSWebviewActivity.class).putExtra("url", "https://news.example/match");
        YSWebviewActivity activity = Robolectric.buildActivity(YSWebviewActivity.class, intent).setup().get();
        WebView page = activity.findViewById(IdRes.webView);
        assertEquals("https://news.example/match", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Match report");
        assertEquals("Match report", ((ActionBarView) activity.findViewById(R.id.action_bar)).titleTextView.getText().toString());

        shadowOf(page).getWebViewClient().onPageFinished(page, "https://news.example/match");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ys_nav_btn).getVisibility());
    }
}
