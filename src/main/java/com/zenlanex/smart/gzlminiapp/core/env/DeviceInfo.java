/*
 * Captures a snapshot of screen size, navigation, tab and status bar heights in dp, display
 * density and orientation for mini-app code. Every field except orientation is fixed once the
 * constructor runs.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.sytanix.R;

public class DeviceInfo {
    public final int screenWidth;
    public final int screenHeight;
    public final int navBarHeight;
    public final int tabBarHeight;
    public final int statusBarHeight;
    public final float density;
    public final String platform = "android";
    public String orientation;

    /**
     * fullMode decides whether the status bar height is counted and whether a landscape system
     * orientation can be reported; when false, statusBarHeight is 0 and orientation stays
     * portrait.
     */
    public DeviceInfo(Context context, boolean fullMode) {
        this.orientation = "portrait";
        int[] screenSize = GZLMiniAppUtil.getScreenSizeDp(context, fullMode, GZLPadUtil.isPad());
        this.screenWidth = screenSize[0];
        this.screenHeight = screenSize[1];
        // Bar heights are read from dimension resources in px and converted to dp.
        this.navBarHeight = DPUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_navbar_height));
        this.tabBarHeight = DPUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_tabbar_height));
        this.statusBarHeight = fullMode ? DPUtils.px2dp(context, StatusBarUtil.getStatusBarHeight(context)) : 0;
        this.density = GZLMiniAppUtil.getRealDisplayMetrics(context).density;
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (configuration != null) {
            // Configuration.ORIENTATION_PORTRAIT is 1; any other value, such as landscape (2), is
            // reported as landscape only in full mode.
            this.orientation = configuration.orientation == 1 ? "portrait" : fullMode ? "landscape" : "portrait";
        }
    }

    // 不含状态栏，方向固定为竖屏
    public DeviceInfo(Context context, int mode) {
        this.orientation = "portrait";
        // Unlike the first constructor, this always measures in non-full mode and passes true for
        // the pad flag instead of asking GZLPadUtil.
        int[] screenSize = GZLMiniAppUtil.getScreenSizeDp(context, false, true);
        this.screenWidth = screenSize[0];
        this.screenHeight = screenSize[1];
        this.navBarHeight = DPUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_navbar_height));
        this.tabBarHeight = DPUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_tabbar_height));
        this.statusBarHeight = 0;
        this.density = GZLMiniAppUtil.getRealDisplayMetrics(context).density;
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (configuration != null) {
            this.orientation = "portrait";
        }
    }
}
