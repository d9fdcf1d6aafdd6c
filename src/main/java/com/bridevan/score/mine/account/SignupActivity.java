/*
 * Registers a new account from an email and password. Both inputs are checked on the main thread,
 * then sent as JSON on the app executor, with the password passed twice through
 * DensityUtils.encode. The reply code and the token delivered to tokenCallback decide the outcome,
 * which handler applies on the main looper. Success logs the user in through UserManager, posts a
 * LoginRefreshEvent and finishes with RESULT_OK; failure hides the loading view and shows the
 * server's text, leaving the form open for another try.
 */
package com.bridevan.score.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.mine.UserManager;

import app.net.SignedHttpClient;
import com.bridevan.score.common.event.LoginRefreshEvent;
import org.greenrobot.eventbus.EventBus;

import request.RequestCallbackWithParams;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;

import util.DensityUtils;

import util.AppExecutors;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class SignupActivity extends YSBaseActivity {

    public EditText emailInput;
    public EditText passwordInput;
    public ImageView togglePasswordIcon;
    public AppCompatButton submitButton;
    public RelativeLayout progressLayout;

    /**
     * Tracks which transformation is on passwordInput; initViews starts it false to match the
     * masked method set there.
     */
    public boolean passwordVisible;
    /**
     * Written by tokenCallback during the register call and handed to UserManager on success.
     */
    public String token;

    public final int msgSuccess = 1;
    public final int msgFailure = 2;

    public final RequestCallbackWithParams tokenCallback = new RequestCallbackWithParams() {
        @Override
        public void onResult(String result) {
            token = result;
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips between the plain single-line view and the masked view, swapping the icon to
            // match.
            if (v == togglePasswordIcon) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    togglePasswordIcon.setImageResource(DrawableRes.password_visible);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    togglePasswordIcon.setImageResource(DrawableRes.password_hidden);
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                passwordInput.setSelection(passwordInput.getText().toString().length());
            } else if (v == submitButton) {
                signUp();
            }
        }
    };

    private void initViews() {
        emailInput = findViewById(IdRes.email_input);
        passwordInput = findViewById(IdRes.password_input);
        togglePasswordIcon = findViewById(IdRes.password_toggle);
        submitButton = findViewById(IdRes.signup_button);
        progressLayout = findViewById(IdRes.loading_layout);

        togglePasswordIcon.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // The progress layout shares the listener but matches neither branch, so clicks on it do
        // nothing.
        progressLayout.setOnClickListener(clickListener);

        passwordVisible = false;
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
    }

    public final void signUp() {
        final String email = emailInput.getText().toString().trim();
        if (!Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(email).matches()) {
            emailInput.setError("Please enter the correct email");
            emailInput.requestFocus();
            return;
        }
        // Length is counted after trimming. "   " becomes empty and asks for a password; "  abc "
        // becomes "abc" of length 3 and gets the "correct password" error; six or more characters
        // pass.
        final String password = passwordInput.getText().toString().trim();
        int length = password.length();
        if (length < 6) {
            if (length < 1) {
                passwordInput.setError("Please enter password");
            } else {
                passwordInput.setError("Please enter the correct password");
            }
            passwordInput.requestFocus();
            return;
        }
        hideKeyboard();
        progressLayout.setVisibility(View.VISIBLE);
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // An empty reply or an exception leaves code at -1, which reports failure with
                // "Sign up failed".
                int code = -1;
                String message = "Sign up failed";

                try {
                    JSONObject params = new JSONObject();
                    params.put("email", email);
                    // The password is sent after two passes of DensityUtils.encode rather than as
                    // typed.
                    params.put("password", DensityUtils.encode(DensityUtils.encode(password)));
                    String res = SignedHttpClient.getInstance().postWithCallback("https://s.app.example/api/user/register", null, params.toString(), tokenCallback);

                    if (!TextUtils.isEmpty(res)) {
                        JSONObject object = new JSONObject(res);
                        code = object.optInt("code", -1);
                        message = object.optString("message", "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Success needs both code 0 and a token; {"code":0} with no token delivered is
                    // still reported as a failure.
                    if (code == 0 && !TextUtils.isEmpty(token)) {
                        handler.sendEmptyMessage(msgSuccess);
                    } else {
                        android.os.Message msg = new android.os.Message();
                        msg.what = msgFailure;
                        msg.obj = TextUtils.isEmpty(message) ? "Sign up failed" : message;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Main-looper handler for the register result; only the success branch finishes the activity.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgSuccess:
                    progressLayout.setVisibility(View.INVISIBLE);
                    UserManager.getInstance(getApplicationContext()).login(token);
                    EventBus.getDefault().post(new LoginRefreshEvent(true));
                    showToast("Success");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case msgFailure:
                    // Failure keeps the activity open, so the loading view is hidden for the user
                    // to edit and resubmit.
                    progressLayout.setVisibility(View.INVISIBLE);
                    if (msg.obj != null) {
                        showToast(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_signup);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued result message so it is not handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
