// Stand-in for the maker's biz-bundle family service observer: told the current home's details
// whenever they are loaded, and whether the current home changed.
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface OnAsyncFamilyDetailObserver {
    void onGetCurrentFamilyDetail(HomeBean homeBean, Boolean currentFamilyInOrOut);
}
