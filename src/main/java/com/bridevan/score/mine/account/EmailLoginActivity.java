/*
 * Runs an email-and-password sign-in screen in which one click listener routes taps to the
 * password visibility toggle, the login attempt or the reset-password screen. attemptLogin checks
 * both inputs on the main thread, shows the loading layout, then posts the credentials from a
 * background thread. The token field is written only by tokenCallback, which is handed to that
 * request; the background task reads it to decide success and the main-thread handler reads it
 * again to store the login. On success the handler records the login, posts a refresh event and
 * closes the screen with RESULT_OK, while on failure it hides the overlay and shows the error.
 */
package com.bridevan.score.mine.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import org.greenrobot.eventbus.EventBus;
import request.RequestCallbackWithParams;

import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.common.event.LoginRefreshEvent;
import com.bridevan.score.mine.UserManager;

import util.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.SignedHttpClient;

import org.json.JSONObject;

import res.R;
import util.AppExecutors;

public class EmailLoginActivity extends YSBaseActivity {
    public EditText emailInput;
    public EditText passwordInput;
    public ImageView passwordToggle;
    public TextView forgotPasswordView;
    public AppCompatButton loginButton;
    public RelativeLayout loadingLayout;

    /**
     * True while the password is shown as plain text; initViews sets it to false and each tap on
     * the toggle flips it.
     */
    public boolean passwordVisible;

    /**
     * Values for Message.what, sent by the background login task and dispatched in the handler's
     * switch.
     */
    public final int MSG_LOGIN_SUCCESS = 1;
    public final int MSG_LOGIN_FAILED = 2;
    /**
     * Written only by tokenCallback; if it is still null or empty when the request finishes, the
     * attempt counts as failed even when the server code is 0.
     */
    public String token;
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == passwordToggle) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.icon_hide);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.icon_show);
                }
                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                passwordInput.setSelection(passwordInput.getText().toString().length());
            } else if (view == loginButton) {
                attemptLogin();
            } else if (view == forgotPasswordView) {
                Intent intent = new Intent(EmailLoginActivity.this, RestPswActivity.class);
                startActivity(intent);
            }
        }
    };

    public final RequestCallbackWithParams tokenCallback = new RequestCallbackWithParams() {
        @Override
        public void onResult(String token) {
            EmailLoginActivity.this.token = token;
        }
    };

    /**
     * Bound to the main looper so the result from the background thread updates views on the UI
     * thread; both branches hide the loading layout first.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOGIN_SUCCESS:
                    loadingLayout.setVisibility(View.INVISIBLE);
                    // Stores the login with the captured token before the refresh event is posted
                    // and the activity finishes.
                    UserManager.getInstance(getApplicationContext()).login(token);
                    EventBus.getDefault().post(new LoginRefreshEvent(true));
                    showToast("Success");
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case MSG_LOGIN_FAILED:
                    loadingLayout.setVisibility(View.INVISIBLE);
                    // The background task always sets obj to a non-empty string, so every failure
                    // sent from there shows a toast.
                    if (msg.obj != null) {
                        showToast(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        initViews();

    }

    private void initViews() {
        actionBar.setTitle("Login to " + getString(R.string.app_name));
        emailInput = findViewById(R.id.et_email);
        passwordInput = findViewById(R.id.et_password);
        passwordToggle = findViewById(R.id.iv_password_toggle);
        forgotPasswordView = findViewById(R.id.tv_forgot_password);
        loginButton = findViewById(R.id.btn_login);
        loadingLayout = findViewById(R.id.rl_container);

        passwordToggle.setOnClickListener(clickListener);
        forgotPasswordView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        // Registering a listener makes the overlay clickable, so while it is visible it takes taps
        // meant for views beneath it; the listener has no branch for it, so those taps do nothing.
        loadingLayout.setOnClickListener(clickListener);

        passwordVisible = false;
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        SpannableString spannableString = new SpannableString(forgotPasswordView.getText());
        // Underlines the whole label, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        forgotPasswordView.setText(spannableString);
    }

    public final void attemptLogin() {
        final String email = emailInput.getText().toString().trim();
        Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()) {
            emailInput.setError("Please enter the correct email");
            emailInput.requestFocus();
            return;
        }

        final String password = passwordInput.getText().toString().trim();
        int passwordLength = password.length();

        // The trimmed password must be at least 6 characters; an empty field gets the "enter
        // password" error, and 1 to 5 characters get the "correct password" error.
        if (passwordLength < 6) {
            if (passwordLength < 1) {
                passwordInput.setError("Please enter password");
            } else {
                passwordInput.setError("Please enter the correct password");
            }
            passwordInput.requestFocus();
            return;
        }

        // The keyboard is hidden and the overlay shown only after both checks pass; the overlay
        // stays up until the handler hides it.
        hideKeyboard();
        loadingLayout.setVisibility(View.VISIBLE);

        AppExecutors.getInstance().background.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                // Stays -1 when the request throws or returns an empty body, which sends the
                // failure branch.
                int code = -1;
                String message=null;
                try {
                    JSONObject postData = new JSONObject();
                    postData.put("email", email);
                    // The password is encoded twice before it is sent
                    postData.put("password", DensityUtils.encode(DensityUtils.encode(password)));

                    result = SignedHttpClient.getInstance().postWithCallback("https://s.appserver.example/api/user/login", null, postData.toString(), tokenCallback);

                    if (!TextUtils.isEmpty(result)) {
                        JSONObject resultObject = new JSONObject(result);
                        code = resultObject.optInt("code", -1);
                        // Defaults to "", so a missing message later falls back to "Login failed".
                        message = resultObject.optString("message", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    // Runs even after an exception, so each attempt sends exactly one message. For
                    // example, code 0 with a token sends MSG_LOGIN_SUCCESS; code 3 with message
                    // "Wrong password" fails with that text; code 0 with no token and an empty
                    // message fails with "Login failed".
                    if (code == 0 && !TextUtils.isEmpty(token)) {
                        handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                    } else {
                        String errorMsg = TextUtils.isEmpty(message) ? "Login failed" : message;
                        Message msg = new Message();
                        msg.what = MSG_LOGIN_FAILED;
                        msg.obj = errorMsg;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the email field's window token to close the keyboard; flag 0 requests no special
        // hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
    }
}
