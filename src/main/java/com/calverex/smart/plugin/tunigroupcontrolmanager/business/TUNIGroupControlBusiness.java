/*
 * Builds request parameters for three device and group endpoints and sends each through the
 * inherited asyncRequest. That call parses the response as the given class and delivers it to the
 * caller's listener. The two device-property calls build post parameters keyed by devId and mark
 * the request as needing a session. The group dp-count call builds its parameters through a
 * different helper.
 */
package com.calverex.smart.plugin.tunigroupcontrolmanager.business;

import app.device.TextAndConfigUtils;
import app.matter.tlv.TlvUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.Map;

public class TUNIGroupControlBusiness extends Business {


    private static final String THING_DEVICE_PROPERTY_GET = "s.m.dev.property.get";
    private static final String THING_SAVE_DEVICE_PROPERTY = "s.m.dev.property.save";

    private static final String API_GROUP_DP_COUNT = "thing.m.device.group.standard.dp.count";

    /**
     * Fetches the property map for one device; bizType is added to the post data after the
     * devId-keyed parameters are created.
     */
    public void getDeviceProperty(int bizType, String devId, ResultListener<Map> listener) {
        ThingApiParams parameters = TextAndConfigUtils.createPostParams(THING_DEVICE_PROPERTY_GET, "2.0",
                "devId",
                devId);
        parameters.putPostData("bizType",bizType);
        parameters.setSessionRequire(true);
        this.asyncRequest(parameters, Map.class, listener);
    }

    /**
     * Asks for a count keyed by groupId and dpCode; the session requirement is passed as the
     * helper's third argument rather than set afterwards.
     */
    public void getGroupDpCountByDpCode(long groupId,String dpCode, ResultListener<Integer> listener) {
        ThingApiParams parameters = BleManagerCallbackHelper.createApiParams(API_GROUP_DP_COUNT, "1.0", true);

        parameters.putPostData("groupId",groupId);
        parameters.putPostData("dpCode",dpCode);
        this.asyncRequest(parameters, Integer.class, listener);
    }


    /**
     * Saves one code/value pair for a device; bizType and code go through
     * TlvUtils.putPostDataPair, while value is added directly.
     */
    public void saveDeviceProperty(int bizType,
                                   String devId,
                                   String code,
                                   String value,
                                   ResultListener<Boolean> listener) {
        ApiParams parameters = TextAndConfigUtils.createPostParams(THING_SAVE_DEVICE_PROPERTY, "2.0",
                "devId",
                devId);
        TlvUtils.putPostDataPair(bizType, parameters, "bizType", "code", code);
        parameters.putPostData("value",value);
        parameters.setSessionRequire(true);
        this.asyncRequest(parameters, Boolean.class, listener);
    }

}
