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

    @Test
    public void closingAnArticleReportsItsReading() throws Exception {
        app.report.ReportManager.instance = null;
        db.EventDao.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YSWebviewActivity.class)
                .putExtra("url", "https://news.example/match").putExtra("id", "news-7");
        Robolectric.buildActivity(YSWebviewActivity.class, intent).setup().pause().stop().destroy();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        core.TaskExecutor.instance.executor.execute(done::countDown);
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        try (android.database.Cursor c = app.report.ReportManager.getInstance(RuntimeEnvironment.getApplication()).getEventStore()
                .database.rawQuery("SELECT data FROM events", null)) {
            c.moveToFirst();
            org.json.JSONObject event = new org.json.JSONObject(c.getString(0));
            assertEquals("news-7", event.getString("id"));
            assertEquals("read", event.getString("e"));
        }
    }
}
