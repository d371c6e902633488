/*
 * Wraps four cloud API calls for near unlock, each at version 1.0, and hands results to the
 * caller's ResultListener asynchronously through the Business base methods. The two geofence list
 * calls parse into ArrayList<LocationInfoBean>, the switch call returns a Boolean and the unlock
 * check call parses into a DpValueBean. Every call except the per-user list is keyed by a single
 * id value.
 */
package com.calverex.smart.nearunlock.business;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.nearunlockapi.bean.DpValueBean;
import com.calverex.smart.nearunlockapi.bean.LocationInfoBean;

import java.util.ArrayList;

public class NearUnlockBusiness extends Business {

    public static final String GEOFENCE_LIST_BY_DEVID = "thing.m.device.geofence.list.by.devid";
    public static final String DP_ISSUE_VALUE_GET = "thing.m.device.dp.issue.value.get";
    public static final String GEOFENCE_STATUS_SWITCH = "thing.m.device.geofence.status.switch";
    public static final String GEOFENCE_LIST_BY_UID = "thing.m.device.geofence.list.by.uid";

    //获取用户的地理围栏信息 通过用户获取
    public void getCurUserGeoFenceInfo(ResultListener<ArrayList<LocationInfoBean>> callback) {
        // The per-user list takes no device key; the scope comes from the request session, not
        // from a parameter.
        ThingApiParams params = BleManagerCallbackHelper.createRequestParams(GEOFENCE_LIST_BY_UID, "1.0", true);
        asyncArrayList(params, LocationInfoBean.class, callback);
    }

    //获取地理围栏信息通过devid
    public void getDevGeoFenceInfo(String devId, ResultListener<ArrayList<LocationInfoBean>> callback) {
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(GEOFENCE_LIST_BY_DEVID, "1.0", "devId", devId, true);
        asyncArrayList(params, LocationInfoBean.class, callback);
    }

    //设备围栏开关 通过id
    public void changeGeoFenceSwitch(String id, boolean targetStatus, ResultListener<Boolean> callback) {
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(GEOFENCE_STATUS_SWITCH, "1.0", "id", id, true);
        // The geofence is chosen by its own id, not a device id, and the wanted on or off state is
        // sent in the post body.
        params.putPostData("targetStatus", targetStatus);
        asyncRequestBoolean(params, callback);
    }

    public void getUnlockPassKey(String devId,final Business.ResultListener<DpValueBean> callback){
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(DP_ISSUE_VALUE_GET, "1.0",
                "devId", devId, true);
        // The data point code is fixed, so this call always asks for the issued value of
        // ble_unlock_check for the given device.
        thingApiParams.putPostData("dpCode", "ble_unlock_check");
        asyncRequest(thingApiParams, DpValueBean.class, callback);
    }

}
