/*
 * Holds a group page's state as one mutable object: the device, product, group, mesh and vendor
 * ids, the chosen name and room, and three device lists. The nested Builder fills only the device,
 * product, group, vendor and mesh ids, and build() returns that same instance. The name, local id,
 * room and lists are set later through the plain setters, and the pages read them back through the
 * getters.
 */
package com.calverex.group_usecase_api.builder;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * What a group page works on: the device or group it was opened for, the name and room chosen,
 * and the devices selected, to add and to remove.
 */
public class GroupBuilder {
    private String devId;
    private String productId;
    private long groupId;
    private String groupName;
    private String localId;
    private String meshId;
    private String vendorId;
    /**
     * Starts at -1, which stands for no room chosen until a room id is set.
     */
    private long groupBindRoomid = -1L;
    /**
     * The lists start empty rather than null, so callers can add to them at once. The getters hand
     * out these same lists, so changes made through them change the builder's state.
     */
    private ArrayList<DeviceBean> allSelectedBeans = new ArrayList<>();
    private ArrayList<DeviceBean> addBeans = new ArrayList<>();
    private ArrayList<DeviceBean> removeBeans = new ArrayList<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getVendorId() { return vendorId; }
    public void setVendorId(String vendorId) { this.vendorId = vendorId; }
    public long getGroupBindRoomid() { return groupBindRoomid; }
    public void setGroupBindRoomid(long groupBindRoomid) { this.groupBindRoomid = groupBindRoomid; }
    public ArrayList<DeviceBean> getAllSelectedBeans() { return allSelectedBeans; }
    /**
     * Replaces the list reference outright, so the builder then shares the caller's list, and a
     * null passed here is stored as it is.
     */
    public void setAllSelectedBeans(ArrayList<DeviceBean> allSelectedBeans) { this.allSelectedBeans = allSelectedBeans; }
    public ArrayList<DeviceBean> getAddBeans() { return addBeans; }
    public void setAddBeans(ArrayList<DeviceBean> addBeans) { this.addBeans = addBeans; }
    public ArrayList<DeviceBean> getRemoveBeans() { return removeBeans; }
    public void setRemoveBeans(ArrayList<DeviceBean> removeBeans) { this.removeBeans = removeBeans; }

    public static class Builder {
        /**
         * Builder writes straight into this one instance. Calling build() twice returns the same
         * object, and setters called after build() still change it.
         */
        private final GroupBuilder groupBuilder = new GroupBuilder();

        public Builder setDevId(String devId) {
            groupBuilder.devId = devId;
            return this;
        }

        public Builder setProductId(String productId) {
            groupBuilder.productId = productId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            groupBuilder.groupId = groupId;
            return this;
        }

        public Builder setVendorId(String vendorId) {
            groupBuilder.vendorId = vendorId;
            return this;
        }

        public Builder setMeshId(String meshId) {
            groupBuilder.meshId = meshId;
            return this;
        }

        public GroupBuilder build() {
            return groupBuilder;
        }
    }
}
