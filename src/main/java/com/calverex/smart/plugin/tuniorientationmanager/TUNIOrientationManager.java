/*
 * Tracks the device's physical orientation through the sensor-driven OrientationEventListener and
 * publishes each change as a TUNIOrientationManager.orientationChange event. Subscribing creates
 * and enables the listener and registers a settings observer on the system auto-rotate flag.
 * Unsubscribing or destroying the container undoes both, and the registered flag makes repeated
 * calls do nothing. Raw angles are sorted into portrait or one of two landscape names, and the
 * latest value is kept in currentOrientation. The get calls return that value even when no event
 * was sent because auto-rotate is off.
 */
package com.calverex.smart.plugin.tuniorientationmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniorientationmanager.bean.OrientationResponse;

public class TUNIOrientationManager extends ThingBaseUniPlugin implements ITUNIOrientationManagerSpec
{
    /**
     * Created lazily and cleared under the instance lock, and only the create and destroy helpers
     * write it.
     */
    @GuardedBy("this")
    private OrientationEventListener mOrientationListener;
    /**
     * Starts as "unknown" and, once the listener reports a directional value, never goes back to
     * "unknown", because that value is filtered out before it is assigned.
     */
    private String currentOrientation = "unknown";
    /**
     * True from onOrientationChange until the next offOrientationChange or container destroy,
     * which keeps subscribe and unsubscribe idempotent.
     */
    private boolean registered = false;
    /**
     * -1 means not read yet, 1 means auto-rotate is on, and 0 means off or unreadable. It is reset
     * to -1 on each subscribe so a value from an earlier session is not reused.
     */
    private int autoRotateOn = -1;

