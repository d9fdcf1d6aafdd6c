/*
 * Holds the block-spacing sizes and a Markwon instance built with a table plugin and a ThemePlugin
 * that points back to this renderer. While markdown is rendered, ThemePlugin reads the sizes
 * through the static getters and calls appendBlock to insert vertical spacers. render passes
 * markdown to Markwon for a text view.
 */
package app.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.appcompat.widget.AppCompatTextView;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.ext.tables.TablePlugin;

import app.res.IdRes;

public class BlockSpanRenderer {
    public final int width;
    public final int density;
    public final int height;

    public final Markwon plugin;

    /**
     * The spacer argument is stored in density, which BlockBackgroundSpan uses as bar thickness.
     * widthTop is stored in height, which ThemePlugin uses as the spacer height.
     */
    public BlockSpanRenderer(Context context, int width, int spacer, int widthTop) {
        this.width = width;
        this.density = spacer;
        this.height = widthTop;

        // The fields are assigned above, so ThemePlugin already sees final sizes when it reads
        // them during rendering.
        plugin = Markwon.builder(context)
                .usePlugin(TablePlugin.create(options -> options.tableBorderColor(context.getColor(IdRes.backgroundColor))
                        .tableBorderWidth(2)
                        .tableCellPadding(15)
                        .tableEvenRowBackgroundColor(0)
                        .tableHeaderRowBackgroundColor(context.getColor(IdRes.accentColor))))
                .usePlugin(new ThemePlugin(this, context))
                .build();
    }

    public static int getHeight(BlockSpanRenderer renderer) {
        return renderer.height;
    }

    public static void appendBlock(BlockSpanRenderer renderer, MarkwonVisitor builder, int height) {
        renderer.appendSpacer(builder, height);
    }

    public static int getDensity(BlockSpanRenderer renderer) {
        return renderer.density;
    }

    public static int getWidth(BlockSpanRenderer renderer) {
        return renderer.width;
    }

    public Markwon getPlugin() {
        return plugin;
    }

    // Appends an invisible line break whose line height is the given spacing.
    public final void appendSpacer(MarkwonVisitor builder, int height) {
        // The start offset is taken before both characters are appended, so the span covers the
        // non-breaking space and the newline. For example, a length of 10 gives a span from 10 to
        // 12. The non-breaking space gives the line something to measure.
        int length = builder.builder().length();
        builder.builder().append('\u00A0');
        builder.builder().append('\n');
        int length1 = builder.builder().length();
        builder.builder().setSpan(new ReplacementSpan() {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            }

            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
                // With top and ascent at zero and descent and bottom set to height, the line is
                // exactly height pixels tall. A height of 20 gives a 20 px gap, and the empty draw
                // keeps it invisible.
                if (fontMetrics != null) {
                    fontMetrics.top = 0;
                    fontMetrics.ascent = 0;
                    fontMetrics.descent = fontMetrics.bottom = height;
                }

                // The reported width is the renderer's width, which is the same one
                // BlockBackgroundSpan uses.
                return getWidth(BlockSpanRenderer.this);
            }
        }, length, length1);
    }

    public void render(AppCompatTextView v, String string) {
        plugin.setMarkdown(v, string);
    }
}
