// Stand-in for the maker's framework panel file helper: where a product's translations are kept,
// under the app's files folder.
package com.calverex.stencil.utils;

import com.calverex.smart.api.MicroContext;

import java.io.File;

public final class ThingRCTFileUtil {
    private ThingRCTFileUtil() {
    }

    /** The folder of the product version's translations. */
    public static String getI18nPath(String pid, String productVer) {
        return new File(new File(MicroContext.getApplication().getFilesDir(), "i18n"), pid + "_" + productVer).getPath();
    }

    /** The translations file of that version of the product's texts. */
    public static String getI18nFileName(String pid, String productVer, long timeStamp) {
        return new File(getI18nPath(pid, productVer), timeStamp + ".json").getPath();
    }

    /** The key of a product version: its id and version. */
    public static String getProductKey(String pid, String productVer) {
        return pid + "_" + productVer;
    }

    /** Whether that version of the product's translations was saved. */
    public static boolean isI18nExists(String pid, String productVer, long timeStamp) {
        return new File(getI18nFileName(pid, productVer, timeStamp)).exists();
    }

    /** The folder panel bundles are kept in. */
    public static String RNUIStoragePath() {
        return new File(MicroContext.getApplication().getFilesDir(), "rn").getPath();
    }

    /** A folder under the panel bundles' folder. */
    public static String RNUIStoragePath(String child) {
        return new File(RNUIStoragePath(), child).getPath() + File.separator;
    }

    /** The start file of an unpacked panel bundle. */
    public static String RNUIStartPath(String bundleDir) {
        return new File(bundleDir, "main.jsbundle").getPath();
    }

    /** The folder name of one version of a bundle. */
    public static String generateRNFileDirName(String bundleId, String version, String rnVersion) {
        return bundleId + "_" + version + (rnVersion == null || rnVersion.isEmpty() ? "" : "_" + rnVersion);
    }
}
