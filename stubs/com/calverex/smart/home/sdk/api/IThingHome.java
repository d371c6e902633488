// Stand-in for the maker's SDK handle on one home.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingHome {
    HomeBean getHomeBean();

    /** The rooms of this home holding the devices; none when the home keeps no rooms. */
    default java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> queryRoomInfoByDevice(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> devices) {
        return java.util.Collections.emptyList();
    }

    /** The rooms of this home holding the groups; none when the home keeps no rooms. */
    default java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> queryRoomInfoByGroup(java.util.List<com.calverex.smart.sdk.bean.GroupBean> groups) {
        return java.util.Collections.emptyList();
    }

    /** Answers with this home as the SDK holds it, with the devices shared with the signed-in account (ShareCloud), or HOME_NOT_EXIST. */
    default void getHomeDetail(com.calverex.smart.home.sdk.callback.IThingHomeResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
        } else {
            callback.onSuccess(com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().homeWithReceivedShares(bean));
        }
    }

    /** Answers with the rooms this home holds, or HOME_NOT_EXIST. */
    default void queryRoomList(com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
        } else {
            callback.onSuccess(bean.getRooms() == null
                    ? new java.util.ArrayList<>() : new java.util.ArrayList<>(bean.getRooms()));
        }
    }

    /** Loads the home's rooms again: they are held in memory, so only a missing home fails. */
    default void queryRoomList(com.calverex.smart.sdk.api.IResultCallback callback) {
        if (getHomeBean() == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
        } else {
            callback.onSuccess();
        }
    }

    /** Its owner dismisses the home: it is gone for every account in it; anyone else is refused. */
    default void dismissHome(com.calverex.smart.sdk.api.IResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null || bean.getRole() != 2) {
            callback.onError("HOME_NOT_EXIST", "home not found");
        } else {
            com.calverex.smart.home.sdk.ThingHomeSdk.dismissHome(bean.getHomeId());
            callback.onSuccess();
        }
    }

    /** Loads the home's devices again; the stand-in holds them in memory already. */
    default void queryDeviceList() {
    }

    /** The status listeners of every home handle, kept for the home's device and group changes. */
    java.util.Set<IThingHomeStatusListener> STATUS_LISTENERS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    default void registerHomeStatusListener(IThingHomeStatusListener listener) {
        if (listener != null) {
            STATUS_LISTENERS.add(listener);
        }
    }

    default void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
        STATUS_LISTENERS.remove(listener);
    }

    default void registerHomeDeviceRoomInfoListener(IThingHomeRoomInfoChangeExListener listener) {
        HomeListenerRegistry.ROOM_INFO.add(listener);
    }

    default void unRegisterHomeDeviceRoomInfoListener(IThingHomeRoomInfoChangeExListener listener) {
        HomeListenerRegistry.ROOM_INFO.remove(listener);
    }

    /** Creates a Bluetooth mesh network of that name for this home, or HOME_NOT_EXIST. */
    default void createBlueMesh(String name, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.bean.BlueMeshBean> callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        com.calverex.smart.sdk.bean.BlueMeshBean mesh = new com.calverex.smart.sdk.bean.BlueMeshBean();
        mesh.setMeshId(java.util.UUID.randomUUID().toString());
        mesh.setName(name);
        bean.getMeshList().add(mesh);
        callback.onSuccess(mesh);
    }

    /** Creates a SIG mesh network for this home, or HOME_NOT_EXIST. */
    default void createSigMesh(com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.bean.SigMeshBean> callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        com.calverex.smart.sdk.bean.SigMeshBean mesh = new com.calverex.smart.sdk.bean.SigMeshBean();
        mesh.setMeshId(java.util.UUID.randomUUID().toString());
        bean.getSigMeshList().add(mesh);
        callback.onSuccess(mesh);
    }

    /** Binds the newly paired devices of those ids to this home, their owner (moving one the SDK holds in another home). */
    default void bindNewConfigDevs(java.util.List<String> devIds, com.calverex.smart.sdk.api.IResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        for (String devId : devIds) {
            com.calverex.smart.sdk.bean.DeviceBean device = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device != null && bean.getDeviceList().contains(device)) continue;
            if (device == null) {
                device = new com.calverex.smart.sdk.bean.DeviceBean();
                device.setDevId(devId);
            } else {
                com.calverex.smart.home.sdk.ThingHomeSdk.removeDeviceFromHomes(devId);
            }
            device.setOwnerId(String.valueOf(bean.getHomeId()));
            bean.getDeviceList().add(device);
        }
        callback.onSuccess();
    }

    /** Adds a room of that name to the home, with an id no room of any home holds. */
    default void addRoom(String name, com.calverex.smart.home.sdk.callback.IThingRoomResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            callback.onError("PARAM_ILLEGAL", "room name is empty");
            return;
        }
        com.calverex.smart.home.sdk.bean.RoomBean room = new com.calverex.smart.home.sdk.bean.RoomBean();
        room.setRoomId(com.calverex.smart.home.sdk.ThingHomeSdk.nextRoomId());
        room.setName(name.trim());
        if (bean.getRooms() == null) bean.setRooms(new java.util.ArrayList<>());
        room.setDisplayOrder(bean.getRooms().size());
        bean.getRooms().add(room);
        callback.onSuccess(room);
    }

    default void removeRoom(long roomId, com.calverex.smart.sdk.api.IResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null || bean.getRooms() == null || !bean.getRooms().removeIf(r -> r.getRoomId() == roomId)) {
            callback.onError("ROOM_NOT_EXIST", "room not found");
            return;
        }
        callback.onSuccess();
    }

    /** Orders the home's rooms as the ids are given; rooms not named keep their place after them. */
    default void sortRoom(java.util.List<Long> roomIds, com.calverex.smart.sdk.api.IResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        if (bean.getRooms() != null) {
            bean.getRooms().sort(java.util.Comparator.comparingInt(r -> {
                int i = roomIds.indexOf(r.getRoomId());
                return i < 0 ? Integer.MAX_VALUE : i;
            }));
            for (int i = 0; i < bean.getRooms().size(); i++) bean.getRooms().get(i).setDisplayOrder(i);
        }
        callback.onSuccess();
    }

    default void onDestroy() {
    }

    /** Renames the home and sets its location; the rooms, when given, are not changed here. */
    default void updateHome(String name, double lon, double lat, String geoName, java.util.List<String> rooms,
                            boolean overWriteRoom, com.calverex.smart.sdk.api.IResultCallback callback) {
        updateHome(name, lon, lat, geoName, callback);
    }

    /** Renames the home and sets its location. */
    default void updateHome(String name, double lon, double lat, String geoName,
                            com.calverex.smart.sdk.api.IResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            callback.onError("PARAM_ILLEGAL", "home name is empty");
            return;
        }
        bean.setName(name.trim());
        bean.setLon(lon);
        bean.setLat(lat);
        bean.setGeoName(geoName);
        callback.onSuccess();
    }

    /**
     * Creates a group as createGroup does, of the type and category the builder gives (when it
     * gives a type).
     */
    default void createCommonGroup(com.calverex.smart.home.sdk.builder.GroupCreateBuilder builder,
                                   com.calverex.smart.home.sdk.callback.IThingResultCallback<Long> callback) {
        createGroup(builder, new com.calverex.smart.home.sdk.callback.IThingResultCallback<Long>() {
            @Override
            public void onSuccess(Long groupId) {
                com.calverex.smart.businessinject.DeviceCoreCache cache =
                        com.calverex.smart.businessinject.BusinessInjectManager.getInstance().getDeviceCoreCache();
                com.calverex.smart.sdk.bean.GroupBean group = cache.getGroupBean(groupId);
                if (builder.getGroupType() != null) {
                    group.setGroupType(builder.getGroupType());
                    group.setCategory(builder.getCategory());
                    cache.putGroupBean(group);
                }
                callback.onSuccess(groupId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Creates a group of the builder's devices in this home, of the kind of the product's devices
     * the home holds: the group is kept in the device cache under a new id, which the callback gets.
     */
    default void createGroup(com.calverex.smart.home.sdk.builder.GroupCreateBuilder builder,
                             com.calverex.smart.home.sdk.callback.IThingResultCallback<Long> callback) {
        if (getHomeBean() == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        com.calverex.smart.sdk.bean.GroupBean group = new com.calverex.smart.sdk.bean.GroupBean();
        group.setId(com.calverex.smart.businessinject.DeviceCoreCache.nextGroupId());
        group.setName(builder.getName());
        group.setProductId(builder.getProductId());
        group.setProductVer(builder.getProductVer());
        group.setDevIds(new java.util.ArrayList<>(builder.getDevIds() == null ? java.util.Collections.emptyList() : builder.getDevIds()));
        for (com.calverex.smart.sdk.bean.DeviceBean device : getHomeBean().getDeviceList()) {
            if (builder.getProductId() == null || !builder.getProductId().equals(device.getProductId())) continue;
            // The group takes the kind of its product's devices: a standard product's group is
            // standard, a mesh device's group is a SIG mesh group (type 3) of that mesh.
            group.setStandard(device.getProductBean() != null && device.getProductBean().isSupportSGroup());
            if (device.isBleMesh()) {
                group.setGroupType(3);
                group.setMeshId(device.getMeshId());
                group.setCategory(device.getCategory());
            }
            break;
        }
        com.calverex.smart.businessinject.BusinessInjectManager.getInstance().getDeviceCoreCache().putGroupBean(group);
        callback.onSuccess(group.getId());
    }

    /**
     * The home's devices of this product that may be in the group, each checked when the group
     * (groupId; none for a new group) holds it.
     */
    default void queryDeviceListToAddGroup(long groupId, String productId,
                                           com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.sdk.bean.GroupDeviceBean>> callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
            return;
        }
        com.calverex.smart.sdk.bean.GroupBean group = com.calverex.smart.businessinject.BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        String product = group != null ? group.getProductId() : productId;
        java.util.List<com.calverex.smart.sdk.bean.GroupDeviceBean> list = new java.util.ArrayList<>();
        for (com.calverex.smart.sdk.bean.DeviceBean device : bean.getDeviceList()) {
            if (product == null || !product.equals(device.getProductId())) continue;
            com.calverex.smart.sdk.bean.GroupDeviceBean item = new com.calverex.smart.sdk.bean.GroupDeviceBean();
            item.setDeviceBean(device);
            item.setProductId(device.getProductId());
            item.setOnline(device.isOnline());
            item.setChecked(group != null && group.getDevIds() != null && group.getDevIds().contains(device.getDevId()));
            list.add(item);
        }
        callback.onSuccess(list);
    }
}
