/*
 * Customizes Markwon output: it sets the bullet width to 6 dp and replaces the handlers for
 * headings, paragraphs, bullet lists and thematic breaks. Headings get a title color, bold style
 * and 17 size, then a spacer. Paragraphs add a spacer depending on what follows them. A thematic
 * break becomes a BlockBackgroundSpan bar with spacers around it, and all spacer heights come from
 * the shared renderer.
 */
package app.render;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.MarkwonTheme;

import org.commonmark.node.BulletList;
import org.commonmark.node.Heading;
import org.commonmark.node.Node;
import org.commonmark.node.Paragraph;
import org.commonmark.node.ThematicBreak;

import util.DensityUtils;

import app.res.IdRes;

public class ThemePlugin extends AbstractMarkwonPlugin {
    public final BlockSpanRenderer renderer;
    public final Context context;

    public ThemePlugin(BlockSpanRenderer renderer, Context context) {

        this.renderer = renderer;
        this.context = context;
    }

    @Override
    public void configureTheme(MarkwonTheme.Builder options) {
        super.configureTheme(options);

        options.bulletWidth(DensityUtils.dpToPx(context, 6f));
    }

    @Override
    public void configureVisitor(MarkwonVisitor.Builder builder) {
        builder.on(Heading.class, (visitor, node) -> {
            // The offsets before and after visiting the children bound the heading text. An empty
            // heading leaves both offsets equal, gets no styling and only receives the spacer.
            int length = visitor.builder().length();
            visitor.visitChildren(node);
            int length1 = visitor.builder().length();

            if (length < length1) {
                visitor.builder()
                        .setSpan(new ForegroundColorSpan(context.getColor(IdRes.titleColor)), length, length1);
                visitor.builder()
                        .setSpan(new StyleSpan(Typeface.BOLD), length, length1);
                // The true flag makes 17 a density-independent size rather than raw pixels.
                visitor.builder()
                        .setSpan(new AbsoluteSizeSpan(17, true), length, length1);
            }

            BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
        });
        builder.on(Paragraph.class, (visitor, node) -> {
            visitor.visitChildren(node);
            Node n = node.getNext();
            // With no next node, a spacer follows only if the parent itself has a next node or a parent.
            if (n == null) {
                n = node.getParent();

                if (n != null && (n.getNext() != null || n.getParent() != null)) {
                    BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
                }
            } else if (!(n instanceof ThematicBreak)) {
                BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
            }
        });
        builder.on(BulletList.class, (visitor, node) -> {
            // This only visits the list items and adds nothing before or after the list.
            visitor.visitChildren(node);
        });
        builder.on(ThematicBreak.class, (visitor, node) -> {
            // This covers the spacer that a preceding paragraph skipped, so paragraph and break
            // are still separated.
            if (node.getPrevious() instanceof Paragraph) {
                BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
            }

            int length = visitor.builder().length();
            // A single non-breaking space carries the BlockBackgroundSpan, which replaces it with
            // a renderer-wide bar.
            visitor.builder().append('\u00A0');
            int length1 = visitor.builder().length();

            visitor.builder().setSpan(new BlockBackgroundSpan(this, context), length, length1);

            // The trailing spacer separates the bar from whatever block follows.
            BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
        });
    }
}
