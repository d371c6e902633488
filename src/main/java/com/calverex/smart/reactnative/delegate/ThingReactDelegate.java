/*
 * Forwards an activity's lifecycle, back, key, intent and result events to the
 * ReactInstanceManager of the application's ReactNativeHost, so the application must implement
 * ReactApplication. The constructor used fixes whether the context is a plain Activity or a
 * FragmentActivity. onCreate loads the main component at once, unless developer support is on and
 * the overlay permission is missing. In that case the load waits for onActivityResult with
 * REQUEST_OVERLAY_PERMISSION_CODE. Permission results are deferred: onRequestPermissionsResult
 * only stores a callback, and the next onResume runs it for the listener given to
 * requestPermissions. Most handlers do nothing when the host has no instance yet.
 */
package com.calverex.smart.reactnative.delegate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.common.logging.FLog;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

public class ThingReactDelegate  {
    private static final String REDBOX_PERMISSION_GRANTED_MESSAGE = "Overlay permissions have been granted.";
    private static final String REDBOX_PERMISSION_MESSAGE = "Overlay permissions needs to be granted in order for react native apps to run in dev mode";
    /**
     * Ties the settings request started in onCreate to the check in onActivityResult, so both must
     * use this same value.
     */
    private final int REQUEST_OVERLAY_PERMISSION_CODE = 1111;
    @Nullable
    private final Activity mActivity;
    @Nullable
    private final FragmentActivity mFragmentActivity;
    @Nullable
    private final String mMainComponentName;
    @Nullable
    private ReactRootView mReactRootView;
    @Nullable
    private DoubleTapReloadRecognizer mDoubleTapReloadRecognizer;
    @Nullable
    private PermissionListener mPermissionListener;
    @Nullable
    private Callback mPermissionsCallback;

    public ThingReactDelegate(Activity activity, @Nullable String mainComponentName) {
        this.mActivity = activity;
        this.mMainComponentName = mainComponentName;
        this.mFragmentActivity = null;
    }

    /**
     * Each constructor leaves exactly one of the two activities non-null, so the assertion fails
     * only when null was passed in.
     */
    private Context getContext() {
        Activity activity = this.mActivity;
        if (activity != null) {
            return activity;
        }
        FragmentActivity fragmentActivity = this.mFragmentActivity;
        Assertions.assertNotNull(fragmentActivity);
        return fragmentActivity;
    }

    /**
     * The cast cannot fail, because FragmentActivity is a subclass of Activity.
     */
    private Activity getPlainActivity() {
        return (Activity) getContext();
    }

    public ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    /**
     * Returns null only when the host is null.
     */
    public ReactInstanceManager getReactInstanceManager() {
        ReactNativeHost reactNativeHost = getReactNativeHost();
        if (reactNativeHost == null) {
            return null;
        }
        return reactNativeHost.getReactInstanceManager();
    }

    public ReactNativeHost getReactNativeHost() {
        // Throws ClassCastException when the application does not implement ReactApplication.
        return ((ReactApplication) getPlainActivity().getApplication()).getReactNativeHost();
    }

