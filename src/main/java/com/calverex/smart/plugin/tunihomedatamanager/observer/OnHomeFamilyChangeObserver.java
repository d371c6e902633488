/*
 * Funnels family shifts, renames of the current family and changes to the available-family list
 * into one abstract onFamilyChange(homeId, homeName), logging each under the TUNIHomeDataManager
 * tag. Removal and no-family notices are ignored.
 */
package com.calverex.smart.plugin.tunihomedatamanager.observer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public abstract class OnHomeFamilyChangeObserver implements OnFamilyChangeExObserver2 {
    @Override
    public void onFamilyShift(long homeId, String homeName) {
        L.d("TUNIHomeDataManager","onFamilyShift");
        onFamilyChange(homeId,homeName);
    }

    @Override
    public void onCurrentFamilyNameChanged(String name) {
        L.d("TUNIHomeDataManager","onCurrentFamilyNameChanged");
        // The rename event carries no ID, so the current home ID is read from the family service
        // found through MicroContext.
        onFamilyChange(((AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName())).getCurrentHomeId(),name);
    }

    @Override
    public void onCurrentFamilyRemoved(long homeId, String homeName, boolean isOwner) {}

    @Override
    public void onNotifyNoneFamily(boolean isGoHome) {}

    @Override
    public void onNotifyNoneFamily() {}

    @Override
    public void onNotifyAvailableFamiliesChanged(List<HomeBean> homeBeanList, HomeBean currentFamilyBean) {
        L.d("TUNIHomeDataManager","onNotifyAvailableFamiliesChanged");
        // The list itself is not used; only the current family's ID and name are passed on.
        onFamilyChange(currentFamilyBean.getHomeId(),currentFamilyBean.getName());
    }
    public abstract void onFamilyChange(long homeId,String homeName);
}
