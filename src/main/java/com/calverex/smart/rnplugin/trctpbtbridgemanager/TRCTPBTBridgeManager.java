/*
 * Exposes a React Native module that forwards JavaScript calls to the universal API manager and
 * pushes that manager's events back to JavaScript. The constructor builds one shared TUNIContext
 * from the React context's extras. It then subscribes an observer to that context's event channel,
 * requests plugin constants and loads a per-module method list used for statistics. universalApi
 * records a statistic, rejects disallowed file paths, then hands the call and wrapped callbacks to
 * the API manager. Host lifecycle, activity results and permission results are forwarded with the
 * same context, and onHostDestroy removes every listener and observer the constructor added.
 */
package com.calverex.smart.rnplugin.trctpbtbridgemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PluginPermissionListener;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIWindowEnv;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingScreenUtils;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ReactModule(name = TRCTPBTBridgeManager.TAG)
public class TRCTPBTBridgeManager extends ReactContextBaseJavaModule implements ITRCTPBTBridgeManagerSpec,
        LifecycleEventListener, PluginPermissionListener, ActivityEventListener {
    /**
     * Used as the tag for every log line here and as the name in the ReactModule annotation.
     */
    public static final String TAG = "TRCTPBTBridgeManager";
    /**
     * Assigned inside a task posted to the UI thread, so it can still be null when onHostDestroy
     * runs, which is why that method checks it.
     */
    private ThingLiveData<TUNIEvent> liveData;
    /**
     * Raw JSON from the plugin-constants request; stays null until either callback fires, and
     * getConstants reads it.
     */
    private String constantsJSONStr;
    /**
     * Shared by every call: universalApi, the lifecycle forwards and onEvent all work on this one
     * context, whose channel name also selects the event stream observed below.
     */
    private TUNIContext mUniContext;

    StatService statService;

    /**
     * Maps a module name to the method names that produce a statistic, filled once from the
     * deviceOrGroupList JSON config, e.g. {"M":["a","b"]} maps M to [a, b].
     */
    Map<String, List<String>> deviceOrGroupMap = new HashMap<>();

    /**
     * Turns each TUNIEvent into a map and emits it to JS. The data is serialised to a JSON string,
     * or empty when data is null, and eventName or taskId is left out when null. Null events are
     * ignored.
     */
    private final Observer<TUNIEvent> observer = new Observer<TUNIEvent>() {
        @Override
        public void onChanged(TUNIEvent tuniEvent) {
            if (tuniEvent != null) {
                String data = "";
                if (tuniEvent.data != null) {
                    data = JSON.toJSONString(tuniEvent.data);
                }
                WritableMap writableMap = Arguments.createMap();
                if (tuniEvent.eventName != null) {
                    writableMap.putString("eventName", tuniEvent.eventName);
                }
                writableMap.putString("data", data);
                if (tuniEvent.taskId != null) {
                    writableMap.putString("taskId", tuniEvent.taskId);
                }
                eventHandler(writableMap);
            }
        }
    };

    public TRCTPBTBridgeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
        reactContext.addPluginPermissionEventListener(this);
        ThingBaseSdk.getEventBus().register(this);

        mUniContext = new TUNIContext(reactContext, TUNIChannelType.RN);
        // Without extras the context keeps only the React context and the RN channel type: no
        // devIds, paths, app id or window size are set.
        if (reactContext.getExtra() != null) {
            // Wraps the single devId in an array, so a missing devId gives an array holding one
            // null.
            String[] devIds = new String[]{reactContext.getExtra().getString("devId")};
            Bundle bundle = new Bundle();
            bundle.putStringArray("devIds", devIds);
            bundle.putString("langFilePath", getI18nPath());
            // rnUniKey is added only when the extras carry a non-empty panel_required_id.
            if (!TextUtils.isEmpty(getUniKey())) {
                bundle.putString("rnUniKey", getUniKey());
            }
            mUniContext.putExtraBundle(bundle);
            mUniContext.setAppId(String.valueOf(getAppId()));
            mUniContext.getExtraEnv().setTempDir(getTempDir());
            mUniContext.getExtraEnv().setEnvId(getUIID());
            mUniContext.getExtraEnv().setEnvVersion(getUIVersion());
            mUniContext.getExtraEnv().setAssetsDir(getAssetsDir());
            // Also stores isPad and the supplied window size in fields that onEvent later reads.
            mUniContext.setWindowEnv(generateWindowEnv(reactContext));
        }
        // Computed on the constructing thread so the posted task subscribes to the channel that
        // matches this context.
        final String channelName = TUNIEventBus.channelName(mUniContext);
        // observeForever keeps the observer active with no lifecycle owner, so it has to be
        // removed explicitly in onHostDestroy.
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                liveData = ThingLiveBus.with(channelName, TUNIEvent.class);
                liveData.observeForever(observer);
            }
        });

        L.i(TAG, "react method constant thread on " + Thread.currentThread().getName());

        // Success and failure both just store the returned string. For getConstants it does not
        // matter which one fires, only whether one has fired before React asks for constants.
        TUNIApiManager.getPluginConstantsWithContext(mUniContext, new ITUNIChannelCallback() {
            @Override
            public void invoke(String s) {
                L.i(TAG, "react method TTT constant thread on " + Thread.currentThread().getName());
                constantsJSONStr = s;
            }
        }, new ITUNIChannelCallback() {
            @Override
            public void invoke(String s) {
                L.i(TAG, "react method TTT constant thread on " + Thread.currentThread().getName());
                constantsJSONStr = s;
            }
        });

        // Any exception here, such as a missing or non-object config, is printed and swallowed.
        // Because statService is assigned last, an earlier failure also leaves it null and
        // disables eventStat.
        try {
            TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
            String deviceOrGroup = tangramApiService.path("crossPlatform:TTTRule").valueString("deviceOrGroupList", "");
            JSONObject jsonObject = JSON.parseObject(deviceOrGroup);
            for (Map.Entry<String, Object> map : jsonObject.entrySet()) {
                // Each value is re-parsed as a string array, so a value that is not a JSON array
                // throws and stops the loop with the map partly filled.
                deviceOrGroupMap.put(map.getKey(), JSON.parseArray(map.getValue().toString(), String.class));
            }
            statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, after sending "path is unlawful" to failCallback, only for the file-manager
     * mkdir, rmdir and writeFile methods and the download manager's downloadFile whose data
     * carries a disallowed path. Any other module or method, and empty params, pass. Matching uses
     * contains, so a method named writeFileSync is checked too.
     */
    private static boolean checkPathIsUnlawful(String module, String method, String params, Callback failCallback) {
        String path = "";
        boolean pathCheck = true;
        if (module.contains("TUNIFileManager")) {
            if (method.contains("mkdir")
                    || method.contains("rmdir")) {
                path = "dirPath";
            }
            if (method.contains("writeFile")) {
                path = "filePath";
            }
        }
        // For downloads pathCheck is false, which lets a missing filePath through. For the
        // file-manager methods a missing path reaches pathIsUnlawful as null and is rejected.
        if (module.contains("TUNIDownloadFileManager")) {
            if (method.contains("downloadFile")) {
                path = "filePath";
                pathCheck = false;
            }
        }
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(params)) {
            return false;
        }
        JSONObject jsonObject = JSON.parseObject(params);
        // Params without a data object are not checked and are passed on.
        JSONObject dataJson = jsonObject != null ? jsonObject.getJSONObject("data") : null;
        if (dataJson != null) {
            String filePath = dataJson.getString(path);
            // a download without an explicit target path is allowed
            if (filePath == null && !pathCheck) {
                return false;
            }
            if (pathIsUnlawful(filePath)) {
                failCallback.invoke("path is unlawful");
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects empty paths and any path containing a parent-directory sequence or one of the listed
     * escaped forms of it. It then rejects the RN cache directory itself and any .jsbundle under
     * it, comparing case-insensitively after normalising both sides.
     */
    public static boolean pathIsUnlawful(String filePath) {
        if (TextUtils.isEmpty(filePath)
                || filePath.contains("..")
                || filePath.contains(".\\.")
                || filePath.contains("\\.\\.")
                || filePath.contains(".\".\"")) {
            return true;
        }
        // bundles inside the RN cache directory must not be touched
        String thingWantCacheDir = normalizePath(StorageUtil.getThingDeletableCacheDirectory() + "rn").toLowerCase();
        String checkedPath = normalizePath(filePath).toLowerCase();
        return checkedPath.equals(thingWantCacheDir)
                || (checkedPath.startsWith(thingWantCacheDir) && checkedPath.endsWith(".jsbundle"));
    }

    /**
     * java.io.File collapses repeated separators and drops a trailing one, and the loops then
     * remove current-directory segments. String.replace works on non-overlapping matches, so
     * "a/././b/." needs two passes to become "a/b/.", and the tail strip then gives "a/b".
     */
    private static String normalizePath(String path) {
        String normalized = new File(path).getPath();
        while (normalized.contains("/./")) {
            normalized = normalized.replace("/./", "/");
        }
        while (normalized.endsWith("/.")) {
            normalized = normalized.substring(0, normalized.length() - 2);
        }
        return normalized;
    }

    /**
     * Sends a statistic only when the config lists this method under this module and the stat
     * service was found. The payload is the module, the method and the context's envId, which is
     * the uiid extra set at construction.
     */
    private void eventStat(final String module, final String method) {
        LogUtils.logInfoQuad("eventStat module", module, "  method", method, TAG);
        if (deviceOrGroupMap == null || deviceOrGroupMap.isEmpty()) {
            return;
        }
        if (deviceOrGroupMap.containsKey(module)) {
            List<String> types = deviceOrGroupMap.get(module);
            if (types == null || types.isEmpty()) {
                return;
            }
            if (types.contains(method) && statService != null) {
                final HashMap map = new HashMap();
                map.put("module", module);
                map.put("method", method);
                map.put("uiid", mUniContext.getExtraEnv().getEnvId());
                String eventId = "a32dcsav42es4x4as3j8s0xa7xn3wi1m";
                statService.eventObjectMap(eventId, map);
                LogUtils.appendAndLogInfo(new StringBuilder("eventStat module").append(module), "  method", method, "  eventID " + eventId, TAG);
            }
        }
    }

    /**
     * Pads take the width and height passed in the extras, while other devices take the current
     * screen size. It is called only when extras exist, so bundle is not null here, and missing
     * keys read as false and 0.
     */
    private TUNIWindowEnv generateWindowEnv(ReactApplicationContext reactContext) {
        TUNIWindowEnv tuniWindowEnv = new TUNIWindowEnv();
        if (reactContext == null) {
            return tuniWindowEnv;
        }
        BaseBundle bundle = reactContext.getExtra();
        isPad = bundle.getBoolean("isPad");
        caculateW = bundle.getInt("window_width");
        caculateH = bundle.getInt("window_height");
        if (isPad) {
            tuniWindowEnv.setWindowWidth(caculateW);
            tuniWindowEnv.setWindowHeight(caculateH);
        } else {
            tuniWindowEnv.setWindowWidth(ThingScreenUtils.getScreenWidth());
            tuniWindowEnv.setWindowHeight(ThingScreenUtils.getScreenHeight());
        }
        return tuniWindowEnv;
    }


    /**
     * Asks for the language file by panel id and version first, falling back to id only when that
     * gives an empty name; without extras both ids are null and the time is 0.
     */
    private String getI18nPath() {
        BaseBundle bundle = getReactApplicationContext().getExtra();
        String pid = null, pidVer = null;
        long mI18nTime = 0L;
        if (bundle != null) {
            pid = bundle.getString("extra_panel_pid");
            pidVer = bundle.getString("extra_panel_pidVer");
            mI18nTime = bundle.getLong("extra_panel_i18time");
        }
        String i18Path = ThingRCTFileUtil.getI18nFileName(pid, pidVer, mI18nTime);
        return TextUtils.isEmpty(i18Path) ? ThingRCTFileUtil.getI18nFileName(pid, mI18nTime) : i18Path;
    }

    private String getAssetsDir() {
        BaseBundle bundle = getReactApplicationContext().getExtra();
        String pid = null;
        if (bundle != null) {
            pid = bundle.getString("extra_panel_pid");
        }
        // Appends assets and a separator to the same per-panel RN temp dir that getTempDir
        // returns.
        return ThingRCTFileUtil.getRNTempDir(pid) + "assets" + File.separator;
    }

    private String getTempDir() {
        BaseBundle bundle = getReactApplicationContext().getExtra();
        return ThingRCTFileUtil.getRNTempDir(bundle != null ? bundle.getString("extra_panel_pid") : null);
    }

    private String getUIID() {
        if (getReactApplicationContext().getExtra() != null) {
            return getReactApplicationContext().getExtra().getString("uiid");
        }
        return null;
    }

    private String getUIVersion() {
        if (getReactApplicationContext().getExtra() != null) {
            return getReactApplicationContext().getExtra().getString("uiVERSION");

        }
        return null;
    }

    @Nullable
    private String getUniKey() {
        if (getReactApplicationContext() == null) {
            return null;
        }
        if (getReactApplicationContext().getExtra() == null) {
            return null;
        }
        return getReactApplicationContext().getExtra().getString("panel_required_id");
    }

    /**
     * Emits the map as the JS event "eventHandler". When the JS instance is not active, or no
     * emitter is returned, the event is dropped rather than queued.
     */
    @Override
    public void eventHandler(ReadableMap event) {
        if (getReactApplicationContext() == null) {
            return;
        }
        if (!getReactApplicationContext().hasActiveCatalystInstance()) {
            return;
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (emitter == null) {
            return;
        }
        emitter.emit("eventHandler", event);
    }

    /**
     * -1 marks a value not yet loaded. getAppId caches the resource value, and if reading it
     * throws it keeps -1 so the next call tries again.
     */
    private int appId = -1;

    public int getAppId() {
        if (appId == -1) {
            try {
                appId = MicroContext.getApplication().getResources().getInteger(R.integer.appId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    /**
     * Exposes the parsed constants to JS under the key constants only when the constants request
     * has answered by the time React asks. Otherwise the base class's constants are used.
     */
    @Override
    public Map<String, Object> getConstants() {
        if (constantsJSONStr != null) {
            Map<String, Object> constants = new HashMap<String, Object>();
            constants.put("constants", JSON.parseObject(constantsJSONStr));
            return constants;
        }
        return super.getConstants();
    }

    /**
     * JS looks this module up under this name.
     */
    @Override
    public String getName() {
        return "TYRCTPBTBridgeManager";
    }

    /**
     * Each lifecycle forward first sets the context's origin to the current activity, which can be
     * null when none is attached.
     */
    @Override
    public void onHostResume() {
        mUniContext.setOrigin(getCurrentActivity());
        TUNIApiManager.onContainerResume(mUniContext);
    }

    @Override
    public void onHostPause() {
        mUniContext.setOrigin(getCurrentActivity());
        TUNIApiManager.onContainerPause(mUniContext);
    }

    /**
     * Undoes the constructor's registrations: the three listeners, the event-bus registration and
     * the forever observer. The context is also unregistered from the API manager.
     */
    @Override
    public void onHostDestroy() {
        mUniContext.setOrigin(getCurrentActivity());
        TUNIApiManager.onContainerDestroy(mUniContext);
        TUNIApiManager.unRegister(mUniContext);
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().removeActivityEventListener(this);
            getReactApplicationContext().removeLifecycleEventListener(this);
            getReactApplicationContext().removePluginPermissionEventListener(this);
        }
        ThingBaseSdk.getEventBus().unregister(this);
        if (liveData != null) {
            liveData.removeObserver(observer);
        }
    }

    /**
     * Order matters here. The statistic is recorded even for rejected calls, and a rejected path
     * returns before the origin is set or the API manager is called, so only failCallback hears
     * about it.
     */
    @Override
    @ReactMethod
    public void universalApi(String module, String method, String params, Callback successCallback, Callback failCallback) {
        L.i(TAG, "react method thread on " + Thread.currentThread().getName());
        eventStat(module, method);
        if (checkPathIsUnlawful(module, method, params, failCallback)) {
            return;
        }
        mUniContext.setOrigin(getCurrentActivity());
        // Both wrappers tolerate a null JS callback. Any exception raised while invoking it is
        // logged together with the module, method and payload rather than rethrown.
        ITUNIChannelCallback success = new ITUNIChannelCallback() {
            @Override
            public void invoke(String jsonObj) {
                L.i(TAG, "react method TTT thread on " + Thread.currentThread().getName());
                try {
                    if (successCallback == null) {
                        return;
                    }
                    successCallback.invoke(jsonObj);
                } catch (Exception e) {
                    LogUtils.appendAndLogError(new StringBuilder("successCallback module: ").append(module).append(" method:"), method, " jsonObj:", jsonObj, TAG);
                    e.printStackTrace();
                }
            }
        };

        ITUNIChannelCallback fail = new ITUNIChannelCallback() {
            @Override
            public void invoke(String jsonObj) {
                L.i(TAG, "react method TTT thread on " + Thread.currentThread().getName());
                try {
                    if (failCallback == null) {
                        return;
                    }
                    failCallback.invoke(jsonObj);
                } catch (Exception e) {
                    LogUtils.appendAndLogError(new StringBuilder("failCallback module: ").append(module).append(" method:"), method, " jsonObj:", jsonObj, TAG);
                    e.printStackTrace();
                }
            }
        };
        TUNIApiManager.call(mUniContext, module, method, params, success, fail);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        TUNIApiManager.onActivityResult(mUniContext, requestCode, resultCode, data);
    }

    /**
     * No intent handling; only activity and permission results are forwarded.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TUNIApiManager.onRequestPermissionsResult(mUniContext, requestCode, permissions, grantResults);
    }

    /**
     * Set by generateWindowEnv. It stays false, and both sizes stay 0, when the module had no
     * extras, which makes onEvent do nothing.
     */
    private boolean isPad = false;

    private int caculateW = 0;
    private int caculateH = 0;

    /**
     * Reacts to orientation events only on pads with a known window size. Orientation 0 restores
     * the size from the extras, and with extras of 1024x768, orientation 1 gives 768x1024. Other
     * values leave the window env unchanged.
     */
    public void onEvent(PanelOrientationEventModel paramsEvent) {
        if (paramsEvent == null || mUniContext == null || !isPad
                || caculateH == 0 || caculateW == 0)
            return;

        TUNIWindowEnv tuniWindowEnv = mUniContext.getWindowEnv();
        if (tuniWindowEnv == null) {
            tuniWindowEnv = new TUNIWindowEnv();
        }

        // orientation 1 swaps width and height
        int newOrientation = paramsEvent.orientation;
        if (0 == newOrientation) {
            tuniWindowEnv.setWindowWidth(caculateW);
            tuniWindowEnv.setWindowHeight(caculateH);
        } else if (1 == newOrientation) {
            tuniWindowEnv.setWindowWidth(caculateH);
            tuniWindowEnv.setWindowHeight(caculateW);
        }
    }
}
