// Stand-in for the whole-house service's cloud repository: the home's search conditions (its
// first-level device categories). No cloud answers the stand-in, so a home has none.
package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.home.adv.api.bean.SearchConditionBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import java.util.ArrayList;
import java.util.List;

public class WholeHouseCloudRepo {
    public void getAllSearchConditions(long relationId,
            IThingResultCallback<List<SearchConditionBean.DeviceCategoryConditionBean>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    private final List<com.calverex.smart.home.adv.api.bean.DeviceItemUIBean> homeCards = new ArrayList<>();

    /** Puts the devices' cards on the home page; the stand-in keeps them in memory. */
    public void addDeviceCardToHome(List<com.calverex.smart.home.adv.api.bean.DeviceItemUIBean> devices,
            com.calverex.smart.home.adv.api.interf.IResponse<Boolean> response) {
        homeCards.addAll(devices);
        response.onSuccess(true);
    }
}
