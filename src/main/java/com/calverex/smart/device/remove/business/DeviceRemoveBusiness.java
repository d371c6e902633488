/*
 * Checks the service status of one device in a home with a single asynchronous API call, whose
 * parsed CheckServiceStatusResult goes to the listener.
 */
package com.calverex.smart.device.remove.business;

import app.device.TextAndConfigUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.remove.bean.CheckServiceStatusResult;

public class DeviceRemoveBusiness extends Business {
    public void checkServiceStatus(String homeId, String devId, Business.ResultListener<CheckServiceStatusResult> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.buildApiParams("m.ecm.cvas.service.status.check", "1.0", "type", "dev");
        // The device id is posted under the field name key, not devId, alongside the home id.
        thingApiParams.putPostData("key", devId);
        thingApiParams.putPostData("homeId", homeId);
        asyncRequest(thingApiParams, CheckServiceStatusResult.class, listener);
    }
}
