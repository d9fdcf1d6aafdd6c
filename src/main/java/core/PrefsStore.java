/*
 * Wraps the "report" preferences file and a single editor made from it.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

/** The reporting settings' preferences and an editor for them. */
public class PrefsStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private PrefsStore(SharedPreferences preferences) {
        this.preferences = preferences;
        // The editor is made once and shared. Edits take effect only when a caller commits or
        // applies them.
        this.editor = preferences.edit();
    }

    public static PrefsStore create(Context context) {
        return new PrefsStore(context.getSharedPreferences("report", Context.MODE_PRIVATE));
    }
}
