/*
 * Gives React Native JavaScript two ways to list the current home's devices as an array of maps.
 * Both methods take the current home id from the family service and the home plugin's data
 * manager. They report through onFailure when the home id is 0 or the home has no cached data, and
 * otherwise pass one array to onSuccess. getDevListWithShared keeps owned and shared devices of
 * one product category and tags each map with isShare. getFilterDevList takes owned devices only
 * and drops infrared and "sp" sub-devices unless their gateway's product allows listing them. Room
 * ids come from the family service.
 */
package com.calverex.smart.rnplugin.trcthomedevmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class TRCTHomeDevManager extends ReactContextBaseJavaModule implements ITRCTHomeDevManagerSpec {
    public TRCTHomeDevManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module in NativeModules under this string, not under the class
        // name.
        return "TYRCTHomeDevManager";
    }

    private static final int ATTR_SUB = 0x02000000;


    /**
     * Appends one map per device whose product category equals category, in list order. A null or
     * empty category skips every device, and so does a device with no product bean. In each map,
     * pcc holds the device's own category while category holds the argument.
     */
    private void addDeviceList(String category, AbsFamilyService familyService, List<DeviceBean> deviceBeans, WritableArray deviceList, boolean isShare) {
        for (DeviceBean deviceBean : deviceBeans) {
            if (TextUtils.isEmpty(category) || deviceBean.getProductBean() == null || !category.equals(deviceBean.getProductBean().getCategory())) {
                continue;
            }

            WritableMap wm = Arguments.createMap();
            wm.putString("devId", deviceBean.getDevId());
            wm.putString("name", deviceBean.getName());
            wm.putString("pcc", deviceBean.getCategory());
            wm.putString("iconUrl", deviceBean.getIconUrl());
            wm.putString("nodeId", deviceBean.getNodeId());
            wm.putBoolean("isOnline", deviceBean.isOnline());
            wm.putInt("capability", deviceBean.getProductBean().getCapability());
            wm.putString("meshId", deviceBean.getParentId());
            wm.putString("category", category);
            wm.putString("productId", deviceBean.getProductId());
            wm.putString("schema",deviceBean.getSchema());
            RoomBean roomBean = null;
            if (familyService != null) {
                roomBean = familyService.getRoomBeanByDevIdFromCurrentFamily(deviceBean.getDevId());
            }
            // roomId becomes 0 when there is no family service or the device has no room in the
            // current family.
            wm.putDouble("roomId", roomBean != null ? roomBean.getRoomId() : 0);
            wm.putBoolean("isShare", isShare);
            deviceList.pushMap(wm);
        }
    }

    @ReactMethod
    @Override
    public void getDevListWithShared(String category, Callback onSuccess, Callback onFailure) {

        // The lookup can return null; homeId then stays 0 and the next check reports failure.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = 0;
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }

        // Zero covers both a missing family service and a family service with no current home.
        if (homeId == 0) {
            onFailure.invoke(TRCTCommonUtil.toErrorResult("home not exit"));
            return;
        }


        IThingHomeDataManager homeDataInstance = PluginManager.service(IThingHomePlugin.class).getDataInstance();
        if (!homeDataInstance.hasHomeCacheData(homeId)) {
            onFailure.invoke(TRCTCommonUtil.toErrorResult("homebean not exit"));
            return;
        }

        // Results are copied into new lists, so a null or empty result from the data manager just
        // adds nothing.
        List<DeviceBean> deviceBeanList = new ArrayList<DeviceBean>();
        List<DeviceBean> sharedeviceList = new ArrayList<DeviceBean>();
        List<DeviceBean> deviceList = homeDataInstance.getHomeDeviceList(homeId);
        if (deviceList != null && deviceList.size() > 0) {
            deviceBeanList.addAll(deviceList);
        }
        List<DeviceBean> sharedList = homeDataInstance.getHomeShareDeviceList(homeId);
        if (sharedList != null && sharedList.size() > 0) {
            sharedeviceList.addAll(sharedList);
        }

        WritableArray deviceArray = Arguments.createArray();

        // Owned devices are appended before shared ones, so the array lists owned devices first; a
        // device in both lists would appear twice.
        addDeviceList(category, familyService, deviceBeanList, deviceArray, false);
        addDeviceList(category, familyService, sharedeviceList, deviceArray, true);

        onSuccess.invoke(deviceArray);
    }

    /**
     * True when the product category is "sp" and the device has a non-empty parent id; a device
     * with no product bean never counts.
     */
    private boolean isIPCSubDevice(DeviceBean deviceBean) {
        ProductBean productBean = deviceBean.getProductBean();
        return productBean != null && "sp".equals(productBean.getCategory()) && !TextUtils.isEmpty(deviceBean.getParentId());
    }

    /**
     * Uses the device's mesh id as the gateway id. It returns true only when the home plugin, the
     * gateway id, the gateway bean and its product bean all exist and that product's
     * isInfraredSubDevDisplayInList is true. Any missing link gives false, which hides the device.
     */
    private boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        String gatewayId = deviceBean.getMeshId();
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        if (homePlugin != null) {
            if (!TextUtils.isEmpty(gatewayId)) {
                IThingHomeDataManager dataInstance = homePlugin.getDataInstance();
                DeviceBean bean = dataInstance.getDeviceBean(gatewayId);
                if (bean != null) {
                    ProductBean productBean = bean.getProductBean();
                    if (productBean != null) {
                        boolean switchValue = productBean.isInfraredSubDevDisplayInList();
                        if (switchValue) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    //true屏蔽
    public boolean deviceFilter(DeviceBean deviceBean) {
        //sub IR
        if (deviceBean.isInfraredSubDev()) {
            // Infrared sub-devices stay in the list only when their gateway allows it. This check
            // runs first, so a device that also matches the "sp" rule is decided here.
            boolean subDevAttrSupportShow = isSubDevAttrSupportShow(deviceBean);
            //是否需求屏蔽
            if (subDevAttrSupportShow) {
                return false;
            } else {
                return true;
            }
        }

        //IPC Sub
        if (isIPCSubDevice(deviceBean)) {
            // The same gateway rule decides "sp" sub-devices that have a parent.
            boolean subDevAttrSupportShow = isSubDevAttrSupportShow(deviceBean);
            //是否需求屏蔽
            if (subDevAttrSupportShow) {
                return false;
            }
            return true;
        }
        // Every other device is kept.
        return false;
    }

    @ReactMethod
    @Override
    public void getFilterDevList(Callback onSuccess, Callback onFailure) {
        // Unlike getDevListWithShared, a missing family service fails at once, which keeps
        // familyService non-null for the room lookup below.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = 0;
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        } else {
            onFailure.invoke(TRCTCommonUtil.toErrorResult("home not exit"));
            return;
        }

        if (homeId == 0) {
            onFailure.invoke(TRCTCommonUtil.toErrorResult("home not exit"));
            return;
        }

        IThingHomeDataManager homeDataInstance = PluginManager.service(IThingHomePlugin.class).getDataInstance();
        if (!homeDataInstance.hasHomeCacheData(homeId)) {
            onFailure.invoke(TRCTCommonUtil.toErrorResult("homebean not exit"));
            return;
        }

        // A null list is treated as empty, so onSuccess still runs with an empty array.
        List<DeviceBean> deviceList = homeDataInstance.getHomeDeviceList(homeId);
        if (deviceList == null) {
            deviceList = new ArrayList<DeviceBean>();
        }
        WritableArray deviceArray = Arguments.createArray();

        for (DeviceBean deviceBean : deviceList) {

            // A true result from deviceFilter means the device is left out.
            boolean b = deviceFilter(deviceBean);
            if (b) {
                continue;
            }

            WritableMap map = Arguments.createMap();
            map.putString("devId", deviceBean.getDevId());
            map.putString("name", deviceBean.getName());
            map.putString("pcc", deviceBean.getCategory());
            map.putString("iconUrl", deviceBean.getIconUrl());
            map.putString("nodeId", deviceBean.getNodeId());
            map.putBoolean("isOnline", deviceBean.isOnline());
            ProductBean productBean = deviceBean.getProductBean();
            // When the product is not loaded, the capability and category keys are left out.
            if (productBean != null) {
                map.putInt("capability", productBean.getCapability());
                map.putString("category", productBean.getCategory());
            }
            map.putString("meshId", deviceBean.getParentId());
            map.putString("productId", deviceBean.getProductId());
            map.putString("uuid", deviceBean.getUuid());
            // Safe to call without a null check because of the early return above.
            RoomBean roomBean = familyService.getRoomBeanByDevIdFromCurrentFamily(deviceBean.getDevId());
            // With no room, the roomId key is left out entirely, whereas getDevListWithShared
            // writes 0.
            if(roomBean != null) {
                map.putDouble("roomId", roomBean.getRoomId());
            }
            map.putInt("switchDp", deviceBean.getSwitchDp());
            map.putString("mac", deviceBean.getMac());
            map.putString("schema",deviceBean.getSchema());
            map.putString("quickOpDps",deviceBean.getQuickOpDps());
            // The device's dps are converted by TRCTCommonUtil.parseToWritableMap so they can be
            // placed in the map.
            map.putMap("dps", TRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));

            deviceArray.pushMap(map);


        }
        // The array keeps the data manager's order, and it can be empty when every device was
        // filtered out.
        onSuccess.invoke(deviceArray);
    }
}
