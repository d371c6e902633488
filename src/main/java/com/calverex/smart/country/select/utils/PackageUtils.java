package com.calverex.smart.country.select.utils;

/**
 * The app package's region. This app is built as one package for every country (a full
 * package): it serves the bundled country list and never a China-only or international-only one.
 */
public final class PackageUtils {
    /** The package type this app is built as: "full", "china" or "international". */
    static final String PACKAGE_TYPE = "full";

    private PackageUtils() {
    }

    public static boolean isFullPackage() {
        return "full".equals(PACKAGE_TYPE);
    }

    public static boolean isChinaPackage() {
        return "china".equals(PACKAGE_TYPE);
    }

    public static boolean isInternationalPackage() {
        return "international".equals(PACKAGE_TYPE);
    }
}
