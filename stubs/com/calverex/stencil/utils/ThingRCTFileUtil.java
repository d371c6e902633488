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
}
