/*
 * Looks up one home's devices and asks the device plugin for the thing model of each device whose
 * access type is 2, doing the work off the caller's thread. loadDeviceModelsAsync hands the home
 * id and this preloader to a task given to ThingExecutor.executeSingleThread. The static
 * invokeLoadDeviceModels is the path by which code outside the class reaches the private
 * loadDeviceModels.
 */
package com.calverex.sdk.home;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceModelPreloader {
    
    /**
     * Resolved once in the constructor through PluginManager and reused for every model request
     * this preloader makes.
     */
    public IThingDevicePlugin devicePlugin;
    
    public DeviceModelPreloader() {
        this.devicePlugin = PluginManager.service(IThingDevicePlugin.class);
    }
    
    public void loadDeviceModelsAsync(long homeId) {
        // Returns at once; the loading itself happens later, in the task passed to the executor.
        ThingExecutor.getInstance().executeSingleThread(new com.google.android.exoplayer2.audio.b_2(1, homeId, this));
    }
    
    public static void invokeLoadDeviceModels(DeviceModelPreloader preloader, long homeId) {
        preloader.loadDeviceModels(homeId);
    }
    
    // 加载设备物模型
    private void loadDeviceModels(long homeId) {
        HomeBean homeBean = PluginManager.service(IThingHomePlugin.class).getDataInstance().getHomeBean(homeId);
        // An unknown home id yields no bean, so the method stops without requesting anything.
        if (homeBean == null) {
            return;
        }
        
        // Owned devices are gathered first, then shared ones; a device present in both lists is
        // requested twice.
        List<DeviceBean> mesh515Devices = new ArrayList<>();
        
        // 收集 accessType 为 2 的设备
        for (DeviceBean device : homeBean.getDeviceList()) {
            if (device.getAccessType() == 2) {
                mesh515Devices.add(device);
            }
        }
        
        for (DeviceBean device : homeBean.getSharedDeviceList()) {
            if (device.getAccessType() == 2) {
                mesh515Devices.add(device);
            }
        }
        
        for (DeviceBean device : mesh515Devices) {
            // The third argument is null, so nothing here receives or checks the returned model.
            devicePlugin.getThingSmartDeviceInstance().getThingModelWithProductId(device.productId, device.getProductVer(), null);
        }
    }
}
