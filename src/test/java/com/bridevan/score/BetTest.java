/*
 * Drives the bet sheet against the test server. Each test opens BettingActivity for a market,
 * waits until the BettingPopup fragment shows its amount field, types an amount and taps the
 * submit view. Results are checked both in the views and in the server's user record. Tests read
 * that record's balance and positions, and sometimes rewrite them mid-test to steer the server's
 * answers. sheet returns the Robolectric controller so a test can pause, stop or recreate the
 * screen, while openSheet only unwraps the activity.
 */
package com.bridevan.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bridevan.score.bet.BettingActivity;
import com.bridevan.score.bet.BettingPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialogs.BetResultDialog;
import app.res.StringRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BetTest extends ServerTestBase {
    private static BettingActivity openSheet(int marketId) throws Exception {
        return sheet(marketId).get();
    }

    private static org.robolectric.android.controller.ActivityController<BettingActivity> sheet(int marketId) throws Exception {
        // The market id is sent as a string extra, together with the leftBettingBtn flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BettingActivity.class)
                .putExtra("marketId", String.valueOf(marketId)).putExtra("leftBettingBtn", true);
        org.robolectric.android.controller.ActivityController<BettingActivity> screen = Robolectric.buildActivity(BettingActivity.class, intent).setup();
        BettingActivity activity = screen.get();
        // getView is null until the fragment's view exists, so it is checked before the amount
        // field is looked up. The field being shown marks the sheet as ready.
        waitFor(() -> popup(activity).getView() != null && popup(activity).getView().findViewById(StringRes.codeInput).isShown());
        return screen;
    }

    /**
     * Finds the sheet by type among the activity's fragments. It throws AssertionError instead of
     * returning null, so a missing sheet fails with a clear message.
     */
    private static BettingPopup popup(BettingActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BettingPopup) {
                return (BettingPopup) f;
            }
        }
        throw new AssertionError("no bet sheet");
    }

    private static int balance() {
        // The balance is read from the server's user record, not from the screen.
        return server.findBy("users", "userEmail", "mia@score.test").get("balance").getAsInt();
    }

    @Test
    public void buyMovesTheBalanceAndTheResultClosesTheSheetWithOk() throws Exception {
        logInAsMia();
        int before = balance();
        BettingActivity activity = openSheet(1001);
        // The caption checked below is the share count: 150 / 0.62 = 241.93, shown as 241.
        BettingPopup sheet = popup(activity);
        ((android.widget.EditText) sheet.getView().findViewById(StringRes.codeInput)).setText("150");
        // 150 at 62 a share buys 241 shares, each paying 1 if it wins
        assertEquals("241", ((android.widget.TextView) sheet.getView().findViewById(StringRes.captionText)).getText().toString());
        sheet.getView().findViewById(StringRes.bottomText).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof BetResultDialog);
        // The server charged exactly the 150 typed, not the shares' cost of 241 × 0.62 = 149.42.
        assertEquals(before - 150, balance());
        // Positions are keyed by market id and outcome joined by "|", and hold the share count.
        assertEquals(241, server.findBy("users", "userEmail", "mia@score.test").getAsJsonObject("positions").get("1001|Yes").getAsInt());
        // 2100 ms of looper time must be enough for the result to close the screen with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aResultShownWhenTheScreenGoesToTheBackgroundOrTurnsEndsWell() throws Exception {
        logInAsMia();
        // A balance of 1000 covers both 10-unit buys, one per loop pass.
        server.findBy("users", "userEmail", "mia@score.test").addProperty("balance", 1000);
        // The same trade runs twice on a fresh sheet each time: false sends the screen to the
        // background, true recreates it.
        for (boolean turn : new boolean[] {false, true}) {
            org.robolectric.android.controller.ActivityController<BettingActivity> screen = sheet(1001);
            BettingActivity activity = screen.get();
            ((android.widget.EditText) popup(activity).getView().findViewById(StringRes.codeInput)).setText("10");
            popup(activity).getView().findViewById(StringRes.bottomText).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof BetResultDialog);
            if (turn) {
                // the system makes the screen again, and the dialog without its trade
                BettingActivity again = screen.recreate().get();
                // Runs the looper so the restored dialog can act before the count.
                shadowOf(Looper.getMainLooper()).idle();
                // the restored copy closes; the screen shows the trade that its model kept
                assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BetResultDialog).count());
            } else {
                // Even paused and stopped, the screen must still be finished with RESULT_OK once
                // the result's time has passed.
                screen.pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
                assertTrue(activity.isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            }
        }
    }

    @Test
    public void anAmountTypedAfterTheZeroIsCappedByTheBalance() throws Exception {
        logInAsMia();
        // The balance is 5 while the sheet opens, so the sheet loads 5 as its cap.
        server.findBy("users", "userEmail", "mia@score.test").addProperty("balance", 5);
        BettingActivity activity = openSheet(1002);
        // Raising the stored balance after the sheet has loaded shows that the cap comes from the
        // loaded value, not the current one.
        server.findBy("users", "userEmail", "mia@score.test").addProperty("balance", 1000);
        android.widget.EditText amount = popup(activity).getView().findViewById(StringRes.codeInput);
        // Clearing the field first makes "07" a fresh entry that starts with a zero. It is read as
        // 7, which is above 5, so the field is set to 5.
        amount.setText("");
        amount.setText("07");
        assertEquals("5", amount.getText().toString());
    }

    @Test
    public void aSellPaysTheSharesAtTheOutcomePrice() throws Exception {
        logInAsMia();
        // The first buy puts 200 shares in Mia's hands: 56 / 0.28 = 200.
        app.net.SignedHttpClient.getInstance().post("https://s.example/api/ask/market/buy", null,
                "{\"marketId\":1005,\"amount\":56,\"outcomeName\":\"Yes\"}");
        // The balance is read after that buy, so only the sale's proceeds are compared.
        int before = balance();
        BettingActivity activity = openSheet(1005);
        BettingPopup sheet = popup(activity);
        ((android.widget.RadioButton) sheet.getView().findViewById(res.R.id.sellRadio)).setChecked(true);
        ((android.widget.EditText) sheet.getView().findViewById(StringRes.codeInput)).setText("150");
        // 150 of the 200 shares at 28 give back 42, as the sheet says
        assertEquals("42", ((android.widget.TextView) sheet.getView().findViewById(StringRes.captionText)).getText().toString());
        sheet.getView().findViewById(StringRes.bottomText).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof BetResultDialog);
        // The proceeds are credited: 150 × 0.28 = 42.
        assertEquals(before + 42, balance());
        // 200 - 150 = 50 shares stay in the position.
        assertEquals(50, server.findBy("users", "userEmail", "mia@score.test").getAsJsonObject("positions").get("1005|Yes").getAsInt());
    }

    @Test
    public void aTradeTheServerRefusesShowsItsMessage() throws Exception {
        logInAsMia();
        BettingActivity activity = openSheet(1002);
        BettingPopup sheet = popup(activity);
        // the wallet was spent elsewhere after the sheet loaded it
        server.findBy("users", "userEmail", "mia@score.test").addProperty("balance", 10);
        ((android.widget.EditText) sheet.getView().findViewById(StringRes.codeInput)).setText("100");
        sheet.getView().findViewById(StringRes.bottomText).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The text comes from the activity's toast view and must be the server's message.
        assertEquals("Insufficient balance", activity.toastText.getText().toString());
        // After a refusal the sheet stays open, the screen stays alive, and the balance is
        // untouched.
        assertTrue(popup(activity).isAdded());
        assertTrue(!activity.isFinishing());
        assertEquals(10, balance());
        // a trade that gets no answer shows why, and the sheet can be used again
        server.findBy("users", "userEmail", "mia@score.test").addProperty("balance", 1000);
        // Resetting the shadow toast makes the next wait see only a new toast.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With the server stopped the request gets no answer. The finally block starts it again
        // even if an assert fails, so later code has a server.
        server.stop();
        try {
            sheet.getView().findViewById(StringRes.bottomText).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Network error", activity.toastText.getText().toString());
        } finally {
            startServer();
        }
        // closing the sheet without a new try closes the screen
        popup(activity).dismiss();
        // Runs the looper so the dismissal reaches the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
