// Stand-in for the maker's SDK: hears of each router found on the local network, or the search's failure.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface IThingRouterDiscoverListener {
    void onDevFind(HgwBean dev);

    void onError(String errorCode, String errorMsg);
}
