// Stand-in for the maker's UI kit load-more listener of SwipeToLoadLayout.
package com.calverex.smart.uispecs.component.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
