// Stand-in for SmartRefreshLayout's RefreshFooter (the library is served by no registry here).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Shows that no more data is to be had; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
