/*
 * Process-wide reporting coordinator. The single instance holds the context, the identity strings
 * and the upload limits. Its constructor loads the limits from prefs and then refreshes them in
 * the background with FetchConfigTask. report() wraps each event and hands it to UploadEventsTask
 * on the shared TaskExecutor. That task and UploadTask reach storage through the lazily acquired
 * event and failed-upload DAOs.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import core.BaseInfoBuilder;
import core.PrefsStore;
import core.TaskExecutor;
import db.EventDao;
import db.FailedDao;
import util.Encryptor;
import util.EventThrottle;
import records.EventRecord;
import types.EventType;

public class ReportManager {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed manager.
     */
    public static volatile ReportManager instance;
    public final Context context;
    public EventDao eventStore;
    public FailedDao failedStore;
    public EventThrottle throttle;
    public Encryptor encryptor;
    public BaseInfoBuilder infoBuilder;
    public PrefsStore prefs;

    public String userId = "";
    public String deviceId = "";
    public String sessionId = "";

    /**
     * UploadEventsTask schedules an upload once the number of stored events reaches limitNum. It
     * also schedules one once the oldest stored event is at least limitTimeSpan milliseconds old.
     */
    public long limitNum;
    public long limitTimeSpan;
    /**
     * When true, both upload tasks print each stored record and each upload result to standard
     * output.
     */
    public boolean debugEnabled = false;

    public ReportManager(Context context) {
        this.context = context;

        if (prefs == null) {
            prefs = PrefsStore.create(context);
        }

        // The defaults are 10 events and 3600000 ms, which is one hour. They apply until
        // FetchConfigTask has saved a config.
        limitNum = prefs.preferences.getLong("reportConfigNumber", 10);

        if (prefs == null) {
            prefs = PrefsStore.create(context);
        }
        limitTimeSpan = prefs.preferences.getLong("reportConfigTimeSpan", 3600000);

        if (TaskExecutor.instance == null) {
            TaskExecutor.instance = new TaskExecutor();
        }
        // The fetch runs asynchronously, so the constructor returns before the limits are
        // refreshed. Events handled in the meantime use the stored limits or the defaults.
        TaskExecutor.instance.executor.execute(new FetchConfigTask(this));
    }

    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; contexts passed on later calls are
                    // ignored.
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Caches the process-wide EventDao, creating it under a lock on EventDao.class if no instance
     * exists yet.
     */
    public final EventDao getEventStore() {
        if (eventStore == null) {
            if (EventDao.instance == null) {
                synchronized (EventDao.class) {
                    if (EventDao.instance == null) {
                        EventDao.instance = new EventDao(context);
                    }
                }
            }
            eventStore = EventDao.instance;
        }
        return eventStore;
    }

    /**
     * Works like getEventStore, but for the DAO that backs the uploadFailed table.
     */
    public final FailedDao getFailedStore() {
        if (failedStore == null) {
            if (FailedDao.instance == null) {
                synchronized (FailedDao.class) {
                    if (FailedDao.instance == null) {
                        FailedDao.instance = new FailedDao(context);
                    }
                }
            }
            failedStore = FailedDao.instance;
        }
        return failedStore;
    }

    /**
     * Releases the throttle, then lets its executor finish queued work for up to 5 seconds before
     * forcing it to stop. If the wait is interrupted, the thread's interrupt flag is restored. The
     * shared TaskExecutor is left running.
     */
    public void shutdown() {
        EventThrottle throttle = this.throttle;
        if (throttle != null) {
            synchronized (throttle) {
                throttle.release();
                ExecutorService executor = throttle.executor;
                if (executor != null && !executor.isShutdown()) {
                    throttle.executor.shutdown();
                    try {
                        if (!throttle.executor.awaitTermination(5L, TimeUnit.SECONDS)) {
                            throttle.executor.shutdownNow();
                        }
                    } catch (InterruptedException e) {
                        throttle.executor.shutdownNow();
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Events with an empty id or a null type are dropped silently. Other arguments pass through as
     * given, and UploadEventsTask later omits a duration or scroll depth that is zero or negative.
     */
    public void report(String id, int metadata, EventType type, long duration, int scrollDepth) {
        if (TextUtils.isEmpty(id) || type == null) return;

        ArrayList<EventRecord> events = new ArrayList<EventRecord>();
        EventRecord record = new EventRecord(id, metadata, type, duration, scrollDepth);
        events.add(record);
        if (events.isEmpty()) return;
        if (TaskExecutor.instance == null) {
            TaskExecutor.instance = new TaskExecutor();
        }
        TaskExecutor.instance.executor.execute(new UploadEventsTask(this, events));
    }

    /**
     * Nulls become "" so UploadTask always passes non-null identity strings to BaseInfoBuilder.
     */
    public void setIdentity(String userId, String deviceId) {
        this.userId = userId == null ? "" : userId;
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }
}
