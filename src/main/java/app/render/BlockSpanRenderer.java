package app.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.appcompat.widget.AppCompatTextView;

import oa.e_2;
import oa.m_2;

import sa.b_2;

import app.res.IdRes;

public class BlockSpanRenderer {
    public final int width;
    public final int density;
    public final int height;

    public final e_2 plugin;

    /**
     * width is the pixel width of every spacer and block, spacer the block height, and widthTop
     * the spacer height.
     */
    public BlockSpanRenderer(Context context, int width, int spacer, int widthTop) {
        this.width = width;
        this.density = spacer;
        this.height = widthTop;

        plugin = e_2.a(context)
                .b(b_2.l(options -> options.h(context.getColor(IdRes.backgroundColor))
                        .i(2)
                        .j(15)
                        .k(0)
                        .l(context.getColor(IdRes.accentColor))))
                .b(new ThemePlugin(this, context))
                .a();
    }

    public static int getHeight(BlockSpanRenderer renderer) {
        return renderer.height;
    }

    public static void appendBlock(BlockSpanRenderer renderer, m_2 builder, int height) {
        renderer.appendSpacer(builder, height);
    }

    public static int getDensity(BlockSpanRenderer renderer) {
        return renderer.density;
    }

    public static int getWidth(BlockSpanRenderer renderer) {
        return renderer.width;
    }

    public e_2 getPlugin() {
        return plugin;
    }

    // Appends an invisible line break whose line height is the given spacing.
    public final void appendSpacer(m_2 builder, int height) {
        // The span covers both the non-breaking space and the newline. Its metrics set that line's
        // height, so a height of 24 gives a 24 px gap.
        int length = builder.r().length();
        builder.r().append('\u00A0');
        builder.r().append('\n');
        int length1 = builder.r().length();
        builder.r().j(new ReplacementSpan() {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            }

            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
                // Metrics can arrive null when only the width is wanted. Zeroing top and ascent
                // keeps the line from reaching above the baseline.
                if (fontMetrics != null) {
                    fontMetrics.top = 0;
                    fontMetrics.ascent = 0;
                    fontMetrics.descent = fontMetrics.bottom = height;
                }

                // The width is fixed and never depends on the covered text.
                return getWidth(BlockSpanRenderer.this);
            }
        }, length, length1);
    }

    public void render(AppCompatTextView v, String string) {
        plugin.d(v, string);
    }
}
