/*
 * Builds the JSON header for an upload batch from the arguments, the package name, AppConfig
 * statics and Build fields.
 */
package core;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import config.AppConfig;

/** The header of an upload batch: which app, channel and user, on which device. */
public class BaseInfoBuilder {
    private final Context context;

    public BaseInfoBuilder(Context context) {
        this.context = context;
    }

    /**
     * AppConfig is read at call time, so fields not yet set go out as null or empty.
     * JSONObject.put can throw, hence the throws clause.
     */
    public JSONObject build(String app, String channel, String userId) throws Exception {
        JSONObject info = new JSONObject();
        info.put("app", app);
        info.put("channel", channel);
        info.put("uid", userId);
        info.put("package", context.getPackageName());
        info.put("device_id", AppConfig.deviceId);
        info.put("version", AppConfig.versionName);
        // On SDK 33 this gives "android 33".
        info.put("os", "android " + Build.VERSION.SDK_INT);
        info.put("model", Build.MODEL);
        info.put("language", AppConfig.language);
        info.put("time_zone", AppConfig.timeZone);
        return info;
    }
}
