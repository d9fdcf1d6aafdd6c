/*
 * A chat text view that renders markdown into itself through a span renderer and reports its own
 * height to a listener each time a layout pass changes it. Width starts at the configured screen
 * width and padding at 8dp; setSizing replaces both, and setMarkDownText passes whatever values
 * are set at call time, so sizing must be set before rendering to take effect.
 */
package com.bridevan.score.common.markdown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import config.AppConfig;

import util.DensityUtils;

import app.render.SpanRendererHolder;

public class MarkDownTextViewInChat extends AppCompatTextView {
    public Listener listener;
    /**
     * Starts at 0, so the first layout with a nonzero height fires onHeightChanged, while a view
     * laid out at height 0 fires nothing.
     */
    public int lastHeight = 0;
    public int width = AppConfig.screenWidth;
    public int padding;

    public MarkDownTextViewInChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkDownTextViewInChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        width = AppConfig.screenWidth;
        padding = DensityUtils.dp2px(getContext(), 8f);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout so getHeight reflects the bounds just assigned.
        int nowHeight = getHeight();
        if (lastHeight != nowHeight) {
            lastHeight = nowHeight;
            // The height is recorded even with no listener, so a listener set later hears only the
            // next change, not the current height.
            if (listener != null) {
                listener.onHeightChanged(lastHeight);
            }
        }
    }

    public void setSizing(int width, int padding) {
        this.width = width;
        this.padding = padding;
    }

    public void setMarkDownText(String content) {
        SpanRendererHolder.getInstance(getContext(), width, padding).render(this, content);
    }

    /**
     * 设置监听器
     *
     * @param listener listener
     */
    public void setMarkDownTextViewInChatListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 监听器
     */
    public interface Listener {
        void onTextViewReady(MarkDownTextViewInChat textView);

        void onHeightChanged(int heightPx);
    }

}
