/*
 * Drives the home feed and the event detail screen in Robolectric against the stub server, whose
 * recorded calls and editable event records the tests read and change. Feed tests start
 * MainActivity, wait until the refreshable list has children, then scroll, tap or refresh and
 * check both the rows and the requests the server saw. Detail tests log in and open
 * EventDetailsActivity with an event id, then read its view binding. Tests that edit a server
 * record restore it in a finally block so later tests see the seeded data. findChart and findText
 * search the live view tree for the view a step needs.
 */
package com.bridevan.score;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.home.CategoryTabsFragment;
import com.bridevan.score.home.EventDetailsActivity;
import com.bridevan.score.home.HomeFragment;
import com.bridevan.score.home.HomeListFragment;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.res.StringRes;
import config.AppConfig;
import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTestBase {
    @Test
    public void feedShowsTheSeedCardsPagesToTheEndAndACardOpensItsEvent() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] feed = new RecyclerView[1];
        // The one-slot array lets the lambda both find the list and keep it; waiting for children
        // means the first page has been bound, not just inflated.
        waitFor(() -> (feed[0] = activity.findViewById(StringRes.REFRESHABLE_RECYCLER)) != null && feed[0].getChildCount() > 0);
        // reaching the end of the list asks for the next page
        feed[0].scrollToPosition(feed[0].getAdapter().getItemCount() - 1);
        // Scrolling alone is not enough: the test waits until the server has recorded a recommend
        // request with page=2, which proves the load-more path reached the network.
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/ask/events/recommend") && "2".equals(c.query.get("page"))));
        // Runs the posted main-thread work so the adapter applies the second page before its item
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 3 events and 2 market cards, then the "no more" row
        assertEquals(6, feed[0].getAdapter().getItemCount());

        LineChart chart = findChart(feed[0]);
        // The first chart card found holds a data set of six entries, taken from the seeded market
        // data.
        assertEquals(6, chart.getData().dataSets.get(0).entries.size());

        // Back at the top, child 0 is the first event card, whose expected event id is 101.
        feed[0].scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        feed[0].getChildAt(0).performClick();
        // A card tap starts an activity rather than changing the feed, so the started intent is
        // read from the application's shadow.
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
        // With no login in this test, the outcome tap leads to the login screen instead of a bet.
        assertEquals(com.bridevan.score.mine.account.LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNextPageThatGetsNoAnswerShowsTheErrorRowWhoseRetryLoadsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] feed = new RecyclerView[1];
        waitFor(() -> (feed[0] = activity.findViewById(StringRes.REFRESHABLE_RECYCLER)) != null && feed[0].getChildCount() > 0);
        // Port 0 binds a free port, and closing the socket at the end of the try leaves a port
        // where nothing listens, so the next page request fails to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            AppConfig.serverUrl = "http://localhost:" + closed.getLocalPort();
        }
        feed[0].scrollToPosition(feed[0].getAdapter().getItemCount() - 1);
        android.view.View[] errorRow = new android.view.View[1];
        // Waits for the error row to be both attached and shown, since it may be bound before it
        // becomes visible.
        waitFor(() -> (errorRow[0] = feed[0].findViewById(ViewIds.frameLayout3)) != null && errorRow[0].isShown());

        // The server URL is restored before the tap, so the retry is expected to reach the stub
        // server and ask again for page 2.
        AppConfig.serverUrl = server.url();
        errorRow[0].performClick();
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/ask/events/recommend") && "2".equals(c.query.get("page"))));
    }

    /**
     * Returns the first visible card whose chart has data, so a chart view that has not been
     * filled yet does not count.
     */
    private static LineChart findChart(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            LineChart chart = feed.getChildAt(i).findViewById(StringRes.chartCardChart);
            if (chart != null && chart.getData() != null) {
                return chart;
            }
        }
        // Fails the test with a clear message instead of returning null, which would fail later
        // with a NullPointerException.
        throw new AssertionError("no chart card");
    }

    @Test
    public void eventDetailShowsTheEventAndItsMarkets() throws Exception {
        logInAsMia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("id", 101);
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        TextView title = activity.binding.valueFourText;
        // The title arrives after an asynchronous load, so the test polls the text instead of
        // asserting it once.
        waitFor(() -> "Premier League winner 2026/27".contentEquals(title.getText()));
        // Two children in the header layout are the event's two market rows.
        waitFor(() -> ((android.view.ViewGroup) activity.binding.headerLayout).getChildCount() == 2);
        assertTrue(server.calls.stream().anyMatch(c -> c.path.equals("/api/ask/recommend_questions")));
        // an event that is not a match has no team rows
        assertFalse(activity.binding.statsOne.getRoot().isShown());

        // the Ask-Paul button opens a chat about this event
        tap(findText(activity.binding.fragmentContainer, "Ask Paul"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.bridevan.score.ai.AIChatViewActivity.class.getName(), chat.getComponent().getClassName());
        // The id went in as an int extra, but the chat screen receives it as the string "101"
        // under relationId.
        assertEquals("101", chat.getStringExtra("relationId"));
        activity.finish();
    }

    @Test
    public void aMatchEventShowsItsTeamsInOneCardAndATeamRowOpensItsBet() throws Exception {
        logInAsMia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("id", 102);
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        // Waiting for the second team row as well as the first name makes sure both the header
        // card and the market rows are bound.
        waitFor(() -> "Real Madrid".contentEquals(activity.binding.leftLabel.getText()) && activity.binding.statsTwo.getRoot().isShown());
        // logos, names and start time together, as the page's first card
        android.view.View card = (android.view.View) activity.binding.leftLabel.getParent();
        // The card holding the team views must be the first child of the scroll view's content,
        // which puts the match header at the top of the page.
        assertEquals(card, ((android.view.ViewGroup) activity.binding.scrollView.getChildAt(0)).getChildAt(0));
        // Each header view has to be visible and a direct child of that same card, not just
        // present somewhere on the page.
        for (android.view.View view : new android.view.View[] {activity.binding.teamOneLogo, activity.binding.iconImage, activity.binding.valueOneText, activity.binding.dateText}) {
            assertTrue(view.isShown() && view.getParent() == card);
        }
        assertEquals("Bayern", activity.binding.valueOneText.getText().toString());
        // two markets, two team rows
        assertFalse(activity.binding.statsThree.getRoot().isShown());

        // Scrolls the market list into view so the team row is shown before it is tapped.
        activity.binding.scrollView.scrollTo(0, activity.binding.listLayout.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.binding.statsOne.teamNameText);
        Intent bet = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.bridevan.score.bet.BettingActivity.class.getName(), bet.getComponent().getClassName());
        // The first team row opens betting on market 1003.
        assertEquals("1003", bet.getStringExtra("marketId"));
        activity.finish();
    }

    @Test
    public void anEventOpenedToBetOpensItOnceAndAReloadKeepsItsChartAndTypesItsNewInsight() throws Exception {
        logInAsMia();
        // Keeps the server's stored insight so the finally block can put it back.
        com.google.gson.JsonObject event = server.findBy("events", "id", "101");
        String insight = event.get("insight").getAsString();
        // openBet with code 1001 asks the screen to open betting on market 1001 as soon as it
        // loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class)
                .putExtra("id", 101).putExtra("openBet", true).putExtra("code", 1001);
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        android.view.ViewGroup rows = (android.view.ViewGroup) activity.binding.headerLayout;
        waitFor(() -> rows.getChildCount() == 2);
        // The bet screen for 1001 must open on the first load; the check after the reload below
        // makes sure a reload does not open it again.
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("marketId"));
        // the first market's trend, then the insight typed until it fills its lines
        rows.getChildAt(0).findViewById(res.R.id.expandCb).performClick();
        waitFor(() -> ((LineChart) rows.getChildAt(0).findViewById(StringRes.chartCardChart)).getData() != null);
        // Two seconds of main-looper time let the insight finish typing before the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Holding the old row view lets the wait below tell that the reload has replaced the rows,
        // not just kept them.
        android.view.View before = rows.getChildAt(0);
        try {
            event.addProperty("insight", "City by a point.");
            // Calls the login-refresh handler directly to make the screen fetch the event again
            // and pick up the edited insight.
            activity.onRefreshEvent(new com.bridevan.score.common.event.LoginRefreshEvent(true));
            waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(0) != before);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Null here means the reload did not repeat the openBet start.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            // One second of typing is enough for the short new insight to appear in full.
            assertEquals("City by a point.", activity.binding.scoreText.getText().toString());
            rows.getChildAt(0).findViewById(res.R.id.expandCb).performClick();
            // Asserted right after the tap, without waiting, so the reloaded row must show the
            // chart data it already had.
            assertTrue(((LineChart) rows.getChildAt(0).findViewById(StringRes.chartCardChart)).getData() != null);
        } finally {
            event.addProperty("insight", insight);
            activity.finish();
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
    public void aRefreshedFeedShowsOnlyEachCardsOwnMarketsAndInsight() throws Exception {
        // Saves the markets of event 101 and the insight of event 102 so the finally block can
        // restore them.
        com.google.gson.JsonObject market = server.findBy("events", "id", "101");
        com.google.gson.JsonObject match = server.findBy("events", "id", "102");
        com.google.gson.JsonElement markets = market.get("markets");
        String insight = match.get("insight").getAsString();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] feed = new RecyclerView[1];
        // the tall screen shows the whole feed, so its end is asked for too; the refresh waits for that
        // the tall screen shows the whole feed, so its end is asked for too; the refresh waits for that
        waitFor(() -> (feed[0] = activity.findViewById(StringRes.REFRESHABLE_RECYCLER)) != null && ((androidx.recyclerview.widget.ConcatAdapter) feed[0].getAdapter()).getAdapters().stream()
                .anyMatch(a -> a instanceof com.chad.library.adapter4.loadState.LoadStateAdapter && ((com.chad.library.adapter4.loadState.LoadStateAdapter<?>) a).getLoadState().equals(new com.chad.library.adapter4.loadState.LoadState.NotLoading(true))));
        try {
            // After the refresh, event 101 has no markets and event 102 has an empty insight; the
            // asserts check that no card still shows the old values.
            market.add("markets", new com.google.gson.JsonArray());
            match.addProperty("insight", "");
            // Counts page-1 recommend calls, so a count above the baseline proves the refresh
            // fetched the feed again.
            java.util.concurrent.Callable<Long> firstPages = () -> server.calls.stream().filter(c -> c.path.equals("/api/ask/events/recommend") && "1".equals(c.query.get("page"))).count();
            long loads = firstPages.call();
            HomeListFragment list = (HomeListFragment) androidx.fragment.app.FragmentManager.findFragment(feed[0]);
            list.refreshList();
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) feed[0].getParent();
            // Also waits until the pull-to-refresh spinner stops, which means the new page has
            // been handed to the list.
            waitFor(() -> firstPages.call() > loads && !pull.isRefreshing());
            shadowOf(Looper.getMainLooper()).idle();
            // The first card's market list must have no rows now that its event has no markets.
            assertEquals(0, ((android.view.ViewGroup) feed[0].findViewHolderForAdapterPosition(0).itemView.findViewById(StringRes.cardHeaderListLayout)).getChildCount());
            for (int i = 0; i < feed[0].getChildCount(); i++) {
                android.view.View insightGroup = feed[0].getChildAt(i).findViewById(StringRes.detailBarGroupInfo);
                // An insight group that exists must be hidden, since no card has an insight to
                // show after the edit.
                assertTrue(insightGroup == null || insightGroup.getVisibility() == android.view.View.GONE);
            }
        } finally {
            market.add("markets", markets);
            match.addProperty("insight", insight);
        }
    }

    @Test
    public void theHomePageMadeAgainByTheSystemHoldsOneChatList() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the categories request makes sure the home page has built its children
        // before the screen is recreated.
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/home/categories")));
        // the system makes the screen again, with the home page's child fragments
        MainActivity again = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment restored = (HomeFragment) again.getSupportFragmentManager().findFragmentByTag("Scores");
        // Exactly one chat fragment means the restored child fragment is reused and not added a
        // second time.
        assertEquals(1, restored.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof com.bridevan.score.home.AskPaulFragment).count());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none matches.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
