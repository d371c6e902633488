// Stand-in for the maker's UI kit SwipeToLoadLayout: pull-to-refresh over AndroidX's
// SwipeRefreshLayout; loading more at the bottom is the list's own scroll listener's job.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


public class SwipeToLoadLayout extends SwipeRefreshLayout {
    /** The load-more listener under the name screens nest it by. */
    public interface OnLoadMoreListener extends com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener {
    }


    private boolean loadMoreEnabled;

    private boolean loadingMore;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(
            final com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isRefreshEnabled() {
        return isEnabled();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
    }

    public void setTargetView(View view) {
    }

    private View refreshHeaderView;

    private View loadMoreFooterView;

    private com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener onLoadMoreListener;

    /** The pull indicator is the platform's own; the header view is only kept. */
    public void setRefreshHeaderView(View view) {
        refreshHeaderView = view;
    }

    /** Kept for the list that shows it at its bottom. */
    public void setLoadMoreFooterView(View view) {
        loadMoreFooterView = view;
    }

    public void setOnLoadMoreListener(
            com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** How far the refresh header is pulled before a release refreshes. */
    public void setRefreshFinalDragOffset(int offset) {
        setDistanceToTriggerSync(offset);
    }

    /** Tells whether the content can still scroll up; a pull refreshes only when it cannot. */
    public interface SwipeChildScrollUpListener {
        boolean onViewScrollUp(ViewGroup parent);
    }

    public void setSwipeChildScroll(SwipeChildScrollUpListener callback) {
        setOnChildScrollUpCallback(callback == null ? null : (parent, child) -> callback.onViewScrollUp(parent));
    }
}
