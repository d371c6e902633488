package com.tencent.ai.tvs.core.common;

/**
 * The device's bind type.
 */
public enum TVSDeviceBindType {
    /**
     * Device bind type is SDK APP.
     */
    SDK_APP,

    /**
     * Device bind type is SDK Speaker.
     */
    SDK_SPEAKER,

    /**
     * Device bind type is TVS App.
     */
    TVS_APP,

    /**
     * Device bind type is TVS Speaker.
     */
    TVS_SPEAKER,
    ;

    /**
     * From device bind type to internal enum value.
     *
     * @param type the type
     * @return the int converted, or -1 if none matches
     */
    public static int toInternalEnum(TVSDeviceBindType type) {
        if (type != null) {
            switch (type) {
                case SDK_APP:
                    return 4;
                case SDK_SPEAKER:
                    return 3;
                case TVS_APP:
                    return 6;
                case TVS_SPEAKER:
                    return 5;
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * From internal enum value to device bind type.
     *
     * @param type the internal value
     * @return the bind type converted. If none matches, then return null.
     */
    public static TVSDeviceBindType fromInternalEnum(int type) {
        switch (type) {
            case 3:
                return SDK_SPEAKER;
            case 4:
                return SDK_APP;
            case 5:
                return TVS_SPEAKER;
            case 6:
                return TVS_APP;
            default:
                return null;
        }
    }
}
