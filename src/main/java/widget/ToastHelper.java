/*
 * Shows a short toast of points and text; showReward is an alias.
 */
package widget;

import android.app.Activity;
import android.widget.Toast;

/** The reward toast: "+points" and a text. */
public class ToastHelper {
    public static void show(Activity activity, int points, String text) {
        // Example: 5 and coins give +5 coins.
        Toast.makeText(activity, "+" + points + " " + text, Toast.LENGTH_SHORT).show();
    }

    public static void showReward(Activity activity, int points, String text) {
        show(activity, points, text);
    }
}
