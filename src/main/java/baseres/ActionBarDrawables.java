/*
 * Exposes drawable resource ids under stable constant names for the action bar.
 */
package baseres;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class ActionBarDrawables {
    public static final int left_button_icon = R.drawable.left_button_icon;
    public static final int left_button_icon_alt = R.drawable.left_button_icon_alt;
}
