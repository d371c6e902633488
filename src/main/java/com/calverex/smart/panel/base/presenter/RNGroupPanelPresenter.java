package com.calverex.smart.panel.base.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.panel.base.presenter.v2.group.BaseGroupPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.rnplugin.trctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The panel of a standard (non-mesh) group: it counts the group's devices and sends data point
 * commands, given by code, to the whole group.
 */
public class RNGroupPanelPresenter extends BaseGroupPanelPresenter {

    public RNGroupPanelPresenter(Activity activity, long groupId, String devId) {
        super(activity, groupId, devId);
        mThingGroup = InnerDeviceCoreProxy.newGroupInstance(groupId);
        if (mThingGroup != null) {
            mThingGroup.registerGroupListener(this);
        }
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public Object getDevInfo() {
        DeviceBean deviceBean = PanelUtils.getDeviceBeanInstance(mGroupBean);
        return deviceBean == null ? null : getDevInfo(deviceBean);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(deviceBean, false, mGroupId, false);
    }

    /** A shared group's more page is of type 5, any other group's 3. */
    @Override
    public int getMenuType() {
        return isShare() ? 5 : 3;
    }

    @Override
    public void gotoMoreActivity() {
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), mGroupId);
    }

    /** Sends data point values (a JSON object of id to value) to the whole group. */
    @Override
    public void send(String properties, IResultCallback callBack) {
        if (mThingGroup == null) {
            callBack.onError("GROUP_NOT_EXIST", "group " + mGroupId + " not found");
            return;
        }
        mThingGroup.publishDps(properties, callBack);
    }

    @Override
    public boolean checkGroupId(long groupId) {
        return groupId == mGroupId;
    }

    private List<DeviceBean> getGroupDevices() {
        return InnerDeviceCoreProxy.getGroupDeviceList(mGroupId);
    }

    public int getGroupDeviceNum() {
        List<DeviceBean> devices = getGroupDevices();
        return devices == null ? 0 : devices.size();
    }

    /** How many of the group's devices have a data point of this code. */
    public void getDeviceNumWithDpCode(String code, IGroupDpCodeCountCallBack callBack) {
        List<DeviceBean> devices = getGroupDevices();
        if (devices == null) {
            callBack.onError("GROUP_NOT_EXIST", "group " + mGroupId + " not found");
            return;
        }
        int count = 0;
        for (DeviceBean device : devices) {
            if (findDpId(device, code) != null) {
                count++;
            }
        }
        callBack.onSuccess(count);
    }

    /** Sends code-to-value commands to the group as data point ids, which its devices' schemas give. */
    public void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback) {
        List<DeviceBean> devices = getGroupDevices();
        if (mThingGroup == null || devices == null) {
            callback.onError("GROUP_NOT_EXIST", "group " + mGroupId + " not found");
            return;
        }
        Map<String, Object> dps = new HashMap<>();
        for (Map.Entry<String, Object> entry : dpCodes.entrySet()) {
            String dpId = null;
            for (DeviceBean device : devices) {
                dpId = findDpId(device, entry.getKey());
                if (dpId != null) {
                    break;
                }
            }
            if (dpId == null) {
                callback.onError("DP_CODE_NOT_EXIST", "no data point " + entry.getKey() + " in the group");
                return;
            }
            dps.put(dpId, entry.getValue());
        }
        send(JSON.toJSONString(dps), callback);
    }

    private static String findDpId(DeviceBean device, String code) {
        Map<String, SchemaBean> schemas = device.getSchemaMap();
        if (schemas == null || code == null) {
            return null;
        }
        for (SchemaBean schema : schemas.values()) {
            if (code.equals(schema.getCode())) {
                return schema.getId();
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mThingGroup != null) {
            mThingGroup.unRegisterGroupListener();
        }
        ThingSmartSdk.getEventBus().unregister(this);
    }
}
