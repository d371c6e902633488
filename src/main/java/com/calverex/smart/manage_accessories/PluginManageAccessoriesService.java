/*
 * Service registered under the IPluginManageAccessoriesService name that opens the accessory
 * management screen and answers accessory capability questions for a device id. Each query reads
 * the device from the core device cache and returns a Boolean from its meta map, with false when
 * the device, the map or a Boolean value under the key is missing.
 */
package com.calverex.smart.manage_accessories;

import com.calverex.smart.businessinject.BusinessInjectManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;


@ThingService("com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService")
public class PluginManageAccessoriesService extends IPluginManageAccessoriesService {

    @Override
    public void goManageAccessories(Context activity, String deviceId, int requestCode) {
        Intent intent = CommonUtils.createIntentWithExtra(activity, ManageAccessoriesActivity.class,
                "intent_deviceId", deviceId
        );

        boolean isActivity = activity instanceof Activity;
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isActivity && requestCode > 0) {
            ((Activity) activity).startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    public Boolean isDeviceBindAccessoryWithDeviceId(String deviceId) {
        DeviceBean mDevBean;
        mDevBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        if (mDevBean == null) {
            return false;
        }
        Map<String, Object> metaMap = mDevBean.getMeta();
        // The instanceof test rejects null and non-Boolean values such as the string "true", which
        // give false.
        if (metaMap != null && metaMap.get("enableFittings") instanceof Boolean) {
            return (Boolean) metaMap.get("enableFittings");
        }
        return false;
    }

    @Override
    public Boolean isDeviceSupportAccessoryManage(String deviceId) {
        // get device detail properties
        DeviceBean mDevBean;
        mDevBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        if (mDevBean == null) {
            return false;
        }
        Map<String, Object> metaMap = mDevBean.getMeta();
        if (metaMap != null && metaMap.get("enableFittings") instanceof Boolean) {
            return (Boolean) metaMap.get("enableFittings");
        }
        return false;
    }

    @Override
    public Boolean isDeviceSupportBindAccessoryWithDevId(String deviceId) {
        DeviceBean mDevBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        if (mDevBean == null) {
            return false;
        }
        Map<String, Object> metaMap = mDevBean.getMeta();
        if (metaMap != null && metaMap.get("supportAssistActive") instanceof Boolean) {
            return (Boolean) metaMap.get("supportAssistActive");
        }
        return false;
    }
}
