// Stand-in for the maker's biz-bundle family service observer: told the current home's details
// when they are first had, from the cache or from the cloud.
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface GetHomeDetailFirstResultObserver {
    void onResult(HomeBean homeBean, boolean fromCache);
}
