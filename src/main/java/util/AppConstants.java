/*
 * Holds process-wide mutable flags and fixed web addresses as statics; privacyUrl and termsUrl are
 * the same strings under second names.
 */
package util;

import org.json.JSONArray;

/**
 * App-wide flags and fixed addresses.
 */
public class AppConstants {
    public static boolean isLoggedIn;
    public static boolean needsRefresh;

    public static final String HOME_CATEGORIES = "https://s.app.example/api/home/categories";
    public static final String PRIVACY_POLICY_URL = "https://s.app.example/privacy.html";
    public static final String USER_AGREEMENT_URL = "https://s.app.example/terms.html";
    public static final String privacyUrl = PRIVACY_POLICY_URL;
    public static final String termsUrl = USER_AGREEMENT_URL;

    public static boolean cookieSyncEnabled;
    /**
     * Null until Bootstrapper's task has read the config, or when the config has none; check for
     * null before use.
     */
    public static JSONArray cookieUrls;
}
