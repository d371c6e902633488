package com.calverex.smart.panel.reactnative.config;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;

import app.matter.tlv.TlvUtils;

/**
 * What a panel is opened for: a device, a group or only a panel bundle, and the kind of panel that
 * follows from it.
 */
public class PanelConfig {
    /** A Bluetooth mesh device. */
    public static final int TYPE_BLE_MESH = 1;
    /** A SIG mesh device. */
    public static final int TYPE_SIG_MESH = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_DEVICE = 4;
    /** A panel bundle with no device. */
    public static final int TYPE_UNIVERSAL = 5;

    private String deviceID;
    private long groupID = -1;
    private boolean shareData;
    private boolean vDevice;
    private int panelType;

    private PanelConfig() {
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getGroupID() {
        return groupID;
    }

    public boolean isShareData() {
        return shareData;
    }

    public boolean isVDevice() {
        return vDevice;
    }

    public int getPanelType() {
        return panelType;
    }

    public static class Builder {
        private final PanelConfig config = new PanelConfig();

        public Builder setDeviceID(String deviceID) {
            config.deviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            config.groupID = groupID;
            return this;
        }

        public Builder setIsShareData(boolean shareData) {
            config.shareData = shareData;
            return this;
        }

        public Builder setIsVDevice(boolean vDevice) {
            config.vDevice = vDevice;
            return this;
        }

        /** Works out the panel type: a group id other than -1 is a group, no device id a bare bundle. */
        public PanelConfig build() {
            if (config.groupID != -1) {
                config.panelType = TYPE_GROUP;
            } else if (TextUtils.isEmpty(config.deviceID)) {
                config.panelType = TYPE_UNIVERSAL;
            } else {
                DeviceBean deviceBean = config.vDevice ? null : TlvUtils.getDeviceBean3(config.deviceID);
                if (deviceBean != null && deviceBean.isSigMesh()) {
                    config.panelType = TYPE_SIG_MESH;
                } else if (deviceBean != null && deviceBean.isBleMesh()) {
                    config.panelType = TYPE_BLE_MESH;
                } else {
                    config.panelType = TYPE_DEVICE;
                }
            }
            return config;
        }
    }
}
