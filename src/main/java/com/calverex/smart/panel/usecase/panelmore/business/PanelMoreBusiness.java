/*
 * Adds device and group requests for the more-options screen on top of the base offline-warning
 * calls. It covers device and mesh sub-device details, instruction visibility, mall
 * recommendations, third-party controls, signal-strength limits, group icons, sharing permission,
 * remote-control display, gateway migration state and the default-icon check and reset. Every
 * method builds parameters, adds its extra post fields and starts an inherited async call typed to
 * the listener's result. No state is kept between calls, so completion is known only from each
 * listener.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.calverex.smart.device.detail.bean.InstructionBean;
import com.calverex.smart.device.detail.bean.RecommendGoodsBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean;

import app.matter.tlv.TlvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


public class PanelMoreBusiness extends BasePanelMoreBusiness {
    /**
     * Hides the inherited TAG with the same value, so logs read the same tag whichever class is
     * referenced.
     */
    public static final String TAG = "PanelMoreBusiness";

    /**
     * Uses version 4.1 of the device lookup, keyed only by devId.
     */
    public void queryDevInfo(String devId, Business.ResultListener<DevInfoBean> listener) {
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.device.get", "4.1", "devId", devId, true), DevInfoBean.class, listener);
    }

    /**
     * The mesh id travels under meshId while the sub-device id mDevId goes under devId; swapping
     * the two arguments would look up the wrong device.
     */
    public void queryMeshSubDevInfo(String devId, String mDevId, Business.ResultListener<DevInfoBean> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.device.sub.get", "2.1", "meshId", devId, true);
        apiParams.putPostData("devId", mDevId);
        asyncRequest(apiParams, DevInfoBean.class, listener);
    }

    public void queryShowInstruction(String pid, Business.ResultListener<InstructionBean> listener) {
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.instructions.entrance.visible", "1.0", "pid", pid, true), InstructionBean.class, listener);
    }

    public void querySupportRecommendGoods(String category, String productId, Business.ResultListener<RecommendGoodsBean> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createApiParams("thing.mall.public.app.site.access", "1.0", true);
        // The map returned for category and productId gets a type entry of 1 and is then
        // serialized with fastjson into a single JSON string sent under input.
        HashMap map = com.amazon.identity.auth.device.authorization.a_2.createStringMap("site", category, "pid", productId);
        map.put("type", 1);
        apiParams.putPostData("input", JSON.toJSONString(map));
        asyncRequest(apiParams, RecommendGoodsBean.class, listener);
    }

    /**
     * Takes no input, and the reply is parsed as a list of ThirdControlInnerBean.
     */
    public void queryThirdControlList(Business.ResultListener<ArrayList<ThirdControlInnerBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createApiParams("thing.m.app.third.party.info", "2.0", true), ThirdControlInnerBean.class, listener);
    }

    public void getRssiExtremity(int type, String devId, Business.ResultListener<RssiExtremityBean> listener) {
        ApiParams apiParams = BleManagerCallbackHelper.createApiParams("thing.m.device.rssi.info.query", "1.0", true);
        // The TlvUtils helper writes the type and devId pair into the params before the request is
        // sent.
        TlvUtils.putPostDataPair(type, apiParams, "type", "devId", devId);
        asyncRequest(apiParams, RssiExtremityBean.class, listener);
    }

    /**
     * Unlike uploadDevice, both groupId and icon are always posted, even when icon is empty.
     */
    public void uploadGroupImg(long groupId, String icon, Business.ResultListener<String> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createApiParams("thing.m.device.group.icon.update", "1.0", true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("icon", icon);
        asyncRequest(apiParams, String.class, listener);
    }

    public void checkDeviceSupportShare(String devId, Business.ResultListener<Integer> listener) {
        // The device id is sent as resId with resType 1, and the server's Integer answer is passed
        // on unchanged.
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.share.resources.permit", "2.0", "resId", devId, true);
        apiParams.putPostData("resType", 1);
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * The gateway id is sent under the devId key, and the listener gets a Boolean.
     */
    public void checkSupportRemoteControl(String gwDevId, Business.ResultListener<Boolean> listener) {
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.virtual.sub.device.show.switch", "1.0", "devId", gwDevId, true), Boolean.class, listener);
    }

    public void getMigrationDeviceState(String gwId, Business.ResultListener<Map<String, Object>> listener) {
        // The reply becomes a String-to-Object map, so callers must cast each value themselves.
        asyncHashMap(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.transfer.gw.status", "1.0", "gwId", gwId, true), Object.class, listener);
    }

    public void isDefaultIcon(String devId, Business.ResultListener<JSONObject> object) {
        // Returns the raw JSONObject so callers read the fields they need directly;
        // resetDefaultIcon below uses the same shape.
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.device.info.get", "1.0", "devId", devId, true), JSONObject.class, object);
    }

    public void resetDefaultIcon(String devId, Business.ResultListener<JSONObject> object) {
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.device.icon.reset", "1.0", "devId", devId, true), JSONObject.class, object);
    }
}
