/*
 * Decides whether the app treats the device as a tablet ("pad") and gives helpers for display
 * sizes and pad popup dimensions. getDeviceType checks a pack-config flag, then remote phone and
 * pad model lists from the Tangram service, then the screen-layout size class combined with a
 * physical diagonal of at least 7 inches. isPadDevice adds stored preferences on top: a debug flag
 * forces pad, and a foldable flag overrides the computed type to phone. Size helpers read the
 * default display's real or app metrics, and the popup spec is derived from the full window bounds
 * given by ThingSplitController.
 */
package com.calverex.basic.pad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.window.core.Bounds;
import androidx.window.layout.WindowMetrics;

import com.calverex.basic.split.LargeScreen;
import com.calverex.basic.split.ThingSplitController;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.basic.wrapper.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.utilscore.core.ThingUtilsCore;
import com.calverex.utilscore.logger.ThingLogUtil;

public class ThingPadUtil {

    public final static int UNKNOWN_REASON = 0;
    public final static int NG_CONFIG_NOT_SUPPORT_PAD = 1;
    public final static int PHONE_IN_WHITE_LIST = 2;
    public final static int PAD_IN_WHITE_LIST = 3;
    public final static int PAD_NORMAL = 4;
    public final static int PHONE_NORMAL = 5;
    public final static String IS_PAD_MODE = "app_ui_style_pad";
    public final static String DEVICE_AS_PAD = "debug_device_as_pad";
    public final static String IS_FOLDABLE_DEVICE = "is_foldable_device";

    /**
     * Checks run in a fixed order and the first hit wins, so a model listed in both lists is
     * classed as a phone. A null Tangram service gives UNKNOWN_REASON without any screen check.
     */
    public static int getDeviceType() {

        if (!isPadByNgConfig()) {
            ThingLogUtil.v("ThingPadUtil", "config not support pad");
            return NG_CONFIG_NOT_SUPPORT_PAD;
        }

        TangramApiService tangramApiService = (TangramApiService)
                MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
        if(tangramApiService != null) {
            String deviceModel = Build.MODEL;
            // Both lists come from the same "HomeBase:padwhitelist" path and default to an empty
            // string, which skips the match.
            String phoneWhiteList = tangramApiService.path("HomeBase:padwhitelist").valueString("PhoneWhiteList", "");
            ThingLogUtil.v("ThingPadUtil", "phoneWhiteList => " + phoneWhiteList);
            if (!TextUtils.isEmpty(phoneWhiteList) && match(deviceModel, phoneWhiteList)) {
                ThingLogUtil.v("ThingPadUtil", "exists in phone white list");
                return PHONE_IN_WHITE_LIST;
            }

            String padWhiteList = tangramApiService.path("HomeBase:padwhitelist").valueString("PadWhiteList", "");
            ThingLogUtil.v("ThingPadUtil", "padWhiteList => " + padWhiteList);
            if (!TextUtils.isEmpty(padWhiteList) && match(deviceModel, padWhiteList)) {
                ThingLogUtil.v("ThingPadUtil", "exists in pad white list");
                return PAD_IN_WHITE_LIST;
            }
            // Both the configuration size class and the measured diagonal must agree before the
            // device counts as a normal pad.
            if (isPadByGoogle() && isLargeScreen()) {
                return PAD_NORMAL;
            }
            return PHONE_NORMAL;
        }

        return UNKNOWN_REASON;
    }

    /**
     * Any code outside the six constants maps to "ERROR".
     */
    public static String getDeviceTypeAsString() {
        int deviceType = getDeviceType();
        switch (deviceType) {
            case UNKNOWN_REASON:
                return "UNKNOWN_REASON";
            case NG_CONFIG_NOT_SUPPORT_PAD:
                return "NG_CONFIG_NOT_SUPPORT_PAD";
            case PHONE_IN_WHITE_LIST:
                return "PHONE_IN_WHITE_LIST";
            case PAD_IN_WHITE_LIST:
                return "PAD_IN_WHITE_LIST";
            case PAD_NORMAL:
                return "PAD_NORMAL";
            case PHONE_NORMAL:
                return "PHONE_NORMAL";
            default:
                return "ERROR";

        }
    }

