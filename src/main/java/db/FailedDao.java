/*
 * Stores each failed batch as a JSON array row. readAll flattens every row into one array and
 * clears the table.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;

/** Upload batches that failed, kept to be sent again: table uploadFailed(data, time). */
public class FailedDao {
    public static FailedDao instance;
    public final SQLiteDatabase database;

    public FailedDao(Context context) {
        database = new SQLiteOpenHelper(context, "report_failed.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE uploadFailed (data TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** The batches of every stored row, as one array, oldest first; the rows are removed. */
    public synchronized JSONArray readAll() throws Exception {
        JSONArray batches = new JSONArray();
        database.beginTransaction();
        // Rows are read in time order. The rows [a,b] and [c] give [a,b,c].
        try (Cursor cursor = database.rawQuery("SELECT data FROM uploadFailed ORDER BY time", null)) {
            while (cursor.moveToNext()) {
                JSONArray row = new JSONArray(cursor.getString(0));
                for (int i = 0; i < row.length(); i++) {
                    batches.put(row.get(i));
                }
            }
            // This runs inside the transaction, so a row that fails to parse leaves the whole
            // table untouched.
            database.delete("uploadFailed", null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return batches;
    }
}
