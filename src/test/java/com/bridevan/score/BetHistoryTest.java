/*
 * Tests the order history, order detail, order sharing and wallet bill screens against the test
 * server from ServerTestBase. Most tests begin with buy(), which logs Mia in, waits for her user
 * record and places a real buy, so every screen reads an order and a bill the server actually
 * stored. Screens are built with Robolectric, and the main looper is idled or polled until network
 * results land. Assertions check the views, the server's recorded calls and its database rows. The
 * share tests reach private fields of ActivityResultRegistry and FileProvider by reflection, so
 * they depend on those field names.
 */
package com.bridevan.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.bet.BetDetailActivity;
import com.bridevan.score.bet.BetHistoryActivity;
import com.bridevan.score.bet.WalletBillsActivity;
import com.bridevan.score.mine.account.EmailLoginActivity;
import com.bridevan.score.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.net.SignedHttpClient;
import app.res.StringRes;
import res.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawn with real text sizes, so that the order detail lays out as on a phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BetHistoryTest extends ServerTestBase {
    /** Mia buys 62 of "Yes" at 62 (100 shares), the way the bet sheet asks the server. */
    private static String buy() throws Exception {
        logInAsMia();
        com.bridevan.score.mine.UserManager users = com.bridevan.score.mine.UserManager.getInstance(RuntimeEnvironment.getApplication());
        // The user record is fetched and awaited before the buy, so the post below goes out with a
        // loaded current user rather than racing the fetch.
        users.fetchUserInfo(null);
        waitFor(() -> users.getCurrentUser() != null);
        // Posts to the buy endpoint directly rather than through the bet sheet. The detail test
        // below expects this market's event to be 101.
        String result = SignedHttpClient.getInstance().post("https://s.example/api/ask/market/buy", null,
                "{\"marketId\":1001,\"amount\":62,\"outcomeName\":\"Yes\"}");
        // Pulls the orderId digits out of the raw JSON reply with a greedy regex. If the reply has
        // no quoted numeric orderId, replaceAll changes nothing and the whole reply is returned,
        // so the later asserts on the id fail.
        return result.replaceAll(".*\"orderId\":\"(\\d+)\".*", "$1");
    }

    @Test
    public void historyListsTheOrderAndItsRowOpensTheDetail() throws Exception {
        String orderId = buy();
        BetHistoryActivity activity = Robolectric.buildActivity(BetHistoryActivity.class).setup().get();
        // A one-element array lets the lambda below store the found list, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        // The lookup runs inside the wait because the list may not exist yet. The first child
        // appears only once the first page of orders has arrived.
        waitFor(() -> (list[0] = activity.findViewById(StringRes.LIST_RECYCLER)) != null && list[0].getChildCount() > 0);
        // Order pages are numbered from 1, and the history must have asked for page 1.
        assertTrue(server.calls.stream().anyMatch(c -> c.path.equals("/api/advisor/orders") && "1".equals(c.query.get("page"))));
        // Row 0 is the group for the market just bought, and its question text comes from that
        // market.
        TextView question = list[0].getChildAt(0).findViewById(StringRes.pageItemTextExtraOne);
        assertEquals("Will Manchester City win the league?", question.getText().toString());

        // Each group row holds a nested layout of its orders. Clicking the first one must start
        // the detail screen for the order just bought.
        android.view.ViewGroup orders = list[0].getChildAt(0).findViewById(StringRes.pageItemLayoutList);
        orders.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));

        // the order's market question opens its event
        BetDetailActivity detailScreen = Robolectric.buildActivity(BetDetailActivity.class, detail).setup().get();
        // The question text is filled in only after the detail loads, so the test waits for it
        // instead of reading it at once.
        TextView marketQuestion = detailScreen.findViewById(StringRes.hintText);
        waitFor(() -> "Will Manchester City win the league?".contentEquals(marketQuestion.getText()));
        tap(marketQuestion);
        Intent event = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals(com.bridevan.score.home.EventDetailsActivity.class.getName(), event.getComponent().getClassName());
        // With 0 as the default, a missing id extra would fail here instead of passing silently.
        assertEquals(101, event.getIntExtra("id", 0));
    }

    @Test
    public void sharingAnOrderIsRewardedOnce() throws Exception {
        String orderId = buy();
        // The balance is read after the buy, so the buy's debit is not part of the difference
        // checked at the end.
        int before = server.findBy("users", "userEmail", "mia@score.test").get("balance").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetDetailActivity.class).putExtra("orderId", orderId);
        BetDetailActivity activity = Robolectric.buildActivity(BetDetailActivity.class, intent).setup().get();
        // The footer shows "+20" once the detail has loaded the order, and only then is the share
        // entry tapped.
        waitFor(() -> "+20".contentEquals(((TextView) activity.findViewById(StringRes.footerText)).getText()));
        for (int i = 0; i < 2; i++) {
            // Runs 600 ms of main-looper time before each share, so work posted with a delay by
            // the previous round has run first.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            share(activity);
            // the chooser comes back: the registry hands the result to the share launcher
            java.lang.reflect.Field codes = androidx.activity.result.ActivityResultRegistry.class.getDeclaredField("keyToRc");
            codes.setAccessible(true);
            // Every registered code receives the result because the test cannot tell which key
            // belongs to the share launcher. Any other launcher on this screen also gets RESULT_OK
            // with no data.
            for (Object code : ((java.util.Map<?, ?>) codes.get(activity.getActivityResultRegistry())).values()) {
                activity.getActivityResultRegistry().dispatchResult((Integer) code, Activity.RESULT_OK, null);
            }
            // The round number is copied to a final local because the lambda needs an effectively
            // final value.
            final int round = i;
            // Each round must add exactly one share call: 1 after the first round and 2 after the
            // second, so both shares reached the server.
            waitFor(() -> server.calls.stream().filter(c -> c.path.equals("/api/advisor/order/share")).count() == round + 1);
        }
        // Two shares went through, yet the balance must be exactly 20 above the start, not 40.
        assertEquals(before + 20, server.findBy("users", "userEmail", "mia@score.test").get("balance").getAsInt());
    }

    /** Taps the share entry ("+20") on the order detail and checks that the share chooser opens. */
    private static void share(BetDetailActivity activity) throws Exception {
        // FileProvider keeps the files root of the first test that used it; each test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // setAccessible is needed because sCache is private. The field is static, hence get(null).
        // Clearing the whole map makes the provider build its roots again for this test's files.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Taps the "+20" footer, the share entry waited for by the callers.
        tap(activity.findViewById(StringRes.footerText));
        Intent chooser = null;
        // Polls up to 500 times with a 10 ms sleep each, giving other threads time to finish
        // before the chooser is started. If it never starts, chooser stays null and getAction
        // throws NullPointerException instead of failing an assert.
        for (int t = 0; t < 500 && chooser == null; t++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The application's shadow is checked, not the activity's.
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void anOrderCanBeSharedAfterALogoutAndALoginOnTheScreens() throws Exception {
        // The order is bought under the first session, before the logout.
        String orderId = buy();
        // Logs out through the settings screen's logout item by way of SettingsTest.confirm, the
        // path a user takes.
        SettingsTest.confirm(Robolectric.buildActivity(SettingsActivity.class).setup().get(), StringRes.logoutItem);
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("mia@score.test");
        ((EditText) login.findViewById(R.id.et_password)).setText("paul1234");
        // Signs in again through the login screen's own fields and button, not a helper.
        login.findViewById(R.id.btn_login).performClick();
        // The login screen closing is taken as the end of the login.
        waitFor(login::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetDetailActivity.class).putExtra("orderId", orderId);
        BetDetailActivity activity = Robolectric.buildActivity(BetDetailActivity.class, intent).setup().get();
        waitFor(() -> "+20".contentEquals(((TextView) activity.findViewById(StringRes.footerText)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // Only the chooser opening is checked here, which means the detail loaded and sharing ran
        // under the new session.
        share(activity);
    }

    @Test
    public void walletBillsShowTheBalanceAndTheMonthsBills() throws Exception {
        // The buy leaves a bill of -62 in the wallet.
        buy();
        WalletBillsActivity activity = Robolectric.buildActivity(WalletBillsActivity.class).setup().get();
        RecyclerView bills = activity.findViewById(R.id.rv_bills);
        // Row 1 is read below, so at least two rows must be laid out.
        waitFor(() -> bills.getChildCount() >= 2);
        String balance = String.valueOf(server.findBy("users", "userEmail", "mia@score.test").get("balance").getAsInt());
        // Strips every non-digit from the shown balance, so separators or a currency mark do not
        // matter. A negative balance would lose its sign here and fail to match.
        waitFor(() -> balance.equals(((TextView) activity.findViewById(R.id.tv_balance)).getText().toString().replaceAll("\\D", "")));
        // Keeps only digits and minus signs, so the row must show the whole amount -62 with a
        // leading minus. A shown "-62.00" would become "-6200" and fail.
        assertEquals("-62", ((TextView) bills.getChildAt(1).findViewById(R.id.tv_amount)).getText().toString().replaceAll("[^-\\d]", ""));
    }

    @Test
    public void aWalletWithNoBillsShowsItsEmptyView() throws Exception {
        logInAsMia();
        // Removes every bill of user 10001, Mia's id. has() guards a database that has no bills
        // array at all. Gson's asList is a view backed by the array, so removeIf edits the stored
        // data.
        if (server.db.has("bills")) {
            server.db.getAsJsonArray("bills").asList().removeIf(b -> b.getAsJsonObject().get("userId").getAsString().equals("10001"));
        }
        WalletBillsActivity activity = Robolectric.buildActivity(WalletBillsActivity.class).setup().get();
        // The loading flag must also have dropped, otherwise the bills request could still be in
        // flight when the empty view is checked.
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/wallet_bills/group_by_month/my")) && !activity.loading);
        // Runs the looper once more so the view updates posted after loading are applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void anEventsOrdersStayInOneDialogWhenTheScreenTurns() throws Exception {
        buy();
        // The event id goes in as the string "101", not as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.bridevan.score.bet.EventBetHistoryActivity.class).putExtra("eventId", "101");
        org.robolectric.android.controller.ActivityController<com.bridevan.score.bet.EventBetHistoryActivity> screen =
                Robolectric.buildActivity(com.bridevan.score.bet.EventBetHistoryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Calls are cleared after the first load, so the wait below sees only requests made by the
        // recreated screen.
        server.calls.clear();
        androidx.fragment.app.FragmentManager fragments = screen.recreate().get().getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one dialog must exist after recreation: the restored one and a newly shown one
        // must not both be present.
        assertEquals(1, fragments.getFragments().stream().filter(f -> f instanceof com.bridevan.score.bet.EventBetHistoryDialog).count());
        // The recreated screen must ask for event 101's orders again.
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/advisor/orders/event/101")));
    }

    @Test
    public void dragging25BillsToTheEndLoadsTheSecondPage() throws Exception {
        logInAsMia();
        // Mia's wallet holds 25 bills
        if (!server.db.has("bills")) {
            // A database without a bills array gets an empty one to fill.
            server.db.add("bills", new com.google.gson.JsonArray());
        }
        // Tops up to 25, counting bills already stored for 10001. If more than 25 already exist,
        // none are removed and the final assert fails.
        while (server.db.getAsJsonArray("bills").asList().stream().filter(b -> b.getAsJsonObject().get("userId").getAsString().equals("10001")).count() < 25) {
            com.google.gson.JsonObject bill = new com.google.gson.JsonObject();
            bill.addProperty("userId", "10001");
            bill.addProperty("amount", 10);
            bill.addProperty("description", "Daily check-in");
            // All bills are stamped with the current time.
            bill.addProperty("time", System.currentTimeMillis());
            server.db.getAsJsonArray("bills").add(bill);
        }
        WalletBillsActivity activity = Robolectric.buildActivity(WalletBillsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bills);
        // The first page shows 20 bill rows, which leaves 5 for the second page.
        waitFor(() -> bills(list) == 20);
        // a finger drags the list up until it can go no further
        for (int i = 0; i < 20 && bills(list) < 25; i++) {
            drag(list);
            waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        assertEquals(25, bills(list));
    }

    /** The bill rows in the list (the adapter's TYPE_BILL). */
    private static int bills(RecyclerView list) {
        // Only rows of view type 2 count, so rows of any other type are left out of the total.
        return rowsOfType(list, 2);
    }

    /** Drags slowly from near the bottom of the list to near its top, and holds before lifting. */
    private static void drag(android.view.View list) {
        // All event times count from one start, so the down, moves and up form a single gesture.
        long start = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.8f;
        float to = list.getHeight() * 0.2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            // Move number step puts the finger at from + (to - from) * step / 10. With a 1000 px
            // list, step 5 is at 800 - 600 * 5 / 10 = 500 px, and each move comes 50 ms after the
            // last.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + step * 50, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        // A last move to the same point 500 ms after the tenth leaves almost no velocity, so
        // lifting does not start a fling and the list moves only as far as the finger did.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 1000, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 1050, android.view.MotionEvent.ACTION_UP, x, to, 0));
        // Runs the looper so the scroll and any page load it starts get going before the caller
        // waits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
