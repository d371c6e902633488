// Stand-in for the maker's device-list data module, which the framework registers: serves the
// current home's devices, groups and products from the SDK stand-in's home data.
package com.calverex.smart.device.list.api.service;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.data.IDeviceDataContainer;
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeviceDataService extends AbsDeviceDataService {

    private final IDeviceDataApi dataApi = new IDeviceDataApi() {
        /** The home's own gateways (not sub devices) that are online and support a dynamic gateway. */
        @Override
        public ArrayList<DeviceBean> getElectionSupportDevices() {
            ArrayList<DeviceBean> gateways = new ArrayList<>();
            ElectionGatewayUtils utils = ElectionGatewayUtils.INSTANCE;
            for (DeviceBean device : devices()) {
                if (utils.isSupportDynamicGateway(device) && !utils.isElectionSubDevice(device) && utils.isOnline(device)) {
                    gateways.add(device);
                }
            }
            return gateways;
        }

        /** The SDK stand-in holds the home data itself and is read on each call: nothing else to reload. */
        @Override
        public void updateCache() {
        }

        @Override
        public DeviceBean getCachedDeviceById(String devId) {
            for (DeviceBean device : devices()) {
                if (Objects.equals(device.getDevId(), devId)) return device;
            }
            return null;
        }

        /** The stand-in maps no list items. */
        @Override
        public IDeviceDataContainer getDataContainer() {
            return null;
        }

        @Override
        public GroupBean getCachedGroupById(long groupId) {
            HomeBean home = currentHome();
            if (home == null || home.getGroupList() == null) return null;
            for (GroupBean group : home.getGroupList()) {
                if (group.getId() == groupId) return group;
            }
            return null;
        }

        @Override
        public ProductBean getCachedProduct(String productId) {
            for (DeviceBean device : devices()) {
                ProductBean product = device.getProductBean();
                if (product != null && Objects.equals(product.getId(), productId)) return product;
            }
            return null;
        }
    };

    @Override
    public IDeviceDataApi getDataApi() {
        return dataApi;
    }

    /** The family service's current home as the SDK holds it; null when there is none. */
    private static HomeBean currentHome() {
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        return family == null ? null : ThingHomeSdk.getDataInstance().getHomeBean(family.getCurrentHomeId());
    }

    private static List<DeviceBean> devices() {
        HomeBean home = currentHome();
        return home == null || home.getDeviceList() == null ? new ArrayList<>() : new ArrayList<>(home.getDeviceList());
    }
}
