/*
 * Creates a virtual experience device for a product id and reports its device id back to the
 * plugin caller. initVirtualDevice asks VirtualBusiness for a device id, then checks that id
 * against the device plugin service. A device already known there is reported at once and
 * refreshed in the background. An unknown one is fetched through queryDev and reported only when
 * that fetch succeeds. Both helpers go through PluginManager.service and handle the case where the
 * device plugin service is absent.
 */
package com.calverex.smart.plugin.tunivirtualexperiencemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitReq;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitRes;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public class TUNIVirtualExperienceManager extends ThingBaseUniPlugin implements ITUNIVirtualExperienceManagerSpec {
    private static String TAG = "TUNIVirtualExperienceManager";

    public TUNIVirtualExperienceManager(TUNIContext context) {
        super(context);
    }

    /**
     * Returns null both when the device plugin service is unavailable and when getDev has nothing
     * for the id; initVirtualDevice treats either case as a device that is not known yet.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin != null) {
            return iThingDevicePlugin.getThingSmartDeviceInstance().getDev(devId);
        }
        return null;
    }

    /**
     * With no device plugin service the callback's onError fires right away with code -1, so
     * callers still get an error callback instead of silence.
     */
    private void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin != null) {
            iThingDevicePlugin.getThingSmartDeviceInstance().queryDev(devId, callback);
        } else {
            callback.onError("-1", "iThingDevicePlugin is null");
        }
    }

    /**
     * 初始化虚拟设备
     */
    @Override
    public void initVirtualDevice(@NonNull InitReq initReq, ITUNIChannelCallback<ThingPluginResult<InitRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        VirtualBusiness virtualBusiness = new VirtualBusiness();
        // The request returns the new device id as a plain string; a request failure ends the call
        // through fail with ATOP_REQUEST_ERROR.
        virtualBusiness.getVirtualDev(initReq.pid, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String errorMsg) {
                TUNIResultUtil.error(fail, TUNIPluginError.ATOP_REQUEST_ERROR, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String devId, String s1) {
                if (getDeviceBean(devId) != null) {
                    InitRes initRes = new InitRes();
                    initRes.devId = devId;
                    // Success is sent before the refresh below, so the caller gets the id without
                    // waiting; the refresh's outcome is only logged and never reaches success or
                    // fail.
                    TUNIResultUtil.success(success, initRes);
                    queryDev(devId, new IThingDataCallback<DeviceBean>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            LogUtils.logInfoPair("queryDev error=", errorMessage, TAG);
                        }

                        @Override
                        public void onSuccess(DeviceBean result) {
                            L.i(TAG, "queryDev success -1 ");
                        }

                    });
                } else {
                    // The device is not yet known, so the caller waits for queryDev; its error,
                    // including the missing-service case, is reported through fail.
                    queryDev(devId, new IThingDataCallback<DeviceBean>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            TUNIResultUtil.error(fail, TUNIPluginError.ATOP_REQUEST_ERROR, errorMessage);
                        }

                        @Override
                        public void onSuccess(DeviceBean result) {
                            InitRes initRes = new InitRes();
                            // The id is taken from the fetched bean rather than from the devId the
                            // request returned.
                            initRes.devId = result.getDevId();
                            TUNIResultUtil.success(success, initRes);
                        }
                    });
                }
            }
        });
    }

}
