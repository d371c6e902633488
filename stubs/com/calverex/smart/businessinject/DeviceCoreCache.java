// Stand-in for the maker's device cache: holds in memory the groups and devices the app puts into it,
// and answers too for the devices the SDK stand-in holds in its homes.
package com.calverex.smart.businessinject;

import com.calverex.smart.sdk.bean.GroupBean;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCoreCache {
    private final Map<Long, GroupBean> groups = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong GROUP_IDS = new java.util.concurrent.atomic.AtomicLong();

    /** A new group's id. */
    public static long nextGroupId() {
        return GROUP_IDS.incrementAndGet();
    }

    /** The SIG mesh networks of the homes the SDK stand-in holds. */
    public com.calverex.smart.sdk.api.bluemesh.ISigMeshManager getSigMeshInstance() {
        return new com.calverex.smart.home.sdk.ThingBlueMeshStore().getSigMeshInstance();
    }

    public GroupBean getGroupBean(long groupId) {
        return groups.get(groupId);
    }

    public void putGroupBean(GroupBean group) {
        groups.put(group.getId(), group);
        java.util.List<com.calverex.smart.sdk.api.IGroupListener> list = groupListeners.get(group.getId());
        if (list != null) {
            for (com.calverex.smart.sdk.api.IGroupListener l : list) l.onGroupInfoUpdate(group.getId());
        }
    }

    private final Map<String, com.calverex.smart.sdk.bean.DeviceBean> devices = new ConcurrentHashMap<>();

    /** The device put into the cache under this id, else the one a home of the SDK holds, or null. */
    public com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
        if (devId == null) return null;
        com.calverex.smart.sdk.bean.DeviceBean device = devices.get(devId);
        return device != null ? device : com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public void putDeviceBean(com.calverex.smart.sdk.bean.DeviceBean device) {
        devices.put(device.getDevId(), device);
    }

    /** A handle on the cached device, or null when the cache holds none under this id. */
    public com.calverex.smart.sdk.api.IThingDevice getThingDevice(String devId) {
        return getDeviceBean(devId) == null ? null : com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId);
    }

    private final Map<Long, java.util.List<com.calverex.smart.sdk.api.IGroupListener>> groupListeners = new ConcurrentHashMap<>();

    /** A handle on the cached group, or null when the cache holds none under this id. */
    public com.calverex.smart.sdk.api.IThingGroup getThingGroup(long groupId) {
        if (getGroupBean(groupId) == null) return null;
        return new com.calverex.smart.sdk.api.IThingGroup() {
            private com.calverex.smart.sdk.api.IGroupListener listener;

            @Override
            public void registerGroupListener(com.calverex.smart.sdk.api.IGroupListener l) {
                unRegisterGroupListener();
                listener = l;
                groupListeners.computeIfAbsent(groupId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(l);
            }

            @Override
            public void unRegisterGroupListener() {
                java.util.List<com.calverex.smart.sdk.api.IGroupListener> list = groupListeners.get(groupId);
                if (list != null && listener != null) list.remove(listener);
                listener = null;
            }

            /** The group now holds these devices. */
            @Override
            public void updateDeviceList(java.util.List<String> devIds, com.calverex.smart.sdk.api.IResultCallback callback) {
                GroupBean group = getGroupBean(groupId);
                group.setDevIds(new java.util.ArrayList<>(devIds));
                putGroupBean(group);
                callback.onSuccess();
            }

            /** Each of the group's devices takes the values; the first device that refuses ends it with its error. */
            @Override
            public void publishDps(String dps, com.calverex.smart.sdk.api.IResultCallback callback) {
                String[] error = new String[2];
                for (com.calverex.smart.sdk.bean.DeviceBean device : getGroupDeviceList(groupId)) {
                    com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(device.getDevId()).publishDps(dps, new com.calverex.smart.sdk.api.IResultCallback() {
                        @Override
                        public void onError(String code, String msg) {
                            error[0] = code;
                            error[1] = msg;
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    if (error[0] != null) {
                        callback.onError(error[0], error[1]);
                        return;
                    }
                }
                callback.onSuccess();
            }

            /** Takes the group out of the cache and its listeners' reach. */
            @Override
            public void dismissGroup(com.calverex.smart.sdk.api.IResultCallback callback) {
                groups.remove(groupId);
                groupListeners.remove(groupId);
                callback.onSuccess();
            }
        };
    }

    /** A handle on a cached mesh group; mesh groups are held like any other group here. */
    public com.calverex.smart.sdk.api.IThingGroup newSigMeshGroupInstance(long groupId) {
        return getThingGroup(groupId);
    }

    /** The cached devices the cached group holds (by the group's device ids), or null when the group is unknown. */
    public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getGroupDeviceList(long groupId) {
        GroupBean group = getGroupBean(groupId);
        if (group == null) return null;
        java.util.List<com.calverex.smart.sdk.bean.DeviceBean> list = new java.util.ArrayList<>();
        if (group.getDevIds() != null) {
            for (String id : group.getDevIds()) {
                com.calverex.smart.sdk.bean.DeviceBean d = getDeviceBean(id);
                if (d != null) list.add(d);
            }
        }
        return list;
    }

    /** The product of a cached device of this product, or null when no cached device has it. */
    public com.calverex.smart.sdk.bean.ProductBean getProductBean(String productId) {
        for (com.calverex.smart.sdk.bean.DeviceBean device : devices.values()) {
            if (productId != null && productId.equals(device.getProductId()) && device.getProductBean() != null) {
                return device.getProductBean();
            }
        }
        return null;
    }

    /** A product's standard configuration, fetched from the cloud; none can be fetched here. */
    public com.calverex.smart.sdk.bean.ProductStandardConfig getStandardProductConfig(String productId) {
        return null;
    }
}
