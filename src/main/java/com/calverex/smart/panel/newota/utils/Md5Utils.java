package com.calverex.smart.panel.newota.utils;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.react_native.utils.PanelFileUtil;

import java.io.File;

/**
 * The firmware packages downloaded for AP direct devices: where they are kept and whether a file
 * is the package its MD5 names.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** The app's folder of downloaded firmware packages. */
    public static String getOtaPackageDir() {
        File dir = new File(MicroContext.getApplication().getFilesDir(), "ota_package");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** True when the file exists and its MD5 equals the given one (case aside). */
    public static boolean verifyPackageFile(String filePath, String md5) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(md5)) {
            return false;
        }
        return PanelFileUtil.isMD5Match(new File(filePath), md5);
    }
}
