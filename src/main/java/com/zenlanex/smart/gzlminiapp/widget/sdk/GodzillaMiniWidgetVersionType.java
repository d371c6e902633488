/*
 * Classifies a version string as preview, develop or release.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

public enum GodzillaMiniWidgetVersionType {
    VERSION_RELEASE,
    VERSION_DEVELOP,
    VERSION_PREVIEW;

    /**
     * "preview" gives PREVIEW; any other string containing "version_", except "release", gives
     * DEVELOP; everything else gives RELEASE. A null version throws at contains.
     */
    public static GodzillaMiniWidgetVersionType getMiniVersionType(String version) {
        return !"preview".equals(version) ? (!"release".equals(version) && version.contains("version_")) ? VERSION_DEVELOP : VERSION_RELEASE : VERSION_PREVIEW;
    }
}