    /**
     * Masks out the size bits of screenLayout and accepts LARGE or XLARGE.
     */
    private static boolean isPadByGoogle() {
        return (ThingUtilsCore.getApplication().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isPadByNgConfig() {
        // The resource value is only the default; a PackConfig entry for "is_pad_support" takes
        // precedence.
        return PackConfig.getBoolean("is_pad_support", ThingUtilsCore.getApplication().getResources().getBoolean(R.bool.is_pad_support));
    }

    /**
     * Entries are compared whole and case-insensitively, without trimming, so with the list
     * "SM-X700,Pixel Tablet" the model "pixel tablet" matches but a list written "SM-X700, Pixel
     * Tablet" does not. An empty or null model never matches.
     */
    private static boolean match(String deviceModel, String whiteList) {
        if (TextUtils.isEmpty(deviceModel))
            return false;

        String[] strings = whiteList.split(",");
        if (strings != null && strings.length > 0) {
            for (String s : strings) {
                if (deviceModel.equalsIgnoreCase(s))
                    return true;
            }
        }
        return false;
    }

    private static boolean isLargeScreen() {
        return getScreenSize() >= 7;
    }

    /**
     * Screen diagonal in inches, from the real display metrics.
     */
    public static double getScreenSize() {
        DisplayMetrics dm = getDisplayMetrics(ThingUtilsCore.getApplication(), true);

        // The result is in inches: pixels divided by dots per inch on each axis, then Pythagoras.
        // For example 1600x2560 at 320 dpi gives 5 and 8 inches, so sqrt(25+64) is about 9.43,
        // which passes the 7-inch test in isLargeScreen.
        double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels/dm.xdpi,2) + Math.pow(dm.heightPixels/dm.ydpi,2));
        return diagonalPixels;
    }

    public static boolean isPadDevice() {

        // Boolean.TRUE.equals treats a null or false stored value as not set; only an explicit
        // true forces pad mode.
        if (Boolean.TRUE.equals(ThingSecurityPreferenceGlobalUtil.getBoolean(DEVICE_AS_PAD))) {
            return true;
        }

        // The type is computed before the foldable flag is read, but a true foldable flag still
        // returns false whatever the type is.
        int deviceType = getDeviceType();
        if (Boolean.TRUE.equals(ThingSecurityPreferenceGlobalUtil.getBoolean(IS_FOLDABLE_DEVICE))){
            return false;
        }
        return deviceType == PAD_IN_WHITE_LIST || deviceType == PAD_NORMAL;

    }

