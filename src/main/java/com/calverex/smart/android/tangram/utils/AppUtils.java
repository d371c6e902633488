/*
 * Static helpers for app-wide facts: the installed version name, an application Context, the
 * current process name, and posting work to the main thread. The Context comes from a static field
 * filled by setContext, or else from the framework's ActivityThread by reflection. The process
 * name is looked up through ActivityManager first and, if that finds nothing, read from the /proc
 * filesystem.
 */
package com.calverex.smart.android.tangram.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils {

    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread
     * whichever thread posts it.
     */
    private static final Handler sAppHandler = new Handler(Looper.getMainLooper());

    public static String getAppVersionName(Context context) {
        // Stays "0" if getPackageInfo throws, because the assignment below is then never reached;
        // an empty or null versionName also becomes "0".
        String versionName = "0";

        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static Context context;

    /**
     * Prefers the Context given to setContext. Otherwise it calls
     * ActivityThread.currentApplication by reflection on every call, without caching the result,
     * and returns null if reflection throws.
     */
    public static Context getApplication() {
        if (context != null) {
            return context;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Application) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get process name
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = readProcNameFromService(context, pid);
        // readProcNameFromService returns an empty string rather than null when it finds nothing,
        // hence isEmpty. The result can still be null if the /proc read fails too.
        if (TextUtils.isEmpty(processName)) {
            // when using failed, try again
            processName = readProcNameFromCmd(pid);
        }
        return processName;
    }

    private static String readProcNameFromCmd(int pid) {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline holds NUL-separated arguments; trim drops trailing NUL and whitespace
            // because both are at or below the space character. Any failure, including readLine
            // returning null on an empty file, ends in the null below.
            return cmdlineReader.readLine().trim();
        } catch (Throwable ignore) {
        } finally {
            if (null != cmdlineReader) {
                try {
                    cmdlineReader.close();
                } catch (Exception ignore2) {
                    ignore2.printStackTrace();
                }
            }
        }
        return null;
    }

    private static String readProcNameFromService(@NonNull final Context context, final int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return "";
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always queued, even on the main thread, so the runnable runs after the current message
        // rather than inline.
        sAppHandler.post(runnable);
    }

    public static void setContext(Context t_context) {
        context = t_context;
    }
}
