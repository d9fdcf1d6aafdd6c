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

    public String upload(String encoded) throws Exception {
        return SignedHttpClient.getInstance().post("https://s.app.example/api/report/upload", null,
                new JSONObject().put("data", encoded).toString());
    }
}
