// Stand-in for the maker's SDK mesh plug-in: answers with the mesh networks the app created on the
// homes the SDK stand-in holds (a home it doesn't hold is an error), their mesh devices of a category,
// and the members of SIG mesh and Bluetooth mesh groups.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

import java.util.ArrayList;

public final class ThingBlueMeshStore implements IThingBlueMeshPlugin {
    @Override
    public IBlueMeshManager getMeshInstance() {
        return (homeId, callback) -> {
            HomeBean home = homeOf(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "home not found");
            } else {
                callback.onSuccess(new ArrayList<>(home.getMeshList()));
            }
        };
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return (homeId, callback) -> {
            HomeBean home = homeOf(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "home not found");
            } else {
                callback.onSuccess(new ArrayList<>(home.getSigMeshList()));
            }
        };
    }

    /** The mesh devices the homes hold whose product is of that category. */
    public static java.util.List<com.calverex.smart.sdk.bean.DeviceBean> meshDevicesOf(String category) {
        java.util.List<com.calverex.smart.sdk.bean.DeviceBean> devices = new ArrayList<>();
        for (HomeBean home : ThingHomeSdk.HOMES.values()) {
            for (com.calverex.smart.sdk.bean.DeviceBean d : home.getDeviceList()) {
                if (d.isBleMesh() && d.getProductBean() != null && java.util.Objects.equals(d.getProductBean().getCategory(), category)) {
                    devices.add(d);
                }
            }
        }
        return devices;
    }

    private static HomeBean homeOf(long homeId) {
        return ThingHomeSdk.HOMES.get(homeId);
    }

    /** Renames a device of that SIG mesh among the homes' devices; one it doesn't hold is an error. */
    @Override
    public ISigMeshDevice newSigMeshDeviceInstance(String meshId) {
        return (devId, name, callback) -> {
            for (HomeBean home : ThingHomeSdk.HOMES.values()) {
                for (com.calverex.smart.sdk.bean.DeviceBean d : home.getDeviceList()) {
                    if (devId != null && devId.equals(d.getDevId()) && meshId != null && meshId.equals(d.getMeshId())) {
                        d.setName(name);
                        callback.onSuccess();
                        return;
                    }
                }
            }
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        };
    }
    /**
     * A SIG mesh group kept in the device cache: its other calls go to the cache's group handle; a
     * device the app holds, online, joins or leaves the group's devices. An unknown group or
     * device, or an offline one, is an error.
     */
    @Override
    public com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        com.calverex.smart.sdk.api.IThingGroup group = ThingHomeSdk.newGroupInstance(groupId);
        return new com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup() {
            @Override
            public void registerGroupListener(com.calverex.smart.sdk.api.IGroupListener listener) {
                group.registerGroupListener(listener);
            }

            @Override
            public void unRegisterGroupListener() {
                group.unRegisterGroupListener();
            }

            @Override
            public void publishDps(String dps, com.calverex.smart.sdk.api.IResultCallback callback) {
                group.publishDps(dps, callback);
            }

            @Override
            public void dismissGroup(com.calverex.smart.sdk.api.IResultCallback callback) {
                group.dismissGroup(callback);
            }

            @Override
            public void addDevice(String devId, com.calverex.smart.sdk.api.IResultCallback callback) {
                changeMember(groupId, devId, true, callback);
            }

            @Override
            public void removeDevice(String devId, com.calverex.smart.sdk.api.IResultCallback callback) {
                changeMember(groupId, devId, false, callback);
            }
        };
    }

    /** A Bluetooth mesh group: its members are kept in the device cache as a SIG mesh group's. */
    @Override
    public com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return newSigMeshGroupInstance(groupId);
    }

    private static void changeMember(long groupId, String devId, boolean add, com.calverex.smart.sdk.api.IResultCallback callback) {
        com.calverex.smart.businessinject.DeviceCoreCache cache =
                com.calverex.smart.businessinject.BusinessInjectManager.getInstance().getDeviceCoreCache();
        com.calverex.smart.sdk.bean.GroupBean group = cache.getGroupBean(groupId);
        com.calverex.smart.sdk.bean.DeviceBean device = cache.getDeviceBean(devId);
        if (group == null) {
            callback.onError("GROUP_NOT_EXIST", "group not found");
        } else if (device == null) {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        } else if (!device.isOnline()) {
            callback.onError("DEVICE_OFFLINE", "device offline");
        } else {
            java.util.List<String> devIds = new ArrayList<>(group.getDevIds() == null ? java.util.Collections.emptyList() : group.getDevIds());
            devIds.remove(devId);
            if (add) devIds.add(devId);
            group.setDevIds(devIds);
            cache.putGroupBean(group);
            callback.onSuccess();
        }
    }
}
