/*
 * Drives the panel of a mesh group through one member device, the one whose id is passed in. At
 * construction it reads that device's mesh id and SIG mesh flag and registers a device listener
 * that forwards dp reports to the panel. It then binds a mesh group instance with this presenter
 * as group listener and starts a local status query. send multicasts dps to the group's local id;
 * on success it publishes them to the panel and, for non-SIG mesh, also merges them into the
 * cached device dps. onDestroy releases the device and group instances and their listeners.
 */
package com.calverex.smart.panel.base.presenter.v2.group;

import app.device.TextAndConfigUtils;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.WritableMap;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.panel.base.utils.DeviceRNWrapUtils;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RNMeshGroupPanelPresenter extends BaseGroupPanelPresenter {
    private static final String TAG = "RNMeshGroupPanelPresenterV2";
    /**
     * The initializer runs after the super constructor, so mDevId is already set. The result is
     * null when the device is not cached; send and publishDpsToPanel then dereference it, and
     * requestDeviceInfo skips the local status query.
     */
    private final DeviceBean firstDevBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
    /**
     * Set by initGroup; send reads its local id as the multicast target.
     */
    GroupBean groupBean;
    /**
     * Both stay at their defaults (false and null) when the member device is not cached.
     */
    private boolean isSigMesh;
    private String mMeshId;
    private final IThingDevice mThingMeshDevice;

    public RNMeshGroupPanelPresenter(Activity activity, long groupId, String devId) {
        super(activity, groupId, devId);
        if (firstDevBean != null) {
            mMeshId = firstDevBean.getMeshId();
            // A missing mesh id becomes empty, so the alarm bundle gets a string from a cached
            // device.
            if (mMeshId == null) {
                mMeshId = "";
            }
            isSigMesh = firstDevBean.isSigMesh();
        }
        // The device instance and listener are created even when the bean was not cached; the dp
        // handler then does nothing.
        mThingMeshDevice = InnerDeviceCoreProxy.newDeviceInstance(mDevId);
        L.i("DeviceListener", "RNMeshGroupPanelPresenterV2 start registerDevListener => mDevId:" + mDevId);
        mThingMeshDevice.registerDevListener(new IExtDevListener() {
            @Override
            public void onDpUpdate(String devId, DpsInfoBean dpsInfoBean) {
                L.d(TAG, TextAndConfigUtils.newBuilderWithStrings("devId:", devId, "  dps:").append(dpsInfoBean.getDps()).toString());
                if (firstDevBean != null) {
                    // Reports with source 0 always reach the panel. Reports from other sources are
                    // forwarded only while the bean captured at construction says the device is
                    // not locally online.
                    if (dpsInfoBean.getDpsSource() == 0) {
                        publishDpsToPanel(dpsInfoBean.getDps());
                    } else {
                        if (!firstDevBean.isLocalOnline()) {
                            publishDpsToPanel(dpsInfoBean.getDps());
                        }
                    }
                }
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                // Network and device-info changes reach the panel only for SIG mesh groups.
                if (isSigMesh) {
                    mManager.networkChanged(status);
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (isSigMesh) {
                    mManager.deviceChanged();
                }
            }
        });
        // initGroup must follow the isSigMesh assignment above, because it picks the group
        // instance type from that flag.
        initGroup();
        requestDeviceInfo();
    }

    private void initGroup() {
        groupBean = InnerDeviceCoreProxy.getGroupBean(mGroupId);
        if (groupBean == null) {
            return;
        }
        // If the group bean is missing, mThingGroup stays null; checkGroupInit then reports the
        // device offline and send stops.
        mThingGroup = InnerDeviceCoreProxy.newMeshGroupInstance(mGroupId, isSigMesh);
        if (mThingGroup != null) {
            mThingGroup.registerGroupListener(this);
        }

    }

    /**
     * Forwards only dp ids known to the device schema. For example, dps {"1":true,"99":5} with
     * schema keys 1 and 2 publish {"1":true}. The HashMap does not keep the report's key order.
     */
    private void publishDpsToPanel(String dps) {
        Map<String, SchemaBean> mSchemaBeanMap = firstDevBean.getSchemaMap();
        if (mSchemaBeanMap == null) {
            return;
        }
        LinkedHashMap<String, Object> dpsMap = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        HashMap<String, Object> mergeDps = new HashMap<>();
        Set<Map.Entry<String, Object>> dpsSet = dpsMap.entrySet();
        for (Map.Entry<String, Object> item : dpsSet) {
            if (mSchemaBeanMap.containsKey(item.getKey())) {
                mergeDps.put(item.getKey(), item.getValue());
            }
        }
        JSONObject result = new JSONObject(mergeDps);
        mManager.publishDps(result.toJSONString());
    }

    private void requestDeviceInfo() {
        IMeshCommonControl mMeshCommonControl = InnerDeviceCoreProxy.getMeshControl(mDevId);
        if (mMeshCommonControl != null && firstDevBean != null) {
            // The status query is started with no callback, so its outcome is not handled in this
            // method.
            mMeshCommonControl.querySubDevStatusByLocal(firstDevBean.getCategory(), firstDevBean.getNodeId(), null);
        }
    }

    /**
     * Publishes every dp in the string, with no schema filter, then merges them in place into the
     * cached response dps so later reads see the sent values. A missing cache map only skips the
     * merge.
     */
    private void updateCache(String dps) {
        DeviceRespBean deviceRespBean = InnerDeviceCoreProxy.getDeviceRespBean(mDevId);
        LinkedHashMap<String, Object> curDps = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, Object> cacheDps = deviceRespBean.getDps();
        JSONObject result = new JSONObject(curDps);
        mManager.publishDps(result.toJSONString());
        if (cacheDps != null) {
            cacheDps.putAll(curDps);
        }
    }

    @Override
    public boolean checkGroupId(long groupId) {
        return mGroupId == groupId;
    }

    /**
     * Doubles as the guard for send: without a group instance, the panel is told the device is
     * offline.
     */
    public boolean checkGroupInit() {
        if (mThingGroup == null) {
            mManager.notifyDevOnline(false);
            return false;
        }
        return true;

    }

    @Override
    public Object getDevInfo() {
        // Reads the current device bean rather than firstDevBean and returns null when the device
        // is not cached.
        DeviceBean bean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        if (bean == null) {
            return null;
        }
        return getDevInfo(bean);
    }

    @Override
    public int getMenuType() {
        L.e(TAG, "rn getMenuType");
        if (isShare()) {
            return 5;
        }
        return 7;
    }

    @Override
    public void gotoAlarmActivity(String dp) {

    }

    /**
     * mDevId fills both the gateway and the device id extras; the mesh id comes from the
     * constructor.
     */
    @Override
    public void gotoDpAlarmActivity(String dp, String name, int mode, int bgColor) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", name);
        bundle.putInt("extra_repeat_mode", mode);
        bundle.putLong("extra_group_id", mGroupId);
        bundle.putInt("extra_title_background_color", bgColor);
        bundle.putString("extra_mesh_id", mMeshId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAlarm", bundle));
    }

    @Override
    public void gotoBleAlarmActivity(String dp, String name, int mode, int bgColor) {

    }

    @Override
    public void gotoMoreActivity() {
        L.e(TAG, "rn gotoMoreActivity");
        PanelUtil.gotoMoreActivity(mContext, false, getMenuType(), mDevId, getTitle(), mGroupId);
    }

    @Override
    public void onDestroy() {
        // The device instance is destroyed before its listener is unregistered, while the group
        // listener is unregistered before the group instance is destroyed.
        super.onDestroy();
        if (mThingMeshDevice != null) {
            mThingMeshDevice.onDestroy();
            mThingMeshDevice.unRegisterDevListener();
        }
        if (mThingGroup != null) {
            mThingGroup.unRegisterGroupListener();
            mThingGroup.onDestroy();
        }
    }

    @Override
    public void send(final String properties, final IResultCallback callBack) {
        L.e(TAG, "rn send:" + properties);
        if (!checkGroupInit()) {
            return;
        }
        IMeshCommonControl mMeshCommonControl = InnerDeviceCoreProxy.getMeshControl(mDevId);
        if (mMeshCommonControl != null) {
            // The multicast goes to the group's local id and uses the category of the member
            // device as the category for the whole group.
            mMeshCommonControl.multicastDps(groupBean.getLocalId(), firstDevBean.getCategory(), properties, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    LogUtils.logErrorConcat4("rn send onError :", code, "  ", error, "RNMeshGroupPanelPresenterV2");
                    callBack.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "rn send onSuccess ");
                    callBack.onSuccess();
                    // SIG mesh publishes the raw properties; otherwise updateCache publishes them
                    // and also updates the cached dps.
                    if (isSigMesh) {
                        mManager.publishDps(properties);
                    } else {
                        updateCache(properties);
                    }
                }
            });
        }
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        // The "demotionDeviceInfo" switch selects the newer wrapper; both wrappers receive the
        // group id alongside the bean.
        if(DeviceInfoWrapUtils.isUseNewWrapUtils("demotionDeviceInfo") ){
            return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(deviceBean,false,mGroupId,true);
        }
        return DeviceRNWrapUtils.wrapRNMeshDeviceBean(deviceBean,mGroupId);
    }
}
