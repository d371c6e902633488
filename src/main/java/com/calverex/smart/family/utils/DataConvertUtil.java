/*
 * Converts SDK home data into the family module's beans. convertToFamilyBean copies a HomeBean's
 * scalar fields onto a new FamilyBean and then fills its rooms through transferTRoomBean.
 * transferTRoomBean turns each RoomBean into a TRoomBean. Its ids list merges the room's groups
 * and devices into one DeviceInRoomBean list, tagged by BizParentTypeEnum type and sorted by
 * display order. No device-list filter is applied here, so every group and device the HomeBean
 * carries is kept.
 */
package com.calverex.smart.family.utils;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataConvertUtil {
    /**
     * The home's geo name becomes the address, and managmentStatus() becomes the family manager
     * power. Rooms are built last through transferTRoomBean, so a home whose room list is null
     * ends up with an empty room list rather than null.
     */
    public static FamilyBean convertToFamilyBean(HomeBean homeBean){
        FamilyBean familyBean = new FamilyBean();
        familyBean.setFamilyName(homeBean.getName());
        familyBean.setAddress(homeBean.getGeoName());
        familyBean.setBackground(homeBean.getBackground());
        familyBean.setFamilyStatus(homeBean.getHomeStatus());
        familyBean.setHomeId(homeBean.getHomeId());
        familyBean.setHomeMode(homeBean.getHomeMode());
        familyBean.setLat(homeBean.getLat());
        familyBean.setLon(homeBean.getLon());
        familyBean.setInviteName(homeBean.getInviteName());
        familyBean.setFamilyManagerPower(homeBean.managmentStatus());
        familyBean.setRooms(transferTRoomBean(homeBean));
        return familyBean;
    }

    /**
     * Returns an empty list when the home has no rooms. A room whose group and device lists are
     * both null still yields a TRoomBean, with an empty ids list.
     */
    public static List<TRoomBean> transferTRoomBean(HomeBean homeBean) {
        List<TRoomBean> roomBeanList = new ArrayList<>();
        if(homeBean.getRooms() != null){
            for (RoomBean roomBean : homeBean.getRooms()) {
                TRoomBean tRoomBean = new TRoomBean();
                tRoomBean.setRoomId(roomBean.getRoomId());
                tRoomBean.setName(roomBean.getName());
                tRoomBean.setBackground(roomBean.getBackground());
                List<DeviceInRoomBean> roomDeviceList = new ArrayList<>();
                if(roomBean.getGroupList() != null){
                    for (GroupBean groupBean : roomBean.getGroupList()) {
                        DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                        deviceInRoomBean.setRoomName(roomBean.getName());
                        // Group ids are numeric and are turned into strings so that groups and
                        // devices share one id field. The type field is what tells them apart.
                        deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                        deviceInRoomBean.setName(groupBean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                        deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                        roomDeviceList.add(deviceInRoomBean);
                    }
                }
                if(roomBean.getDeviceList() != null){
                    for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                        DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                        deviceInRoomBean.setRoomName(roomBean.getName());
                        deviceInRoomBean.setId(deviceBean.getDevId());
                        deviceInRoomBean.setName(deviceBean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                        deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                        roomDeviceList.add(deviceInRoomBean);
                    }
                }
                // Sorts ascending by display order. Collections.sort is stable, so ties keep the
                // insertion order with groups first: group 2, device 1, device 2 comes out as
                // device 1, group 2, device 2.
                Collections.sort(roomDeviceList, new Comparator<DeviceInRoomBean>() {
                    @Override
                    public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                        return o1.getDisplayOrder() - o2.getDisplayOrder();
                    }
                });

                tRoomBean.setIds(roomDeviceList);
                roomBeanList.add(tRoomBean);
            }
        }
        return roomBeanList;
    }
}
