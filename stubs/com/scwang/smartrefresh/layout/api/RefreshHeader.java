// Stand-in for SmartRefreshLayout's RefreshHeader (the library is served by no registry here).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
