/*
 * Decides whether to show a Bluetooth and location permission prompt for a home. It scans the
 * home's devices for mesh devices and for non-virtual Bluetooth devices that are offline over BLE.
 * Only if either kind exists, Bluetooth is switched on, and a location or BLE permission is
 * missing, does it queue a PermissionPopView through the pop-view service.
 */
package com.calverex.smart.plugin.tunihomedatamanager.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device.list.api.util.LocationPermissionUtils;
import com.calverex.smart.device.list.block.PermissionPopView;
import com.calverex.smart.home.AbsPopViewService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class HomePermissionUtil {
    public static void requestHomePermission(Activity activity, long homeId){

        List<DeviceBean> deviceBeans = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        List<String> bleOfflineDevIds = new ArrayList<>();
        boolean hasMeshDevice = false;

        for (DeviceBean deviceBean : deviceBeans) {
            if (deviceBean.isBlueMesh() || deviceBean.isSigMesh()) {
                hasMeshDevice = true;
            }

            //过滤出蓝牙不在线的非虚拟蓝牙设备
            if (deviceBean.isBluetooth() && !deviceBean.isVirtual() && !deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                bleOfflineDevIds.add(deviceBean.getDevId());
            }
        }

        L.d("TUNIHomeDataManager","requestHomePermission hasMeshDevice="+hasMeshDevice+" bleOfflineDevIds="+bleOfflineDevIds.size());
        // A home with no Bluetooth devices, or whose Bluetooth devices are all online over BLE and
        // none are mesh, needs no prompt.
        if (bleOfflineDevIds.isEmpty() && !hasMeshDevice){
            return;
        }
        if (!LocationPermissionUtils.isBLEOpen(activity)){
            L.d("TUNIHomeDataManager","requestHomePermission isBLEOpen flase");
            return;
        }
        // The prompt is shown when either permission is missing; both must be granted to skip it.
        if (LocationPermissionUtils.hasLocationPermission(activity)
                && LocationPermissionUtils.hasBlePermission(activity)){
            return;
        }

        AbsPopViewService absPopViewService = (AbsPopViewService) MicroServiceManager.getInstance().findServiceByInterface(
                AbsPopViewService.class.getName());
        if (absPopViewService!=null){
            L.d("TUNIHomeDataManager","requestHomePermission addPopView");
            // This cast requires the activity to be a FragmentActivity, and the popup is queued
            // only when the service lookup found an implementation.
            absPopViewService.addPopView(new PermissionPopView((FragmentActivity) activity));
        }
    }
}
