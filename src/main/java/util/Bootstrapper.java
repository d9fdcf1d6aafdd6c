/*
 * Runs the config request on the shared network executor and stores the cookie site list in
 * AppConstants, turning cookie sync on only when the list is non-empty.
 */
package util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Start-up work after the main screen shows: reads the app config for the sites whose cookies
 * the web pages share.
 */
public class Bootstrapper {
    private static final Bootstrapper instance = new Bootstrapper();

    /**
     * The context is unused; every call returns the one eagerly built instance.
     */
    public static Bootstrapper getInstance(Context context) {
        return instance;
    }

    public void init() {
        AppExecutors.getInstance().network.execute(() -> {
            try {
                JSONObject data = new JSONObject(RemoteApi.getInstance().getConfig()).optJSONObject("data");
                JSONArray urls = data == null ? null : data.optJSONArray("cookie_urls");
                AppConstants.cookieUrls = urls;
                AppConstants.cookieSyncEnabled = urls != null && urls.length() > 0;
            } catch (Exception e) {
                Logger.log(e);
            }
        });
    }
}
