/*
 * Keeps one presenter in static state, shared by all callers, and builds a new one only when the
 * config's create time differs from the one last seen. The panel type picks the presenter class: 3
 * for group, 1 for mesh device, 2 for mesh group, and 0 or any unknown value for a plain device.
 * For a mesh group whose group id equals its device id, a member device is chosen as the managing
 * device, preferring an online one. clear drops the cached presenter.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.panel.base.presenter.RNDevicePanelPresenter;
import com.calverex.smart.panel.base.presenter.RNGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.presenter.v2.RNMeshDevicePanelPresenter;
import com.calverex.smart.panel.base.presenter.v2.group.RNMeshGroupPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.rnplugin.trctpanelmanager.config.PanelConfig;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public class PanelManagerPresenterFactory {
    private static RNPanelPresenter panel;

    /**
     * Starts at -1, so the first call with any other create time builds a presenter. Repeated
     * calls with the same time return the cached instance, even when the activity or other config
     * fields differ.
     */
    private static long mCreateTime = -1;

    public static RNPanelPresenter getPanelPresenter(PanelConfig panelConfig, Activity activity) {
        L.i("Panel-no-callback", "PanelManagerPresenterFactory getPanelPresenter => {newPanelSwitch():" + ThingSmartNetWork.getNewPanelSwitch() + ",panelType:"+panelConfig.getPanelType()+"}");

        if (mCreateTime != panelConfig.getCreateTIme()) {
            mCreateTime = panelConfig.getCreateTIme();
            switch (panelConfig.getPanelType()) {
                case 3:
                    //群组面板
                    panel = new RNGroupPanelPresenter(activity, panelConfig.getGroupID(), panelConfig.getDeviceID());
                    break;
                case 1:
                    panel = new RNMeshDevicePanelPresenter(activity, panelConfig.getDeviceID());
                    break;
                case 2:
                    // The group id is turned into a string before comparing, so group 42 with
                    // device id "42" takes the member-selection path. Any other device id is used
                    // as given.
                    if(TextUtils.equals(String.valueOf(panelConfig.getGroupID()),panelConfig.getDeviceID())){
                        GroupBean groupBean = InnerDeviceCoreProxy.getGroupBean(panelConfig.getGroupID());
                        DeviceBean devBeans = null;
                        if (groupBean != null) {
                            devBeans = getOnlineDev(groupBean.getDeviceBeans());
                        }
                        // When the group bean is missing or has no non-null members, the config's
                        // own device id is used instead.
                        if(devBeans != null) {
                            panel = new RNMeshGroupPanelPresenter(activity, panelConfig.getGroupID(), devBeans.getDevId());
                        } else {
                            panel = new RNMeshGroupPanelPresenter(activity, panelConfig.getGroupID(), panelConfig.getDeviceID());
                        }
                    }else{
                        panel = new RNMeshGroupPanelPresenter(activity, panelConfig.getGroupID(), panelConfig.getDeviceID());
                    }
                    break;
                case 0:
                default:
                    panel = new RNDevicePanelPresenter(activity,  panelConfig.getDeviceID(),panelConfig.isVDevice());
            }

        }
        return panel;
    }

    /**
     * Returns the first non-null device that is online. If none are online it returns the last
     * non-null device seen. Example: [offline A, null, offline B] gives B, and [offline A, online
     * B] gives B as soon as it is reached. An empty list gives null.
     */
    private static DeviceBean getOnlineDev(List<DeviceBean> deviceBeans) {
        DeviceBean result = null;
        for (DeviceBean device : deviceBeans) {
            //存在在线的设备，优先指定为管理设备
            if (device != null) {
                result = device;
                if (device.isOnline()) {
                    return device;
                }
            }
        }
        return result;
    }

    public static void clear() {
        if (panel != null) {
            panel = null;
        }
    }
}
