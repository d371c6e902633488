/*
 * Exposes phone state and controls to a mini-app container. It covers a system-info snapshot,
 * permission and switch states, battery, volume, device facts and Wi‑Fi, and it can open the
 * Bluetooth settings screen. Request methods answer through the success or error callback via
 * TUNIResultUtil. Wi‑Fi scan results and volume changes arrive later and go out as TUNIEventBus
 * events instead. getWifiList registers the shared broadcast receiver, and
 * registerSystemVolumeChange installs a listener on the volume observer. A per-class cache of
 * system services is shared by all methods, and onContainerDestroy clears it after unregistering
 * receivers and listeners.
 */
package com.calverex.smart.plugin.tuniphonemanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppUIConfig;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.sdk.bluetooth.RouteTask;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.BatteryResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceChargingResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SafeArea;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.VolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;
import com.calverex.smart.plugin.tuniphonemanager.observer.BatteryObserver;
import com.calverex.smart.plugin.tuniphonemanager.observer.VolumeChangeObserver;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TUNIPhoneManager extends ThingBaseUniPlugin implements ITUNIPhoneManagerSpec {

    /**
     * Keyed by the requested class, not by service name, so each class maps to one service object.
     * That object is reused until onContainerDestroy clears the map. A plain HashMap, so it is not
     * synchronized across threads.
     */
    private final Map<Class<?>, Object> systemServiceCache = new HashMap<>();

    /**
     * Built once in the constructor from the container context. registerSystemVolumeChange
     * attaches its listener, and onContainerDestroy detaches it.
     */
    private final VolumeChangeObserver volumeChangeObserver;
    /**
     * Read synchronously by deviceIsCharging and getBattery; built once in the constructor.
     */
    @NonNull
    private final BatteryObserver batteryObserver;

    /**
     * Created lazily by collectPermissionInfo on its first run and reused afterwards;
     * areNotificationsEnabled does not use it.
     */
    private NotificationManagerCompat notificationManagerCompatCache = null;
    /**
     * Registered by getWifiList for SCAN_RESULTS_AVAILABLE_ACTION. Each broadcast rebuilds the
     * whole list from the latest scan results and emits it through onGetWifiList. The getWifiList
     * callback has already succeeded by then.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = (WifiManager) getSystemServiceCached(context, Context.WIFI_SERVICE, WifiManager.class);
            // An empty default means a missing WifiManager still produces an event, with no
            // entries.
            List<ScanResult> scanResults = Collections.emptyList();
            if (wifiManager != null) {
                scanResults = wifiManager.getScanResults();
            }
            List<WifiInfo> wifiList = new ArrayList<>();
            // If getScanResults returns null, no event is sent. An empty list still sends an event
            // with an empty wifiList.
            if (scanResults != null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.SSID = scanResults.get(i).SSID;
                    wifiInfo.BSSID = scanResults.get(i).BSSID;
                    wifiInfo.frequency = scanResults.get(i).frequency;
                    // calculateSignalLevel with 5 levels buckets the RSSI into 0 to 4, where 4 is
                    // the strongest bucket.
                    wifiInfo.signalStrength = WifiManager.calculateSignalLevel(scanResults.get(i).level, 5);
                    wifiList.add(wifiInfo);
                }
            } else {
                return;
            }
            WifiListResponse wifiListResponse = new WifiListResponse();
            wifiListResponse.wifiList = wifiList;
            onGetWifiList(wifiListResponse);
        }
    };

    /**
     * Set only after getWifiList registers the receiver. onContainerDestroy checks it, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean isRegisterReceiver = false;

    /**
     * Both observers are bound to the context held by uniContext at construction time.
     */
    public TUNIPhoneManager(TUNIContext uniContext) {
        super(uniContext);
        volumeChangeObserver = new VolumeChangeObserver(uniContext.getContext());
        batteryObserver = new BatteryObserver(uniContext.getContext());
    }

    /**
     * Fills grant states by asking PackageManager about this package's own name. It also fills
     * switch states for Bluetooth, location and Wi‑Fi, plus pin-shortcut support. Fields it cannot
     * read keep their SystemInfo defaults.
     */
    private void collectPermissionInfo(Context context, SystemInfo systemInfo) {
        PackageManager pkgManager = context.getPackageManager();
        systemInfo.cameraAuthorized = (pkgManager.checkPermission(
                Manifest.permission.CAMERA,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        systemInfo.locationAuthorized =
                (pkgManager.checkPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        systemInfo.microphoneAuthorized =
                (pkgManager.checkPermission(
                        Manifest.permission.RECORD_AUDIO,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        // From API 33 the album flag is set to true without any check. Below that, both storage
        // read and write must be granted.
        if (Build.VERSION.SDK_INT >= 33) {
            systemInfo.albumAuthorized = true;
        } else {
            systemInfo.albumAuthorized =
                    (pkgManager.checkPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            context.getPackageName()) == PackageManager.PERMISSION_GRANTED
                            && pkgManager.checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        }
        // A failure here is only printed, and notificationAuthorized keeps its default value.
        try {
            if (notificationManagerCompatCache == null) {
                notificationManagerCompatCache = NotificationManagerCompat.from(context);
            }
            systemInfo.notificationAuthorized = notificationManagerCompatCache.areNotificationsEnabled();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // getDefaultAdapter returns null on hardware without Bluetooth; bluetoothEnabled then
        // stays at its default.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            systemInfo.bluetoothEnabled = bluetoothAdapter.isEnabled();
        }

        LocationManager locationManager = (LocationManager) getSystemServiceCached(context, Context.LOCATION_SERVICE, LocationManager.class);
        // The non-short-circuit | always queries both providers. Location counts as enabled when
        // either GPS or network location is on.
        systemInfo.locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                | locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        WifiManager wifiManager = (WifiManager) getSystemServiceCached(context, Context.WIFI_SERVICE, WifiManager.class);
        // A missing WifiManager is reported as Wi‑Fi disabled.
        systemInfo.wifiEnabled = (wifiManager != null && wifiManager.isWifiEnabled());

        systemInfo.isSupportPinShortcut = isSupportedPinShortcut(context);
    }


    /**
     * Divides pixels by density and adds 0.5 before truncating, which rounds to the nearest dp.
     * Example: 1080 px at density 2.75 gives 392.73, plus 0.5 is 393.23, truncated to 393.
     */
    private int px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Screen size comes from getRealMetrics, the full physical display. Window size defaults to
     * getSize, which can be smaller because it may leave out system decoration areas. Every size
     * is stored in dp.
     */
    private void collectScreenInfo(Context context, SystemInfo systemInfo) {
        Resources resources = context.getResources();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemServiceCached(context, Context.WINDOW_SERVICE, WindowManager.class);
        Point displayPxSize = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(dm);
        display.getSize(displayPxSize);

        systemInfo.screenWidth = px2dp(context, dm.widthPixels);
        systemInfo.screenHeight = px2dp(context, dm.heightPixels);

        // default as display size
        int windowWidth = displayPxSize.x;
        int windowHeight = displayPxSize.y;
        // get status bar height
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        // Window-env values replace the display-derived pixels only when they are non-zero. Zero
        // therefore means "not provided".
        if (this.getUniContext() != null && this.getUniContext().getWindowEnv() != null) {
            if (this.getUniContext().getWindowEnv().getWindowWidth() != 0) {
                windowWidth = this.getUniContext().getWindowEnv().getWindowWidth();
            }
            if (this.getUniContext().getWindowEnv().getWindowHeight() != 0) {
                windowHeight = this.getUniContext().getWindowEnv().getWindowHeight();
            }
            if (this.getUniContext().getWindowEnv().getStatusBarHeight() != 0) {
                statusBarHeight = this.getUniContext().getWindowEnv().getStatusBarHeight();
            }
        }
        systemInfo.windowWidth = px2dp(context, windowWidth);
        systemInfo.windowHeight = px2dp(context, windowHeight);
        // statusBarHeight is written only when the system dimen exists. This holds even when the
        // window env supplied its own height.
        if (resourceId != 0) {
            systemInfo.statusBarHeight =  px2dp(context, statusBarHeight);
        }

        //导航栏高度
        int bottomNavBarHeight = 0;
        // The identifier is 0 when the platform has no such dimen; the height then stays 0 and the
        // safe area reaches the screen bottom.
        int navResourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navResourceId != 0) {
            bottomNavBarHeight = px2dp(context, resources.getDimensionPixelSize(navResourceId));
        }

        // The safe area is built in dp from the full screen. Example: with screen height 800,
        // status bar 24 and nav bar 48, top is 24, bottom is 752 and height is 728. Left is 0, and
        // both right and width equal the screen width.
        SafeArea safeArea = new SafeArea();

        safeArea.top = systemInfo.statusBarHeight;
        safeArea.left = 0;
        safeArea.right = systemInfo.screenWidth;
        safeArea.bottom = systemInfo.screenHeight -bottomNavBarHeight;
        safeArea.height = safeArea.bottom - safeArea.top;
        safeArea.width = systemInfo.screenWidth;
        systemInfo.safeArea = safeArea;
        // Raw density from the real metrics, for example 2.75, not rounded.
        systemInfo.pixelRatio = dm.density;
    }

    /**
     * Theme precedence is the mini-app's own theme type, then the app UI mode, then the system
     * night mode. At each level, 2 gives "light", 1 gives "dark" and any other value falls to the
     * next level. Without the config service or a uniContext, the mini-app level is skipped.
     */
    private void collectThemeInfo(SystemInfo systemInfo) {
        IMiniAppUIConfig service = (AbsMiniAppUIConfigService) MicroContext.findServiceByInterface(AbsMiniAppUIConfigService.class.getName());
        if (service != null && getUniContext() != null) {
            if (2 == service.getMiniAppThemeType(getUniContext().getAppId())) {
                systemInfo.theme = "light";
                return;
            } else if (1 == service.getMiniAppThemeType(getUniContext().getAppId())) {
                systemInfo.theme = "dark";
                return;
            } else {
                    if (2 == ThingTheme.INSTANCE.getAppUiMode()) {
                        systemInfo.theme = "light";
                        return;
                    } else if (1 == ThingTheme.INSTANCE.getAppUiMode()) {
                        systemInfo.theme = "dark";
                        return;
                    } else {
                        // Reached only when neither the mini-app nor the app mode returned 1 or 2,
                        // so the system night flag decides.
                        systemInfo.theme = NightModeUtil.INSTANCE.isSystemNightYesMode() ? "dark" : "light";
                        return;
                    }
            }
        }
        if (2 == ThingTheme.INSTANCE.getAppUiMode()) {
            systemInfo.theme = "light";
            return;
        } else if (1 == ThingTheme.INSTANCE.getAppUiMode()) {
            systemInfo.theme = "dark";
            return;
        } else {
            systemInfo.theme = NightModeUtil.INSTANCE.isSystemNightYesMode() ? "dark" : "light";
            return;
        }
    }

    /**
     * Only the language is collected here, using the app's language helper.
     */
    private void collectSettingInfo(@NonNull Context context, SystemInfo systemInfo) {
        systemInfo.language = ThingCommonUtil.getLang(context);
    }

    /**
     * Builds a fresh snapshot on each call. If the plugin has no context, it falls back to the
     * application. Vendor and permission data use the application context; screen and language use
     * the given context's resources. When uniContext exists but has no extra env, the three extra
     * fields keep their defaults.
     */
    @NonNull
    private SystemInfo getSystemInfoBean() {
        Context context = getContext();
        if (context == null) {
            context = MicroContext.getApplication();
        }
        SystemInfo systemInfo = new SystemInfo();
        collectVendorInfo(context.getApplicationContext(), systemInfo);
        collectScreenInfo(context, systemInfo);
        collectPermissionInfo(context.getApplicationContext(), systemInfo);
        collectSettingInfo(context, systemInfo);
        collectThemeInfo(systemInfo);
        TUNIContext tuniContext = getUniContext();
        if (tuniContext != null) {
            TUNIExtraEnv tunInnerEnv = tuniContext.getExtraEnv();
            if (tunInnerEnv != null) {
                systemInfo.deviceLevel = tunInnerEnv.getDeviceLevel();
                systemInfo.useableWindowWidth = tunInnerEnv.getContentViewWidth();
                systemInfo.useableWindowHeight = tunInnerEnv.getContentViewHeight();
            }
        } else {
            systemInfo.deviceLevel = "";
            systemInfo.useableWindowHeight = 0;
            systemInfo.useableWindowWidth = 0;
        }
        return systemInfo;
    }

    /**
     * Example: Android 13 gives system "android 13". Device type code 4 maps to "pad", 5 to
     * "phone" and any other value to "other".
     */
    private void collectVendorInfo(Context context, SystemInfo systemInfo) {
        //厂商信息
        systemInfo.brand = Build.BRAND;
        systemInfo.model = Build.MODEL;
        systemInfo.system = "android " + Build.VERSION.RELEASE;
        systemInfo.platform = "android";
        systemInfo.is24Hour = is24Hour(context);
        switch (ThingPadUtil.getDeviceType()) {
            case 4:
                systemInfo.deviceType = "pad";
                break;
            case 5:
                systemInfo.deviceType = "phone";
                break;
            default:
                systemInfo.deviceType = "other";
                break;
        }
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone != null) {
            systemInfo.timezoneId = timeZone.getID();
        }
        // Orientation is read from the system-wide Resources, not from the context. Any value
        // other than portrait, including undefined, is reported as landscape.
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            systemInfo.deviceOrientation = "portrait";
        } else {
            systemInfo.deviceOrientation = "landscape";
        }
    }

    /**
     * Checks the cache first, so once a type is cached the context is ignored, even when it is
     * null. A name selects getSystemService(String); otherwise the Class overload is used, which
     * needs API 23 and explains the NewApi suppression. Only results that are instances of type
     * get cached, so a null or mismatched result returns null and is retried on the next call.
     */
    @SuppressLint("NewApi")
    @Nullable
    private <T> T getSystemServiceCached(@Nullable Context context, @Nullable String serviceName, @NonNull Class<T> type) {
        final Object cachedObject = systemServiceCache.get(type);
        if (cachedObject != null) {
            //noinspection unchecked
            return (T) cachedObject;
        }
        if (context == null) {
            return null;
        }
        final Object systemService = (serviceName != null) ? context.getSystemService(serviceName) : context.getSystemService(type);
        if (systemService != null && type.isInstance(systemService)) {
            systemServiceCache.put(type, systemService);
            //noinspection unchecked
            return (T) systemService;
        }
        return null;
    }

    /**
     * Same rounding as the two-argument overload, but the density always comes from the
     * uniContext's context.
     */
    private int px2dp(int pxValue) {
        final float scale = getUniContext().getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Judging whether a mobile phone is a 24-hour system
     *
     * @param context context
     * @return True for 24-hour, false otherwise
     */
    public static boolean is24Hour(Context context) {
        // The setting holds "12", "24" or null. Anything but "24", including null when no explicit
        // choice was made, returns false.
        String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        return strTimeFormat != null && strTimeFormat.equals("24");
    }


    /**
     * On API 26+ the answer comes from ShortcutManager when it is available. Otherwise the legacy
     * route is tried: the app must hold INSTALL_SHORTCUT, and some receiver of the
     * install-shortcut broadcast must accept it. Any exception on that route yields false.
     */
    private boolean isSupportedPinShortcut(@NonNull Context context) {
        // Android O 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = getSystemServiceCached(context, null, ShortcutManager.class);
            if (shortcutManager != null) {
                return shortcutManager.isRequestPinShortcutSupported();
            }
        }
        // 如果有INSTALL_SHORTCUT权限，则可以添加桌面快捷方式
        int flag = ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT");
        if (flag == PackageManager.PERMISSION_GRANTED) {
            try {
                List resolves = context.getPackageManager()
                        .queryBroadcastReceivers(new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), 0);
                // Returns on the first receiver that qualifies; an empty receiver list yields
                // false.
                for (Object res : resolves) {
                    ResolveInfo info = (ResolveInfo) res;
                    // a receiver needing no permission or only INSTALL_SHORTCUT accepts the broadcast
                    String permission = info.activityInfo.permission;
                    if (TextUtils.isEmpty(permission) || "com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
                        return true;
                    }
                }
                return false;
            } catch (final Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return false;
    }

    /**
     * 判断通知开关是否开启
     */
    public boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        if (isOpened) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replies at once from the observer's current state; errorCallback is never called.
     */
    @Override
    public void deviceIsCharging(ITUNIChannelCallback<ThingPluginResult<DeviceChargingResponse>> callback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        DeviceChargingResponse deviceChargingResponse = new DeviceChargingResponse();
        deviceChargingResponse.isCharging = batteryObserver.isDeviceCharging();
        TUNIResultUtil.success(callback, deviceChargingResponse);
    }

    /**
     * Location counts as authorized when either coarse or fine location is granted. Camera and
     * microphone pass through getAuthorizeSetting's string. Notifications map the app-wide switch
     * to "authorized" or "denied".
     */
    @Override
    public void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> callback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AppAuthorizeSettingRes appAuthorizeSettingRes = new AppAuthorizeSettingRes();
        appAuthorizeSettingRes.cameraAuthorized = getAuthorizeSetting(Manifest.permission.CAMERA);
        boolean coarseLocationGranted = getAuthorizeSetting(Manifest.permission.ACCESS_COARSE_LOCATION).equals("authorized");
        boolean fineLocationGranted = getAuthorizeSetting(Manifest.permission.ACCESS_FINE_LOCATION).equals("authorized");
        if (coarseLocationGranted || fineLocationGranted) {
            appAuthorizeSettingRes.locationAuthorized = "authorized";
        } else {
            appAuthorizeSettingRes.locationAuthorized = "denied";
        }
        appAuthorizeSettingRes.microphoneAuthorized = getAuthorizeSetting(Manifest.permission.RECORD_AUDIO);
        appAuthorizeSettingRes.notificationAuthorized = !areNotificationsEnabled(getContext()) ? "denied" : "authorized";
        TUNIResultUtil.success(callback, appAuthorizeSettingRes);
    }

    /**
     * Maps PERMISSION_GRANTED to "authorized" and PERMISSION_DENIED to "denied"; any other state
     * returns null.
     */
    public String getAuthorizeSetting(String permissionName) {
        int state = ContextCompat.checkSelfPermission(getContext(), permissionName);
        if (state == PackageManager.PERMISSION_GRANTED) {
            return "authorized";
        } else if (state == PackageManager.PERMISSION_DENIED) {
            return "denied";
        }
        return null;
    }

    @Override
    public void getBattery(ITUNIChannelCallback<ThingPluginResult<BatteryResponse>> callback,
                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        BatteryResponse batteryResponse = new BatteryResponse();
        // Passes the observer's value through without converting it.
        batteryResponse.battery = batteryObserver.getBattery();
        TUNIResultUtil.success(callback, batteryResponse);
    }

    /**
     * Checks run in order: WifiManager present, Wi‑Fi on, a location provider on, then all six
     * permissions held. The first failure reports one error and stops. With partialInfo true only
     * the SSID is filled. The SSID is passed on as WifiManager reports it, which for UTF-8 names
     * includes surrounding double quotes.
     */
    @Override
    public void getConnectedWifi(@NonNull GetConnectedWifiParams params,
                                 ITUNIChannelCallback<ThingPluginResult<WifiInfo>> callback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        WifiManager wifiManager = (WifiManager) getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "WifiManager is null");
        } else {
            if (!wifiManager.isWifiEnabled()) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "Wi-Fi is closed");
            } else {
                if (!isOpenGPS(getContext())) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "GPS is closed");
                } else {
                    if (!ThingPermission.hasPermissions(getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.CHANGE_NETWORK_STATE)) {
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR);
                        return;
                    }
                    android.net.wifi.WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        WifiInfo wifiInfo = new WifiInfo();
                        wifiInfo.SSID = connectionInfo.getSSID();
                        if (!params.partialInfo) {
                            wifiInfo.BSSID = connectionInfo.getBSSID();
                            wifiInfo.signalStrength = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
                            // The security type exists only on API 31+; on older systems secure
                            // keeps its WifiInfo default. The listed type codes set it to true,
                            // and every other code sets it to false.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                int securityType = connectionInfo.getCurrentSecurityType();
                                // security types reported as secure
                                switch (securityType) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 7:
                                    case 8:
                                    case 9:
                                        wifiInfo.secure = true;
                                        break;
                                    default:
                                        wifiInfo.secure = false;
                                        break;
                                }
                            }
                            // getFrequency reports the channel frequency in MHz.
                            wifiInfo.frequency = connectionInfo.getFrequency();
                        }
                        TUNIResultUtil.success(callback, wifiInfo);
                    } else {
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SSID_NIL_ERROR, "Current wifiInfo is null");
                    }
                }
            }
        }
    }

    /**
     * Always queries volume type 2. The result is current divided by max, for example 5 of 15
     * gives 0.333. When max is 0, value keeps its default, which avoids dividing by zero.
     */
    @Override
    public void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> callback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        CurrentVolumeResponse response = new CurrentVolumeResponse();
        if (volumeChangeObserver != null) {
            int maxVolume = volumeChangeObserver.getMaxSystemVolume(2);
            int currentVolume = volumeChangeObserver.getCurrentSystemVolume(2);
            if (maxVolume > 0) {
                response.value = currentVolume / (float) maxVolume;
            }
        }
        TUNIResultUtil.success(callback, response);
    }

    /**
     * Same ratio as getCurrentVolume, but for the caller's volumeMode, which is passed to the
     * observer unchecked.
     */
    @Override
    public void getCurrentVolumeByMode(@NonNull CurrentVolumeParams params,
                                       ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> callback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        CurrentVolumeResponse response = new CurrentVolumeResponse();
        if (volumeChangeObserver != null) {
            int maxVolume = volumeChangeObserver.getMaxSystemVolume(params.volumeMode);
            int currentVolume = volumeChangeObserver.getCurrentSystemVolume(params.volumeMode);
            if (maxVolume > 0) {
                response.value = currentVolume / (float) maxVolume;
            }
        }
        TUNIResultUtil.success(callback, response);
    }

    /**
     * Unlike SystemInfo, platform is "Android" with a capital A and system is the bare release
     * string. abi is the primary ABI from Build.CPU_ABI.
     */
    @Override
    public void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> callback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        DeviceInfoResponse deviceInfoResponse = new DeviceInfoResponse();
        deviceInfoResponse.abi = Build.CPU_ABI;
        deviceInfoResponse.brand = Build.BRAND;
        deviceInfoResponse.model = Build.MODEL;
        deviceInfoResponse.system = Build.VERSION.RELEASE;
        deviceInfoResponse.platform = "Android";
        TUNIResultUtil.success(callback, deviceInfoResponse);
    }

    @Override
    public void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> callback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Builds a new snapshot per call; nothing is cached between calls.
        TUNIResultUtil.success(callback, getSystemInfoBean());
    }

    @Override
    public ThingPluginResult<SystemInfo> getSystemInfoSync() {
        // The synchronous variant returns the same fresh snapshot directly rather than through a
        // callback.
        return TUNIResultUtil.syncSuccess(getSystemInfoBean());
    }

    /**
     * Unlike collectPermissionInfo, location here reflects only the GPS provider. Bluetooth is
     * read through BluetoothManager. Orientation is set only for landscape or portrait, and any
     * failure in reading it is printed and leaves the field at its default.
     */
    @Override
    public void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> callback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        SystemSetting systemSetting = new SystemSetting();
        LocationManager lm = (LocationManager) getSystemServiceCached(getContext(), Context.LOCATION_SERVICE, LocationManager.class);
        if (lm != null)
            systemSetting.locationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        BluetoothManager bm = (BluetoothManager) getSystemServiceCached(getContext(), "bluetooth", BluetoothManager.class);
        if (bm != null) {
            BluetoothAdapter bta = bm.getAdapter();
            if (bta != null)
                systemSetting.bluetoothEnabled = bta.isEnabled();
        }
        WifiManager wifiManager = (WifiManager) getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager != null)
            systemSetting.wifiEnabled = wifiManager.isWifiEnabled();
        try {
            if (getContext().getResources() != null) {
                int orientationRes = getContext().getResources().getConfiguration().orientation;
                if (orientationRes == Configuration.ORIENTATION_LANDSCAPE) {
                    systemSetting.deviceOrientation = "landscape";
                } else if (orientationRes == Configuration.ORIENTATION_PORTRAIT) {
                    systemSetting.deviceOrientation = "portrait";
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        TUNIResultUtil.success(callback, systemSetting);
    }

    /**
     * Uses the same checks in the same order as getConnectedWifi. Success is reported right after
     * startScan is requested, and its boolean result is ignored. Results arrive later as the
     * onGetWifiList event, once per scan broadcast.
     */
    @Override
    public void getWifiList(ITUNIChannelCallback<ThingPluginResult> callback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        WifiManager wifiManager = (WifiManager) getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "WifiManager is null");
        } else {
            if (!wifiManager.isWifiEnabled()) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "Wi-Fi is closed");
            } else {
                if (!isOpenGPS(getContext())) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "GPS is closed");
                } else {
                    if (!ThingPermission.hasPermissions(getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.CHANGE_NETWORK_STATE)) {
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR);
                        return;
                    }
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    // On API 26+ registration goes through RouteTask.registerReceiverCompat. Both
                    // branches register on the application context, so the receiver outlives an
                    // activity until onContainerDestroy removes it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        RouteTask.registerReceiverCompat(getContext().getApplicationContext(), broadcastReceiver, intentFilter);
                    } else {
                        getContext().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
                    }
                    isRegisterReceiver = true;
                    wifiManager.startScan();
                    TUNIResultUtil.success(callback);
                }
            }
        }
    }

    /**
     * 判断是否开启了gps或网络定位
     */
    public boolean isOpenGPS(Context context) {
        LocationManager locationManager = (LocationManager) getSystemServiceCached(context, Context.LOCATION_SERVICE, LocationManager.class);
        // 是否开启GPS定位
        boolean isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 是否开启网络定位
        boolean isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGPSEnable || isNetworkEnable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls super first, then unregisters the Wi‑Fi receiver if flagged and detaches and
     * unregisters the volume observer. Each step swallows its own exception, so one failure does
     * not skip the rest. Clearing the cache last stops services obtained for this container from
     * being reused.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            if (isRegisterReceiver) {
                getContext().getApplicationContext().unregisterReceiver(broadcastReceiver);
                isRegisterReceiver = false;
            }
        } catch (Exception exception) {
        }
        try {
            volumeChangeObserver.setVolumeChangeListener(null);
            volumeChangeObserver.unregisterReceiver();
        } catch (Exception exception) {
        }
        systemServiceCache.clear();
    }

    @Override
    public void onGetWifiList(WifiListResponse wifiListResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneManager.onGetWifiList", wifiListResponse);
        }
    }

    @Override
    public void onSystemVolumeChangeEvent(VolumeResponse volumeResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneManager.onSystemVolumeChangeEvent", volumeResponse);
        }
    }

    /**
     * Success is reported as soon as startActivity returns; whether the settings screen actually
     * appears is not checked.
     */
    @Override
    public void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> callback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Context activity = getContext();
        if (activity == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
        } else {
            activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            TUNIResultUtil.success(callback);
        }
    }

    /**
     * Registers the observer's receiver, then installs a listener that turns each change into a
     * VolumeResponse event. Each call replaces the previous listener.
     */
    @Override
    public void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> callback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (volumeChangeObserver != null) {
            volumeChangeObserver.registerReceiver();
            volumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(float volume, int volumeType) {
                    VolumeResponse volumeResponse = new VolumeResponse();
                    volumeResponse.value = volume;
                    volumeResponse.volumeMode = volumeType;
                    onSystemVolumeChangeEvent(volumeResponse);
                }
            });
            TUNIResultUtil.success(callback);
        }
    }

    /**
     * Only the receiver is unregistered here; the listener stays attached until onContainerDestroy
     * sets it to null.
     */
    @Override
    public void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> callback,
                                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (volumeChangeObserver != null) {
            volumeChangeObserver.unregisterReceiver();
            TUNIResultUtil.success(callback);
        }
    }

    /**
     * The value must lie within 0 to 1 inclusive, so 1.2 is rejected. The same fraction is applied
     * to every type in volumeMode. An empty array changes nothing and still reports success.
     */
    @Override
    public void updateVolume(@NonNull UpdateVolumeParams params,
                             ITUNIChannelCallback<ThingPluginResult> callback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (params.value > 1f || params.value < 0f) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "value must be between 0 and 1");
            return;
        }
        if (volumeChangeObserver != null) {
            for (int volumeType : params.volumeMode) {
                volumeChangeObserver.updateSystemVolume(params.value, volumeType);
            }
        }
        TUNIResultUtil.success(callback);
    }
}
