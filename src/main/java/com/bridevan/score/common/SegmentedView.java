/*
 * A horizontal row of equally weighted text segments that highlights one segment at a time.
 * setDataList grows or shrinks the pool of TextViews to match the list, relabels them, tags each
 * with its position as a string and selects the first. Clicks parse that tag back and pass it to
 * updateSelection, which setSelectIndex also calls. updateSelection restyles every segment's
 * background, typeface and colour, so that only the selected one is bold and uses the selected
 * colours.
 */
package com.bridevan.score.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.res.DrawableRes;
import app.res.IdRes;
import util.DensityUtils;

/**
 * 分段选择框
 * 配置 setDataList 列表数据(size 不变时，可多次调用)
 * 通过setSelectIndex 主动设置选中
 */
public class SegmentedView extends LinearLayout {

    public Context context;
    /**
     * Segment views in display order. Index i here matches list position i and the tag string "i".
     */
    public ArrayList<TextView> textViews = new ArrayList<TextView>();
    public int selectIndex = 0;

    public interface SegmentedViewListener {

    }

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SegmentedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //set
    public void setSegmentedViewListener(SegmentedViewListener listener) {

    }

    //get
    public int getSelectIndex() {
        return selectIndex;
    }

    //method
    public final void initView(Context context) {
        this.context = context;
        // Two dp of padding on every side, converted to pixels for the device density.
        int padding = DensityUtils.dpToPx(context, 2);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Existing TextViews are reused. Calling again with the same size only changes the labels and
     * resets the selection to the first segment.
     */
    public void setDataList(ArrayList<String> list) {
        int size = list.size();
        int oldSize = textViews.size();

        if (size > oldSize) { //添加 textView
            for (int i = oldSize; i < size; i++) {
                TextView textView = new TextView(context);
                textView.setTextColor(context.getColor(IdRes.segmentText));
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // MATCH_PARENT width with weight 1 makes all segments share the row equally.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                param.weight = 1;
                addView(textView, param);
                textViews.add(textView);
                textView.setOnClickListener(clickListener);
            }
        } else if (size < oldSize) { //删除 textView
            // Views are removed from the end backwards, so each index is still valid when it is
            // removed. Going from 5 views to 3 removes index 4, then index 3.
            for (int i = oldSize - 1; i >= size; i--) {
                removeView(textViews.get(i));
                textViews.remove(i);
            }
        }

        for (int i = 0; i < size; i++) {
            TextView textView = textViews.get(i);
            textView.setText(list.get(i));
            // The tag is the position as a String, and the click listener recovers the index only
            // from a String tag.
            textView.setTag(String.valueOf(i));
        }

        // Setting -1 forces updateSelection(0) past its same-index check, so new or relabelled
        // views get their styles even when 0 was already selected.
        selectIndex = -1;
        updateSelection(0);
    }

    public void setSelectIndex(int selectIndex) {
        updateSelection(selectIndex);
    }

    public final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Views without a String tag are ignored.
            if (tag instanceof String) {
                int index = Integer.parseInt((String) tag);
                updateSelection(index);
            }
        }
    };

    public final void updateSelection(int index) {
        int size = textViews.size();

        // Out-of-range indexes fall back to 0, and so does any index when there are no segments.
        // With 3 segments, setSelectIndex(7) selects the first.
        if (index < 0 || index >= size) {
            index = 0;
        }

        // Selecting the current segment returns early, so repeated clicks do not restyle anything.
        if (selectIndex == index) return;
        selectIndex = index;

        for (int i = 0; i < size; i++) {
            TextView textView = textViews.get(i);
            if (i == selectIndex) {
                textView.setBackgroundResource(DrawableRes.segmentSelectedBg);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(context.getColor(IdRes.segmentTextSelected));
            } else {
                textView.setBackgroundResource(DrawableRes.segmentNormalBg);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(context.getColor(IdRes.segmentText));
            }
        }
    }
}
