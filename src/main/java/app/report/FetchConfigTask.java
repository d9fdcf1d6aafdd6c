/*
 * Fetches the reporting config from RemoteApi and reads its "data" object. It copies the count
 * limit and the time limit into the owning ReportManager, converting the time limit from seconds
 * to milliseconds. It then saves both values to PrefsStore so the next ReportManager constructor
 * starts from them. ReportManager's constructor submits this task to the shared executor.
 */
package app.report;

import android.text.TextUtils;

import util.RemoteApi;

import org.json.JSONObject;

import core.PrefsStore;

public final class FetchConfigTask implements Runnable {
    public final ReportManager manager;

    public FetchConfigTask(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            String config = RemoteApi.getInstance().getConfig();
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    // When a key is missing, 10 events and 3600 seconds are used. For example,
                    // limit_time_seconds 60 becomes limitTimeSpan 60000 ms.
                    manager.limitNum = dataObject.optLong("limit_num", 10);
                    manager.limitTimeSpan = 1000 * dataObject.optLong("limit_time_seconds", 3600);

                    //保存上报配置数据
                    PrefsStore prefsStore = manager.prefs;
                    // Prefs are created on demand if the manager has none. The same check repeats
                    // before the second write.
                    if (prefsStore == null) {
                        manager.prefs = PrefsStore.create(manager.context);
                        prefsStore = manager.prefs;
                    }
                    prefsStore.editor.putLong("reportConfigNumber", manager.limitNum);
                    prefsStore.editor.commit();

                    prefsStore = manager.prefs;
                    if (prefsStore == null) {
                        manager.prefs = PrefsStore.create(manager.context);
                        prefsStore = manager.prefs;
                    }
                    prefsStore.editor.putLong("reportConfigTimeSpan", manager.limitTimeSpan);
                    prefsStore.editor.commit();
                }
            }
        } catch (Exception e) {
            // Network errors and malformed JSON are only printed. An empty reply or a missing
            // "data" object also leaves the manager keeping the limits it loaded at construction.
            e.printStackTrace();
        }
    }
}
