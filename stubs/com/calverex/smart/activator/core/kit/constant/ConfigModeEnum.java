// Stand-in for the activator kit's pairing (link) modes, each with the int type the app passes around.
package com.calverex.smart.activator.core.kit.constant;

public enum ConfigModeEnum {
    EZ(1), AP(2), QC(3), QC_NO_WIFI(4), QRCODE(5), WN(6), NB(7), GPRS(8), ZIGSUB(9), SUB433(10),
    BT(11), BT_WIFI_MERGE(12), BLE_WIFI(13), BT_QRCODE(14), BLE_NFC(15), MATTER(16),
    STATIC_IP_BLE(17), STATIC_IP_AP(18), ROUTER_BOARDBAND(19), REPLACE_PID_MULTI_MODE(20),
    THING_4G_GW(21), WA(22), AP_H5(23), BT_H5(24), MESH_GW(25);

    public static final Companion Companion = new Companion();

    private final int type;

    ConfigModeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The mode of the given type, or null when no mode has it. */
    public static ConfigModeEnum getFromType(int type) {
        for (ConfigModeEnum mode : values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return null;
    }

    public static final class Companion {
        public ConfigModeEnum getFromType(int type) {
            return ConfigModeEnum.getFromType(type);
        }
    }
}
