/*
 * A RecyclerView that decides during each gesture whether its parent may intercept touches. On
 * press it blocks the parent. On each move it compares horizontal and vertical travel from the
 * press point, and it lets the parent intercept only when the horizontal travel is larger. On
 * release or cancel the parent may intercept again.
 */
package com.bridevan.score.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewInHorizontalViewPager extends RecyclerView {
    /**
     * Press position recorded on ACTION_DOWN. Every move is measured against this point, not
     * against the previous move.
     */
    public int downX;
    public int downY;

    public RecyclerViewInHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewInHorizontalViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int xDistance = Math.abs(moveX - downX);
                int yDistance = Math.abs(moveY - downY);

                // A tie counts as vertical. From a press at (10,10), a move to (15,15) gives 5
                // against 5, so the parent stays blocked.
                if (xDistance > yDistance) { // Horizontal
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else { // Vertical
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release and cancel both hand interception back, so the next gesture starts from
                // the parent's normal behaviour.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The default dispatch still runs for every action, so the list itself scrolls as usual
        // whatever the parent was told.
        return super.dispatchTouchEvent(ev);
    }
}
