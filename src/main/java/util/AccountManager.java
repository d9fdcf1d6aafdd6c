/*
 * Stores account and device values as strings, numbers and flags in one private SharedPreferences
 * file named account, with a getter and setter per key. An instance has no state beyond the
 * preferences handle, so each getInstance call builds a new object over the same file. Writes use
 * apply, and missing string keys read as an empty string.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The account and device values kept on this install (SharedPreferences).
 */
public class AccountManager {
    private final SharedPreferences prefs;

    /**
     * Uses the application context, so an instance never holds on to the activity or service it
     * was built from.
     */
    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** The preferences object is shared by the context, so every instance sees the same values. */
    public static AccountManager getInstance(Context context) {
        return new AccountManager(context);
    }

    public static AccountManager get(Context context) {
        return getInstance(context);
    }

    /**
     * Absent keys give an empty string rather than null, and storing null removes a key, so a
     * cleared token also reads back as an empty string.
     */
    private String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Made once, on first use, and kept. */
    public String getDeviceId() {
        String id = getString("deviceId");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString("deviceId", id);
        }
        return id;
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public String getPushToken() {
        return getString("pushToken");
    }

    public void setPushToken(String token) {
        putString("pushToken", token);
    }

    public String getUserInfo() {
        return getString("userInfo");
    }

    public void setUserInfo(String json) {
        putString("userInfo", json);
    }

    public String getLastCheckInDate() {
        return getString("lastCheckInDate");
    }

    public void setLastCheckInDate(String date) {
        putString("lastCheckInDate", date);
    }

    public void saveChatLink(String link) {
        putString("chatLink", link);
    }

    public String getChatLink() {
        return getString("chatLink");
    }

    /** The day (days since 1970) the review wait counts from; the first call records today. */
    public long getLastReviewTime() {
        if (!prefs.contains("lastReviewTime")) {
            // Integer division by 86,400,000 ms gives whole days since 1970; for example
            // 172,800,000 ms becomes day 2. The divisor fits in an int.
            setLastReviewTime(System.currentTimeMillis() / (1000 * 60 * 60 * 24));
        }
        return prefs.getLong("lastReviewTime", 0);
    }

    public void setLastReviewTime(long day) {
        prefs.edit().putLong("lastReviewTime", day).apply();
    }

    public String getCheckInRecord() {
        return getString("checkInRecord");
    }

    public void setCheckInRecord(String json) {
        putString("checkInRecord", json);
    }

    public String getHomeTabs() {
        return getString("homeTabs");
    }

    public void saveHomeTabs(String json) {
        putString("homeTabs", json);
    }

    /**
     * Reads 0 until setBalance has stored a value.
     */
    public int getBalance() {
        return prefs.getInt("balance", 0);
    }

    public void setBalance(int balance) {
        prefs.edit().putInt("balance", balance).apply();
    }

    /** True once the user has rated the app. */
    public boolean hasRated() {
        return prefs.getBoolean("guestMode", false);
    }

    public void setRated(boolean rated) {
        prefs.edit().putBoolean("guestMode", rated).apply();
    }

    /** How many AI answers have finished. */
    public long getAnswerCount() {
        return prefs.getLong("guestCount", 0);
    }

    public void saveAnswerCount(long count) {
        prefs.edit().putLong("guestCount", count).apply();
    }
}
