/*
 * Stores events in SQLite as JSON text with a time column. readAll drains the table, and
 * oldestTime reports the earliest stored time.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/** The events waiting to be uploaded: table events(uuid, data, time). */
public class EventDao {
    public static EventDao instance;
    public final SQLiteDatabase database;

    public EventDao(Context context) {
        database = new SQLiteOpenHelper(context, "report_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (uuid TEXT, data TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** The time of the oldest stored event, or now when there is none. */
    public long oldestTime() {
        try (Cursor cursor = database.rawQuery("SELECT MIN(time) FROM events", null)) {
            // MIN over an empty table gives one row holding NULL, which is why the null check is
            // needed.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        }
        return System.currentTimeMillis();
    }

    /** Every stored event, oldest first; they are removed from the table. */
    public synchronized JSONArray readAll() throws Exception {
        JSONArray events = new JSONArray();
        // The read and the delete share one transaction. If a row's JSON fails to parse, the
        // exception skips setTransactionSuccessful, and endTransaction rolls back so every row
        // stays stored.
        database.beginTransaction();
        try (Cursor cursor = database.rawQuery("SELECT data FROM events ORDER BY time", null)) {
            while (cursor.moveToNext()) {
                events.put(new JSONObject(cursor.getString(0)));
            }
            database.delete("events", null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return events;
    }
}
