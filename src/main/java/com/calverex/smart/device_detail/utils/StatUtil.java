/*
 * Static helpers that build device-detail analytics events and send them through a StatService
 * looked up again on each call; nothing is sent when none is registered. The page, sub-function
 * and function-list helpers build their property maps and pass them to setStatEvent or
 * setDeviceDetailStatEvent. These two differ in taking String or Object map values.
 */
package com.calverex.smart.device_detail.utils;

import com.calverex.smart.businessinject.BusinessInjectManager;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.archer.bean.ArcherSortBean;
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class StatUtil {

    public static void setDeviceDetailStatEvent(String eventId, Map<String, Object> actionMap) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.eventObjectMap(eventId, actionMap);
        }
    }


    public static void setStatEvent(String eventId, Map<String, String> actionMap) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(eventId, actionMap);
        }
    }

    public static void setStatOpenPageEvent(String pageName) {
        HashMap actionMap = new HashMap();
        actionMap.put("page_name", pageName);
        setStatEvent("thing_qQFGG8jrBS4gwG8fsSPiymk6h5tI166n", actionMap);
    }

    /**
     * Does nothing for a null view model. When both a device bean and a group bean exist, the
     * group's product id replaces the device's under "pid", because it is put second.
     */
    public static void setSubFunctionEvent(String functionId, DeviceDetailViewModel viewModel, DeviceBean deviceBean) {
        if (viewModel != null) {
            HashMap actionMap = new HashMap();
            actionMap.put("deviceId", viewModel.getMDevId());
            actionMap.put("groupId", viewModel.getMGroupId());
            actionMap.put("functionId", functionId);
            if (deviceBean != null) {
                actionMap.put("pid", deviceBean.getProductId());
            }
            if (viewModel.getMGroupBean() != null) {
                actionMap.put("pid", viewModel.getMGroupBean().getProductId());
            }
            setDeviceDetailStatEvent("eb8b7ae3ffe52afe9633d26f072a32f3", actionMap);
        }
    }

    public static void setSubFunctionListEvent(List<ArcherSortBean> functionName, Bundle bundle) {
        List<String> list = new ArrayList<>();
        // Only entries that are non-null and have a non-empty name are kept, so entries named "A",
        // null and "" report just ["A"].
        for (ArcherSortBean archerSortBean : functionName) {
            if (archerSortBean != null && !TextUtils.isEmpty(archerSortBean.getName())) {
                list.add(archerSortBean.getName());
            }
        }
        HashMap actionMap = new HashMap();
        // The device id comes from the bundle key extra_panel_dev_id; pid is added only if the
        // device cache knows that id, while deviceId and groupId are put even when the bundle
        // lacks them.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(bundle.getString("extra_panel_dev_id"));
        if (deviceBean != null) {
            actionMap.put("pid", deviceBean.getProductId());
        }
        actionMap.put("deviceId", bundle.getString("extra_panel_dev_id"));
        actionMap.put("groupId", bundle.getString("extra_panel_group_id"));
        // The value here is the filtered list itself, which is why the Object-valued sender is
        // used.
        actionMap.put("functionIds", list);
        setDeviceDetailStatEvent("4ff77bc8c238cab5ca2e9c3a5a95034b", actionMap);
    }

}
