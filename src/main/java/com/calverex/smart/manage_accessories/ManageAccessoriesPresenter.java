/*
 * Presenter for one device's accessory screen: it loads the accessory list, keeps its own copy,
 * and deletes entries on request. getDeviceFittingList asks the accessories manager for the list
 * behind a loading indicator and fills the copy on a non-empty reply. deleteDeviceFitting indexes
 * into that copy, asks the BLE fittings manager to delete the accessory, and on success removes
 * the entry, pushes the list to the view and sends a follow-up command to the host device over
 * beacon or SIG mesh. Positions passed to delete refer to the list as last loaded, so a load must
 * come first; onDestroy releases the manager.
 */
package com.calverex.smart.manage_accessories;

import com.calverex.smart.businessinject.BusinessInjectManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSMesh;
import com.calverex.smart.android.ble.IThingFittings;
import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.bluet.api.IThingBleFittingsManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.accessories.IDeviceAccessoriesManager;
import com.calverex.smart.device.accessories.bean.AccessoryBean;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

import com.calverex.device.base.info.viewmodel.LogUtils;

public class ManageAccessoriesPresenter extends BasePresenter {

    private Context mContext;
    private IAccessoryUpdateView mView;
    private String mDevId;
    private static final String TAG = "ManageAccessoriesPresenter";
    private IDeviceAccessoriesManager manager;
    /**
     * Filled only by a successful non-empty load and shrunk by successful deletes;
     * deleteDeviceFitting's positions index into this list.
     */
    private List<AccessoryBean> list;

    public ManageAccessoriesPresenter(Context context, String devId, IAccessoryUpdateView accessoryUpdateView) {
        mContext = context;
        mView = accessoryUpdateView;
        mDevId = devId;
        // Taken once from the singleton data manager; onDestroy releases it.
        manager = DeviceBusinessDataManager.getInstance().getDeviceAccessoriesManager();
        list = new ArrayList<>();
    }


    @Deprecated
    private void disableDeviceFittings() {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        // 获取设备详细属性
        DeviceRespBean mDeviceRespBean = null;
        if (thingDevicePlugin != null) {
            mDeviceRespBean = thingDevicePlugin.getDevListCacheManager().getDevRespBean(mDevId);
        }
        if (mDeviceRespBean == null) {
            return;
        }
        if (mDeviceRespBean.getMeta() != null && mDeviceRespBean.getMeta().containsKey("enableFittings")) {

            mDeviceRespBean.getMeta().put("enableFittings", false);
        }
        Intent intent = new Intent();
        intent.putExtra("intent_action_fitting", false);
        mView.finishActivity();
    }

    /**
     * Builds one auth bean for the host device and the accessory MAC and sends it by the transport
     * the cached device reports: the beacon manager for beacon devices, the SIG mesh control found
     * by mesh id otherwise. Devices that are neither, or a missing plugin or control, send
     * nothing, and both outcomes are only logged.
     */
    private void sendBeaconCmd(String deviceId
            , String mac
    ) {
        DeviceBean mDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        // No cached device means no command is sent.
        if (mDeviceBean == null) {
            return;
        }

        BeaconAuthBean beaconAuth = new BeaconAuthBean();
        beaconAuth.setCmd(26);
        beaconAuth.setGroup(0);
        beaconAuth.setDevId(deviceId);
        beaconAuth.setMac(mac);
        // Beacon is tested before SIG mesh, so a device reporting both goes over the beacon path.
        if (mDeviceBean.isBeacon()) {
            IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
            if (thingBlePlugin == null || thingBlePlugin.getThingBeaconManager() == null) {
                return;
            }
            thingBlePlugin.getThingBeaconManager().sendBeaconAuth(beaconAuth, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    LogUtils.logErrorConcat4("---> CMD_SEND_DELETE_GROUP onError: ", code, "; ", error, "-");
                }

                @Override
                public void onSuccess() {
                    L.e("-", "---> CMD_SEND_DELETE_GROUP onSuccess");
                }

            });
        } else if (mDeviceBean.isSigMesh()) {
            IThingFittings control = ThingOSMesh.getSigMeshControl(mDeviceBean.getMeshId());
            if (control != null) {
                control.sendFittingsData(beaconAuth, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        LogUtils.logErrorConcat4("--->ISigMeshControl sendCmd onError ", code, " ", error, "-");
                    }

                    @Override
                    public void onSuccess() {
                        L.e("-", "--->ISigMeshControl sendCmd onSuccess");
                    }
                });
            }
        }
    }

    public void deleteDeviceFitting(final int position) {
        // Out-of-range positions, such as -1 from a row being removed, are ignored with no loading
        // shown and no callback.
        if (position >= 0 && list.size() > position) {
            String fittingsId = "";
            // The accessory's devId is preferred and its key is the fallback, e.g. devId "" with
            // key "k1" deletes "k1".
            if (!TextUtils.isEmpty(list.get(position).getDevId())) {
                fittingsId = list.get(position).getDevId();
            } else {
                fittingsId = list.get(position).getKey();
            }
            final String finalFittingsId = fittingsId;
            // The loading indicator is hidden in both delete callbacks.
            ProgressUtil.showLoading(mContext, com.calverex.smart.base.R.string.loading);
            // Read now because the entry is removed from the list before sendBeaconCmd needs the
            // MAC.
            final String tempMac = list.get(position).getMac();
            IThingBlueServicePlugin thingBlueServicePlugin = PluginManager.service(IThingBlueServicePlugin.class);
            if (thingBlueServicePlugin != null) {
                IThingBleFittingsManager ibleManager = thingBlueServicePlugin.getBleFittingsManager();
                if (ibleManager != null) {
                    ibleManager.deleteFittings(mDevId, finalFittingsId, tempMac, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                            // On failure the list and view are left unchanged.
                            ProgressUtil.hideLoading();
                        }

                        @Override
                        public void onSuccess() {
                            ProgressUtil.hideLoading();
                            // The captured position is removed before the view update, so the view
                            // receives the shortened list; the view gets this same list object.
                            list.remove(position);
                            mView.update(list);
                            // The command targets the host device mDevId, with the removed
                            // accessory's MAC.
                            sendBeaconCmd(mDevId, tempMac);
                        }
                    });
                }
            }
        }
    }

    public void getDeviceFittingList() {
        ProgressUtil.showLoading(mContext, com.calverex.smart.base.R.string.loading);
        // On failure only the loading indicator is hidden; the view shows neither data nor the
        // empty state.
        manager.queryDeviceFittingList(mDevId, new Business.ResultListener<ArrayList<AccessoryBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AccessoryBean> accessoryBeans, String s) {
                ProgressUtil.hideLoading();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AccessoryBean> accessoryBeans, String s) {
                ProgressUtil.hideLoading();
                // A null or empty reply shows the empty view and leaves the presenter's copy as it
                // was.
                if (accessoryBeans == null || accessoryBeans.isEmpty()) {
                    mView.showEmptyView(true);
                } else {
                    list.clear();
                    list.addAll(accessoryBeans);
                    // The view receives the reply list itself, while the presenter keeps its own
                    // copy for later deletes.
                    mView.update(accessoryBeans);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the accessories manager taken in the constructor.
        if (manager != null)
            manager.onDestroy();
    }

}
