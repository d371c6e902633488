// Stand-in for the maker's mini-app container build info: the container version the host was
// built with. This build bundles no container, so it carries none and callers use their default.
package com.calverex.smart.miniapp;

public final class MiniAppVersion {
    private MiniAppVersion() {
    }

    public static String getMiniAppVersion() {
        return "";
    }
}
