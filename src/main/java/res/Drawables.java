/*
 * Maps R.drawable ids to camel-case names, so avatarPlaceholder stands for the file
 * avatar_placeholder; renaming a drawable file breaks the build here until the matching line
 * changes.
 */
package res;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class Drawables {
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int buttonColoredBackground = R.drawable.button_colored_background;
    public static final int buttonPlainBackground = R.drawable.button_plain_background;
    public static final int dayChecked = R.drawable.day_checked;
    public static final int dayToday = R.drawable.day_today;
    public static final int dayUnchecked = R.drawable.day_unchecked;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
}
