/*
 * Tests how MessagingService handles push messages. A web link in the push shows a dialog whose
 * positive button starts an activity with a url extra. A chat link makes ChatRefreshEvent appear
 * on the default EventBus and makes the open tab reload. The test object subscribes itself to
 * collect those events, and each test destroys its MainActivity so it doesn't outlive the test.
 */
package com.bridevan.score;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.bridevan.score.ai.AIChatViewActivity;
import com.bridevan.score.common.event.ChatRefreshEvent;
import com.bridevan.score.service.MessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ServerTestBase {
    /**
     * Filled by onChatRefresh, which EventBus calls only while this object is registered.
     */
    public final List<ChatRefreshEvent> refreshes = new ArrayList<>();

    @Subscribe
    public void onChatRefresh(ChatRefreshEvent event) {
        refreshes.add(event);
    }

    /**
     * Creates the service, hands it a RemoteMessage with a link data entry only when link is
     * non-null, then idles the main looper so UI work the service posted runs before returning.
     */
    private static void push(String title, String body, String link) {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(link == null ? Collections.emptyMap() : Collections.singletonMap("link", link),
                new RemoteMessage.Notification(title, body)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushWithAWebLinkShowsADialogThatOpensIt() {
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        push("Big match tonight", "City play at home", "https://news.example/preview");
        // The push body becomes the dialog's message.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("City play at home", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // (the main screen's own start work may have started another screen first)
        Intent opened;
        // Started activities are drained in order until one carries a url extra; if none does,
        // opened ends up null and the test fails on the next line.
        do {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (opened != null && opened.getStringExtra("url") == null);
        assertEquals("https://news.example/preview", opened.getStringExtra("url"));
        main.pause().stop().destroy();
    }

    @Test
    public void aPushAboutAChatTellsTheOpenChatToReload() throws Exception {
        logInAsMia();
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registered only after MainActivity is set up, and unregistered in finally so a failed
        // assert doesn't leave this object subscribed.
        EventBus.getDefault().register(this);
        try {
            push("Paul", "New answer", "askpaul://chat?id=501");
            // (main screens left open by other tests in this JVM post it too)
            assertTrue(!refreshes.isEmpty());
            // Every collected event must name chat 501, the id from the push's link.
            for (ChatRefreshEvent e : refreshes) {
                assertEquals("501", e.chatId);
            }
            // the open tab reloads as well: the Scores tab's list fetches the unread badge
            waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/assistant/unread_count")));
        } finally {
            EventBus.getDefault().unregister(this);
            main.pause().stop().destroy();
        }
    }
}
