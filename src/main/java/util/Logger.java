/*
 * Sends every exception to one warning-level log call; the other three methods are plain aliases.
 */
package util;

import android.util.Log;

/**
 * Logs caught exceptions; the stack trace is printed only in debug builds.
 */
public class Logger {
    public static boolean debugEnabled;

    public static void log(Exception e) {
        // The message is the exception's class name and message; debugEnabled starts false.
        Log.w("Score", String.valueOf(e));
        if (debugEnabled) {
            e.printStackTrace();
        }
    }

    public static void logError(Exception e) {
        log(e);
    }

    public static void logException(Exception e) {
        log(e);
    }

    public static void error(Exception e) {
        log(e);
    }
}
