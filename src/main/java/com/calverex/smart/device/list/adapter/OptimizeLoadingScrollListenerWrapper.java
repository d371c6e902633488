/*
 * Turns RecyclerView scroll callbacks into slow or fast signals for a ScrollSpeedListener. Each
 * onScrolled call reports a signal based on the size of its vertical step, and when scrolling
 * settles to idle after any movement, one final slow signal is sent.
 */
package com.calverex.smart.device.list.adapter;

import com.calverex.smart.android.common.utils.L;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.device.list.api.ScrollSpeedListener;

/**
 * 设备列表的滚动监听
 *
 * @see RecyclerView.OnScrollListener
 */

public class OptimizeLoadingScrollListenerWrapper extends RecyclerView.OnScrollListener {

    private static final String TAG = "OptimizeLoadingScrollListener";

    private ScrollSpeedListener mListenerManager;
    /**
     * Set by any nonzero movement in onScrolled and cleared when the idle state is reached, so
     * only the first idle after movement sends the extra slow signal.
     */
    private boolean mScrolled = false;

    public OptimizeLoadingScrollListenerWrapper(ScrollSpeedListener listener) {
        mListenerManager = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        L.d(TAG, "onScrollStateChanged" + newState);
        // SCROLL_STATE_FLING                                   2
        // SCROLL_STATE_IDLE                                    0
        // SCROLL_STATE_DRAGGING                                1

        if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
            mScrolled = false;
            mListenerManager.onScrollSlow();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LogUtils.logDebugWithValues(
                dx,
                "dx: ",
                dy,
                ", dy:",
                TAG
        );
        if (dx != 0 || dy != 0) {
            mScrolled = true;
        }
        // Each callback is judged on its own vertical delta: a dy of -200 gives fast, while a dy
        // of 40 or a purely horizontal step gives slow.
        if (Math.abs(dy) < 150) {
            mListenerManager.onScrollSlow();
        } else {
            mListenerManager.onScrollFast();
        }
    }
}
