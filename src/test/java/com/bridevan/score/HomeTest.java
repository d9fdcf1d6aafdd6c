package com.bridevan.score;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.home.EventDetailsActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.res.StringRes;
import config.AppConfig;
import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTestBase {
    @Test
    public void feedShowsTheSeedCardsPagesToTheEndAndACardOpensItsEvent() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] feed = new RecyclerView[1];
        waitFor(() -> (feed[0] = activity.findViewById(StringRes.REFRESHABLE_RECYCLER)) != null && feed[0].getChildCount() > 0);
        // reaching the end of the list asks for the next page
        feed[0].scrollToPosition(feed[0].getAdapter().getItemCount() - 1);
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/ask/events/recommend") && "2".equals(c.query.get("page"))));
        shadowOf(Looper.getMainLooper()).idle();
        // 3 events and 2 market cards, then the "no more" row
        assertEquals(6, feed[0].getAdapter().getItemCount());

        LineChart chart = findChart(feed[0]);
        assertEquals(6, chart.getData().dataSets.get(0).entries.size());

        feed[0].scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        feed[0].getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("id", 0));

        // an outcome tap bets, or asks a logged-out user to log in first
        feed[0].getChildAt(0).findViewById(StringRes.middleInfo).performClick();
        Intent next;
        do {
            // (the start-up's permission request may come first)
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(com.bridevan.score.mine.account.LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNextPageThatGetsNoAnswerShowsTheErrorRowWhoseRetryLoadsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] feed = new RecyclerView[1];
        waitFor(() -> (feed[0] = activity.findViewById(StringRes.REFRESHABLE_RECYCLER)) != null && feed[0].getChildCount() > 0);
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            AppConfig.serverUrl = "http://localhost:" + closed.getLocalPort();
        }
        feed[0].scrollToPosition(feed[0].getAdapter().getItemCount() - 1);
        android.view.View[] errorRow = new android.view.View[1];
        waitFor(() -> (errorRow[0] = feed[0].findViewById(ViewIds.frameLayout3)) != null && errorRow[0].isShown());

        AppConfig.serverUrl = server.url();
        errorRow[0].performClick();
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/ask/events/recommend") && "2".equals(c.query.get("page"))));
    }

    private static LineChart findChart(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            LineChart chart = feed.getChildAt(i).findViewById(StringRes.chartCardChart);
            if (chart != null && chart.getData() != null) {
                return chart;
            }
        }
        throw new AssertionError("no chart card");
    }

    @Test
    public void eventDetailShowsTheEventAndItsMarkets() throws Exception {
        logInAsMia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("id", 101);
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        TextView title = activity.binding.valueFourText;
        waitFor(() -> "Premier League winner 2026/27".contentEquals(title.getText()));
        waitFor(() -> ((android.view.ViewGroup) activity.binding.headerLayout).getChildCount() == 2);
        assertTrue(server.calls.stream().anyMatch(c -> c.path.equals("/api/ask/recommend_questions")));
        activity.finish();
    }
}
