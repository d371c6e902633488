/*
 * Reports the device's currently available memory in mebibytes, read through ActivityManager using
 * the application context held by GZLWrapper.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class MemoryUtil {

    public static double cachedTotalMemory = -1;
    public static double cachedAvailableMemory = -1;

    public static double getAvailableMemory() {
        double memory;
        try {
            Context context = GZLWrapper.INSTANCE.getApplication();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            // availMem is in bytes, so 2147483648 becomes 2048.0. Without an ActivityManager the
            // field stays 0, and so does the result. Any exception also gives 0.
            memory = (double) memoryInfo.availMem / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return memory;
    }
}