    public TUNIOrientationManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @NonNull
    private OrientationEventListener createOrientationEventListener() {
        // The fast path returns an existing listener, and the synchronized block checks again so
        // that two callers cannot both create one.
        if (mOrientationListener != null) {
            return mOrientationListener;
        }
        synchronized (this) {
            if(mOrientationListener == null ) {
                mOrientationListener = new OrientationEventListener(getUniContext().getContext()) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // -1 is the value OrientationEventListener reports when the device is
                        // close to flat and no angle can be determined.
                        if(orientation != -1) {
                            // 接近 0 度或 180 度时视为竖屏
                            String newOrientation = "portrait";
                            // Angles 0-9 and 351-359 stay portrait. Inside 10-350, 81-99 becomes
                            // landscape-left, 171-189 stays portrait, 261-279 becomes
                            // landscape-right and anything else is unknown. For example, 95 gives
                            // landscape-left, 180 gives portrait and 45 gives unknown.
                            if(orientation <= 350 && orientation >= 10) {
                                if(orientation > 80 && orientation < 100) {
                                    newOrientation = "landscape-left";
                                } else if (orientation <= 170 || orientation >= 190) {
                                    if(orientation > 260 && orientation < 280) {
                                        newOrientation = "landscape-right";
                                    } else {
                                        newOrientation = "unknown";
                                    }
                                }
                            }
                            // 发生变化的时候才触发事件 并且要始终保持有方向的值
                            if (!TextUtils.equals(currentOrientation, newOrientation) && !newOrientation.equals("unknown")) {
                                // currentOrientation is updated even when no event is sent, so
                                // getDeviceOrientation still follows the physical position while
                                // auto-rotate is off.
                                currentOrientation = newOrientation;
                                // The setting is read lazily on the first real change after
                                // listening starts. After that, only the content observer refreshes it.
                                if (autoRotateOn < 0) {
                                    Context context = getContext();
                                    if (context != null) {
                                        autoRotateOn = isAutoRotateOn(context);
                                    }
                                }
                                if (autoRotateOn == 1) { // 仅在系统开启自动旋转时通知
                                    OrientationResponse response = new OrientationResponse();
                                    response.orientation = newOrientation;
                                    orientationChange(response);
                                }
                            }
                        }
                    }
                };
                // Enabling here starts sensor reports as soon as the listener is first created,
                // with no separate start call.
                mOrientationListener.enable();
            }
            return mOrientationListener;
        }
    }

    private void destroyOrientationEventListener() {
        synchronized (this) {
            if (mOrientationListener != null) {
                // The listener is disabled before the reference is dropped, so sensor callbacks
                // stop, and the next subscribe builds a fresh listener.
                mOrientationListener.disable();
                mOrientationListener = null;
            }
        }
    }

    @WorkerThread
    @SuppressWarnings("unchecked")
    @Override
    public void getDeviceOrientation(ITUNIChannelCallback<ThingPluginResult<OrientationResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Returns the cached value without reading the sensor. Before any subscription, or before
        // the first directional reading, this value is "unknown".
        TUNIResultUtil.success(successCallback, getOrientationInternal());
    }

    @WorkerThread
    @SuppressWarnings("unchecked")
    @Override
    public ThingPluginResult getDeviceOrientationSync() {
        return TUNIResultUtil.syncSuccess(getOrientationInternal());
    }

    private OrientationResponse getOrientationInternal() {
        OrientationResponse result = new OrientationResponse();
        result.orientation = currentOrientation;
        return result;
    }

    @Override
    public void offOrientationChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        // Does nothing when not subscribed but still reports success. The settings observer is
        // removed before the listener is torn down.
        if (registered) {
            Context context = getContext();
            if (context != null) {
                unregisterRotationListener(context);
            }
            destroyOrientationEventListener();
            registered = false;
        }
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Uses the same teardown as offOrientationChange, so a subscription still open is released
        // when the container goes away.
        if (registered) {
            Context context = getContext();
            if (context != null) {
                unregisterRotationListener(context);
            }
            destroyOrientationEventListener();
            registered = false;
        }

    }

    @Override
    public void onOrientationChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        if (!registered) {
            // Forces a fresh read of the auto-rotate setting on the first directional change of
            // this session.
            autoRotateOn = -1;
            createOrientationEventListener();
            Context context = getContext();
            if (context != null) {
                // Without a context the observer is not registered, yet registered is still set.
                // autoRotateOn then gets only the lazy one-time read and is not refreshed later.
                registerRotationListener(context);
            }

            registered = true;
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Returns the raw ACCELEROMETER_ROTATION value, which is 1 when auto-rotate is on, and returns
     * 0 when the setting does not exist, which stops events from being sent.
     */
    private int isAutoRotateOn(Context context) {
        try {
            // 获取系统设置
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
        }
        return 0;
    }

    private String parseScreenOrientation(int orientation) {
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return "landscape-left";
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return "portrait";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return "landscape-right";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return "portrait";
            default:
                return "unknown";
        }
    }

    @Override
    public void orientationChange(OrientationResponse orientationResponse) {
        // Events go out only when a container context is present, and subscribers listen on this
        // event name.
        if(getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIOrientationManager.orientationChange", orientationResponse);
        }
    }

    /**
     * Bound to the main looper, so onChange runs on the main thread. It refreshes autoRotateOn
     * whenever the auto-rotate setting changes while a subscription is active.
     */
    private final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            Context context = getContext();
            if (context != null) {
                autoRotateOn = isAutoRotateOn(context);
            }
        }
    };

    private void registerRotationListener(@NonNull Context context) {
        // 获取内容解析器
        ContentResolver resolver = context.getContentResolver();
        // 注册内容观察者
        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        // notifyForDescendants is false, so only the exact auto-rotate setting URI triggers
        // onChange.
        resolver.registerContentObserver(uri, false, contentObserver);
    }

    /**
     * Removes the same observer instance that was registered, which is why contentObserver is a
     * single final field.
     */
    private void unregisterRotationListener(@NonNull Context context) {
        // 获取内容解析器
        ContentResolver resolver = context.getContentResolver();
        // 反注册内容观察者
        resolver.unregisterContentObserver(contentObserver);
    }
}
