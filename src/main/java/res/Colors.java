/*
 * Gives R.color ids for button, check-state and text colours shorter names; each value is only an
 * id and must still be resolved to a colour through resources before use.
 */
package res;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class Colors {
    public static final int buttonDisabled = R.color.buttonDisabled;
    public static final int checked = R.color.checked;
    public static final int finishedText = R.color.finishedText;
    public static final int highlightText = R.color.highlightText;
    public static final int regularText = R.color.regularText;
    public static final int unchecked = R.color.unchecked;
    public static final int uncheckedText = R.color.uncheckedText;
}
