/*
 * Saves a JSON string per chat id in a private preferences file.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

/** The prompt chips left at the end of each chat, kept per chat id. */
public class ChatCache {
    private final SharedPreferences prefs;

    private ChatCache(Context context) {
        // The application context is used so that the preferences outlive any activity passed in.
        prefs = context.getApplicationContext().getSharedPreferences("chat_cache", Context.MODE_PRIVATE);
    }

    public static ChatCache getInstance(Context context) {
        // Each call builds a new wrapper, but all wrappers open the same preferences file.
        return new ChatCache(context);
    }

    public String loadInputs(String chatId) {
        // Returns an empty string when the chat has nothing saved.
        return prefs.getString("inputs_" + chatId, "");
    }

    public void saveInputs(String chatId, String json) {
        // apply writes in the background, so a read that follows sees the new value.
        prefs.edit().putString("inputs_" + chatId, json).apply();
    }
}
