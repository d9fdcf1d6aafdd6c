/*
 * Runs the assistant chat end to end against the test server. It covers opening a chat from the
 * message tab and clearing its unread badge, paging older messages, streaming an answer into rows,
 * retrying a failed answer, and a chat that holds only its welcome. Chat screens are built through
 * ActivityController and are paused, stopped and destroyed in finally blocks, so each one is torn
 * down even when an assertion fails. Helpers count the server's stored messages per chat, look for
 * the market card view type 41, and find laid-out rows by their question or answer text.
 */
package com.bridevan.score;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.ai.AIChatViewActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.res.StringRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ServerTestBase {
    private static long storedMessages(String chatId) {
        long n = 0;
        // Every stored message must carry a chatId, or getAsString on the missing field throws.
        for (JsonElement m : server.db.getAsJsonArray("messages")) {
            n += m.getAsJsonObject().get("chatId").getAsString().equals(chatId) ? 1 : 0;
        }
        return n;
    }

    private static boolean hasMarketCard(RecyclerView rows) {
        // Goes through the adapter's items, not the laid-out children, so a card that is scrolled
        // off screen still counts.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (rows.getAdapter().getItemViewType(i) == 41) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMessageTabOpensAChatAndItsReadLowersTheBadge() throws Exception {
        logInAsMia();
        ActivityController<com.bridevan.score.MainActivity> main = Robolectric.buildActivity(com.bridevan.score.MainActivity.class).setup();
        com.bridevan.score.MainActivity activity = main.get();
        // Lets 400 ms of looper time pass so the main screen's delayed setup runs before the badge
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> "2".contentEquals(activity.binding.label.getText()));
        activity.binding.cardTop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message tab's fragment is found by its tag "Message".
        app.assistant.AssistantChatFragment tab = (app.assistant.AssistantChatFragment) activity.getSupportFragmentManager().findFragmentByTag("Message");
        RecyclerView list = tab.binding.recyclerView;
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AIChatViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("501", chat.getStringExtra("id"));
        // The chat is opened with code 2 and id "501". The result below echoes both back.
        assertEquals(2, chat.getIntExtra("code", 0));

        // the chat comes back read: code 2 with its id
        Intent result = new Intent().putExtra("code", 2).putExtra("id", "501");
        // The same reflection on keyToRc as in BetHistoryTest: every registered launcher receives
        // the read result.
        java.lang.reflect.Field codes = androidx.activity.result.ActivityResultRegistry.class.getDeclaredField("keyToRc");
        codes.setAccessible(true);
        for (Object code : ((java.util.Map<?, ?>) codes.get(activity.getActivityResultRegistry())).values()) {
            activity.getActivityResultRegistry().dispatchResult((Integer) code, android.app.Activity.RESULT_OK, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The badge is made INVISIBLE, not GONE, once the chat comes back read.
        assertEquals(android.view.View.INVISIBLE, activity.binding.label.getVisibility());
        main.pause().stop().destroy();
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPage() throws Exception {
        logInAsMia();
        // a chat with 15 stored messages: the first page holds the newest 10
        com.google.gson.JsonObject chat = server.findBy("chats", "chatId", "501").deepCopy();
        chat.addProperty("chatId", "777");
        server.db.getAsJsonArray("chats").add(chat);
        for (int i = 0; i < 15; i++) {
            com.google.gson.JsonObject m = new com.google.gson.JsonObject();
            // Ids run from 30000 to 30014. Even ones are user questions and odd ones are assistant
            // answers.
            m.addProperty("id", 30000 + i);
            m.addProperty("chatId", "777");
            m.addProperty("role", i % 2 == 0 ? "user" : "assistant");
            m.addProperty("content", i % 2 == 0 ? "Question " + i : "*#text-start#*\nAnswer " + i + "\n*#text-end#*");
            // Timestamps are one minute apart, so the order follows the ids.
            m.addProperty("timestamp", 1765000000 + i * 60);
            m.addProperty("sendUserId", "10001");
            server.db.getAsJsonArray("messages").add(m);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIChatViewActivity.class)
                .putExtra("code", 2).putExtra("id", "777").putExtra("title", "Paul");
        ActivityController<AIChatViewActivity> controller = Robolectric.buildActivity(AIChatViewActivity.class, intent).setup();
        try {
            RecyclerView rows = controller.get().findViewById(StringRes.recyclerView);
            waitFor(() -> rows.getAdapter().getItemCount() > 10);
            // The item count after the first page is kept, so the older page must add to it.
            int firstPage = rows.getAdapter().getItemCount();
            rows.smoothScrollToPosition(0);
            // The older page is asked for with lastest_msg_id 30005, the oldest of the newest ten,
            // 30005 to 30014.
            waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/assistant/chat_msg_list/777") && "30005".equals(c.query.get("lastest_msg_id"))));
            waitFor(() -> rows.getAdapter().getItemCount() > firstPage);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aQuestionIsAnsweredByAStreamThatBecomesRows() throws Exception {
        logInAsMia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIChatViewActivity.class)
                .putExtra("code", 2).putExtra("id", "501").putExtra("title", "Paul");
        ActivityController<AIChatViewActivity> controller = Robolectric.buildActivity(AIChatViewActivity.class, intent).setup();
        AIChatViewActivity activity = controller.get();
        try {
        RecyclerView rows = activity.findViewById(StringRes.recyclerView);
        // the history, then the welcome that a chat with no question of the user's gets (not stored)
        waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("/api/assistant/welcome")));
        // Only one message is stored for chat 501, so the rows beyond it come from elsewhere.
        waitFor(() -> storedMessages("501") == 1 && rows.getAdapter().getItemCount() > 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // View type 5 counts the question rows already present.
        int questions = rowsOfType(rows, 5);
        // the first finished answer asks for a rating; rating stops the counter for good
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog rate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        rate.findViewById(StringRes.rateButton).performClick();
        // The rating is recorded, so no rating dialog may come back later.
        assertTrue(util.AccountManager.getInstance(activity).hasRated());
        org.robolectric.shadows.ShadowDialog.reset();

        ((EditText) activity.findViewById(StringRes.inputText)).setText("Will Manchester City win the league?");
        activity.findViewById(StringRes.sendButton).performClick();
        // The one stored message plus the new question and its answer make 3.
        waitFor(() -> storedMessages("501") == 3);
        // the question's row comes, then the answer with its market card
        for (int i = 0; i < 300 && !(rowsOfType(rows, 5) == questions + 1 && hasMarketCard(rows)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(questions + 1, rowsOfType(rows, 5));
        assertTrue(hasMarketCard(rows));
        // No new dialog appears after this answer, because the user has already rated.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(server.calls.stream().anyMatch(c -> c.path.equals("/api/askpaul/chat") && c.body.contains("Manchester City")));
        // The server's unread count for chat 501 is 0 after the exchange.
        assertEquals(0, server.findBy("chats", "chatId", "501").get("unreadCount").getAsInt());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The rows on screen that show this text, and the retry buttons beside them. */
    private static java.util.List<android.view.View> rowsShowing(RecyclerView rows, String text) {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The id lookups return null for rows without a question or answer text view.
            android.widget.TextView question = rows.getChildAt(i).findViewById(res.Ids.messageText);
            android.widget.TextView answer = rows.getChildAt(i).findViewById(res.Ids.markdownText);
            // A row is matched by its question text when it has one, otherwise by its answer text.
            // Rows with neither are skipped, and only laid-out children are searched.
            if ((question != null ? question : answer) != null && (question != null ? question : answer).getText().toString().contains(text)) {
                found.add(rows.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void aFailedAnswersRetrySendsTheQuestionAloneToTheSameChat() throws Exception {
        logInAsMia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIChatViewActivity.class)
                .putExtra("relationType", "pm_event").putExtra("relationId", "101");
        ActivityController<AIChatViewActivity> controller = Robolectric.buildActivity(AIChatViewActivity.class, intent).setup();
        try {
            AIChatViewActivity activity = controller.get();
            RecyclerView rows = activity.findViewById(StringRes.recyclerView);
            // the welcome's last prompt has streamed in, so no chunk of it is left to land on the question
            waitFor(() -> !rowsShowing(rows, "Hi, I am Paul").isEmpty() && !rowsShowing(rows, "How did City do last season?").isEmpty());
            // The chat count is kept, so the retry can be shown to create no new chat.
            long chats = server.db.getAsJsonArray("chats").size();
            // the server fails on its market data while it answers
            com.google.gson.JsonArray events = server.db.getAsJsonArray("events");
            com.google.gson.JsonArray broken = new com.google.gson.JsonArray();
            broken.add("broken");
            server.db.add("events", broken);
            String question = "Can Vingegaard beat him in the time trial?";
            ((EditText) activity.findViewById(StringRes.inputText)).setText(question);
            tap(activity.findViewById(StringRes.sendButton));
            android.view.View[] retry = new android.view.View[1];
            // Exactly one row shows the question, and its close button being shown marks the
            // failed answer's retry.
            waitFor(() -> rowsShowing(rows, question).size() == 1
                    && (retry[0] = rowsShowing(rows, question).get(0).findViewById(res.Ids.closeButton)).isShown());
            // The real events go back before the retry, so the second answer can succeed.
            server.db.add("events", events);

            tap(retry[0]);
            // Exactly two chat calls must be made: the failed one and the retry.
            waitFor(() -> server.calls.stream().filter(c -> c.path.equals("/api/askpaul/chat")).count() == 2);
            java.util.List<com.google.gson.JsonObject> sent = new java.util.ArrayList<>();
            server.calls.stream().filter(c -> c.path.equals("/api/askpaul/chat")).forEach(c -> sent.add(c.json()));
            // The retry sends the question text alone.
            assertEquals(question, sent.get(1).get("message").getAsString());
            // The first call used the chat stored for relation 101, and the retry used the same
            // chat.
            assertEquals(server.findBy("chats", "relationId", "101").get("chatId"), sent.get(0).get("chat_id"));
            assertEquals(sent.get(0).get("chat_id"), sent.get(1).get("chat_id"));
            waitFor(() -> !rowsShowing(rows, "I found no market").isEmpty());
            // The question row still shows the same text after the answer arrives.
            assertEquals(question, rowsShowing(rows, question).get(0).<android.widget.TextView>findViewById(res.Ids.messageText).getText().toString());
            // No chat was added by the question or its retry.
            assertEquals(chats, server.db.getAsJsonArray("chats").size());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aChatThatHoldsOnlyItsWelcomeGreetsOnceWhenReopened() throws Exception {
        logInAsMia();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIChatViewActivity.class)
                .putExtra("relationType", "pm_event").putExtra("relationId", "103");
        // The chat is opened three times. Each opening must make one more welcome call, yet show
        // exactly one greeting.
        for (int open = 1; open <= 3; open++) {
            final int welcomes = open;
            ActivityController<AIChatViewActivity> controller = Robolectric.buildActivity(AIChatViewActivity.class, intent).setup();
            try {
                RecyclerView rows = controller.get().findViewById(StringRes.recyclerView);
                waitFor(() -> server.calls.stream().filter(c -> c.path.equals("/api/assistant/welcome")).count() == welcomes
                        && !rowsShowing(rows, "Hi, I am Paul").isEmpty());
                // A further second of looper time gives a duplicate greeting the chance to appear
                // before the count.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(1, rowsShowing(rows, "Hi, I am Paul").size());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
