/*
 * Asks the Matter fabric manager to notify or write the access control list for a device. The
 * one-argument form picks between them by device type, and the three-argument form picks by flags.
 * Both forms look up the plugin and fabric manager on every call and return quietly if either is
 * missing. Results and errors are only logged, so callers get no outcome back.
 */
package com.calverex.smart.device.sharedevice.matter.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MatterAclHelper {
    private static final String TAG = "MatterAclHelper";

    public static final void writeAcl(String devId){

        // The device must be known to MatterShareDataHelper; an unknown id stops here with only a
        // log line.
        DeviceBean deviceBean = MatterShareDataHelper.getDeviceBean(devId);
        if (deviceBean == null) {
            LogUtil.d(TAG,"notifyAccessControlList fail deviceBean is null");
            return;
        }
        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (plugin == null) {
            return;
        }
        IThingMatterFabricManager fabricManager = plugin.getFabricManager();
        if (fabricManager == null) {
            return;
        }

        // isThingMatter is checked first, so a device reporting both types gets a notify, and a
        // device of neither type gets no call at all.
        if (deviceBean.isThingMatter()){
            fabricManager.notifyAccessControlList(devId, new IThingResultCallback<Boolean>() {
                @Override
                public void onError(String code, String error) {
                    LogUtil.d(TAG,"notifyAccessControlList error: errorCode" + code +"errorMsg:"+error);
                }

                @Override
                public void onSuccess(Boolean result) {
                    LogUtil.d(TAG,"notifyAccessControlList success");
                }
            });
        } else if (deviceBean.isTripartiteMatter()){
            fabricManager.writeAccessControlList(devId, new IThingResultCallback<Boolean>() {
                @Override
                public void onError(String code, String error) {
                    LogUtil.d(TAG,"writeAccessControlList error: errorCode" + code +"errorMsg:"+error);
                }

                @Override
                public void onSuccess(Boolean result) {
                    LogUtil.d(TAG,"writeAccessControlList success");
                }
            });
        }
    }

    public static final void writeAcl(String devId, boolean autoWrite, boolean notify){
        // This form never looks up the device bean, so the id is only checked for null or empty.
        if (TextUtils.isEmpty(devId)){
            LogUtil.d(TAG," writeAcl fail devId is null");
            return;
        }
        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (plugin == null) {
            return;
        }
        IThingMatterFabricManager fabricManager = plugin.getFabricManager();
        if (fabricManager == null) {
            return;
        }
        // notify takes precedence over autoWrite: with both true only notifyAccessControlList
        // runs, and with both false nothing is sent.
        if (notify){
            fabricManager.notifyAccessControlList(devId, new IThingResultCallback<Boolean>() {
                @Override
                public void onError(String code, String error) {
                    LogUtil.d(TAG,"notifyAccessControlList error: errorCode" + code +"errorMsg:"+error);
                }

                @Override
                public void onSuccess(Boolean result) {
                    LogUtil.d(TAG,"notifyAccessControlList success");
                }
            });
        }else if (autoWrite){
            fabricManager.writeAccessControlList(devId, new IThingResultCallback<Boolean>() {
                @Override
                public void onError(String code, String error) {
                    LogUtil.d(TAG,"writeAccessControlList error: errorCode" + code +"errorMsg:"+error);
                }

                @Override
                public void onSuccess(Boolean result) {
                    LogUtil.d(TAG,"writeAccessControlList success");
                }
            });
        }
    }
}
