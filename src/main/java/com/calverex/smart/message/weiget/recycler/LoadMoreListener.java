/*
 * This listener sets mLoading itself before it calls loadMore, and only a later setLoading(false)
 * lets another request through, so the owner must clear it once the page arrives or fails.
 * setEnable(false) blocks all further requests until it is set back to true. The activity is held
 * weakly, so a listener that outlives its page neither keeps the page alive nor loads for it.
 */
package com.calverex.smart.message.weiget.recycler;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Asks for the next page when a list scrolled to its last row has stopped, once at a time, while
 * loading more is enabled and the page is alive.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private final WeakReference<Activity> mActivity;

    private boolean mEnable = true;

    private boolean mLoading;

    public LoadMoreListener(WeakReference<Activity> activity) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public abstract void loadMore();

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Activity activity = mActivity.get();
        // The check runs only when scrolling settles to idle, not on every scroll step.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !mEnable || mLoading
                || activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Only lists with a LinearLayoutManager are handled: with 20 items, a last visible
        // position of 19 triggers the load.
        if (manager instanceof LinearLayoutManager && adapter != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            // The flag is set before loadMore, so a setLoading(false) made inside loadMore is not
            // overwritten afterwards.
            mLoading = true;
            loadMore();
        }
    }
}
