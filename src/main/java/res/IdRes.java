/*
 * Aliases ten R.id values; an id belongs to a name across all layouts, so divider, image and title
 * equal the same names in Ids, and which view a lookup finds depends on its root.
 */
package res;

import com.bridevan.score.R;

/** Resource ids the code reads under this name. */
public final class IdRes {
    public static final int actionButton = R.id.actionButton;
    public static final int coin = R.id.coin;
    public static final int description = R.id.description;
    public static final int divider = R.id.divider;
    public static final int emptyText = R.id.emptyText;
    public static final int image = R.id.image;
    public static final int progressBar = R.id.progressBar;
    public static final int taskList = R.id.taskList;
    public static final int title = R.id.title;
    public static final int webView = R.id.webView;
}
