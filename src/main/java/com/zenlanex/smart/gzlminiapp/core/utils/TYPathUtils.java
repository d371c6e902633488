/*
 * Returns a directory for app data, preferring app-specific external storage and falling back to
 * internal storage. An empty name selects the cache directory; any other name selects a directory
 * of that name in the files area. Failures are logged through GZLLog and do not stop the method,
 * so the returned directory may not exist if every mkdirs attempt failed.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.io.File;

public class TYPathUtils {

    public static File getStorageDirectory(Application context, String directoryname) {
        // 获取外部存储状态
        String state = Environment.getExternalStorageState();
        File dir = null;
        // 如果状态不是mounted，无法读写
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            GZLLog.logError("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !", null);
        } else {
            if (TextUtils.isEmpty(directoryname)) {
                dir = context.getExternalCacheDir();
            } else {
                dir = context.getExternalFilesDir(directoryname);
            }

            // A null from the external lookup also falls through to internal storage.
            if (null == dir) {
                GZLLog.logError("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !", null);
            } else {
                if (!dir.exists()) {
                    // If mkdirs fails, the external directory is still kept and is not swapped for
                    // internal storage.
                    if (!dir.mkdirs()) {
                        GZLLog.logError("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !", null);
                    }
                }
            }
        }

        // 如果dir还是Null,就使用内部存储
        if (null == dir) {
            if (TextUtils.isEmpty(directoryname)) {
                dir = context.getCacheDir();
            } else {
                File filesDir = context.getFilesDir();
                // Example: the name "logs" on internal storage becomes <filesDir>/logs.
                dir = new File(filesDir, directoryname);
            }

            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    GZLLog.logError("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !", null);
                }
            }
        }

        // 再次确认目录存在
        if (!dir.exists()) {
            // 如果没有就创建一个
            if (!dir.mkdirs()) {
                GZLLog.logError("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !", null);
            }
        }

        return dir;
    }


}
