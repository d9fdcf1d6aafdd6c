/*
 * Runs the sign-in entry screen: on creation it shows an options sheet whose choices open sign-up
 * or email login, close the screen, or start a Google sign-in through Credential Manager. A Google
 * ID token taken from the returned credential is posted to the server on the app executor. The
 * reply code, together with the token delivered through tokenCallback, decides success. Results
 * from the background and from Credential Manager become Messages for handler, which runs on the
 * main looper and changes the views, the user session and the activity's lifetime. Success stores
 * the token with UserManager, posts a LoginRefreshEvent and finishes with RESULT_OK, while
 * failures show a toast and finish.
 */
package com.bridevan.score.mine.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.common.event.LoginRefreshEvent;
import com.bridevan.score.mine.UserManager;

import app.net.SignedHttpClient;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import request.RequestCallbackWithParams;

import app.res.IdRes;
import app.res.LayoutRes;

import util.AppExecutors;
import util.Logger;


import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends YSBaseActivity {

    /**
     * Full-screen loading view; msgShowProgress makes it visible and the success and failure
     * branches hide it again.
     */
    public RelativeLayout container;
    /**
     * Set only after another screen is started from the sheet, so that coming back to this
     * activity finishes it in onResume.
     */
    public boolean finishOnResume = false;

    /**
     * Message codes read by handler; they are final with constant initializers, which lets them
     * serve as case labels, and they must stay distinct.
     */
    public final int msgLoginSuccess = 1;
    public final int msgLoginFailed = 2;
    public final int msgShowProgress = 3;
    public final int msgOauthFailed = 4;
    public final int msgNoAccount = 5;

    /**
     * Filled by tokenCallback during the server call; verifyGoogleToken counts a login as
     * successful only when this is non-empty, and handler hands it to UserManager.
     */
    public String token;

    /**
     * Passed to postWithCallback; the string it receives replaces token.
     */
    public final RequestCallbackWithParams tokenCallback = new RequestCallbackWithParams() {
        @Override
        public void onResult(String result) {
            token = result;
        }
    };

    /**
     * Sheet choices: the two that start another activity set finishOnResume, while option three or
     * dismissing the sheet closes this activity at once.
     */
    public final ProfileOptionsSheet.SheetListener optionsListener = new ProfileOptionsSheet.SheetListener() {
        @Override
        public void onOptionOne() {
            Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
            startActivity(intent);
            finishOnResume = true;
        }

        @Override
        public void onOptionTwo() {
            startGoogleSignIn();
        }

        @Override
        public void onOptionThree() {
            finish();
        }

        @Override
        public void onOptionFour() {
            Intent intent = new Intent(getApplicationContext(), EmailLoginActivity.class);
            startActivity(intent);
            finishOnResume = true;
        }

        @Override
        public void onDismissed() {
            finish();
        }
    };

    /**
     * Looks up the loading container and shows the options sheet straight away, so the user's
     * choice drives everything that follows.
     */
    private void initViews() {
        container = (RelativeLayout) findViewById(IdRes.login_loading);
        ProfileOptionsSheet sheet = new ProfileOptionsSheet();
        sheet.setCallback(optionsListener);
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    /**
     * Only a custom credential whose type string is the Google ID token type reaches the server.
     * Anything else posts msgLoginFailed, which finishes the activity.
     */
    public final void handleCredential(Credential credential) {

        if (credential instanceof CustomCredential) {
            if (credential.getType().equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                // createFrom reads the ID token out of the custom credential's data bundle; only
                // that token string is sent on to the server.
                GoogleIdTokenCredential googleIdToken = GoogleIdTokenCredential.createFrom(((CustomCredential) credential).getData());
                String idToken = googleIdToken.getIdToken();
                verifyGoogleToken(idToken);
            } else {
                Message message = new Message();
                message.what = msgLoginFailed;
                message.obj = "Login Failed";
                handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = msgLoginFailed;
            message.obj = "Login Failed";
            handler.sendMessage(message);
        }
    }

    /**
     * Shows the loading view, then posts the token as JSON under "idToken" on the app executor and
     * answers through handler with one message. Success needs both code 0 in the reply and a
     * non-empty token, so a reply of {"code":0} with no token delivered still fails.
     */
    public final void verifyGoogleToken(final String idToken) {
        handler.sendEmptyMessage(msgShowProgress);
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // These defaults stand for "no usable reply": an empty response or any exception
                // leaves code at -1, so the finally block reports failure.
                int code = -1;
                String message = "Login Failed";

                try {
                    JSONObject params = new JSONObject();
                    params.put("idToken", idToken);
                    String res = SignedHttpClient.getInstance().postWithCallback("https://s.app.example/api/google_login", null, params.toString(), tokenCallback);

                    if (!TextUtils.isEmpty(res)) {
                        JSONObject object = new JSONObject(res);
                        code = object.optInt("code", -1);
                        // A reply without a message yields "", which the finally block swaps for
                        // "Login Failed". For example, {"code":7} toasts "Login Failed".
                        message = object.optString("message", "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs whether or not parsing threw, so the loading view shown earlier is
                    // always followed by a success or failure message.
                    if (code == 0 && !TextUtils.isEmpty(token)) {
                        handler.sendEmptyMessage(msgLoginSuccess);
                    } else {
                        android.os.Message msg = new android.os.Message();
                        msg.what = msgLoginFailed;
                        msg.obj = TextUtils.isEmpty(message) ? "Login Failed" : message;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Shows the loading view and asks Credential Manager for a Google ID credential. The callback
     * runs on the app executor, not the main thread, so it only forwards results into handler
     * messages.
     */
    public final void startGoogleSignIn() {

        handler.sendEmptyMessage(msgShowProgress);

        CredentialManager credentialManager = CredentialManager.create(LoginActivity.this);

        // With filtering by authorized accounts turned off, any Google account on the device can
        // be offered, not only accounts that signed in before.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();

        // Raw callback type, so onResult and onError cast their Object arguments to the response
        // and exception types before dispatching.
        CredentialManagerCallback callback = new CredentialManagerCallback() {
            @Override
            public void onError(Object error) {
                handleError((GetCredentialException) error);
            }

            public void handleResult(GetCredentialResponse response) {
                handleCredential(response.getCredential());
            }

            public void handleError(GetCredentialException exception) {
                // A no-credential error opens the account dialog instead of finishing at once. Any other
                // error finishes with its text in the toast.
                if (exception instanceof NoCredentialException) {
                    handler.sendEmptyMessage(msgNoAccount);
                } else {
                    Message message = new Message();
                    message.what = msgOauthFailed;
                    message.obj = exception.toString();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onResult(Object result) {
                handleResult((GetCredentialResponse) result);
            }
        };

        credentialManager.getCredentialAsync(LoginActivity.this, request, new CancellationSignal(), AppExecutors.getInstance().executor, callback);
    }

    /**
     * Main-looper handler that applies the outcome of background work. Every branch except
     * msgShowProgress and msgNoAccount finishes the activity at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgLoginSuccess:
                    container.setVisibility(View.INVISIBLE);
                    // Uses the token stored by tokenCallback; the event lets subscribers react to
                    // the new login.
                    UserManager.getInstance(getApplicationContext()).login(token);
                    EventBus.getDefault().post(new LoginRefreshEvent(true));
                    showToast("Success");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case msgLoginFailed:
                    container.setVisibility(View.INVISIBLE);
                    if (msg.obj != null) {
                        showToast(msg.obj.toString());
                    }
                    finish();
                    break;
                case msgShowProgress:
                    container.setVisibility(View.VISIBLE);
                    break;
                case msgOauthFailed:
                    // Text comes from exception.toString(). An empty text gives a plain "OAuth
                    // Failed", and otherwise the text follows on a new line.
                    String error = null;
                    if (msg.obj != null) {
                        error = msg.obj.toString();
                    }
                    if (TextUtils.isEmpty(error)) {
                        showToast("OAuth Failed");
                    } else {
                        showToast("OAuth Failed\n" + error);
                    }
                    finish();
                    break;
                // Any dismissal finishes through the dismiss listener, whether by Cancel, by back,
                // or by Go to check after system settings open. The loading view stays visible
                // behind the dialog.
                case msgNoAccount:
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setMessage("No available Google account was found on this device. Please add or check whether your Google account has expired.")
                                .setNegativeButton("Cancel", null)
                                .setPositiveButton("Go to check", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        startActivity(intent);
                                    }
                                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // getButton returns the buttons only once the dialog is shown, so these
                        // calls must follow show().
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                    } catch (Exception ex) {
                        // A failure while building or showing the dialog is logged rather than
                        // thrown.
                        Logger.log(ex);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_login);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after sign-up or email login was started from the sheet.
        if (finishOnResume) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages already queued, so none of them is handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
