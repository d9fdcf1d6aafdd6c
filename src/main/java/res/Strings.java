/*
 * Aliases five R.string ids; the text comes from resources at run time, so it follows the device's
 * language.
 */
package res;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class Strings {
    public static final int checkIn = R.string.checkIn;
    public static final int checkInSuccess = R.string.checkInSuccess;
    public static final int checkedIn = R.string.checkedIn;
    public static final int defaultChatTitle = R.string.defaultChatTitle;
    public static final int homeDefaultTab = R.string.homeDefaultTab;
}
