/*
 * Checks the chat's parsing and rendering pieces without opening any chat screen. It covers how
 * stored assistant text splits into marker blocks, how ResponseStreamer cuts streamed chunks at
 * markers, which card types ChatMessage accepts, how BlockSpanRenderer styles markdown, and how a
 * task row behaves after it is bound a second time.
 */
package com.bridevan.score;

import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.appcompat.widget.AppCompatTextView;

import com.bridevan.score.ai.ChatMessage;
import com.bridevan.score.ai.ResponseStreamer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.assistant.MarketItem;
import app.render.BlockSpanRenderer;
import io.noties.markwon.ext.tables.TableRowSpan;
import parser.AssistantParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatRulesTest extends ServerTestBase {
    @Test
    public void storedMessagesSplitIntoBlocksAndPlainText() {
        // Text outside markers becomes a part of its own, with surrounding whitespace trimmed:
        // "intro " becomes "intro", and the trailing spaces and the newline are dropped. A block
        // keeps the cfg markers nested inside it whole.
        List<String> parts = AssistantParser.getInstance().parseList(
                "intro *#text-start#*Hi *#cfg-start#*{\"text_audio_url\":\"a\"}*#cfg-end#**#text-end#*\n"
                        + "*#prompt-start#*Next?*#prompt-end#*  ");
        assertEquals(Arrays.asList("intro", "*#text-start#*Hi *#cfg-start#*{\"text_audio_url\":\"a\"}*#cfg-end#**#text-end#*",
                "*#prompt-start#*Next?*#prompt-end#*"), parts);
    }

    @Test
    public void streamedChunksAreCutAtTheirMarkersInOrder() throws Exception {
        // The streamer's callback fills this list while the test thread polls it, so the list is
        // synchronized.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        ResponseStreamer streamer = new ResponseStreamer(seen::add);
        streamer.enqueue("*#text-start#*\nCity lead ");
        streamer.enqueue("the table.\n*#text-end#*\n");
        waitFor(() -> seen.size() == 5);
        streamer.stop();
        // Markers come out as pieces of their own, and text keeps its newlines. Text from the two
        // chunks is never joined, so "\nCity lead " and "the table.\n" arrive as separate pieces.
        assertEquals(Arrays.asList("*#text-start#*", "\nCity lead ", "the table.\n", "*#text-end#*", "\n"), seen);
    }

    @Test
    public void cardsOfKnownTypesAreReadAndOthersRefused() {
        ChatMessage card = new ChatMessage(4);
        assertTrue(card.parseContent("{\"type\":\"market_list\",\"config\":{\"title\":\"Markets\",\"data\":[{\"eventId\":101,\"title\":\"City\",\"price\":\"62%\"}]}}"));
        // A market_list card turns the message's type from 4 into 41, the type ChatTest's
        // hasMarketCard looks for.
        assertEquals(41, card.type);
        assertEquals("Markets", card.market.title);
        assertEquals(101, ((MarketItem) card.market.items.get(0)).eventId);
        // A card type it does not know makes parseContent return false.
        assertFalse(new ChatMessage(4).parseContent("{\"type\":\"weather\",\"config\":{}}"));
    }

    @Test
    public void markdownGetsABoldHeadingAndTableRows() {
        AppCompatTextView view = new AppCompatTextView(RuntimeEnvironment.getApplication());
        new BlockSpanRenderer(RuntimeEnvironment.getApplication(), 300, 2, 12)
                .render(view, "## Odds\n\n| Team | Price |\n| --- | --- |\n| City | 62 |\n");
        Spanned text = (Spanned) view.getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // The "##" heading becomes a bold span that covers exactly "Odds", without the marks.
        assertTrue(bold.length > 0 && "Odds".equals(text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString()));
        // There are two row spans, one for the header and one for the City row. The "---"
        // separator line makes none.
        assertEquals(2, text.getSpans(0, text.length(), TableRowSpan.class).length);
    }

    @Test
    public void aTaskRowReboundToATaskWithoutALinkFollowsNone() throws Exception {
        util.AppConstants.isLoggedIn = true;
        com.bridevan.score.ai.ChatTaskListView view = new com.bridevan.score.ai.ChatTaskListView(RuntimeEnvironment.getApplication());
        List<String> links = new ArrayList<>();
        view.listener = new com.bridevan.score.ai.ChatAdapter.Listener() {
            public void onImageClick() {
            }

            public void onFollow(String itemType, String itemId) {
            }

            public void onLink(String link) {
                links.add(link);
            }
        };
        ChatMessage.ListInfo tasks = new ChatMessage.ListInfo();
        tasks.list = new org.json.JSONArray("[{\"title\":\"Check in\",\"button\":{\"text\":\"Go\",\"params\":{\"link\":\"askpaul://checkin\"}}}]");
        // The view is bound first with a task that has a link, then rebound with a task that has
        // no button. The click must not reuse the old link, so links stays empty.
        view.bind("", tasks);
        tasks.list = new org.json.JSONArray("[{\"title\":\"Read the rules\"}]");
        view.bind("", tasks);
        view.taskList.getChildAt(0).performClick();
        assertEquals(Collections.emptyList(), links);
    }
}
