// Stand-in for the maker's social-login keys; no WeChat key is configured in this build.
package com.calverex.smart.social.login_base.keyutils;

public final class WechatLoginKeyUtils {
    private WechatLoginKeyUtils() {
    }

    public static String getWxKey() {
        return "";
    }

}
