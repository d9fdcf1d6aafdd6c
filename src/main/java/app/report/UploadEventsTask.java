/*
 * Stores each pending record as a JSON event row in the events table, skipping repeated VIEW
 * events. It then decides whether to schedule an UploadTask. An upload is scheduled when the
 * stored count reaches limitNum, when the oldest stored event is at least limitTimeSpan old, or
 * when failed uploads are waiting. The throttle's last-report times are shared across tasks
 * through the manager and are persisted after each stored record.
 */
package app.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import db.FailedDao;

import org.json.JSONObject;

import util.EventThrottle;
import util.ThrottleFactory;
import records.EventRecord;
import types.EventType;
import db.EventDao;
import core.TaskExecutor;

public final class UploadEventsTask implements Runnable {
    /**
     * Expected to hold EventRecord objects. Any other element fails the cast, and the outer catch
     * then skips the remaining records and the upload check.
     */
    public final ArrayList pending;
    public final ReportManager manager;

    public UploadEventsTask(ReportManager manager, ArrayList pending) {
        this.pending = pending;
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            if (manager.throttle == null) {
                // The throttle is taken from ThrottleFactory's static field the first time it is
                // needed and then reused.
                manager.throttle = ThrottleFactory.throttle;
            }
            EventThrottle throttle = manager.throttle;
            int size = pending.size();
            int i = 0;

            while (i < size) {
                EventRecord record = (EventRecord) pending.get(i);
                // A VIEW event with the same id is stored at most once every 30 seconds
                boolean throttled = false;
                if (record.type == EventType.VIEW) {
                    Long lastTime = (Long) throttle.lastReportTimes.get(record.id);
                    // For example, with the last report at 10000 ms, a VIEW at 35000 ms is skipped
                    // because 25000 < 30000, but one at 40000 ms is stored. Non-VIEW types are
                    // never throttled.
                    throttled = lastTime != null && System.currentTimeMillis() - lastTime < 30000L;
                }
                if (!throttled) {
                    String uuid = UUID.randomUUID().toString();
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject event = new JSONObject();
                    event.put("id", record.id);
                    // Locale.ENGLISH keeps the lowercase name, for example "view", the same on
                    // every device locale.
                    event.put("e", record.type.toString().toLowerCase(Locale.ENGLISH));
                    event.put("uuid", uuid);
                    event.put("t", currentTimeMillis);
                    event.put("md", record.metadata);
                    JSONObject args = new JSONObject();
                    long duration = record.duration;
                    // args carries only a positive duration and a positive scroll depth, so it may
                    // be an empty object.
                    if (duration > 0L) {
                        args.put("dur", duration);
                    }

                    int scrollDepth = record.scrollDepth;
                    if (scrollDepth > 0) {
                        args.put("sd", scrollDepth);
                    }

                    event.put("args", args);
                    EventDao eventStore = manager.getEventStore();
                    ContentValues values = new ContentValues();
                    values.put("uuid", uuid);
                    values.put("data", event.toString());
                    values.put("time", Long.valueOf(currentTimeMillis));
                    // The JSON's "t" and the row's time column hold the same timestamp. The uuid
                    // is stored twice, inside the JSON and as its own column.
                    eventStore.database.insert("events", null, values);
                    // Every stored record updates its id's last-report time, whatever its type.
                    // Only VIEW records consult that time.
                    throttle.lastReportTimes.put(record.id, System.currentTimeMillis());
                    throttle.persist();
                    if (manager.debugEnabled) {
                        String message = "tj " + record;
                        if (manager.debugEnabled && !TextUtils.isEmpty(message)) {
                            System.out.println(message);
                        }
                    }
                }

                ++i;
            }

            EventDao eventStore = manager.getEventStore();
            long count;
            Cursor cursor = null;
            try {
                cursor = eventStore.database.rawQuery("SELECT COUNT(*) FROM events", null);
                // If the query fails or returns no row, the count falls back to 0, so only the
                // time-based and failed-upload checks can then trigger an upload.
                count = cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            } catch (Exception e) {
                count = 0L;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // For example, with limitNum 10 and 10 stored rows, an upload is scheduled.
            if (count >= manager.limitNum) {
                if (TaskExecutor.instance == null) {
                    TaskExecutor.instance = new TaskExecutor();
                }
                TaskExecutor.instance.executor.execute(new UploadTask(manager));
            } else {
                long oldestTime = manager.getEventStore().oldestTime();
                long now = System.currentTimeMillis();
                // For example, with limitTimeSpan 3600000 and the oldest event stored 3700000 ms
                // ago, an upload is scheduled.
                if (now - oldestTime >= manager.limitTimeSpan) {
                    if (TaskExecutor.instance == null) {
                        TaskExecutor.instance = new TaskExecutor();
                    }
                    TaskExecutor.instance.executor.execute(new UploadTask(manager));
                } else {
                    FailedDao failedStore = manager.getFailedStore();
                    long failedCount;
                    Cursor failedCursor = null;
                    try {
                        failedCursor = failedStore.database.rawQuery("SELECT COUNT(*) FROM uploadFailed", null);
                        failedCount = failedCursor != null && failedCursor.moveToFirst() ? failedCursor.getLong(0) : 0L;
                    } catch (Exception e) {
                        failedCount = 0L;
                    } finally {
                        if (failedCursor != null) {
                            failedCursor.close();
                        }
                    }
                    // Earlier failed payloads trigger a retry even when neither limit is reached.
                    if (failedCount > 0L) {
                        if (TaskExecutor.instance == null) {
                            TaskExecutor.instance = new TaskExecutor();
                        }
                        TaskExecutor.instance.executor.execute(new UploadTask(manager));
                    }

                }
            }
        } catch (Exception e) {
            // Any failure here is only printed; records already inserted stay stored.
            e.printStackTrace();
        }
    }
}
