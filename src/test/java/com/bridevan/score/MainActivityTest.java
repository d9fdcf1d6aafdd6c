/*
 * Runs MainActivity with a logged-in user and checks its tab fragments, the unread badge and the
 * check-in reward dialog. Tabs are found by tag, and shown treats a tab as visible only when its
 * fragment is added and not hidden. Delayed start-up work is reached by advancing the main
 * looper's clock before waiting.
 */
package com.bridevan.score;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bridevan.score.home.HomeFragment;
import com.bridevan.score.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.assistant.AssistantChatFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {
    private static boolean shown(MainActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // Tabs are switched by hiding and showing fragments, so being added is not enough to count
        // as shown.
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void appStartsOnTheScoresTabAndEachTabShowsItsFragment() throws Exception {
        logInAsMia();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity, "Scores"));
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("Scores");
        // Categories load asynchronously; three titles appear with Football at index 1.
        waitFor(() -> home.titles.size() == 3);
        assertEquals("Football", home.titles.get(1).getLabel());

        // the deferred start-up fetches the unread count for the badge
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> activity.binding.label.getVisibility() == View.VISIBLE);
        // The badge shows the server's unread count of 2.
        assertEquals("2", activity.binding.label.getText().toString());

        // The top card switches to the Message tab and hides the Scores tab.
        activity.binding.cardTop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, "Message"));
        assertFalse(shown(activity, "Scores"));
        AssistantChatFragment message = (AssistantChatFragment) activity.getSupportFragmentManager().findFragmentByTag("Message");
        // Chat list items load after the tab appears, so the test waits before reading the first
        // chat's name.
        waitFor(() -> !message.items.isEmpty());
        assertEquals("Paul", message.items.get(0).aiChatMessageListBean.chatName);

        activity.binding.cardBottom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, "Me"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Me") instanceof MineFragment);
    }

    @Test
    public void aUserWhoHasNotCheckedInIsOfferedTodaysRewardAndSentToTheMeTab() throws Exception {
        logInAsMia();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check-in offer comes after a delay, so 21 seconds of main-looper time are run before
        // waiting for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitFor(() -> activity.dialog != null && activity.dialog.isShowing());
        assertEquals("+10", ((android.widget.TextView) activity.dialog.findViewById(res.R.id.points)).getText().toString());
        // Confirming the reward moves the user to the Me tab.
        activity.dialog.findViewById(res.R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, "Me"));
    }
}
