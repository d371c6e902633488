package com.tencent.ai.tvs.env;

/**
 * The type ELoginPlatform
 */
public enum ELoginPlatform {
    /**
     * WX login platform.
     */
    WX,

    /**
     * qqopen login platform.
     */
    QQOpen,

    /**
     * ThirdParty login platform.
     */
    ThirdParty,

    /**
     * Unknown login platform.
     */
    Unknown;

    /**
     * From login platform to internal enum value.
     *
     * @param type the type
     * @return the int converted, or -1 if none matches
     */
    public static int toInternalEnum(ELoginPlatform type) {
        if (type != null) {
            switch (type) {
                case WX:
                    return 3;
                case QQOpen:
                    return 2;
                case ThirdParty:
                    return 11;
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * From internal enum value to login platform.
     *
     * @param type the internal value
     * @return the platform converted. If none matches, then return Unknown.
     */
    public static ELoginPlatform fromInternalEnum(int type) {
        switch (type) {
            case 3:
                return WX;
            case 2:
                return QQOpen;
            case 11:
                return ThirdParty;
            default:
                return Unknown;
        }
    }
}