    /**
     *
     * @param context
     * @param matchSize true for the real display metrics, false for the app display metrics
     * @return metrics of the default display
     */
    public static DisplayMetrics getDisplayMetrics(Context context,boolean matchSize){
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system decorations such as navigation bars, while getMetrics
        // reports the area available to the app.
        Display defaultDisplay = ( (WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (matchSize){
            defaultDisplay.getRealMetrics(metrics);
        } else {
            defaultDisplay.getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * Whether the device is a foldable large screen or the pad UI style is enabled.
     */
    @SuppressLint("ThingSharedPreferencesMigration")
    public static boolean isPad() {
        return ThingSplitController.isFoldableLargeScreen() || isPadLandScapeMode();
    }

    /**
     * get safe area size
     * @return the size given by LargeScreen
     */
    public static int[] getSafeAreaSize(Context context) {
        return LargeScreen.getSafeAreaSize(context);
    }

    /**
     * get statusBar height
     * @return status bar height in pixels, or 0 if not found
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // The size is looked up by name in the framework's "android" package; getIdentifier
        // returns 0 when it is absent, which keeps the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * get  native  Screen ScreenSize
     * @param activity
     * @return width,height; falls back to the application's real display metrics when both are 0
     */
    public static double[] getWindowScreenSize(Activity activity) {
        double[] size = new double[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int measuredWidth = displayMetrics.widthPixels;
        int measuredHeight = displayMetrics.heightPixels;
        size[0] = (double) measuredWidth;
        size[1] = (double) measuredHeight;
        // The fallback runs only when both dimensions are 0. Each dimension then takes the
        // application's real metric, or 1 if that is also non-positive, so after the fallback
        // neither value is 0.
        if (size[0] == 0 && size[1] == 0) {
            DisplayMetrics displaySize = getDisplayMetrics(ThingUtilsCore.getApplication(), true);
            size[0] = displaySize.widthPixels > 0 ? (double) displaySize.widthPixels : 1D;
            size[1] = displaySize.heightPixels > 0 ? (double) displaySize.heightPixels : 1D;
        }
        L.d("LargeScreen", "getScreenSize :" + size[0] + "," + size[1]);
        return size;
    }

    /**
     * get  ScreenSize
     * @param activity
     * @return width,height
     */
    public static double[] getDisplayScreenSize(Activity activity) {
        double[] size = new double[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int measuredWidth = displayMetrics.widthPixels;
        int measuredHeight = displayMetrics.heightPixels;
        size[0] = (double) measuredWidth;
        size[1] = (double) measuredHeight;
        // Same fallback as in getWindowScreenSize, except that the first reading uses the app
        // metrics instead of the real ones.
        if (size[0] == 0 && size[1] == 0) {
            DisplayMetrics displaySize = getDisplayMetrics(ThingUtilsCore.getApplication(), true);
            size[0] = displaySize.widthPixels > 0 ? (double) displaySize.widthPixels : 1D;
            size[1] = displaySize.heightPixels > 0 ? (double) displaySize.heightPixels : 1D;
        }
        L.d("LargeScreen", "getScreenSize :" + size[0] + "," + size[1]);
        return size;
    }

    public static boolean isPadLandScapeMode() {

        return Boolean.TRUE.equals(ThingSecurityPreferenceGlobalUtil.getBoolean(IS_PAD_MODE));
    }

    /**
     * The dialog width is the smaller of the popup-spec width and the first element of the
     * safe-area size.
     */
    public static int getMaxWidthForDialogOnPad(Context context) {
        final DisplayMetrics displayMetrics = getDisplayMetrics(context, false);
        final int maxWidth1 = getPadPopupSizeSpec(context, displayMetrics)[0];
        final int maxWidth2 = getSafeAreaSize(context, displayMetrics)[0];
        return Math.min(maxWidth1, maxWidth2);
    }

    public static int[] getPadPopupSizeSpec(Context context) {
        return getPadPopupSizeSpec(context, getDisplayMetrics(context, false));
    }

    /**
     * Returns {width, height, vertical margin}. Integer math multiplies before dividing, so for a
     * 2048x1536 window the width is 2048*375/1024 = 750, the margin is 1536*80/768 = 160, and the
     * height is 1536 - 2*160 = 1216. On a foldable large screen the width becomes 1024 instead.
     */
    private static int[] getPadPopupSizeSpec(Context context, DisplayMetrics displayMetrics) {
        WindowMetrics metrics = ThingSplitController.getFullWindowSize(context);
        // width = 375/1024 of the window width (half on foldables), vertical margin = 80/768 of the height
        Bounds maximumBound = new Bounds(metrics.getBounds());
        Bounds fullBound = new Bounds(metrics.getBounds());

        int widthRatio = maximumBound.toRect().width() * 375 / 1024;
        int heightRation = fullBound.toRect().height() * 80 / 768;

        if (ThingSplitController.isFoldableLargeScreen()) {
            widthRatio = fullBound.toRect().width() / 2;
        }
        // The height leaves the margin at both the top and the bottom, which is why it is doubled.
        return new int[]{widthRatio, fullBound.toRect().height() - heightRation * 2, heightRation};
    }

    private static int[] getSafeAreaSize(Context context, DisplayMetrics displayMetrics) {
        int[] safeAreaSizeSpec = getSafeAreaSize(context);
        return safeAreaSizeSpec;
    }
}
