/*
 * Loads and saves the DP mapping between a main device and one linked slave device.
 * requestDeviceDpInfo first asks for the names of the main device's DPs and passes a dpId-to-name
 * map to one callback. It then fetches the current relation through the device kit and passes that
 * to a second callback. save writes an edited relation map back. Both device-kit calls run in the
 * current home and use a native-channel context built once in the constructor, and onDestroy
 * releases the two managers taken from the shared data manager.
 */
package com.calverex.smart.control.model;

import android.content.Context;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlDpRelationParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 联动关系设置
 */
public class SettingLinkModel extends BaseModel {
    /**
     * Only onDestroy uses this field; no request in this class goes through it.
     */
    private IDeviceDoubleControlManager deviceDoubleControlManager;
    /**
     * Supplies the DP name lookup in requestDeviceDpInfo and is released in onDestroy.
     */
    private IDeviceMultiControlManager deviceMultiControlManager;
    /**
     * Every TUNIDeviceKit.instance call in this class, in getDate and in save, receives this same
     * context.
     */
    private TUNIContext mTUNIContext;

    public SettingLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        mTUNIContext = new TUNIContext(context, TUNIChannelType.Native);
        // Both managers come from the DeviceBusinessDataManager singleton, and this model's
        // onDestroy calls onDestroy on each of them.
        deviceDoubleControlManager = DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager();
        deviceMultiControlManager = DeviceBusinessDataManager.getInstance().getDeviceMultiControlManager();
    }

    /**
     * Fetches the DP relation between the main and slave device, scoped to the current home as
     * spaceId. The error path reports the error code and the error message.
     */
    private void getDate(String mainDeviceId, String slaveDeviceId, IModelCallback<DoubleControlDPRelation> callback) {
        //参考 getDoubleControlDPRelation
        GetDoubleControlDPRelationParams params = new GetDoubleControlDPRelationParams();
        params.mainDeviceId = mainDeviceId;
        params.slaveDeviceId = slaveDeviceId;
        // The home id is read from CmdUtils on each call, not cached at construction, so a home
        // switch between calls is picked up.
        params.spaceId = CmdUtils.getHomeId();
        TUNIDeviceKit.instance(mTUNIContext).getDoubleControlDPRelation(params, new ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlDPRelationResponse>>() {
            @Override
            public void callback(ThingPluginResult<GetDoubleControlDPRelationResponse> result) {
                // Only the relation part of the response reaches the caller; the rest of the
                // response is dropped here.
                callback.onSuccess(result.data.relation);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void callback(ThingPluginResult result) {
                callback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });

    }

    @Override
    public void onDestroy() {
        deviceDoubleControlManager.onDestroy();
        deviceMultiControlManager.onDestroy();
    }

    public void requestDeviceDpInfo(final String mainId, final String linkId,
                                    final IModelCallback<DoubleControlDPRelation> callback,
                                    final IModelCallback<Map<String, String>> getDpInfoCallback) {
        // Names are requested for the main device only, within the group id CmdUtils.getGId
        // returns at call time.
        deviceMultiControlManager.getDeviceDpI18N(mainId, CmdUtils.getGId(), new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeans, String apiName) {
                // A failed name lookup is not reported to either callback; the relation is still
                // fetched, so the mapping can load without names.
                getDate(mainId, linkId, callback);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> dps, String apiName) {
                // A null list skips getDpInfoCallback entirely, but the relation fetch below still
                // runs.
                if (dps != null) {
                    Map<String, String> dpMap = new HashMap<>();
                    for (DeviceDpInfoBean bean : dps) {
                        // Keys are DP ids turned into strings: a bean with id 1 and name "Switch
                        // 1" becomes "1" -> "Switch 1". A repeated id keeps the name of the last
                        // bean.
                        dpMap.put(String.valueOf(bean.getDpId()), bean.getName());
                    }
                    getDpInfoCallback.onSuccess(dpMap);
                }
                // getDpInfoCallback.onSuccess has already returned before this request is issued,
                // so on this path the names are delivered before the relation.
                getDate(mainId, linkId, callback);
            }

        });
    }

    /**
     * Sends map as the DP relation for this device pair in the current home. The result carries no
     * data for the caller, only success or an error code and message.
     */
    public void save(String mainDeviceId, String slaveDeviceId, Map<String, String> map, final IModelCallback<Boolean> callback) {
        UpdateDoubleControlDpRelationParams params = new UpdateDoubleControlDpRelationParams();
        params.mainDeviceId = mainDeviceId;
        params.slaveDeviceId = slaveDeviceId;
        params.spaceId = CmdUtils.getHomeId();
        params.relations = map;
        TUNIDeviceKit.instance(mTUNIContext).updateDoubleControlDpRelation(params, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void callback(ThingPluginResult result) {
                // Any success result is reported as TRUE; its contents are not inspected.
                callback.onSuccess(Boolean.TRUE);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void callback(ThingPluginResult result) {
                // Like getDate, this path passes the real error message.
                callback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }
}
