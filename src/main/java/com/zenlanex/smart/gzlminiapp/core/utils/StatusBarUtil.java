/*
 * Status bar and navigation bar helpers for mini-app screens: measuring the status bar height,
 * setting the status bar icon mode and color through ThingBarUtils, and fitting content around the
 * keyboard and navigation bar on recent Android versions. Both theme methods derive one flag from
 * the mini app's theme. They turn the B1 color into hex, pass it with the mini-app id to
 * GZLColorUtil.isDark, and use that result as the light-mode flag.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.calverex.smart.base.utils.ThingBarUtils;

public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // Without a context, a fixed 150 pixels is returned. From API 30, the height is the top
        // system-bar inset of the current window, ignoring visibility, so a hidden bar is still
        // measured. Older versions read the framework's status_bar_height dimension.
        if (context == null) return 150;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                return windowManager.getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top;
            }
        }
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(statusBarHeightId);
    }

    /**
     * 将状态栏字体颜色设置为白色、深色。
     *
     * @param activity 当前 Activity 的实信息
     * @param isLight  状态栏颜色
     */
    public static void setStatusBarStyle(
            int color, boolean isLight, Activity activity) {
        // In normal pad mode the status bar is left untouched.
        if (GZLPadUtil.isNormalPadMode()) {
            return;
        }
        ThingBarUtils.setStatusBarLightMode(activity, isLight);
        ThingBarUtils.setStatusBarColor(activity, color);
    }

    public static void applyThemeStatusBarStyle(Activity activity, String miniAppId) {
        boolean isDark = GZLColorUtil.isDark(miniAppId, GZLColorUtil.argbToHex(AppThemeUtil.getThemeAdapterForApp(miniAppId).get_B1_Color()));
        // The bar color is transparent, and the isDark result becomes the isLight flag.
        StatusBarUtil.setStatusBarStyle(Color.TRANSPARENT, isDark, activity);
    }

    public static void applyStatusBarLightMode(Activity activity, View view, boolean light) {
        // 只有 targetSdk >= 35 才需要 inset 处理
        int targetSdkVersion = activity.getApplication().getApplicationInfo().targetSdkVersion;
        int currentVersion = Build.VERSION.SDK_INT;
        // Both the device and the app's target SDK must be at API 35, the level at which Android
        // draws such apps edge to edge; otherwise the window is not touched.
        if (currentVersion < 35 || targetSdkVersion < 35) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) return;
        // 设置导航栏图标颜色（Android 8.0+）
        if (currentVersion >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // light sets the light navigation bar flag, which asks for dark navigation icons.
            // Other visibility flags are kept as they are.
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }

        // androidx Inset 适配
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

            int left = imeInsets.left + navigationBarInsets.left;
            int top = imeInsets.top + navigationBarInsets.top;
            int right = imeInsets.right + navigationBarInsets.right;
            int bottom = imeInsets.bottom + navigationBarInsets.bottom;

            v.setPadding(left, top, right, bottom);

            return new WindowInsetsCompat.Builder(insets)
                    .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
                    .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.NONE)
                    .build();
        });
    }

    public static void applyThemeStatusBarInsets(FragmentActivity activity, View view, String miniAppId) {
        // Same theme flag as applyThemeStatusBarStyle, applied here to the navigation bar icons
        // and the insets padding instead.
        boolean isDark = GZLColorUtil.isDark(miniAppId, GZLColorUtil.argbToHex(AppThemeUtil.getThemeAdapterForApp(miniAppId).get_B1_Color()));
        StatusBarUtil.applyStatusBarLightMode(activity, view, isDark);
    }
}
