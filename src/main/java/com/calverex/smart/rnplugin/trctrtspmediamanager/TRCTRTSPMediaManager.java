/*
 * Exposes an RTSP media player to React Native JavaScript by forwarding each call to one
 * TRTSMediaPlayer instance and settling the caller's promise with a map of the form {code: n}.
 * Calls that need the native player view go through runRTSPCmd, which looks the view up by its
 * React tag on the UI thread before running the command. The constructor fills the static photo
 * and video root paths through initPath, and recordPath turns them into per-device directories for
 * snapshots, recordings and the album. initialize gives the player its disconnect and stream-start
 * callbacks, which emit device events to JavaScript, and onCatalystInstanceDestroy drops the
 * disconnect callback and tears the player down.
 */
package com.calverex.smart.rnplugin.trctrtspmediamanager;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils.TRTSMediaPlayer;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.IRTSPResultCallback;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.RTSPMediaPlayerView;
import com.calverex.smart.utils.ToastUtil;

import app.matter.tlv.TlvUtils;

import java.io.File;

public class TRCTRTSPMediaManager extends ReactContextBaseJavaModule implements ITRCTRTSPMediaManagerSpec {
    private static final String TAG = "TRCTRTSPMediaManager";

    /**
     * Static, so every instance shares them and each constructor run overwrites them; they keep
     * their earlier value, null at first, if initPath throws before assigning them.
     */
    private static String RTSP_CACHE_FILE;
    private static String RTSP_CACHE_FILE_VIDEO;
    /**
     * The single player behind every module method; created in the constructor, so it is never
     * null afterwards.
     */
    private final TRTSMediaPlayer trtsMediaPlayer;
    /**
     * Built lazily in initialize and cleared on destroy, so a later initialize creates a fresh
     * one.
     */
    private TRTSMediaPlayer.DeviceDisconnectCallback disconnectCallback;
    /**
     * Passed to requestPermissions and compared again in the listener before a snapshot is taken.
     */
    private static final int REQUEST_PERMISSIONS_FOR_STORAGE = 180001;

    public TRCTRTSPMediaManager(final ReactApplicationContext reactContext) {
        super(reactContext);
        L.i(TAG, "TRCTRTSPMediaManager create");
        trtsMediaPlayer = new TRTSMediaPlayer();
        initPath();
    }

    /**
     * Shape of every resolved value sent to JavaScript; for example createResult(0) yields {code:
     * 0}.
     */
    private WritableMap createResult(int state) {
        WritableMap resMap = Arguments.createMap();
        resMap.putInt("code", state);
        return resMap;
    }

