/*
 * Lets the user request a password-reset email. The typed address is checked against an email
 * pattern, then posted as JSON under "email" on the app executor. The reply code becomes a message
 * for handler on the main looper. Code 0 finishes the screen; any other outcome hides the loading
 * view and shows the server's text, so the form can be submitted again.
 */
package com.bridevan.score.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.bridevan.score.common.YSBaseActivity;

import app.net.SignedHttpClient;

import app.res.IdRes;
import app.res.LayoutRes;

import java.util.regex.Pattern;

import org.json.JSONObject;

import util.AppExecutors;

public class RestPswActivity extends YSBaseActivity {

    public EditText emailInput;
    public AppCompatButton submitButton;
    public RelativeLayout progressLayout;

    public final int msgSuccess = 1;
    public final int msgFailure = 2;

    /**
     * The progress layout also uses this listener but matches no branch, so clicks on it do
     * nothing.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == submitButton) {
                sendResetEmail();
            }
        }
    };

    private void initViews() {
        emailInput = findViewById(IdRes.email_input);
        submitButton = findViewById(IdRes.reset_button);
        progressLayout = findViewById(IdRes.loading_layout);

        submitButton.setOnClickListener(clickListener);
        progressLayout.setOnClickListener(clickListener);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
    }

    public final void sendResetEmail() {
        final String email = emailInput.getText().toString().trim();
        if (!Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(email).matches()) {
            emailInput.setError("Please enter the correct email");
            emailInput.requestFocus();
            return;
        }
        hideKeyboard();
        progressLayout.setVisibility(View.VISIBLE);
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // No reply or an exception keeps code at -1 and gives a failure; an empty
                // "message" also falls back to "Login failed".
                int code = -1;
                String message = "Login failed";

                try {
                    JSONObject params = new JSONObject();
                    params.put("email", email);
                    String res = SignedHttpClient.getInstance().post("https://s.app.example/api/user/send_email_for_reset_password", null, params.toString());

                    if (!TextUtils.isEmpty(res)) {
                        JSONObject object = new JSONObject(res);
                        code = object.optInt("code", -1);
                        message = object.optString("message", "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Only the code is checked here; unlike login and sign-up, no token is needed.
                    if (code == 0) {
                        handler.sendEmptyMessage(msgSuccess);
                    } else {
                        android.os.Message msg = new android.os.Message();
                        msg.what = msgFailure;
                        msg.obj = TextUtils.isEmpty(message) ? "Login failed" : message;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgSuccess:
                    showToast("Success");
                    finish();
                    break;
                case msgFailure:
                    // The activity stays open on failure, so the loading view is hidden to make
                    // the form usable again.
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
        setContentView(LayoutRes.activity_reset_password);
        initViews();
    }
}
