/*
 * The callbacks a web page view makes on its screen.
 */
package listener;

/** What an in-app web page tells its screen: its title, full-screen video, a finished load. */
public interface FullscreenListener {
    void onTitleChanged(String title);

    void onFullscreenEnter();

    void onFullscreenExit();

    void onNavButtonShown();
}