    @Override
    public void initialize() {
        super.initialize();
        L.i(TAG, "TRCTRTSPMediaManager initialize: " + getName());
        // Reuses the existing callback when initialize runs more than once before a destroy.
        if (disconnectCallback == null) {
            disconnectCallback = new TRTSMediaPlayer.DeviceDisconnectCallback() {
                @Override
                public void run() {
                    L.i(TAG, "DeviceDisconnectCallback run");
                    WritableMap map = Arguments.createMap();
                    // Sends an empty map, so JavaScript learns only that the disconnect happened.
                    onDeviceDisconnect(map);
                }
            };
        }
        trtsMediaPlayer.init(getReactApplicationContext(), disconnectCallback);
        // Unlike the disconnect callback, this one is replaced with a new instance on every
        // initialize.
        trtsMediaPlayer.setStartStreamCallback(new TRTSMediaPlayer.StartStreamCallback() {
            @Override
            public void run() {
                WritableMap map = Arguments.createMap();
                onDeviceStreamStart(map);
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this string, not by the class name.
        return "TYRCTRTSPMediaManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        L.i(TAG, "TRCTRTSPMediaManager onCatalystInstanceDestroy");
        disconnectCallback = null;
        trtsMediaPlayer.onDestroy();
    }

    @Override
    @ReactMethod
    public void forceMirror(int reactTag, boolean isMirror, Promise promise) {
        TlvUtils.logInfoWithIndex(reactTag, "forceMirror reactTag:", TAG);
        // Resolves with code 0 without any result from the player.
        trtsMediaPlayer.setMirror(isMirror);
        promise.resolve(createResult(0));
    }

    @Override
    @ReactMethod
    public void initStream(int reactTag, Promise callback) {
        TlvUtils.logInfoWithIndex(reactTag, "initStream reactTag:", TAG);
        trtsMediaPlayer.initStream(new IRTSPResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The error code arrives as a string and is parsed; "-3" becomes {code: -3}, while
                // non-numeric text makes parseInt throw NumberFormatException inside the callback.
                callback.resolve(createResult(Integer.parseInt(code)));
            }

            @Override
            public void onSuccess(int code) {
                // Both branches resolve and none rejects, so JavaScript must read the code to tell
                // success from failure.
                callback.resolve(createResult(code));
            }
        });
    }

    @Override
    public void onDeviceDisconnect(ReadableMap map) {
        L.i(TAG, "onDeviceDisconnect");
        // Skips emitting when no React context is available.
        if (getReactApplicationContext() == null) return;
        // The event name emitted here is the one JavaScript listeners subscribe to.
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        emitter.emit("onDeviceDisconnect", map);
    }

    @Override
    public void onDeviceStreamStart(ReadableMap map) {
        L.i(TAG, "onDeviceStreamStart");
        if (getReactApplicationContext() == null) return;
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        emitter.emit("onDeviceStreamStart", map);
    }

    @Override
    @ReactMethod
    public void openAlbum(Promise promise) {
        // The panel device id becomes the last part of each directory name, so an empty id is
        // refused before any path is built.
        String path = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        if (TextUtils.isEmpty(path)) {
            promise.reject("-1", "panel device id is empty");
            return;
        }
        // Index 0 holds the photo directory and index 1 the video directory for this device.
        String[] filterPath = new String[2];
        filterPath[0] = recordPath(RTSP_CACHE_FILE, path);
        filterPath[1] = recordPath(RTSP_CACHE_FILE_VIDEO, path);
        Bundle bundle = new Bundle();
        bundle.putStringArray("extra_absolute_paths", filterPath);
        bundle.putBoolean("extra_support_download", true);
        bundle.putBoolean("extra_support_round", true);
        bundle.putInt("extra_album_theme", 1);
        // Resolves right after the route is dispatched, not when the album page closes.
        UrlRouter.execute(new UrlBuilder(MicroContext.getApplication().getApplicationContext(), "rtsp_local_round_album").
                putExtras(bundle));
        promise.resolve(createResult(0));
    }

    @Override
    @ReactMethod
    public void openStream(int reactTag, Promise callback) {
        TlvUtils.logInfoWithIndex(reactTag, "openStream reactTag:", TAG);
        trtsMediaPlayer.openStream(new IRTSPResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.logErrorPair("openStream onError:", error, TAG);
                // Same reporting as initStream, with the error text logged first.
                callback.resolve(createResult(Integer.parseInt(code)));
            }

            @Override
            public void onSuccess(int code) {
                TlvUtils.logInfoWithIndex(code, "openStream onSuccess:", TAG);
                callback.resolve(createResult(code));
            }
        });
    }

    @Override
    @ReactMethod
    public void setProperty(ReadableMap config) {
        if (trtsMediaPlayer != null) {
            trtsMediaPlayer.setProperty(config);
        }
    }

    @Override
    @ReactMethod
    public void snapshot(int reactTag, final Promise callback) {
        L.i(TAG, "snapshot reactTag:" + reactTag);
        // The resolved view is not used here; it only confirms a player view exists for the tag
        // before the snapshot is taken.
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                String path = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
                snapshot(path, callback);
            }

            @Override
            public void onFailed() {
                // Rejects with code "-1", also when run itself throws, since runRTSPCmd routes
                // every exception to onFailed.
                callback.reject("-1", "view not found");
            }
        });
    }

    @Override
    @ReactMethod
    public void snapshotWithScale(int reactTag, float scale, final Promise callback) {
        L.i(TAG, "snapshotWithScale reactTag:" + reactTag);
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                String path = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
                // Takes the same snapshot as snapshot().
                snapshot(path, callback);
            }

            @Override
            public void onFailed() {
                // Rejects with a message only, unlike snapshot, which also passes the code "-1".
                callback.reject("view not found");
            }
        });
    }

    @Override
    @ReactMethod
    public void startPlay(int reactTag, final Promise callback) {
        L.i(TAG, "startPlay reactTag:" + reactTag);
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                // The view must be set before startPlay so the player renders into the view
                // resolved for this tag.
                trtsMediaPlayer.setMediaPlayerView(view);
                int code = trtsMediaPlayer.startPlay();
                L.w(TAG, "startPlay code: " + code);
                // Zero and positive codes resolve and negative ones reject with the code as a
                // string; for example -2 rejects with code "-2".
                if (code >= 0) {
                    callback.resolve(createResult(code));
                } else {
                    callback.reject(String.valueOf(code), "startPlay error");
                }
            }

            @Override
            public void onFailed() {
                callback.reject("view not found");
            }
        });
    }

    @Override
    @ReactMethod
    public void startPlayWithGyro(int reactTag, final boolean isOpenGyro, final Promise callback) {
        L.i(TAG, "startPlayWithGyro reactTag:" + reactTag);
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                trtsMediaPlayer.setMediaPlayerView(view);
                // Same flow as startPlay, using the overload that takes the gyro flag.
                int code = trtsMediaPlayer.startPlay(isOpenGyro);
                L.w(TAG, "startPlayWithGyro code: " + code);
                if (code >= 0) {
                    callback.resolve(createResult(code));
                } else {
                    callback.reject(String.valueOf(code), "startPlayWithGyro error");
                }
            }

            @Override
            public void onFailed() {
                callback.reject("view not found");
            }
        });
    }

    @Override
    @ReactMethod
    public void startRecord(int reactTag, Promise promise) {
        L.i(TAG, "startRecord reactTag:" + reactTag);
        String path = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        // Records into the per-device video directory, which recordPath creates when missing.
        int code = trtsMediaPlayer.startRecord(recordPath(RTSP_CACHE_FILE_VIDEO, path));
        if (code >= 0) {
            promise.resolve(createResult(code));
        } else {
            promise.reject(String.valueOf(code), "initStream error");
        }
    }

    @Override
    @ReactMethod
    public void stopPlay(int reactTag, Promise promise) {
        TlvUtils.logInfoWithIndex(reactTag, "stopPlay reactTag:", TAG);
        // Needs no view lookup, so it runs directly on the calling thread.
        int code = trtsMediaPlayer.stopPlay();
        if (code >= 0) {
            promise.resolve(createResult(code));
        } else {
            promise.reject(String.valueOf(code), "initStream error");
        }
    }

    @Override
    @ReactMethod
    public void stopRecord(int reactTag, Promise promise) {
        TlvUtils.logInfoWithIndex(reactTag, "stopRecord reactTag:", TAG);
        int code = trtsMediaPlayer.stopRecord();
        if (code >= 0) {
            promise.resolve(createResult(code));
        } else {
            promise.reject(String.valueOf(code), "initStream error");
        }
    }

    @Override
    @ReactMethod
    public void transformPlayerWithScale(int reactTag, float scale, Promise promise) {
        TlvUtils.logInfoWithIndex(reactTag, "transformPlayerWithScale reactTag:", TAG);
        // Resolves with code 0 whatever the player does with the scale.
        trtsMediaPlayer.setMScale(scale);
        promise.resolve(createResult(0));
    }

    /**
     * run is called on the UI thread with the resolved view; onFailed is called when resolving,
     * casting or run throws.
     */
    public interface RTSPCmd {
        void run(RTSPMediaPlayerView view);

        void onFailed();
    }

    /**
     * With scoped storage on Android 10 and later the app's own Downloads directory is the root,
     * otherwise the shared external storage root; Video and Camera subdirectories are created
     * under it.
     */
    private void initPath() {
        try {
            String tmpPath;
            // isExternalStorageLegacy exists only from API 29, so the SDK check must come first;
            // the && short-circuits on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                // getExternalFilesDir can return null when storage is unavailable; getPath then
                // throws and the catch below logs it.
                tmpPath = MicroContext.getApplication().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            } else {
                tmpPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            RTSP_CACHE_FILE_VIDEO = tmpPath + "/Video";
            RTSP_CACHE_FILE = tmpPath + "/Camera";
            File file = new File(RTSP_CACHE_FILE_VIDEO);
            if (!file.exists()) {
                // The mkdirs result is not checked here; recordPath logs a creation failure later.
                file.mkdirs();
            }
            File des = new File(RTSP_CACHE_FILE);
            if (!des.exists()) {
                des.mkdirs();
            }
        } catch (Exception e) {
            L.e(TAG, "initPath:" + e.getMessage());
            e.printStackTrace();
        }
    }


    private static String recordPath(String prefix, String path) {
        // No separator is put between prefix and id; for root /s/Camera and id abc the result is
        // /s/Cameraabc/ with a trailing separator.
        String pathName = prefix + path + File.separator;
        File file = new File(pathName);
        if (!file.exists()) {
            boolean isCreate = file.mkdirs();
            // A failed mkdirs is only logged and the path is still returned to the caller.
            if (!isCreate) {
                LogUtils.logErrorPair("recordSnapshotPath create the directory fail, videoPath is ", pathName, "recordSnapshotPath");
            }
        }
        return pathName;
    }

    private void snapshot(String path, final Promise promise) {
        // Checks for an activity first, because the permission check and the permission request
        // both need it.
        if (getCurrentActivity() == null) {
            if (promise != null) {
                promise.reject("-1", "getCurrentActivity is null");
            }
            return;
        }
        // Checked only below API 33; a result other than 0, which is PERMISSION_GRANTED, starts
        // the permission request.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) && ContextCompat.checkSelfPermission(getCurrentActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_FOR_STORAGE, new PermissionListener() {
                @Override
                public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // required is the AND of all grants, so a single denial fails the whole
                    // request, and an empty permissions array counts as granted.
                    boolean required = true;
                    for (int i = 0; i < permissions.length; i++) {
                        boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        required = required && granted;
                    }
                    if (!required) {
                        // Permission Denied
                        L.w(TAG, "Permissions weren't granted");
                        if (getCurrentActivity() != null) {
                            // Toasts must be shown on the UI thread, so the message is posted
                            // there.
                            getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.shortToast(getCurrentActivity(), R.string.pps_not_storage);
                                }
                            });
                        }
                        promise.reject("-1", "storage permission not granted");
                        return false;
                    } else if (requestCode == REQUEST_PERMISSIONS_FOR_STORAGE) {
                        String finalPath = recordPath(RTSP_CACHE_FILE, path);
                        trtsMediaPlayer.snapshot(finalPath, new TRTSMediaPlayer.SnapshotCallback() {
                            @Override
                            public void onFail(int code, String error) {
                                LogUtils.logInfoWithValues(code, "snapshot onFail code:", ", error:", error, TAG);
                                promise.reject(String.valueOf(code), error);
                            }

                            @Override
                            public void onSuccess(int code) {
                                TlvUtils.logInfoWithIndex(code, "snapshot onSuccess code:", TAG);
                                promise.resolve(createResult(code));
                            }
                        });
                    }
                    return true;
                }
            });
            // Returns here so the snapshot is taken only from the permission listener, once the
            // user answers.
            return;
        }
        // Reached when the permission is already granted or not needed on API 33 and later.
        String finalPath = recordPath(RTSP_CACHE_FILE, path);
        trtsMediaPlayer.snapshot(finalPath, new TRTSMediaPlayer.SnapshotCallback() {
            @Override
            public void onFail(int code, String error) {
                LogUtils.logInfoWithValues(code, "snapshot onFail code:", ", error:", error, TAG);
                // An activity that goes away during the snapshot is only logged; the promise is
                // still rejected.
                if (getCurrentActivity() == null) {
                    L.e(TAG, "getCurrentActivity is null");
                }
                promise.reject(String.valueOf(code), error);
            }

            @Override
            public void onSuccess(int code) {
                TlvUtils.logInfoWithIndex(code, "snapshot onSuccess code:", TAG);
                promise.resolve(createResult(code));
            }
        });
    }

    // Resolves the player view for the tag on the UI thread and runs the command on it
    private void runRTSPCmd(int reactTag, final RTSPCmd cmd) {
        // A null command returns at once, since there is no promise to settle.
        if (cmd == null) return;
        // A UI block runs on the UI thread after pending view operations, so a view created in the
        // same batch can be resolved.
        getReactApplicationContext().getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                try {
                    // A missing view, or a view of another type, throws here. The exception is
                    // caught, logged and reported through onFailed.
                    RTSPMediaPlayerView rtspMediaPlayerView = (RTSPMediaPlayerView) nativeViewHierarchyManager.resolveView(reactTag);
                    cmd.run(rtspMediaPlayerView);
                } catch (Exception e) {
                    L.i(TAG, CommonUtils.printStackTraceToBuilder(e, "runRTSPCmd:")
                            .append(e.getMessage()).toString());
                    // Called for any exception, including ones thrown by cmd.run, not only for a
                    // missing view.
                    cmd.onFailed();
                }
            }
        });
    }
}
