/*
 * Splits text into its tagged blocks and the loose text around them, keeping their order.
 */
package parser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a stored assistant message into its top-level segments: each *#X-start#*…*#X-end#* block
 * (X = text, prompt, img, audio, card) with its cfg inside, and any plain text between blocks.
 */
public class AssistantParser {
    private static final AssistantParser instance = new AssistantParser();
    /**
     * The back-reference \1 makes an end tag close only a block of the same kind. The lazy .*?
     * stops at the first such end tag, and DOTALL lets a block span several lines.
     */
    private static final Pattern BLOCK = Pattern.compile("\\*#(text|prompt|img|audio|card)-start#\\*.*?\\*#\\1-end#\\*", Pattern.DOTALL);

    public static AssistantParser getInstance() {
        return instance;
    }

    /**
     * "hi *#img-start#*x*#img-end#* bye" gives ["hi", the whole img block, "bye"]. Null input
     * gives an empty list.
     */
    public ArrayList<String> parseList(String content) {
        ArrayList<String> segments = new ArrayList<>();
        if (content == null) {
            return segments;
        }
        Matcher m = BLOCK.matcher(content);
        int last = 0;
        while (m.find()) {
            addIfNotBlank(segments, content.substring(last, m.start()));
            segments.add(m.group());
            last = m.end();
        }
        addIfNotBlank(segments, content.substring(last));
        return segments;
    }

    private static void addIfNotBlank(ArrayList<String> segments, String text) {
        // Blank gaps are dropped and text segments are trimmed; the matched blocks are kept as
        // they are.
        if (!text.trim().isEmpty()) {
            segments.add(text.trim());
        }
    }
}
