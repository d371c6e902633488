/*
 * Builds the room and home device lists the family module shows, running SDK groups and devices
 * through an optional external filter. deviceFilter and groupFilter look up AbsDeviceListService
 * on every call and apply the filter from its external DeviceListConfig. They fall back to the
 * unfiltered list when the service or config is absent or the filter throws. The transfer methods
 * read rooms from a supplied HomeBean or RoomBean list, or from the IThingHomePlugin data
 * instance, and convert groups and devices into DeviceInRoomBean entries. Per-room results are
 * sorted by display order. All but transferTRoomBean(List) filter before converting.
 */
package com.calverex.smart.family.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Device Filter Util
 */
public class DeviceFilterUtil {

    /**
     * Null or empty input is returned as given, so callers must still null-check the result. Any
     * exception from reading the config or running the filter is printed, and the original list is
     * returned, so a failing filter leaves the list unfiltered.
     */
    public static List<DeviceBean> deviceFilter(List<DeviceBean> list) {
        AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(
                AbsDeviceListService.class.getName());
        if (list == null || list.isEmpty() || deviceListService == null) {
            return list;
        }
        try {
            DeviceListConfig deviceListConfig = deviceListService.getExternalDeviceListConfig();
            if (deviceListConfig != null) {
                return deviceListConfig.getDeviceFilter().filter(list);
            } else {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * For each given room, reads its groups and devices from the home plugin's data instance,
     * filters them, and replaces that room's ids list in place. The entries are sorted by display
     * order. Returns the rooms so processed.
     */
    public static List<TRoomBean> filterTRoomBean(List<TRoomBean> list) {
        // Returns the same TRoomBean objects it was given, mutated and in input order. Null or
        // empty input gives an empty list, not null.
        List<TRoomBean> roomBeanList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            IThingHomePlugin service = PluginManager.service(IThingHomePlugin.class);
            for (TRoomBean tRoomBean : list) {
                // Entries are re-read by room id from the data instance, so whatever ids the
                // TRoomBean already held are discarded and replaced.
                List<GroupBean> roomGroupList = service.getDataInstance().getRoomGroupList(tRoomBean.getRoomId());
                List<DeviceBean> roomDeviceList = service.getDataInstance().getRoomDeviceList(tRoomBean.getRoomId());
                // Filtering happens before conversion, and either result may be null; the checks
                // below treat null as empty.
                roomGroupList = groupFilter(roomGroupList);
                roomDeviceList = deviceFilter(roomDeviceList);
                List<DeviceInRoomBean> deviceInRoomBeans = new ArrayList<>();
                if (roomGroupList != null && !roomGroupList.isEmpty()) {
                    for (GroupBean bean : roomGroupList) {
                        DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                        deviceInRoomBean.setId(String.valueOf(bean.getId()));
                        deviceInRoomBean.setName(bean.getName());
                        // The room name comes from the passed TRoomBean, not from the data
                        // instance.
                        deviceInRoomBean.setRoomName(tRoomBean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                        deviceInRoomBean.setIconUrl(bean.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(bean.getDisplayOrder());
                        deviceInRoomBeans.add(deviceInRoomBean);
                    }
                }
                if (roomDeviceList != null && !roomDeviceList.isEmpty()) {
                    for (DeviceBean bean : roomDeviceList) {
                        DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                        deviceInRoomBean.setId(bean.getDevId());
                        deviceInRoomBean.setName(bean.getName());
                        deviceInRoomBean.setRoomName(tRoomBean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                        deviceInRoomBean.setIconUrl(bean.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(bean.getDisplayOrder());
                        deviceInRoomBeans.add(deviceInRoomBean);
                    }
                }

                // Stable ascending sort by display order, so on equal orders groups stay ahead of
                // devices because they were added first.
                Collections.sort(deviceInRoomBeans, new Comparator<DeviceInRoomBean>() {
                    @Override
                    public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                        return o1.getDisplayOrder() - o2.getDisplayOrder();
                    }
                });
                tRoomBean.setIds(deviceInRoomBeans);
                roomBeanList.add(tRoomBean);
            }
        }
        return roomBeanList;
    }

    /**
     * Same lookup and fallback rules as deviceFilter, but uses the config's group filter.
     */
    public static List<GroupBean> groupFilter(List<GroupBean> list) {
        AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(
                AbsDeviceListService.class.getName());
        if (list == null || list.isEmpty() || deviceListService == null) {
            return list;
        }
        try {
            DeviceListConfig deviceListConfig = deviceListService.getExternalDeviceListConfig();
            if (deviceListConfig != null) {
                return deviceListConfig.getGroupFilter().filter(list);
            } else {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Collects every group and device of a home into one flat list. With a non-null HomeBean, its
     * rooms and home-level lists are used; otherwise the data instance is queried by homeId, so
     * homeId matters only when bean is null. Room-level entries carry a room name and display
     * order, while home-level entries carry neither.
     */
    public static List<DeviceInRoomBean> transferRoomDeviceList(long homeId, HomeBean bean) {
        IThingHomePlugin service = PluginManager.service(IThingHomePlugin.class);
        IThingHomeDataManager dataManager = service.getDataInstance();
        List<RoomBean> roomList;
        if (bean != null) {
            roomList = bean.getRooms();
        } else {
            roomList = dataManager.getHomeRoomList(homeId);
        }
        List<DeviceInRoomBean> reDataList = new ArrayList<>();
        // With no rooms, the method returns an empty list here, before the home-level group and
        // device lists are read at all.
        if (roomList == null || roomList.isEmpty()) {
            return reDataList;
        }
        // Unlike the per-room methods, this list is never sorted. Entries stay grouped room by
        // room, with groups before devices inside each room.
        for (RoomBean roomBean : roomList) {
            List<GroupBean> groupBeanList = groupFilter(roomBean.getGroupList());
            List<DeviceBean> deviceBeanList = deviceFilter(roomBean.getDeviceList());
            if (groupBeanList != null && !groupBeanList.isEmpty()) {
                for (GroupBean bean2 : groupBeanList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(String.valueOf(bean2.getId()));
                    deviceInRoomBean.setName(bean2.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(bean2.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(bean2.getDisplayOrder());
                    reDataList.add(deviceInRoomBean);
                }
            }
            if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
                for (DeviceBean bean1 : deviceBeanList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(bean1.getDevId());
                    deviceInRoomBean.setName(bean1.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(bean1.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(bean1.getDisplayOrder());
                    reDataList.add(deviceInRoomBean);
                }
            }
        }
        // Second pass: the home-level lists are filtered the same way and turned into entries that
        // have no room name or display order.
        List<DeviceBean> devList;
        List<GroupBean> groupList;
        if (bean != null) {
            devList = bean.getDeviceList();
            groupList = bean.getGroupList();
        } else {
            devList = dataManager.getHomeDeviceList(homeId);
            groupList = dataManager.getHomeGroupList(homeId);
        }

        groupList = groupFilter(groupList);
        devList = deviceFilter(devList);
        // Null filter results become empty lists so the two loops below can run unconditionally.
        if (groupList == null) groupList = new ArrayList<>();
        if (devList == null) devList = new ArrayList<>();

        List<DeviceInRoomBean> beanList1 = new ArrayList<>();
        for (GroupBean group : groupList) {
            DeviceInRoomBean roomBean = new DeviceInRoomBean();
            roomBean.setId(group.getId() + "");
            roomBean.setName(group.getName());
            roomBean.setType(BizParentTypeEnum.GROUP.getType());
            roomBean.setIconUrl(group.getIconUrl());
            beanList1.add(roomBean);
        }

        for (DeviceBean device : devList) {
            DeviceInRoomBean roomBean = new DeviceInRoomBean();
            roomBean.setId(device.getDevId());
            roomBean.setName(device.getName());
            roomBean.setType(BizParentTypeEnum.DEVICE.getType());
            roomBean.setIconUrl(device.getIconUrl());
            beanList1.add(roomBean);
        }
        // When the counts match, the room-derived list is returned as is. Otherwise removeAll
        // drops each home-level entry that equals a room entry under DeviceInRoomBean.equals, and
        // the room entries are appended after the rest. For example, 5 home-level entries against
        // 3 room entries that match 3 of them give the 2 remaining home-level entries followed by
        // the 3 room entries.
        if (beanList1.size() != reDataList.size()) {
            beanList1.removeAll(reDataList);
            beanList1.addAll(reDataList);
            reDataList = beanList1;
        }
        return reDataList;
    }


    /**
     * Builds one TRoomBean for a room id from the data instance and returns null when the room is
     * unknown. Groups and devices are filtered, converted and sorted as in filterTRoomBean. The
     * background is copied only when non-null, so otherwise the TRoomBean keeps its default.
     */
    public static TRoomBean transferTRoomBean(long roomId) {
        IThingHomePlugin service = PluginManager.service(IThingHomePlugin.class);
        IThingHomeDataManager homeDataInstance = service.getDataInstance();
        RoomBean roomBean = homeDataInstance.getRoomBean(roomId);
        if (roomBean == null) return null;
        TRoomBean tRoomBean = new TRoomBean();
        if (roomBean.getBackground() != null) {
            tRoomBean.setBackground(roomBean.getBackground());
        }
        List<GroupBean> groupBeans = groupFilter(roomBean.getGroupList());
        List<DeviceBean> deviceBeans = deviceFilter(roomBean.getDeviceList());
        List<DeviceInRoomBean> roomDeviceList = new ArrayList<>();
        if (groupBeans != null && !groupBeans.isEmpty()) {
            for (GroupBean groupBean : groupBeans) {
                DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                deviceInRoomBean.setName(groupBean.getName());
                deviceInRoomBean.setRoomName(roomBean.getName());
                deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                roomDeviceList.add(deviceInRoomBean);
            }
        }
        if (deviceBeans != null && !deviceBeans.isEmpty()) {
            for (DeviceBean deviceBean : deviceBeans) {
                DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                deviceInRoomBean.setId(deviceBean.getDevId());
                deviceInRoomBean.setName(deviceBean.getName());
                deviceInRoomBean.setRoomName(roomBean.getName());
                deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                roomDeviceList.add(deviceInRoomBean);
            }
        }
        // Stable ascending sort by display order; on ties groups stay ahead of devices.
        Collections.sort(roomDeviceList, new Comparator<DeviceInRoomBean>() {
            @Override
            public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                return o1.getDisplayOrder() - o2.getDisplayOrder();
            }
        });
        tRoomBean.setIds(roomDeviceList);

        tRoomBean.setName(roomBean.getName());
        tRoomBean.setRoomId(roomBean.getRoomId());
        return tRoomBean;
    }

    /**
     * Uses the same layout as the single-room overload but calls neither groupFilter nor
     * deviceFilter, so every group and device of each room appears. Null or empty input gives an
     * empty list.
     */
    public static List<TRoomBean> transferTRoomBean(List<RoomBean> roomBeanList) {
        List<TRoomBean> roomBeans = new ArrayList<>();
        if (roomBeanList == null || roomBeanList.isEmpty()) {
            return roomBeans;
        }
        for (RoomBean roomBean : roomBeanList) {
            TRoomBean tRoomBean = new TRoomBean();
            if (roomBean.getBackground() != null) {
                tRoomBean.setBackground(roomBean.getBackground());
            }
            List<GroupBean> groupBeans = roomBean.getGroupList();
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            List<DeviceInRoomBean> roomDeviceList = new ArrayList<>();
            if (groupBeans != null && !groupBeans.isEmpty()) {
                for (GroupBean groupBean : groupBeans) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                    deviceInRoomBean.setName(groupBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                    roomDeviceList.add(deviceInRoomBean);
                }
            }
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(deviceBean.getDevId());
                    deviceInRoomBean.setName(deviceBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                    roomDeviceList.add(deviceInRoomBean);
                }
            }
            // Each room's entries are sorted independently, and the rooms themselves keep the
            // input order.
            Collections.sort(roomDeviceList, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                    return o1.getDisplayOrder() - o2.getDisplayOrder();
                }
            });
            tRoomBean.setIds(roomDeviceList);

            tRoomBean.setName(roomBean.getName());
            tRoomBean.setRoomId(roomBean.getRoomId());
            roomBeans.add(tRoomBean);
        }
        return roomBeans;
    }
}
