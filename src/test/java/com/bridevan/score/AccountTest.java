/*
 * Drives the account screens under Robolectric against the test server from ServerTestBase:
 * sign-up, email login, password reset, Google sign-in, a user fetch racing a logout, profile
 * editing and the invite list. Each test builds activities, types into fields and clicks, then
 * polls with waitFor until the screen finishes or the server's db or call log shows the request.
 * Login state is checked through AppConstants.isLoggedIn, a static shared across tests.
 */
package com.bridevan.score;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.mine.UserManager;
import com.bridevan.score.mine.account.EmailLoginActivity;
import com.bridevan.score.mine.account.InviteActivity;
import com.bridevan.score.mine.account.RestPswActivity;
import com.bridevan.score.mine.account.SignupActivity;
import com.bridevan.score.mine.account.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res.IdRes;
import app.res.StringRes;
import res.R;
import res.ViewIds;
import util.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ServerTestBase {
    /**
     * Throws ClassCastException if the id names a view that is not an EditText, and
     * NullPointerException if the activity has no such view.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpThenLogInByEmailWithAWrongAndARightPassword() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // an address whose top-level domain has more than four letters
        type(signup, IdRes.email_input, "kai@score.football");
        type(signup, IdRes.password_input, "goal");
        signup.findViewById(IdRes.signup_button).performClick();
        // The first click with the four-letter password must set this field error instead of
        // signing up; the eight-character one then succeeds.
        assertEquals("Please enter the correct password", ((EditText) signup.findViewById(IdRes.password_input)).getError().toString());
        type(signup, IdRes.password_input, "goal2026");
        signup.findViewById(IdRes.signup_button).performClick();
        waitFor(signup::isFinishing);
        assertTrue(AppConstants.isLoggedIn);

        // Logs out first so the failed login below starts signed out and isLoggedIn can be checked
        // as false.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        type(login, R.id.et_email, "kai@score.football");
        type(login, R.id.et_password, "offside1");
        login.findViewById(R.id.btn_login).performClick();
        // The activity keeps its last toast, so the test waits for that toast to appear.
        waitFor(() -> login.toastText != null);
        assertEquals("Wrong email or password", login.toastText.getText().toString());
        assertFalse(AppConstants.isLoggedIn);

        type(login, R.id.et_password, "goal2026");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(AppConstants.isLoggedIn);

        RestPswActivity reset = Robolectric.buildActivity(RestPswActivity.class).setup().get();
        type(reset, IdRes.email_input, "kai@score.football");
        reset.findViewById(IdRes.reset_button).performClick();
        // Passes once the reset_requests array exists and contains the address; unlike the later
        // test, this matches it as a bare substring.
        waitFor(() -> server.db.has("reset_requests") && server.db.getAsJsonArray("reset_requests").toString().contains("kai@score.football"));
    }

    @Test
    public void aUserFetchThatEndsAfterALogoutStillHandsItsUserToTheCaller() throws Exception {
        logInAsMia();
        UserManager users = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // A first fetch with no callback runs to its end, so the second starts with no sync in
        // progress.
        users.fetchUserInfo(null);
        waitFor(() -> !users.isSyncing);
        com.bridevan.score.common.bean.UserInfoBean[] got = new com.bridevan.score.common.bean.UserInfoBean[1];
        users.fetchUserInfo(user -> got[0] = user);
        // the fetch ends and queues its result; the user logs out before the main thread runs it
        for (int i = 0; i < 1000 && users.isSyncing; i++) {
            Thread.sleep(10);
        }
        users.logout();
        // Runs the queued main-thread work, the callback included; a one-element array carries the
        // user out of the lambda.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mia", got[0].userName);
    }

    /** Opens the login chooser and picks Google. */
    private static com.bridevan.score.mine.account.LoginActivity signInWithGoogle() {
        com.bridevan.score.mine.account.LoginActivity login = Robolectric.buildActivity(com.bridevan.score.mine.account.LoginActivity.class).setup().get();
        for (androidx.fragment.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bridevan.score.mine.account.ProfileOptionsSheet) {
                ((com.bridevan.score.mine.account.ProfileOptionsSheet) f).optionLayoutOne.performClick();
            }
        }
        return login;
    }

    @Test
    public void googleSignInOnADeviceWithNoAccountOffersTheAccountSettings() throws Exception {
        signInWithGoogle();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("No available Google account"));
        assertFalse(AppConstants.isLoggedIn);
    }

    @Test
    public void googleSignInLogsTheDevicesAccountIn() throws Exception {
        // The same token is stored on the server record and handed out by the stub.
        server.findBy("users", "userEmail", "mia@score.test").addProperty("googleId", "google-token-mia");
        stubsignin.ShadowCredentialManager.setAccount("mia@score.test", "google-token-mia");
        com.bridevan.score.mine.account.LoginActivity login = signInWithGoogle();
        waitFor(login::isFinishing);
        assertTrue(AppConstants.isLoggedIn);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks cardBottom and waits for a user-name view showing the name; the one-element array
        // keeps the found view across polls.
        main.binding.cardBottom.performClick();
        TextView[] name = new TextView[1];
        waitFor(() -> (name[0] = main.findViewById(com.bridevan.score.R.id.tv_user_name)) != null && "Mia".contentEquals(name[0].getText()));
    }

    @Test
    public void resetRequestWithAnEmptyEmailIsRefusedBeforeAnyCall() throws Exception {
        RestPswActivity reset = Robolectric.buildActivity(RestPswActivity.class).setup().get();
        // The call count taken before the click must be unchanged after it, showing the empty
        // email was rejected without a request.
        int calls = server.calls.size();
        reset.findViewById(IdRes.reset_button).performClick();
        assertEquals("Please enter the correct email", ((EditText) reset.findViewById(IdRes.email_input)).getError().toString());
        assertEquals(calls, server.calls.size());

        type(reset, IdRes.email_input, "mia@score.test");
        reset.findViewById(IdRes.reset_button).performClick();
        // The quotes make the match a whole JSON string, so a longer address ending in this one
        // would not pass.
        waitFor(() -> server.db.has("reset_requests") && server.db.getAsJsonArray("reset_requests").toString().contains("\"mia@score.test\""));
    }

    @Test
    public void profileNameIsEditedOnTheServer() throws Exception {
        SettingsTest.loggedIn("nick@score.test");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(StringRes.userNameLayout).performClick();
        // The latest dialog is the name editor that the click opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(StringRes.nickEdit)).setText("Striker");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the dialog's work runs, then waits for the server record before
        // checking the screen text.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "Striker".equals(server.findBy("users", "userEmail", "nick@score.test").get("userName").getAsString()));
        assertEquals("Striker", ((TextView) profile.findViewById(StringRes.userNameText)).getText().toString());
    }

    @Test
    public void inviteInfoShowsTheUsersCode() throws Exception {
        SettingsTest.loggedIn("host@score.test");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        RecyclerView list = invite.findViewById(ViewIds.recyclerView);
        // Waits for both adapter items and laid-out rows, since getChildAt(0) needs a bound row.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // The expected code is SC followed by the user's id from the server, so an id of 42 gives
        // SC42.
        String code = "SC" + server.findBy("users", "userEmail", "host@score.test").get("userId").getAsString();
        assertEquals(code, ((TextView) list.getChildAt(0).findViewById(R.id.tv_invite_code)).getText().toString());
    }
}
