/*
 * Lazily creates a single shared holder whose renderer gets a 1 dp spacer converted to pixels.
 * Once the holder exists, later getInstance calls return it and ignore their context, length1 and
 * height arguments.
 */
package app.render;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import util.DensityUtils;

public class SpanRendererHolder {
    public static SpanRendererHolder instance;

    public final BlockSpanRenderer renderer;

    public SpanRendererHolder(Context context, int length1, int height) {
        int spacer = DensityUtils.dpToPx(context, 1f);

        renderer = new BlockSpanRenderer(context, length1, spacer, height);
    }

    public static SpanRendererHolder getInstance(Context context, int length1, int height) {
        if (instance == null) {
            // The second null check inside the lock stops a thread that was waiting from building
            // a second holder.
            synchronized (BlockSpanRenderer.class) {
                if (instance == null) {
                    instance = new SpanRendererHolder(context, length1, height);
                }
            }
        }

        return instance;
    }

    public void render(AppCompatTextView v, String string) {
        renderer.render(v, string);
    }
}
