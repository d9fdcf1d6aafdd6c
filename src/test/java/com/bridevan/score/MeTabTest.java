/*
 * Robolectric tests of the Me tab, the invite-code task, a reward deep link and search, all run
 * against the StubServer that ServerTestBase starts. Most tests register a fresh email through
 * SettingsTest.loggedIn and build the activity. They then alternate clicks with waitFor, which
 * idles the main looper until server replies have been posted back. Results are checked both on
 * screen and in the server's stored users. Balances are read before an action and compared after
 * it, so coins credited by earlier tests don't affect the expected numbers.
 */
package com.bridevan.score;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res.StringRes;
import res.Ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends ServerTestBase {
    /**
     * Registers and logs in before MainActivity is built, then taps the bottom card and idles the
     * main looper, so the tab switch has run before the caller looks for the tab's views.
     */
    private static MainActivity openMeTab(String email) throws Exception {
        SettingsTest.loggedIn(email);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.binding.cardBottom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the balance from the server's users table, not from the app, so a credit counts only
     * once the server has stored it; an unknown email throws a NullPointerException, because
     * findBy then gives null and get is called on it.
     */
    private static int balance(String email) {
        return server.findBy("users", "userEmail", email).get("balance").getAsInt();
    }

    @Test
    public void checkInCreditsTodaysPointsOnce() throws Exception {
        MainActivity activity = openMeTab("daily@score.test");
        int before = balance("daily@score.test");
        // A one-element array lets the lambda passed to waitFor hand back the button it found,
        // since a lambda can only capture effectively final locals.
        Button[] button = new Button[1];
        RecyclerView list = activity.findViewById(com.bridevan.score.R.id.rv_mine);
        // More than one item means rows beyond the user card have been bound.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // the check-in row comes below the user card
        list.scrollToPosition(1);
        // The click is only sent once the check-in button exists among the attached rows and is
        // enabled.
        waitFor(() -> (button[0] = activity.findViewById(Ids.checkInButton)) != null && button[0].isEnabled());
        button[0].performClick();
        // The toast confirms the check-in; the next line expects exactly 10 more coins on the
        // server, e.g. 100 before gives 110.
        waitFor(() -> "+10 Check-in successful".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 10, balance("daily@score.test"));
        // a second check-in the same day is refused
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(Ids.checkInButton).performClick();
        waitFor(() -> activity.toastText != null && "Already checked in today".contentEquals(activity.toastText.getText()));
        assertEquals(before + 10, balance("daily@score.test"));
    }

    @Test
    public void theAddInviterTaskAsksForACodeAndCreditsBoth() throws Exception {
        SettingsTest.loggedIn("friend@score.test");
        // The invite code is SC followed by the inviter's stored userId, e.g. userId 42 gives
        // SC42.
        String code = "SC" + server.findBy("users", "userEmail", "friend@score.test").get("userId").getAsString();
        int before = balance("friend@score.test");
        // The friend's balance was read above, before openMeTab registers newbie and logs the app
        // in as that new account.
        MainActivity activity = openMeTab("newbie@score.test");
        int newbie = balance("newbie@score.test");
        RecyclerView list = activity.findViewById(com.bridevan.score.R.id.rv_mine);
        View[] addInviter = new View[1];
        // taskButton gives null and scrolls 400 px while the title is not on screen, so each
        // waitFor pass looks further down the list.
        waitFor(() -> (addInviter[0] = taskButton(list, "Add your inviter")) != null);
        addInviter[0].performClick();
        // The click opens an AlertDialog whose custom view is the code field; its positive button
        // submits the code.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The credit arrives asynchronously, so the inviter's balance is polled; both accounts
        // gain 50, and the newbie's inviter field must equal the friend's userId.
        waitFor(() -> balance("friend@score.test") == before + 50);
        // both get the coins
        assertEquals(newbie + 50, balance("newbie@score.test"));
        assertEquals(server.findBy("users", "userEmail", "friend@score.test").get("userId"),
                server.findBy("users", "userEmail", "newbie@score.test").get("inviter"));
    }

    /**
     * Looks only at rows attached to the RecyclerView, since positions off screen have no child
     * view; on a miss it scrolls down so the caller's next try sees later rows. A matching row
     * with no btn_task_action gives null too.
     */
    private static View taskButton(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(com.bridevan.score.R.id.tv_task_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i).findViewById(com.bridevan.score.R.id.btn_task_action);
            }
        }
        list.scrollBy(0, 400);
        return null;
    }

    @Test
    public void theMeTabShowsTheUserAndForgetsThemAfterLogout() throws Exception {
        // The tab is opened while logged out; the login comes afterwards, and the test relies on
        // pause().resume() to make the tab show the new user.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().binding.cardBottom.performClick();
        SettingsTest.loggedIn("card@score.test");
        main.pause().resume();
        TextView[] name = new TextView[1];
        waitFor(() -> (name[0] = main.get().findViewById(com.bridevan.score.R.id.tv_user_name)) != null && "card".contentEquals(name[0].getText()));

        // After logout and another resume, the name view must show the login_click_tips string
        // instead.
        com.bridevan.score.mine.UserManager.getInstance(main.get()).logout();
        main.pause().resume();
        waitFor(() -> main.get().getString(com.bridevan.score.R.string.login_click_tips)
                .contentEquals(((TextView) main.get().findViewById(com.bridevan.score.R.id.tv_user_name)).getText()));
        // Tearing the controller down keeps this MainActivity from reacting to work posted by
        // later tests in the same JVM.
        main.pause().stop().destroy();
    }

    @Test
    public void aRewardLinkShowsTheCoinsAndCloses() {
        // DeepLinkRouter turns the reward link into the Intent for CoinsRewardActivity; id 5 is
        // expected to show as +5 and the title as the subtitle.
        android.content.Intent link = app.net.DeepLinkRouter.intentFor(org.robolectric.RuntimeEnvironment.getApplication(), "askpaul://reward?id=5&title=Gift");
        com.bridevan.score.mine.CoinsRewardActivity reward = Robolectric.buildActivity(com.bridevan.score.mine.CoinsRewardActivity.class, link).setup().get();
        assertEquals("+5", ((TextView) reward.findViewById(app.res.IdRes.relativeButtonTitle)).getText().toString());
        assertEquals("Gift", ((TextView) reward.findViewById(app.res.IdRes.relativeButtonSubtitle)).getText().toString());
        reward.findViewById(app.res.IdRes.relativeButtonAction).performClick();
        // After the action click, 1.6 s of looper time runs; the screen must be finishing by then,
        // so a close delay longer than that fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertTrue(reward.isFinishing());
    }

    @Test
    public void searchFindsMatchingMarketsOrNone() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(StringRes.SEARCH_INPUT);
        RecyclerView results = activity.findViewById(StringRes.RECYCLER);
        input.setText("arsenal");
        // IME_ACTION_SEARCH submits the query as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the hits come first, above the recommendations
        waitFor(() -> "Will Arsenal win the league?".equals(firstTitle(results)));

        input.setText("cricket");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // no hit: the empty row comes first
        waitFor(() -> results.getChildCount() > 0 && firstTitle(results) == null);
        // Also proves the app sent the server a request whose q parameter is cricket.
        assertTrue(server.calls.stream().anyMatch(c -> "cricket".equals(c.query.get("q"))));
    }

    /**
     * Reads row 0 on screen: the empty string when no rows are attached, null when that row lacks
     * a res.R.id.title view, else its text.
     */
    private static String firstTitle(RecyclerView list) {
        if (list.getChildCount() == 0) {
            return "";
        }
        TextView t = list.getChildAt(0).findViewById(res.R.id.title);
        return t == null ? null : t.getText().toString();
    }
}
