/*
 * Reads every stored event and wraps the list in a base-info object built from the manager's
 * identity strings. That object is appended to the payloads that earlier uploads failed to send.
 * The combined array is encrypted, encoded and sent through RemoteApi. If the reply does not
 * report success, the whole combined array is stored as a new uploadFailed row.
 */
package app.report;

import android.content.ContentValues;
import android.text.TextUtils;

import core.BaseInfoBuilder;
import util.ByteEncoder;
import util.Encryptor;
import util.RemoteApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import db.FailedDao;

public final class UploadTask implements Runnable {
    public final ReportManager manager;

    public UploadTask(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            JSONArray events = manager.getEventStore().readAll();
            // With no stored events, nothing is sent, even if failed payloads are waiting.
            if (events.length() >= 1) {
                if (manager.infoBuilder == null) {
                    manager.infoBuilder = new BaseInfoBuilder(manager.context);
                }

                JSONObject base = manager.infoBuilder.build(manager.userId, manager.deviceId, manager.sessionId);
                base.put("events", events);
                JSONArray pending = manager.getFailedStore().readAll();
                // The new batch goes after the earlier failed entries, so one request carries all
                // of them.
                pending.put(base);

                if (manager.encryptor == null) {
                    manager.encryptor = new Encryptor();
                }

                // The JSON text is encrypted first and the encrypted result is then encoded. The
                // Encryptor is created on first use and then reused.
                String encoded = ByteEncoder.encode(manager.encryptor.encrypt(pending.toString()));
                String result = RemoteApi.getInstance().upload(encoded);
                if (manager.debugEnabled) {
                    String message = "tj upload=" + result + " " + pending;
                    if (manager.debugEnabled && !TextUtils.isEmpty(message)) {
                        System.out.println(message);
                    }
                }

                boolean success;
                try {
                    JSONObject response = new JSONObject(result);
                    // Only code 0 counts as success. Any other code, an empty or non-JSON reply,
                    // or one without a code, is a failure.
                    if (response.getInt("code") == 0) {
                        success = true;
                    } else {
                        success = false;
                    }
                } catch (JSONException e) {
                    success = false;
                }

                if (!success) {
                    FailedDao failedStore = manager.getFailedStore();
                    ContentValues values = new ContentValues();
                    // The stored row includes the earlier failed payloads as well as the new
                    // batch.
                    values.put("data", pending.toString());
                    values.put("time", Long.valueOf(System.currentTimeMillis()));
                    failedStore.database.insert("uploadFailed", null, values);
                }

            }
        } catch (Exception e) {
            // Errors in reading, encrypting or sending are only printed. An exception here skips
            // the uploadFailed insert.
            e.printStackTrace();
        }
    }
}
