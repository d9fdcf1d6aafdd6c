/*
 * Exposes the action bar's view id as a constant.
 */
package baseres;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class ActionBarIds {
    public static final int action_bar = R.id.action_bar;
}
