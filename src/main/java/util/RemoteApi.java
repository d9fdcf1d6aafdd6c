/*
 * A singleton that sends the config GET and the encoded upload POST through SignedHttpClient.
 */
package util;

import org.json.JSONObject;

import app.net.SignedHttpClient;

/** The reporting calls: the upload limits and the batch upload. */
public class RemoteApi {
    private static final RemoteApi instance = new RemoteApi();

    public static RemoteApi getInstance() {
        return instance;
    }

    public String getConfig() {
        return SignedHttpClient.getInstance().get("https://s.app.example/api/app/config", null);
    }

    /** The server's answer, or "" when the request fails, which the upload keeps as a failed batch. */
    public String upload(String encoded) throws Exception {
        try {
            // The body is a JSON object whose data field holds the encoded batch.
            return SignedHttpClient.getInstance().post("https://s.app.example/api/report/upload", null,
                    new JSONObject().put("data", encoded).toString());
        } catch (IllegalStateException e) {
            return "";
        }
    }
}
