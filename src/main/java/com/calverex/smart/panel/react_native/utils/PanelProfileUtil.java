/*
 * Static helpers for the panel screens. They build the event-tracking map from device info, find
 * the camera React package through the micro-service manager, read the status bar height and
 * display metrics, and convert dp to px. Dark-mode, debug, split-screen and pad checks are
 * delegated to app libraries. The three shorter eventTrackerMap overloads all pass null for what
 * they lack to the five-argument one. getSafeAreaSize supplies the safe-area size that the HD
 * panel activity uses for its window.
 */
package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.basic.split.LargeScreen;
import com.calverex.basic.split.ThingSplitController;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;

public class PanelProfileUtil {

    @NonNull
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle devInfo) {
        return eventTrackerMap(devInfo, null, null, null, null);
    }

    @NonNull
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle devInfo, @NonNull String rnMessage) {
        return eventTrackerMap(devInfo, null, null, null, rnMessage);
    }

    @NonNull
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle devInfo,
                                                          @Nullable Boolean isFullBundle,
                                                          @Nullable String rnBundleId,
                                                          @Nullable String rnVersion) {
        return eventTrackerMap(devInfo, isFullBundle, rnBundleId, rnVersion, null);
    }

    @NonNull
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle devInfo,
                                                          @Nullable Boolean isFullBundle,
                                                          @Nullable String rnBundleId,
                                                          @Nullable String rnVersion,
                                                          @Nullable String rnMessage) {
        // session_id and rnPID are always put, possibly with null values; other keys appear only
        // for non-empty strings or a non-null isFullBundle. Example: rnBundleId "abc", rnVersion
        // "1.0" and isFullBundle false add rn_bundle_id and uiId as "abc", rn_version and
        // uiVersion as "1.0", and rn_is_full_bundle as "false".
        HashMap<String, String> bizMap = new HashMap<>();
        // 会话ID取预请求ID
        bizMap.put("session_id", PanelActivityParameterUtil.getRequiredId(devInfo));
        if (!TextUtils.isEmpty(rnBundleId)) {
            bizMap.put("rn_bundle_id", rnBundleId);
            bizMap.put("uiId", rnBundleId);
        }
        if (!TextUtils.isEmpty(rnVersion)) {
            bizMap.put("rn_version", rnVersion);
            bizMap.put("uiVersion", rnVersion);
        }
        if (!TextUtils.isEmpty(rnMessage)) {
            bizMap.put("rn_message", rnMessage);
        }
        if (isFullBundle != null) {
            bizMap.put("rn_is_full_bundle", String.valueOf(isFullBundle));
        }
        bizMap.put("rnPID", devInfo.getString("extra_panel_pid"));
        return bizMap;
    }

    /**
     * 获取摄像头Package
     *
     * @return package实例
     */
    public static ReactPackage getCameraPackage() {
        CameraRCTPackageCallerService service = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        // Null when no camera service is registered.
        return service == null ? null : service.createCameraRCTPackage();
    }


    /**
     * Get the currently displayed status bar height, or 0 if failed.
     *
     * @param context
     * @return the status bar height or 0 if failed
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        // Reads the platform's own status_bar_height dimen; the height stays 0 when the identifier
        // lookup returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static String getNetworkType(Activity activity, String devId) {
        return PanelUtils.getNetworkType();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Works on a copy so that filling it from the display leaves the Resources object's
            // own metrics untouched.
            DisplayMetrics displayMetrics_cp = new DisplayMetrics();
            displayMetrics_cp.setTo(displayMetrics);

            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics_cp);

            // getMetrics gives the usable display area, which leaves out system decorations; any
            // exception yields null.
            return displayMetrics_cp;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * get rn view metrics
     */
    public static DisplayMetrics getViewDisplayMetrics(Context context) {
        try {
            // Returns the Resources object's live metrics rather than a copy, so callers must not
            // modify them.
            return context.getResources().getDisplayMetrics();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Same copy approach as getDisplayMetrics, but getRealMetrics reports the full physical
     * display including system bars.
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            DisplayMetrics displayMetrics_cp = new DisplayMetrics();
            displayMetrics_cp.setTo(displayMetrics);

            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics_cp);


            return displayMetrics_cp;
        } catch (Exception exception) {
            return null;
        }
    }

    // dp转px
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 判断当前APP是否为黑夜模式
     *
     * @return true:黑夜; false:白天
     */
    public static boolean isAppCurrentDark() {
        // App UI mode 1 is dark, mode 3 follows the system night setting, and any other mode
        // counts as light.
        switch (ThingTheme.INSTANCE.getAppUiMode()) {
            case 1:
                return true;
            case 3:
                // 跟随系统
                return NightModeUtil.INSTANCE.isSystemNightYesMode();
            default:
                return false;
        }
    }

    public static boolean isGlobalDebug() {
        return GlobalConfig.DEBUG;
    }

    public static boolean isSplitScreen(Context context) {
        return ThingSplitController.isSupportSplit(context);
    }

    public static boolean isPad() {
        return ThingPadUtil.isPad();
    }

    /**
     * 获取大屏安全区
     */
    public static int[] getSafeAreaSize(Context context) {
        // Callers read the array as {width, height} and skip their sizing when it is null.
        return LargeScreen.getSafeAreaSize(context);
    }
}
