/*
 * Holds process-wide static settings for the install, such as device, version, locale and login
 * values. They are written once at start-up and read directly by request and reporting code. Until
 * they are set, the strings are null and the ints are 0.
 */
package config;

/**
 * Values of this install, set at start-up by MainApplication and read across the app.
 */
public class AppConfig {
    /** The server every request goes to; each call keeps its own path and query. */
    public static String serverUrl = "https://s.app.example";

    public static int screenWidth;
    public static int sdkVersion;
    public static String downloadDir;
    public static String storageDir;
    public static String deviceId;
    public static String versionName;
    public static int versionCode;
    public static String channel;
    public static String timeZone;
    public static String language;
    public static String token;
    public static String cookie;
}
