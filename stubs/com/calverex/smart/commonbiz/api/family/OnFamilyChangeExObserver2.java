// Stand-in for the maker's family biz-bundle API: told as the current home changes, is renamed or
// removed, and as the list of homes changes.
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface OnFamilyChangeExObserver2 extends OnFamilyChangeObserver {
    void onFamilyShift(long homeId, String homeName);

    void onCurrentFamilyNameChanged(String name);

    void onCurrentFamilyRemoved(long homeId, String homeName, boolean isOwner);

    void onNotifyNoneFamily(boolean isGoHome);

    void onNotifyNoneFamily();

    void onNotifyAvailableFamiliesChanged(List<HomeBean> homeBeanList, HomeBean currentFamilyBean);
}
