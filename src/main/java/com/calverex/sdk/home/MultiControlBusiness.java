/*
 * Builds requests for multi-control linkage endpoints and sends them through the Business request
 * methods, which pass each parsed response to the caller's ResultListener. Every method creates
 * its params from an endpoint name and version, adds device, data point or group fields, and in
 * most cases attaches the home id with setGid. Enable and disable are keyed only by the
 * multi-control id. No state is kept between calls, so the methods can be called in any order.
 */
package com.calverex.sdk.home;

import com.calverex.smart.android.device.bean.DeviceDpInfoBean;
import com.calverex.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.calverex.smart.android.device.bean.MultiControlBean;
import com.calverex.smart.android.device.bean.MultiControlDevInfoBean;
import com.calverex.smart.android.device.bean.MultiControlLinkBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import app.device.TextAndConfigUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;

import java.util.ArrayList;

public class MultiControlBusiness extends Business {

    public static final String TAG = "MultiControlBusiness";

    /***
     * 获取多控组信息
     * @param homeId
     * @param devId
     * @param dpId
     * @param callback
     */
    public void getMultiControlLinks(long homeId, String devId, String dpId, ResultListener<MultiControlLinkBean> callback) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams("thing.m.linkage.multi.control.list", "1.0", "devId", devId);
        // dpId arrives as a string but is posted as an int. A null or non-numeric value such as
        // "1a" throws NumberFormatException here, before any request is sent.
        thingApiParams.putPostData("dpId", Integer.parseInt(dpId));
        thingApiParams.setGid(homeId);
        asyncRequest(thingApiParams, MultiControlLinkBean.class, callback);

    }


    public void getDeviceMultiControlRelation(long homeId, String deviceId, ResultListener<DeviceMultiControlRelationBean> callback) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.linkage.device.multi.datapoint", "1.0", "devId", deviceId, true);
        thingApiParams.setGid(homeId);
        asyncRequest(thingApiParams, DeviceMultiControlRelationBean.class, callback);

    }

    public void getMultiControlDevices(long homeId, ResultListener<ArrayList<MultiControlDevInfoBean>> callback) {
        ThingApiParams thingApiParams =  BleManagerCallbackHelper.createApiParams("thing.m.linkage.dev.list", "3.0", true);
        // The home id is sent twice, once as the gid post field and once through setGid, and the
        // request is tagged with sourceType "multiControlGroup".
        thingApiParams.putPostData("gid", homeId);
        thingApiParams.putPostData("sourceType", "multiControlGroup");
        thingApiParams.setGid(homeId);
        asyncArrayList(thingApiParams, MultiControlDevInfoBean.class, callback);

    }

    public void enableMultiControl(long multiControlId, ResultListener<Boolean> callback) {
        // Enable and disable differ only in their endpoint names, and neither attaches a home id.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createApiParams("thing.m.linkage.multi.control.enable", "1.0", true);
        thingApiParams.putPostData("multiControlId", multiControlId);
        asyncRequest(thingApiParams, Boolean.class, callback);
    }

    public void disableMultiControl(long multiControlId, ResultListener<Boolean> callback) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createApiParams("thing.m.linkage.multi.control.disable", "1.0", true);
        thingApiParams.putPostData("multiControlId", multiControlId);
        asyncRequest(thingApiParams, Boolean.class, callback);
    }

    public void saveMultiControl(long homeId, String expr, ResultListener<MultiControlBean> callback) {
        // The group expression is passed whole to the helper under "groupExpr" and is not built or
        // checked here.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.linkage.multi.control.save", "1.0", "groupExpr", expr, true);
        thingApiParams.setGid(homeId);
        asyncRequest(thingApiParams, MultiControlBean.class, callback);
    }

    public void getMultiControlDpInfo(long homeId, String devId, ResultListener<ArrayList<DeviceDpInfoBean>> callback) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams("thing.m.linkage.multi.query.i18n", "1.0", "devId", devId);
        thingApiParams.setGid(homeId);
        // createPostParams takes no session flag, so the session requirement is switched on
        // afterwards with setSessionRequire.
        thingApiParams.setSessionRequire(true);
        asyncArrayList(thingApiParams, DeviceDpInfoBean.class, callback);

    }

}
