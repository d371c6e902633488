/*
 * Builds the server requests behind a device panel's more-options screen: whether offline warnings
 * are supported, their current switch state, their warning text, and updates to a device's name
 * and icon. Each method assembles API parameters from an API name and version, adds its post
 * fields, and hands them to an inherited async call typed to the result the listener receives. The
 * class keeps no state between calls, so the methods can be called in any order and each result
 * arrives only through its listener.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean;
import com.calverex.smart.device.offline.bean.OffLineStatusBean;
import com.calverex.smart.device.cynerio.usecase.api.mode.bean.OffLineWarnText;

import java.util.ArrayList;


public class BasePanelMoreBusiness extends Business {
    public static final String TAG = "PanelMoreBusiness";

    /**
     * Looks up the entity given by devId with entityType fixed at 1, and the reply is parsed into
     * an IsSupportOffLineBean.
     */
    public void getIsSupportOffLine(String devId, Business.ResultListener<IsSupportOffLineBean> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.linkage.dynamic.configuration", "1.0", "entityId", devId, true);
        apiParams.putPostData("entityType", 1);
        asyncRequest(apiParams, IsSupportOffLineBean.class, listener);
    }

    /**
     * Sends devId with functionType 2 and expects a list, so the listener gets an ArrayList of
     * OffLineStatusBean rather than a single object.
     */
    public void getOffLineWarnStatus(String devId, Business.ResultListener<ArrayList<OffLineStatusBean>> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.linkage.quick.function.list", "1.0", "devId", devId, true);
        apiParams.putPostData("functionType", 2);
        asyncArrayList(apiParams, OffLineStatusBean.class, listener);
    }

    /**
     * Needs no device id; the client configuration reply is parsed into OffLineWarnText.
     */
    public void getOffLineWarnText(Business.ResultListener<OffLineWarnText> listener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams("thing.m.client.conf.get", "1.0", true), OffLineWarnText.class, listener);
    }

    @Deprecated
    public void uploadDevice(String devId, String name, String icon, Business.ResultListener<String> listener) {
        // TextUtils.isEmpty treats null and empty alike, so a null or empty name or icon is left
        // out of the post data and only the non-empty fields are sent.
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.device.update", "1.2", "devId", devId, true);
        if (!TextUtils.isEmpty(name)) {
            apiParams.putPostData("name", name);
        }
        if (!TextUtils.isEmpty(icon)) {
            apiParams.putPostData("icon", icon);
        }
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * The functionType and dpId fields are added by the LogUtils helper call, then enable carries
     * isOn, and the listener receives a Boolean.
     */
    public void uploadOffLineWarnStatus(String devId, boolean isOn, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.linkage.quick.function.switch", "1.0", "devId", devId, true);
        LogUtils.putPostParams(2, apiParams, "functionType", 0, "dpId");
        apiParams.putPostData("enable", isOn);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
