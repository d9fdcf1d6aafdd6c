/*
 * Shows markdown as a vertical list of blocks in a RecyclerView that fills the width and wraps its
 * content. setup builds the view, layout manager and a markwon adapter bound to one item layout
 * and text id. setMarkDownString creates a block renderer on first use and hands its plugin plus
 * the content to the adapter.
 */
package com.bridevan.score.common.markdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;

import util.DensityUtils;

import app.render.BlockSpanRenderer;

import app.res.LayoutRes;
import app.res.StringRes;

import io.noties.markwon.recycler.MarkwonAdapter;

public class MarkDownView extends RelativeLayout {
    public RecyclerView recyclerView;
    public BlockSpanRenderer itemDecoration;
    public MarkwonAdapter adapter;

    public MarkDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MarkDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public final void setup() {
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = MarkwonAdapter.builder(LayoutRes.markdownItem, StringRes.markdownContent).build();
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMarkDownString(String content) {
        // Built once and reused, so the screen width and dp values are read only on the first
        // call.
        if (itemDecoration == null) {
            Context context = getContext();
            // Leaves 15dp on each side; for example, at 3 px per dp a 1080px screen gives 1080 -
            // 90 = 990px, with a 45px left padding and a 3px item span.
            int width = AppConfig.screenWidth - DensityUtils.dp2px(context, 30f);
            int leftPadding = DensityUtils.dp2px(context, 15f);
            int itemSpan = DensityUtils.dp2px(context, 1f);
            itemDecoration = new BlockSpanRenderer(context, width, itemSpan, leftPadding);
        }
        adapter.setMarkdown(itemDecoration.getPlugin(), content);
        // The adapter's items are all replaced, so the whole list is refreshed, hence the lint
        // suppression.
        adapter.notifyDataSetChanged();
    }
}
