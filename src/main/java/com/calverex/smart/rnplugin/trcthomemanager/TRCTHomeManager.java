/*
 * Bridges member-management events from the SDK event bus to JavaScript as a React Native module.
 * JavaScript calls subscribeHomeManagerData to register this object on the bus and
 * unsubscribeHomeManagerData to remove it, and the module also unregisters itself when the host is
 * destroyed. onEvent reads the action string from an event's bundle and copies the fields for that
 * action into a new WritableMap. It then passes the map to the matching handler method, which
 * emits it as a device event of the same name. Actions it does not list produce no event.
 */
package com.calverex.smart.rnplugin.trcthomemanager;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panel.base.event.GeneralEventModel;

/**
 * Implementing LifecycleEventListener lets host destruction end the bus subscription without
 * JavaScript having to call unsubscribe.
 */
public class TRCTHomeManager extends ReactContextBaseJavaModule implements ITRCTHomeManagerSpec, LifecycleEventListener {

    public TRCTHomeManager(ReactApplicationContext reactContext){
        super(reactContext);
        // Registering as a lifecycle listener here is what makes onHostDestroy run, so without
        // this line the bus registration could outlive the host.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this exact string, so changing it breaks every
        // NativeModules lookup of it on the JS side.
        return "TYRCTHomeManager";
    }

    @Override
    @ReactMethod
    public void subscribeHomeManagerData() {
        // Adds this object as a subscriber on the SDK event bus; onEvent below is the method in
        // this class that takes GeneralEventModel values.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    @ReactMethod
    public void unsubscribeHomeManagerData() {
        ThingSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void addMemberHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("addMemberHandler", params);
        }
    }

    @Override
    public void associateMemberHandler(ReadableMap params){
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("associateMemberHandler", params);
        }
    }

    @Override
    public void removeMemberHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("removeMemberHandler", params);
        }
    }

    @Override
    public void resetMemberNameHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("resetMemberNameHandler", params);
        }
    }

    @Override
    public void resetMemberRoleHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("resetMemberRoleHandler", params);
        }
    }

    /**
     * Emits whatever map it is given; onEvent passes an empty one for the familySettingBack
     * action.
     */
    @Override
    public void familySettingBackHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("familySettingBackHandler", params);
        }
    }


    /**
     * Handles one bus event; a null bundle, a missing action or an action not matched below ends
     * without emitting, because TextUtils.equals returns false for a null action.
     */
    public void onEvent(GeneralEventModel eventModel) {
        BaseBundle bundle = eventModel.getBundle();
        if (bundle != null){
            // A fresh map is built for every event and is handed to at most one handler.
            WritableMap params = Arguments.createMap();
            String action = bundle.getString("action");
            if (TextUtils.equals(action, "addMember")) {
                // Long IDs are sent as decimal strings, which keeps values above 2^53 exact in
                // JavaScript; for example 9007199254740993 arrives as that string instead of a
                // rounded number, while a missing key reads as 0 and arrives as "0".
                params.putString("homeId", bundle.getLong("homeId") + "");
                params.putString("nickName", bundle.getString("nickName"));
                params.putInt("role", bundle.getInt("role"));
                params.putString("memberId", bundle.getLong("memberId") + "");
                params.putString("headPic", bundle.getString("headPic") + "");
                params.putString("account", bundle.getString("account") + "");
                addMemberHandler(params);
            }else if (TextUtils.equals(action, "associateMember")){
                // associateMember sends the member's ID, country code, account and role, with the
                // same string conversions as addMember.
                params.putString("memberId", bundle.getLong("memberId") + "");
                params.putString("countryCode", bundle.getString("countryCode") + "");
                params.putString("userAccount", bundle.getString("userAccount") + "");
                params.putInt("role", bundle.getInt("role"));
                associateMemberHandler(params);
            }else if (TextUtils.equals(action, "removeMember")){
                // For the result actions, a missing success key reads as false, so JS sees a
                // failure.
                params.putBoolean("success", bundle.getBoolean("success"));
                params.putString("memberId", bundle.getLong("memberId") + "");
                removeMemberHandler(params);
            }else if (TextUtils.equals(action, "resetMemberName")){
                params.putBoolean("success", bundle.getBoolean("success"));
                params.putString("memberId", bundle.getLong("memberId") + "");
                resetMemberNameHandler(params);
            }else if (TextUtils.equals(action, "resetMemberRole")){
                params.putBoolean("success", bundle.getBoolean("success"));
                params.putString("memberId", bundle.getLong("memberId") + "");
                resetMemberRoleHandler(params);
            }else if (TextUtils.equals(action, "familySettingBack")){
                // No bundle fields are copied for this action, so listeners receive an empty map.
                familySettingBackHandler(params);
            }
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Ending the subscription here stops the bus from holding this module after its host is
        // gone.
        unsubscribeHomeManagerData();
    }


}
