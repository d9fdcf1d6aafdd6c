/*
 * Exposes the action bar title's text style id.
 */
package baseres;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class ActionBarStyles {
    public static final int ActionBarTitleText = R.style.ActionBarTitleText;
}