    public void loadApp(String appKey) {
        // The root view marks a running app, so a second call without onDestroy in between throws.
        if (this.mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        this.mReactRootView = createRootView();
        this.mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
        getPlainActivity().setContentView(this.mReactRootView);
    }

    /**
     * With no instance yet, only the overlay-permission result is acted on. That request with the
     * permission now granted performs the load that onCreate deferred. A denial or any other
     * request code is dropped. With an instance, the result goes to the current React context, if
     * there is one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The toast is shown even when there is no main component name to load.
        if (getReactNativeHost() == null || !getReactNativeHost().hasInstance()) {
            if (requestCode == REQUEST_OVERLAY_PERMISSION_CODE && Settings.canDrawOverlays(getContext())) {
                if (this.mMainComponentName != null) {
                    loadApp(this.mMainComponentName);
                }
                Toast.makeText(getContext(), REDBOX_PERMISSION_GRANTED_MESSAGE, Toast.LENGTH_LONG).show();
                return;
            }
            return;
        }
        ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
        Activity plainActivity = getPlainActivity();
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.onActivityResult(plainActivity, requestCode, resultCode, data);
        }
    }

    /**
     * Returning true tells the caller that React Native has taken the back press. False means
     * there is no instance yet and the activity should handle it.
     */
    public boolean onBackPressed() {
        if (getReactNativeHost() == null || !getReactNativeHost().hasInstance()) {
            return false;
        }
        getReactNativeHost().getReactInstanceManager().onBackPressed();
        return true;
    }

    
    /**
     * waitingForPermission stays false when there is no host, developer support is off, or
     * overlays are already allowed. The recognizer is created last, so onKeyUp needs onCreate to
     * have run first in developer mode.
     */
    public void onCreate(Bundle bundle) {
        boolean waitingForPermission;
        if (getReactNativeHost() == null || !getReactNativeHost().getUseDeveloperSupport() || Settings.canDrawOverlays(getContext())) {
            waitingForPermission = false;
        } else {
            // Dev mode needs the overlay permission before the app can be loaded
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
            Toast.makeText(getContext(), REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION_CODE);
            waitingForPermission = true;
        }
        if (this.mMainComponentName != null && !waitingForPermission) {
            loadApp(this.mMainComponentName);
        }
        this.mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    /**
     * The host's instance is kept here, so a later activity on the same host reuses the same
     * instance manager.
     */
    public void onDestroy() {
        ReactRootView reactRootView = this.mReactRootView;
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            this.mReactRootView = null;
        }
        if (getReactNativeHost() != null && getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(getPlainActivity());
        }
    }

    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key handling applies only with developer support on. Otherwise every key returns false
        // so the activity handles it.
        if (getReactNativeHost() != null && getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()) {
            // 82 is KEYCODE_MENU
            if (i == 82) {
                getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
                return true;
            }
            DoubleTapReloadRecognizer doubleTapReloadRecognizer = this.mDoubleTapReloadRecognizer;
            Assertions.assertNotNull(doubleTapReloadRecognizer);
            // Pressing R twice in quick succession on the focused view reloads the JavaScript
            // bundle.
            if (doubleTapReloadRecognizer.didDoubleTapR(i, getPlainActivity().getCurrentFocus())) {
                getReactNativeHost().getReactInstanceManager().getDevSupportManager().handleReloadJS();
                return true;
            }
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (getReactNativeHost() == null || !getReactNativeHost().hasInstance()) {
            return false;
        }
        ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
        // Must run on the UI thread. Returning true with no current context still reports the
        // intent as handled.
        UiThreadUtil.assertOnUiThread();
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            FLog.w("ReactNative", "Instance detached from instance manager");
            return true;
        }
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only VIEW intents that carry data are emitted to JavaScript as a new URL. Every intent
        // still reaches the context's onNewIntent.
        if ("android.intent.action.VIEW".equals(action) && data != null) {
            reactContext.getNativeModule(DeviceEventManagerModule.class).emitNewIntentReceived(data);
        }
        reactContext.onNewIntent(reactContext.getCurrentActivity(), intent);
        return true;
    }

    public void onPause() {
        if (getReactNativeHost() == null || !getReactNativeHost().hasInstance()) {
            return;
        }
        ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
        reactInstanceManager.onHostPause(getPlainActivity());
    }

    /**
     * The result is captured in a callback rather than delivered now, and the next onResume runs
     * it. The listener is dropped only when it returns true, so a listener returning false stays
     * for later results.
     */
    public void  onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        this.mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (ThingReactDelegate.this.mPermissionListener != null && ThingReactDelegate.this.mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    ThingReactDelegate.this.mPermissionListener = null;
                }
            }
        };
    }

    public void onResume(DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        // The host is resumed before the stored permission callback runs, so the listener runs
        // after the instance manager is resumed.
        if (getReactNativeHost() != null && getReactNativeHost().hasInstance()) {
            ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
            Activity plainActivity = getPlainActivity();
            reactInstanceManager.onHostResume(plainActivity, defaultHardwareBackBtnHandler);
        }
        Callback callback = this.mPermissionsCallback;
        if (callback != null) {
            callback.invoke();
            this.mPermissionsCallback = null;
        }
    }

    /**
     * The base delegate passes no launch options. Subclasses override this, and both loadApp
     * versions read it.
     */
    @Nullable
    public Bundle getLaunchOptions() {
        return null;
    }

    /**
     * Activity.requestPermissions exists only from API 23. A new listener replaces any earlier one
     * still waiting.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener permissionListener) {
        this.mPermissionListener = permissionListener;
        getPlainActivity().requestPermissions(permissions, requestCode);
    }

    /**
     * Leaves mActivity null, so getContext falls back to this FragmentActivity.
     */
    public ThingReactDelegate(FragmentActivity fragmentActivity, @Nullable String mainComponentName) {
        this.mFragmentActivity = fragmentActivity;
        this.mMainComponentName = mainComponentName;
        this.mActivity = null;
    }
}
