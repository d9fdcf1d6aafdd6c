/*
 * Exposes shared drawable ids under constant names.
 */
package commonres;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class CommonDrawables {
    public static final int action_bar_button_bg = R.drawable.action_bar_button_bg;
    public static final int default_image = R.drawable.default_image;
}
