package com.calverex.smart.panel.base.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;

/**
 * Tells a panel's JavaScript of changes to what it shows, as device events of the React context of
 * the panel container in the panel's activity. A panel whose React host isn't running drops them.
 */
public class RNPanelEventManager {
    private final WeakReference<Activity> mActivity;

    public RNPanelEventManager(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /** The device or group changed (a rename, new info): the panel reloads it. */
    public void deviceChanged() {
        emit("deviceChanged", null);
    }

    /** New data point values (a JSON object of id to value). */
    public void publishDps(String dps) {
        emit("dpDataChange", dps);
    }

    public void notifyDevOnline(boolean online) {
        emit("deviceOnline", online);
    }

    public void networkChanged(boolean status) {
        emit("networkStateChange", status);
    }

    /** A sub-device of the panel's gateway was added ("add") or removed ("rm"), with its info when added. */
    public void publishSubDevAddOrRemove(String devId, String type, WritableMap devInfo) {
        WritableMap data = Arguments.createMap();
        data.putString("devId", devId);
        data.putString("type", type);
        if (devInfo != null) {
            data.putMap("devInfo", devInfo);
        }
        emit("subDevAddOrRemove", data);
    }

    private void emit(String event, Object data) {
        ReactContext reactContext = getReactContext();
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
        }
    }

    private ReactContext getReactContext() {
        Activity activity = mActivity.get();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThingPanelContainerFragment) {
                return ((ThingPanelContainerFragment) fragment).getReactContext();
            }
        }
        return null;
    }
}
