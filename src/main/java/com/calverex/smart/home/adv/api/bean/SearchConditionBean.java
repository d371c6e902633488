/*
 * Holds the filter conditions for a device search: room groups containing rooms, device
 * categories, control modes and device sources. Each kind of condition is a public list of small
 * serializable beans with public fields plus accessors. isEmpty reports whether the room, category
 * and control-mode lists all hold nothing. The beans carry no validation, and any list may be
 * null.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;
import java.util.List;

public class SearchConditionBean implements Serializable {

    public static final String NO_ROOM_ID = "no_room_id";

    /**
     * These lists are public and may be null. isEmpty accepts null as well as empty.
     */
    public List<RoomGroupConditionBean> roomConditions;
    public List<DeviceCategoryConditionBean> deviceCategoryConditions;
    public List<ControlModeConditionBean> controlModeConditions;
    public List<DeviceFromConditionBean> deviceFromConditions;


    /**
     * True when roomConditions, deviceCategoryConditions and controlModeConditions are each null
     * or have size 0. deviceFromConditions is not checked. For example, null rooms, an empty
     * category list, an empty mode list and one device-source entry still give true. The result is
     * boxed but never null.
     */
    public Boolean isEmpty() {
        return  (roomConditions==null || roomConditions.size()==0)
                && (deviceCategoryConditions==null || deviceCategoryConditions .size()==0)
                && (controlModeConditions==null || controlModeConditions.size()==0);

    }


    public static class DeviceFromConditionBean implements Serializable {


        public String fromName;

        /**
         * Defaults to false. The constructor overwrites it only when given a non-null value.
         */
        public Boolean fromShare=false;

        /**
         * A null fromShare keeps the default, so new DeviceFromConditionBean("a", null).fromShare
         * is false, while passing true stores true.
         */
        public DeviceFromConditionBean(String fromName, Boolean fromShare) {
            this.fromName = fromName;
            if (fromShare!=null) {
                this.fromShare = fromShare;
            }
        }

        /**
         * Prints only fromName. fromShare is left out.
         */
        @Override
        public String toString() {
            return "DeviceFromConditionBean{" +
                    "fromName='" + fromName + '\'' +
                    '}';
        }
    }

    public static class ControlModeConditionBean implements Serializable {

        public String modeName;
        public String modeId;

        public String getModeId() {
            return modeId;
        }

        public String getModeName() {
            return modeName;
        }

        public void setModeId(String modeId) {
            this.modeId = modeId;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        @Override
        public String toString() {
            return "ControlModeConditionBean{" +
                    "modeName='" + modeName + '\'' +
                    ", modeId='" + modeId + '\'' +
                    '}';
        }
    }

    /**
     * Keeps a single categoryId and categoryName alongside a separate categorys list. Nothing here
     * keeps the single values and the list in sync.
     */
    public static class DeviceCategoryConditionBean implements Serializable {

        public String categoryName;

        public String categoryId;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /**
         * category的数组结构
         */
        public List<String> categorys;

        public List<String> getCategorys() {
            return categorys;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCategorys(List<String> categorys) {
            this.categorys = categorys;
        }

        @Override
        public String toString() {
            return "DeviceCategoryConditionBean{" +
                    "categoryName='" + categoryName + '\'' +
                    ", categoryId='" + categoryId + '\'' +
                    ", categorys='" + categorys + '\'' +
                    '}';
        }
    }

    /**
     * One room as an id and name pair. Instances are grouped in RoomGroupConditionBean.rooms.
     */
    public static class RoomConditionBean implements Serializable {
        public String roomId;   //房间ID

        public String roomName; //房间名称

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        @Override
        public String toString() {
            return "RoomConditionBean{" +
                    "roomName='" + roomName + '\'' +
                    ", roomId='" + roomId + '\'' +
                    '}';
        }
    }

    /**
     * A named group of rooms. toString embeds each room through RoomConditionBean.toString, and a
     * null rooms list prints as "null".
     */
    public static class RoomGroupConditionBean implements Serializable {
        public String roomGroupName;
        public List<RoomConditionBean> rooms;

        public String getRoomGroupName() {
            return roomGroupName;
        }

        public List<RoomConditionBean> getRooms() {
            return rooms;
        }

        public void setRoomGroupName(String roomGroupName) {
            this.roomGroupName = roomGroupName;
        }

        public void setRooms(List<RoomConditionBean> rooms) {
            this.rooms = rooms;
        }

        @Override
        public String toString() {
            return "RoomGroupConditionBean{" +
                    "roomGroupName='" + roomGroupName + '\'' +
                    ", rooms=" + rooms +

                    '}';
        }
    }
}
