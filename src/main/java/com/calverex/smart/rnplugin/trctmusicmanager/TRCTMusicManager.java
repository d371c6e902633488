/*
 * Exposes music-light features to JavaScript as a React Native module: listing music, starting and
 * stopping microphone-driven lighting, and controlling playback. Bridge methods check the current
 * activity and delegate to a LightMusicPresenter that is created lazily with iMusicRgbListener.
 * That listener turns colour updates into "audioRgbChange" device events. When a permission is
 * missing, the callbacks are stored and the request goes through the PermissionAwareActivity with
 * code 267 or 268, and onRequestPermissionsResult resumes from the stored callbacks. initialize
 * registers the module for host lifecycle events so that onHostDestroy can destroy the presenter.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

public class TRCTMusicManager extends ReactContextBaseJavaModule implements ITRCTMusicManagerSpec, PermissionListener, LifecycleEventListener, ReactModuleWithSpec {

    /**
     * Request codes keep the two permission flows apart in onRequestPermissionsResult: this one is
     * for the music list, 268 for starting voice.
     */
    protected static final int MUSIC_RECORD_LIST = 267;

    protected static final int MUSIC_RECORD_AUDIO = 268;

    /** 权限检查工具 */
    private CheckPermissionUtils mPermissionUtils;

    /**
     * Held across a RECORD_AUDIO request, and set only when a request is actually made.
     */
    protected Callback mStartVoiceSuccess;

    protected Callback mStartVoiceFailed;

    /** 音频音乐栏列表的回调*/
    protected Callback mMusicListCallback;

    /** 音乐灯presenter变量 */
    private LightMusicPresenter mMusicPresenter;

    private static final String TAG = "TRCTMusicManager";

    /**
     * Requires RECORD_AUDIO plus READ_MEDIA_AUDIO from API level TIRAMISU on, or
     * READ_EXTERNAL_STORAGE before it. Each call makes a new permission tool that
     * onRequestPermissionsResult later uses. A null callback makes the call a no-op, which also
     * ends the re-check after a grant when no callback was stored.
     */
    public void checkMusicRecordListPermission(final Callback callback) {

        if (null != callback) {
            // 权限检查工具
            mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
            
            int sdkVersion = Build.VERSION.SDK_INT;
            
            final String[] permission = sdkVersion >= Build.VERSION_CODES.TIRAMISU ? new String[] {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_AUDIO} : new String[] {Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            
            if (mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)
                    && mPermissionUtils.hasPermission(sdkVersion >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // 有权限
                getMusicPresenter().getMusicList(callback);

                // Cleared once the list is delivered, so the stored callback is not delivered a
                // second time through the grant path.
                mMusicListCallback = null;
            } else {
                // 请求权限
                mMusicListCallback = callback;

                // If the activity cannot request permissions, the callback is stored but never
                // invoked.
                if (getCurrentActivity() instanceof PermissionAwareActivity) {
                    PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                    activity.requestPermissions(permission, MUSIC_RECORD_LIST, this);
                }
            }
        }
    }
    /**
     * 检查权限是否已经获取，如果没有获取则试图唤起android权限检查机制
     * @param successCallback 成功
     * @param failedCallback 失败
     */
    public void checkPermissionAndStartVoice(final Callback successCallback, final Callback failedCallback) {

        // 权限检查工具
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());

        // Success goes straight to the presenter; failedCallback is used only when a request is
        // denied, and not at all if the activity cannot request permissions.
        if (mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {

            // 有权限
            getMusicPresenter().startVoice(successCallback);

        } else {

            if (getCurrentActivity() instanceof PermissionAwareActivity) {

                // Stored before the request so onRequestPermissionsResult can finish the flow.
                this.mStartVoiceSuccess = successCallback;
                this.mStartVoiceFailed = failedCallback;

                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, MUSIC_RECORD_AUDIO, this);
            }
        }
    }

    /**
     * Each colour update is dropped when there is no React context or no active Catalyst instance,
     * so nothing is emitted before the bridge is ready or after it is torn down.
     */
    private IMusicRgbListener iMusicRgbListener = new IMusicRgbListener() {
        @Override
        public void onMusicRgbChange(int r, int g, int b, int c, int l, int db, int index) {

            // The log labels c as W and l as C, while the event map below uses the keys C and L.
            StringBuilder sb = new StringBuilder();
            sb.append(" R:" + r)
                    .append("   G:" + g)
                    .append("    B:" + b)
                    .append("    W:" + c)
                    .append("    C:" + l)
                    .append("  brightness:" + db)
                    .append(" index:");

            LogUtils.appendIntDebug(sb, index, TRCTMusicManager.TAG);

            ReactContext reactContext = getReactApplicationContext();
            if (reactContext == null) {
                return;
            }

            if (!reactContext.hasActiveCatalystInstance()) {
                return;
            }

            // JS listeners of audioRgbChange read the keys R, G, B, C, L, dB and index.
            WritableMap map = Arguments.createMap();
            map.putInt("R", (int) (1 * r));
            map.putInt("G", (int) (1 * g));
            map.putInt("B", (int) (1 * b));
            map.putInt("C", c);
            map.putInt("L", l);
            map.putInt("dB", db);
            map.putInt("index", index);

            audioRgbChange(map);
        }
    };

    /**
     * Created on first use and then reused; it is null only while no React context exists, which
     * bridge methods check before delegating.
     */
    public LightMusicPresenter getMusicPresenter() {

        if (mMusicPresenter == null && getReactApplicationContext() != null) {
            mMusicPresenter = new LightMusicPresenter(getReactApplicationContext(), iMusicRgbListener);
        }

        return mMusicPresenter;
    }

    public TRCTMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up under this name, not the class name.
        return "TYRCTMusicManager";
    }

    @Override
    @ReactMethod
    public void musicThreshold(ReadableMap data) {

        // Ignored when no activity is showing or it is finishing.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) return;

        if (getMusicPresenter() == null) return;

        // The threshold is read as a double and passed to the presenter unchanged.
        double thresholdValue = data.getDouble("threshold");

        getMusicPresenter().setThreshold(thresholdValue);
    }

    @Override
    @ReactMethod
    public void getMusicList(final Callback successCallback, final Callback failedCallback) {

        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) return;

        if (getMusicPresenter() == null) return;

        // failedCallback is not used; the list flow reports only through successCallback.
        checkMusicRecordListPermission(successCallback);
    }

    @Override
    @ReactMethod
    public void startVoice(Callback successCallback, Callback failedCallback) {

        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) return;

        if (getMusicPresenter() == null) return;

        checkPermissionAndStartVoice(successCallback, failedCallback);
    }

    @Override
    @ReactMethod
    public void stopVoice(final Callback successCallback, final Callback failedCallback) {

        // The stop, pause and resume methods have no activity check, so they still reach the
        // presenter while the activity is finishing.
        if (getMusicPresenter() == null) return;

        getMusicPresenter().stopVoice(successCallback);
    }

    @Override
    @ReactMethod
    public void stopMusic(final Callback successCallback, final Callback failedCallback) {

        if (getMusicPresenter() == null) return;

        getMusicPresenter().stopMusic(successCallback, failedCallback);
    }

    @Override
    @ReactMethod
    public void playMusic(ReadableMap data, final Callback successCallback, final Callback failedCallback) {

        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()
                || getMusicPresenter() == null) return;

        // itemIndex is passed to selectMusic together with both callbacks.
        int itemIndex = data.getInt("itemIndex");

        getMusicPresenter().selectMusic(itemIndex, successCallback, failedCallback);
    }

    @Override
    @ReactMethod
    public void pauseMusic(final Callback successCallback, final Callback failedCallback) {

        if (getMusicPresenter() == null) return;

        getMusicPresenter().pause(successCallback, failedCallback);
    }

    @Override
    @ReactMethod
    public void resumeMusic(final Callback successCallback, final Callback failedCallback) {

        if (getMusicPresenter() == null) return;

        getMusicPresenter().resumeMusic(successCallback, failedCallback);
    }

    /**
     * Accepts the call but never invokes either callback.
     */
    @Override
    @ReactMethod
    public void customOperation(Callback successCallback, Callback failedCallback) {
    }

    @Override
    public void audioRgbChange(ReadableMap data) {
        // Emits through RCTDeviceEventEmitter; iMusicRgbListener calls this only after checking
        // the context.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("audioRgbChange", data);
    }

    /**
     * Host resume and pause need no handling; only destroy acts on the presenter.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

        // Uses the field directly so no presenter is created just to be destroyed.
        if (mMusicPresenter != null) {
            mMusicPresenter.onDestroy();
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Always returns true, whatever the request code.
        boolean result = true;

        if (requestCode == MUSIC_RECORD_AUDIO) {

            // A missing permission tool counts as a denial.
            if (null != mPermissionUtils && mPermissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
                // 有权限
                if (null != mStartVoiceSuccess) {
                    getMusicPresenter().startVoice(mStartVoiceSuccess);
                }
            } else {

                if (null != mStartVoiceFailed) {
                    mStartVoiceFailed.invoke();
                    // Cleared after invoking so a later result does not invoke the same React
                    // callback again.
                    mStartVoiceFailed = null;
                }
            }
        } else if (requestCode == MUSIC_RECORD_LIST) {

            // Every result must be granted; an empty grantResults array leaves success true, and
            // the re-check then relies on the actual permission state.
            boolean success = true;

            for (int var : grantResults) {
                success = success && (var == PackageManager.PERMISSION_GRANTED);
            }

            if (success) {
                // Re-runs the check with the stored callback; it now finds the permissions,
                // delivers the list and clears the callback.
                checkMusicRecordListPermission(mMusicListCallback);
            } else {

                // On denial the stored list callback is not invoked; instead a dialog shows the
                // record_failure text with the app name filled in.
                String appName = MicroContext.getLauncherApplicationAgent().getAppName();
                String permissionMessage = MicroContext
                        .getApplication().getResources()
                        .getString(R.string.record_failure);
                // The click handler is empty, so the dialog takes no further action.
                DialogUtil.simpleSmartDialog(getCurrentActivity(), CommonUtil.formatString(permissionMessage, appName), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        }

        return result;
    }

    @Override
    public void initialize() {
        // Without this registration onHostDestroy would never be called and the presenter would
        // not be destroyed.
        getReactApplicationContext().addLifecycleEventListener(this);
    }
}
