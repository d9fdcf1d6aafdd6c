/*
 * Shows a dialog for entering an invite code and posts it to the server on the network executor.
 * The result is reported back on the main thread.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import app.net.SignedHttpClient;
import util.AppExecutors;
import util.Logger;

/** Asks for the code of the friend who invited the user and sends it to the server. */
public class InviteDialog {
    public interface InviteListener {
        void onInviteAdded();
    }

    private final Activity activity;
    private final InviteListener listener;

    public InviteDialog(Activity activity, InviteListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        final EditText codeInput = new EditText(activity);
        codeInput.setHint("Invite code");
        new AlertDialog.Builder(activity)
                .setTitle("Add your inviter")
                .setView(codeInput)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Confirm", (d, w) -> {
                    // An input that is blank after trimming does nothing; the dialog still closes.
                    String code = codeInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        send(code);
                    }
                })
                .show();
    }

    private void send(String code) {
        AppExecutors.getInstance().network.execute(() -> {
            String message = "Failed";
            boolean ok = false;
            try {
                JSONObject result = new JSONObject(SignedHttpClient.getInstance().post(
                        "https://s.appserver.example/api/invite_code/bind", null, new JSONObject().put("code", code).toString()));
                // Success requires a code of 0 in the response. On any other code, the server's
                // message replaces the default "Failed".
                ok = result.optInt("code", -1) == 0;
                message = ok ? "Success" : result.optString("message", message);
            } catch (Exception e) {
                Logger.log(e);
            }
            // The results are copied into final locals so the main-thread lambda can capture them.
            final boolean added = ok;
            final String text = message;
            // Toasts and the listener must run on the main thread, so they are posted to the main
            // looper. If an exception occurred, the toast shows "Failed" and the listener is not
            // called.
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                if (added && listener != null) {
                    listener.onInviteAdded();
                }
            });
        });
    }
}
