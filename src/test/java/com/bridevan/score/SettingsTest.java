/*
 * Tests the settings screen's two confirmed actions, deleting the account and logging out. Each
 * test first registers a fresh account through loggedIn, which the other test classes also use to
 * sign in. confirm clicks an item and then the newest AlertDialog's positive button. Results are
 * checked on the global login flag, the server's users table and which items are visible.
 */
package com.bridevan.score;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.bridevan.score.mine.UserManager;
import com.bridevan.score.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.net.SignedHttpClient;
import app.res.StringRes;
import config.AppConfig;
import util.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ServerTestBase {
    /** Signs up a new account on the server and logs the app in with its token. */
    static void loggedIn(String email) {
        SignedHttpClient.getInstance().postWithCallback("https://s.app.example/api/user/register", null,
                "{\"email\":\"" + email + "\",\"password\":\"376dde3a03b3c9fa6031c664ed83d544\"}",
                token -> UserManager.getInstance(RuntimeEnvironment.getApplication()).login(token));
    }

    static void confirm(SettingsActivity activity, int item) {
        activity.findViewById(item).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAccountAfterConfirmRemovesItAndLogsOut() throws Exception {
        loggedIn("del@score.test");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(StringRes.deleteAccountItem).getVisibility());

        confirm(activity, StringRes.deleteAccountItem);
        // Deletion waits on a server reply, so the flag is polled; the user's row must then be
        // gone from the server.
        waitFor(() -> !AppConstants.isLoggedIn);
        assertNull(server.findBy("users", "userEmail", "del@score.test"));
        assertEquals(View.GONE, activity.findViewById(StringRes.logoutItem).getVisibility());
    }

    @Test
    public void logoutAfterConfirmForgetsTheToken() {
        loggedIn("out@score.test");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        confirm(activity, StringRes.logoutItem);
        // Logout is checked without waitFor: after one idle the flag must be false and the token
        // the empty string.
        assertFalse(AppConstants.isLoggedIn);
        assertEquals("", AppConfig.token);
        assertEquals(View.GONE, activity.findViewById(StringRes.deleteAccountItem).getVisibility());
    }
}
