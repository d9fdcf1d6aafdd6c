/*
 * Fetches the server config on the network executor and passes the "data" object to a listener.
 * The class is a single eager instance.
 */
package core;

import org.json.JSONObject;

import util.AppExecutors;
import util.Logger;
import util.RemoteApi;

/** The app config from the server (the gift banner among it), handed to a listener. */
public class ConfigRepository {
    public interface ConfigListener {
        void onConfigLoaded(JSONObject raw);
    }

    private static final ConfigRepository instance = new ConfigRepository();

    public static ConfigRepository getInstance() {
        return instance;
    }

    /** Loads the config in the background; the listener gets its data, or null on failure. */
    public void fetch(ConfigListener listener) {
        AppExecutors.getInstance().network.execute(() -> {
            JSONObject data = null;
            try {
                // The result is null when the request or parse throws, or when there is no "data"
                // object.
                data = new JSONObject(RemoteApi.getInstance().getConfig()).optJSONObject("data");
            } catch (Exception e) {
                Logger.log(e);
            }
            // The listener is called on the network thread, not the main thread, and it is called
            // even on failure.
            listener.onConfigLoaded(data);
        });
    }
}
