package com.calverex.smart.rnplugin.trctpanelmanager.config;

/**
 * What the panel manager builds a presenter for: the panel type (0 a device, 1 a mesh device,
 * 2 a mesh group, 3 a group), its ids, and the create time of the React package that asks.
 */
public class PanelConfig {
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_MESH_DEVICE = 1;
    public static final int TYPE_MESH_GROUP = 2;
    public static final int TYPE_GROUP = 3;

    private final int panelType;
    private final String deviceID;
    private final long groupID;
    private final boolean vDevice;
    private final long createTime;

    public PanelConfig(int panelType, String deviceID, long groupID, boolean vDevice, long createTime) {
        this.panelType = panelType;
        this.deviceID = deviceID;
        this.groupID = groupID;
        this.vDevice = vDevice;
        this.createTime = createTime;
    }

    public int getPanelType() {
        return panelType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getGroupID() {
        return groupID;
    }

    public boolean isVDevice() {
        return vDevice;
    }

    public long getCreateTIme() {
        return createTime;
    }
}
