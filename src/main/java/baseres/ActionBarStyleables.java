/*
 * Exposes the action bar's styleable array and its attribute indexes. The index named buttonStyle
 * reads the backButtonStyle attribute.
 */
package baseres;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class ActionBarStyleables {
    public static final int[] ActionBarView = R.styleable.ActionBarView;
    public static final int ActionBarView_buttonStyle = R.styleable.ActionBarView_backButtonStyle;
    public static final int ActionBarView_title = R.styleable.ActionBarView_title;
}
