// Stand-in for the maker's social-login keys; no Google key is configured in this build.
package com.calverex.smart.social.login_base.keyutils;

public final class GoogleLoginKeyUtils {
    private GoogleLoginKeyUtils() {
    }

    public static String getGoogleKey() {
        return "";
    }

}
