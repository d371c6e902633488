/*
 * Wraps a SwipeItemClickListener so that after one click goes through, later clicks are dropped
 * until a reset posted on the clicked view runs 1000 ms later. The flag is shared by every item
 * this listener serves, so a click on one row also blocks the other rows for that second.
 */
package com.calverex.smart.family.widget;

import android.view.View;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;

/**
 * 点击事件的防抖处理
 * 1秒钟内的点击只有一次有效
 *
 */
public class SwipeItemDebouncedClickListener implements SwipeItemClickListener {

    SwipeItemClickListener swipeItemclickListener;
    private boolean isDebouncedClicked = false;

    public SwipeItemDebouncedClickListener(SwipeItemClickListener swipeItemclickListener) {
        this.swipeItemclickListener = swipeItemclickListener;
    }

    private void resetClickState() {
        this.isDebouncedClicked = false;
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        if (isDebouncedClicked) {
            return;
        } else {
            // Clears the flag on the view 1000 ms after the click that got through.
            view.postDelayed(this::resetClickState, 1000);
            swipeItemclickListener.onItemClick(view, adapterPosition);
            isDebouncedClicked = true;
        }
    }

    /**
     * Lets callers clear the flag before the delayed reset runs.
     */
    public static void resetDebouncedClick(SwipeItemDebouncedClickListener listener) {
        listener.resetClickState();
    }
}
