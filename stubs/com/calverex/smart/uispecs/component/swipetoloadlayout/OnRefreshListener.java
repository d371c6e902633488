// Stand-in for the maker's UI kit pull-to-refresh listener.
package com.calverex.smart.uispecs.component.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
