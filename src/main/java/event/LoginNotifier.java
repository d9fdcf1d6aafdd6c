/*
 * Posts the device id and push token to the server in the background. Failures are only logged.
 */
package event;

import android.content.Context;

import org.json.JSONObject;

import app.net.SignedHttpClient;
import config.AppConfig;
import util.AccountManager;
import util.AppExecutors;
import util.Logger;

/** Tells the server which device and push token belong to the logged-in user. */
public class LoginNotifier {
    private final Context context;

    private LoginNotifier(Context context) {
        // Only the application context is kept, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public static LoginNotifier getInstance(Context context) {
        return new LoginNotifier(context);
    }

    public void notifyLogin() {
        // The token is read on the caller's thread before the background task starts.
        final String pushToken = AccountManager.getInstance(context).getPushToken();
        AppExecutors.getInstance().network.execute(() -> {
            try {
                JSONObject body = new JSONObject().put("device_id", AppConfig.deviceId).put("push_token", pushToken);
                SignedHttpClient.getInstance().post("https://s.app.example/api/user/push_token", null, body.toString());
            } catch (Exception e) {
                Logger.log(e);
            }
        });
    }

    /**
     * Does the same as notifyLogin.
     */
    public void refresh() {
        notifyLogin();
    }
}
