/*
 * Reports native crashes tied to the React Native JS engine and writes crash text files. Creating
 * the singleton registers a native crash callback; when a crash file's text contains
 * "libv8android" in any letter case, the device info last stored by reportDevInfo is sent as a
 * stat event. For that event to carry device fields, reportDevInfo has to run before the crash.
 * writeCrashFile appends a reason to a file named by context and minute under the app's external
 * Downloads folder.
 */
package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.calverex.smart.android.common.utils.FileUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.crashcaught.ICrashCallback;
import com.calverex.smart.crashcaught.ThingCrash;
import com.calverex.smart.statapi.StatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * C层崩溃监听
 */
public class NativeCrashManager {

    /**
     * Bundle values as strings plus the activity hash; null until reportDevInfo first runs, and
     * replaced as a whole on each call.
     */
    private Map<String, Object> mDevInfo;

    public static NativeCrashManager getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static NativeCrashManager instance = new NativeCrashManager();
    }

    private NativeCrashManager() {
        ThingCrash.registerNativeCrashCallback(new ICrashCallback() {
            @Override
            public void onResult(String filePath, String datetime, String type) {
                // Any failure while reading the crash file is swallowed, so the callback never
                // throws.
                try {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // The whole file is read into one string with the platform default charset
                        // before the case-insensitive search.
                        String fileStr = new String(FileUtil.readFile(file, 0L, (int) (file.length())));

                        String keyMessage = "libv8android";
                        if (fileStr.toLowerCase().contains(keyMessage)) {
                            reportRnNativeCrash();
                        }
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    public void reportDevInfo(Activity activity, Bundle devInfo) {
        try {
            mDevInfo = convert(devInfo);
            // If activity is null this throws and is swallowed, but mDevInfo has already been
            // replaced by the converted Bundle.
            mDevInfo.put("rnActivityHash", String.valueOf(activity.hashCode()));
        } catch (Throwable e) {
        }
    }

    public void reportRnNativeCrash() {
        try {
            StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
            if (statService != null) {
                // If reportDevInfo never ran, the event is sent with a null map.
                statService.reportEventSync("ThingSmartRnNativeCrash", "Event", mDevInfo);
            }
        } catch (Throwable e) {
        }
    }

    public void writeCrashFile(Context context, String reason) {
        // The name is the context hash, a dash, this minute-precision timestamp and ".txt", so
        // calls from one context within the same minute append to the same file.
        String format = formatDate(System.currentTimeMillis());

        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(context.hashCode());
        nameBuilder.append("-");
        nameBuilder.append(format);
        nameBuilder.append(".txt");
        // Files go in a Crash subfolder of the app's external Downloads directory.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Crash/", nameBuilder.toString());
        if (file.exists()) {
            writeFile(file, reason);
        } else {
            try {
                // Parent folders are made first because createNewFile does not create them.
                file.getParentFile().mkdirs();
                file.createNewFile();
                writeFile(file, reason);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeFile(File file, String reason) {
        OutputStream fileOutputStream = null;
        try {
            // Append mode lets repeated reasons accumulate in one file; the bytes use the platform
            // default charset.
            fileOutputStream = new FileOutputStream(file, true);
            // 写入字节
            fileOutputStream.write(reason.getBytes());
            // 刷新
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String formatDate(long time) {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe to share.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.US);
        try {
            return format.format(new Date(time));
        } catch (Exception exception) {
            return null;
        }
    }

    private Map<String, Object> convert(Bundle args) {
        // A null Bundle gives an empty map; null values are skipped and the rest are stored as
        // their toString text.
        Map<String, Object> map = new HashMap<>();
        if (args != null) {
            for (String key : args.keySet()) {
                Object value = args.get(key);
                if (value != null) {
                    map.put(key, value.toString());
                }
            }
        }
        return map;
    }
}
