/*
 * Requests a count for one standard data point code within a device group, posting groupId and
 * dpCode and returning the server's Integer through the listener.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class GroupBussiness extends Business {
    /**
     * groupId is posted as a long and dpCode as given, with no range or empty check here.
     */
    public void standardDpCount(long groupId, String dpCode, Business.ResultListener<Integer> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createApiParams("thing.m.device.group.standard.dp.count", "1.0", true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("dpCode", dpCode);
        asyncRequest(apiParams, Integer.class, listener);
    }
}
