/*
 * Tests YSWebviewActivity under Robolectric's shadow WebView, where no page really loads, so the
 * tests call the installed WebChromeClient and WebViewClient callbacks by hand. They check the
 * action-bar title, the nav button, the mixed-content setting, the progress bar's reset, and the
 * read event stored when an article closes.
 */
package com.bridevan.score;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bridevan.score.web.YSWebviewActivity;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.quademex.base.actionbar.ActionBarView;
import res.IdRes;
import res.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends ServerTestBase {
    @Test
    public void pageLoadsAndItsTitleGoesToTheActionBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YSWebviewActivity.class).putExtra("url", "https://news.example/match");
        YSWebviewActivity activity = Robolectric.buildActivity(YSWebviewActivity.class, intent).setup().get();
        WebView page = activity.findViewById(IdRes.webView);
        // Setup must load the url extra into the WebView.
        assertEquals("https://news.example/match", shadowOf(page).getLastLoadedUrl());

        // Plays the title callback a WebView makes when a page title arrives.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Match report");
        assertEquals("Match report", ((ActionBarView) activity.findViewById(R.id.action_bar)).titleTextView.getText().toString());

        // Finishing the page must show ys_nav_btn; mixed content must never be allowed.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://news.example/match");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ys_nav_btn).getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void aSecondPageStartsItsProgressBarFromTheBeginning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YSWebviewActivity.class).putExtra("url", "https://news.example/match");
        YSWebviewActivity activity = Robolectric.buildActivity(YSWebviewActivity.class, intent).setup().get();
        WebView page = activity.findViewById(IdRes.webView);
        // Progress 100 and a second of looper time let the bar finish its end-of-load state; a new
        // page start must reset it, so 300 ms later it is below 98 and fully opaque.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        shadowOf(page).getWebViewClient().onPageStarted(page, "https://news.example/next", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.webView.progressBar.getProgress() < 98);
        assertEquals(1f, activity.webView.progressBar.getAlpha(), 0f);
    }

    @Test
    public void closingAnArticleReportsItsReading() throws Exception {
        // Clearing both singletons makes the activity and the read below use freshly created
        // instances.
        app.report.ReportManager.instance = null;
        db.EventDao.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YSWebviewActivity.class)
                .putExtra("url", "https://news.example/match").putExtra("id", "news-7");
        org.robolectric.android.controller.ActivityController<YSWebviewActivity> screen = Robolectric.buildActivity(YSWebviewActivity.class, intent).setup();
        WebView page = screen.get().findViewById(IdRes.webView);
        // Each pass scrolls 100 px, gives 200 ms for the activity to evaluate JavaScript asking
        // the page's depth, then answers that evaluation: first with the string null, then 62.5.
        for (String depth : new String[] {"null", "62.5"}) {
            page.scrollTo(0, page.getScrollY() + 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(depth);
        }
        // Destroying the screen records the read event; the last depth, 62.5, must be stored as
        // the integer 62 in args.sd.
        screen.pause().stop().destroy();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // A no-op queued on the TaskExecutor and awaited up to 10 s; this relies on the executor
        // running tasks in order, so the event write queued earlier is done.
        core.TaskExecutor.instance.executor.execute(done::countDown);
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        try (android.database.Cursor c = app.report.ReportManager.getInstance(RuntimeEnvironment.getApplication()).getEventStore()
                .database.rawQuery("SELECT data FROM events", null)) {
            // Only the first row is read, and it must be the read event for news-7.
            c.moveToFirst();
            org.json.JSONObject event = new org.json.JSONObject(c.getString(0));
            assertEquals("news-7", event.getString("id"));
            assertEquals("read", event.getString("e"));
            assertEquals(62, event.getJSONObject("args").getInt("sd"));
        }
    }
}
