/*
 * The callbacks the Message and Me tabs make on their host activity.
 */
package listener;

/** What the Message and Me tabs ask of the activity that hosts them. */
public interface ChatHostListener {
    void onUnreadRefreshRequested();

    void onShowMeTab();

    void onRefreshUnread();

    void onUnreadDecreased(int delta);

    void showMainPage();
}
