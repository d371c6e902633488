/*
 * Holds a device's sync-control choices as two lists and can copy itself deeply. clone first
 * copies the bean's fields with super.clone, then builds fresh lists of cloned GroupInfo and
 * DeviceInfo entries. GroupInfo.clone does the same for its own member list, so a flag set on any
 * entry of the copy never reaches the source. DeviceInfo needs only a shallow copy. Both outer
 * lists start empty, but the setters accept any list object.
 */
package com.calverex.smart.device.multicontrol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device's switch sync-control choices: the sync groups it may join (mcGroups) and the single
 * devices it may be synced with (deviceList). currentDev marks the one chosen.
 */
public class DeviceSyncControlBean implements Cloneable {
    /**
     * Starts empty so a new bean can be read or cloned at once; setMcGroups swaps in the caller's
     * list object rather than copying into it.
     */
    private List<GroupInfo> mcGroups = new ArrayList<>();
    private List<DeviceInfo> deviceList = new ArrayList<>();

    public List<GroupInfo> getMcGroups() {
        return mcGroups;
    }

    public void setMcGroups(List<GroupInfo> mcGroups) {
        this.mcGroups = mcGroups;
    }

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * Stores the caller's list as it is, so later changes to that list show through this bean
     * until clone makes a separate copy.
     */
    public void setDeviceList(List<DeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    /** A copy whose lists and groups are copies too, so choosing in one leaves the other as it was. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so both list fields still point at the source's
        // lists until the next lines replace them.
        DeviceSyncControlBean bean = (DeviceSyncControlBean) super.clone();
        bean.mcGroups = new ArrayList<>();
        // This loop and the one below read the lists with no null check, so mcGroups and
        // deviceList must be non-null when clone runs.
        for (GroupInfo group : mcGroups) {
            bean.mcGroups.add((GroupInfo) group.clone());
        }
        bean.deviceList = new ArrayList<>();
        for (DeviceInfo device : deviceList) {
            bean.deviceList.add((DeviceInfo) device.clone());
        }
        return bean;
    }

    /**
     * One sync group a device may join. Its flags and id are plain values that super.clone already
     * copies, so only groupDetail, its member devices, needs its own copy.
     */
    public static class GroupInfo implements Cloneable {
        private long id;
        private boolean currentDev;
        private boolean currentGroup;
        private boolean allOthersFamily;
        private List<DeviceInfo> groupDetail = new ArrayList<>();

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }

        /** The group the device is in now. */
        public boolean isCurrentGroup() {
            return currentGroup;
        }

        public void setCurrentGroup(boolean currentGroup) {
            this.currentGroup = currentGroup;
        }

        /** Every device of the group belongs to other homes. */
        public boolean isAllOthersFamily() {
            return allOthersFamily;
        }

        public void setAllOthersFamily(boolean allOthersFamily) {
            this.allOthersFamily = allOthersFamily;
        }

        public List<DeviceInfo> getGroupDetail() {
            return groupDetail;
        }

        public void setGroupDetail(List<DeviceInfo> groupDetail) {
            this.groupDetail = groupDetail;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            GroupInfo group = (GroupInfo) super.clone();
            // A null groupDetail stays null in the copy instead of becoming an empty list.
            if (groupDetail != null) {
                group.groupDetail = new ArrayList<>();
                for (DeviceInfo device : groupDetail) {
                    group.groupDetail.add((DeviceInfo) device.clone());
                }
            }
            return group;
        }
    }

    /**
     * Has only strings and a boolean. The shallow super.clone already gives an independent copy,
     * because strings can't be changed in place and the boolean is copied by value.
     */
    public static class DeviceInfo implements Cloneable {
        private String devId;
        private String name;
        private String devName;
        private String iconUrl;
        private boolean currentDev;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        /** The name given to the switch; empty shows the device's name. */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
