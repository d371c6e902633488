// Stand-in for the maker's social-login keys; no Facebook key is configured in this build.
package com.calverex.smart.social.login_base.keyutils;

public final class FacebookLoginKeyUtils {
    private FacebookLoginKeyUtils() {
    }

    public static boolean fbKeyIsEmpty() {
        return true;
    }
}
