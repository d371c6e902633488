/*
 * Holds one process-wide environment: device metrics, system info, the capsule button rectangle
 * and safe-area insets, all in dp. getInstance creates the singleton lazily. init builds
 * DeviceInfo, SystemInfo and an empty SafeInsets, but it is marked done only when given an
 * Activity, so a later call with an Activity builds them again. updateSafeInsets depends on init,
 * because it returns early while safeInsets is null, and it reads the insets only once.
 * computeCapsuleButtonRect and updateTheme refresh cached values on demand.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;

public class GZLConstantEnv {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully set-up object.
     */
    public static volatile GZLConstantEnv instance;
    public boolean initialized;
    public DeviceInfo deviceInfo;
    public SystemInfo systemInfo;

    // 获胶囊按钮位置信息
    public CapsuleButtonRect capsuleButtonRect;
    public SafeInsets safeInsets;  // 安全区域

    public int state;

    public static GZLConstantEnv getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (GZLConstantEnv.class) {
                if (instance == null) {
                    GZLConstantEnv env = new GZLConstantEnv();
                    env.initialized = false;
                    env.state = 1;
                    instance = env;
                }
            }
        }
        return instance;
    }

    /**
     * Places the capsule at the top-right below the status bar, derives every edge in px, then
     * converts each to dp and replaces the cached rect. A null context returns the previous rect,
     * which may be null. Example: width 1080 px, right margin 36 px and capsule width 264 px give
     * right 1044 and left 780 before conversion.
     */
    public final CapsuleButtonRect computeCapsuleButtonRect(Context activity, boolean landscape) {
        if (activity == null) {
            return capsuleButtonRect;
        }
        CapsuleButtonRect capsuleButtonRect = new CapsuleButtonRect();
        int[] screenSize = GZLMiniAppUtil.getScreenSizePx(activity, landscape, GZLPadUtil.isPad());
        int screenWidth = screenSize[0];
        if (activity instanceof Activity) {
            Activity ac = (Activity) activity;
            int sc = ac.getRequestedOrientation();
            // When the activity requested landscape, the second element of the screen size is used
            // as the width.
            if (sc == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) //横屏
            {
                screenWidth = screenSize[1];
            }
        }

        // A pad in full screen gets no status bar offset.
        final int statusBarHeight = GZLPadUtil.isPadFullScreen() ? 0 : StatusBarUtil.getStatusBarHeight(activity);
        int marginStartTop = activity.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_margin_1);
        int marginTop = activity.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_margin_ver);
        int margionRight = activity.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_margin_hor);
        capsuleButtonRect.width = activity.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_width);
        // The height adds marginStartTop above and below the capsule body.
        capsuleButtonRect.height = marginStartTop * 2 + activity.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_height);
        capsuleButtonRect.top = statusBarHeight + marginTop;
        capsuleButtonRect.right = screenWidth - margionRight;
        capsuleButtonRect.left = capsuleButtonRect.right - capsuleButtonRect.width;
        capsuleButtonRect.bottom = capsuleButtonRect.top + capsuleButtonRect.height;
        // Each edge is converted on its own after all px values are set, so left and bottom come
        // from px values, not from converted dp ones.
        capsuleButtonRect.width = DPUtils.INSTANCE.pxToDp(activity, capsuleButtonRect.width);
        capsuleButtonRect.height = DPUtils.INSTANCE.pxToDp(activity, capsuleButtonRect.height);
        capsuleButtonRect.top = DPUtils.INSTANCE.pxToDp(activity, capsuleButtonRect.top);
        capsuleButtonRect.right = DPUtils.INSTANCE.pxToDp(activity, capsuleButtonRect.right);
        capsuleButtonRect.left = DPUtils.INSTANCE.pxToDp(activity, capsuleButtonRect.left);
        capsuleButtonRect.bottom = DPUtils.INSTANCE.pxToDp(activity, capsuleButtonRect.bottom);
        this.capsuleButtonRect = capsuleButtonRect;

        GZLLog.i("CapsuleButtonRect  ", "bottom: " + capsuleButtonRect.bottom + ", height: " + capsuleButtonRect.height + ", left: " + capsuleButtonRect.left + ", right: " + capsuleButtonRect.right + ", top: " + capsuleButtonRect.top + ", width: " + capsuleButtonRect.width);
        return capsuleButtonRect;
    }

    public final DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            // Built from the application context in non-full mode when init has not supplied one.
            deviceInfo = new DeviceInfo(GZLWrapper.INSTANCE.getApplication(), false);
        }
        return deviceInfo;
    }

    public final SystemInfo updateTheme(String themeStr) {
        // Only an existing systemInfo is updated, and an empty theme string is ignored; the return
        // may be null.
        if (systemInfo != null && !TextUtils.isEmpty(themeStr)) {
            systemInfo.theme = AppThemeUtil.getThemeAdapterForApp(themeStr).isAppCurrentDark() ? "dark" : "light";
        }
        return systemInfo;
    }

    public final void init(Context context) {
        // After an init with an Activity, later calls keep the existing data.
        if (initialized) {
            return;
        }
        Context ctx = context != null ? context : GZLWrapper.INSTANCE.getApplication();
        safeInsets = new SafeInsets();
        deviceInfo = new DeviceInfo(ctx, false);
        systemInfo = new SystemInfo(ctx);
        // With a non-Activity context the data is still built, but the next init call builds it
        // again.
        if (ctx instanceof Activity) {
            initialized = true;
        } else {
            initialized = false;
        }
    }

    public final void updateSafeInsets(GZLBaseActivityZero activity) {
        // Requires init to have created safeInsets; once ready, later calls keep the first
        // reading.
        if (safeInsets == null || safeInsets.ready) {
            return;
        }
        // The cutout API exists from Android P (API 28); each inset is 0 when there is no cutout
        // or no root insets yet, for example before the decor view is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = null;
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    windowInsets = decorView.getRootWindowInsets();
                }
            }
            DisplayCutout displayCutout = windowInsets == null ? null : windowInsets.getDisplayCutout();
            safeInsets.top = displayCutout == null ? 0 : DPUtils.INSTANCE.pxToDp(activity, displayCutout.getSafeInsetTop());
            safeInsets.left = displayCutout == null ? 0 : DPUtils.INSTANCE.pxToDp(activity, displayCutout.getSafeInsetLeft());
            safeInsets.right = displayCutout == null ? 0 : DPUtils.INSTANCE.pxToDp(activity, displayCutout.getSafeInsetRight());
            safeInsets.bottom = displayCutout == null ? 0 : DPUtils.INSTANCE.pxToDp(activity, displayCutout.getSafeInsetBottom());
        } else {
            // Below P, right and bottom hold the screen width and height in dp rather than inset
            // sizes.
            int[] screenSize = GZLMiniAppUtil.getScreenSizeDp(activity, false, GZLPadUtil.isPad());
            safeInsets.top = 0;
            safeInsets.left = 0;
            safeInsets.right = screenSize[0];
            safeInsets.bottom = screenSize[1];

        }
        safeInsets.ready = true;
    }
}
