/*
 * Draws a filled bar in the theme background color in place of the text it covers. Its width and
 * line thickness come from the owning plugin's renderer: the width value sets the bar length and
 * the density value sets the line height.
 */
package app.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import app.res.IdRes;

public class BlockBackgroundSpan extends ReplacementSpan {
    public final ThemePlugin plugin;
    public final Context context;

    public BlockBackgroundSpan(ThemePlugin plugin, Context context) {

        this.plugin = plugin;
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(context.getColor(IdRes.backgroundColor));
        // The right edge comes from getSize, so the drawn bar always matches the width the layout
        // reserved for this span.
        canvas.drawRect(x, top, x + getSize(paint, text, start, end, null), bottom, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        if (fontMetrics != null) {
            fontMetrics.top = 0;
            fontMetrics.ascent = 0;
            fontMetrics.descent = fontMetrics.bottom = BlockSpanRenderer.getDensity(plugin.renderer);
        }

        return BlockSpanRenderer.getWidth(plugin.renderer);
    }
}
