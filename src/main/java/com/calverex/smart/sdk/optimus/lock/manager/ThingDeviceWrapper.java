/*
 * Adapts one device id to the IThingDevice interface. It builds an SDK device instance once, then
 * forwards almost every call to it, with the arguments and callback unchanged. Two methods differ.
 * isMqttConnect answers locally. updateIcon reaches the device through reflection, so a missing
 * method or a thrown error comes back through the callback as code "-1" instead of escaping to the
 * caller. Listener registration and onDestroy go straight through, so the wrapped instance holds
 * all listener state.
 */
package com.calverex.smart.sdk.optimus.lock.manager;

import com.calverex.smart.android.device.api.IGetDataPointStatCallback;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.device.enums.DataPointTypeEnum;
import com.calverex.smart.android.device.enums.ThingSmartThingMessageType;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IWarningMsgListener;
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IDeviceListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingLinkDeviceListener;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.IsSupportOffLineBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ThingDeviceWrapper implements IThingDevice
{

    /**
     * Set only in the constructor. Every forwarding method dereferences it, so a null from
     * newDeviceInstance would surface as a NullPointerException on the first forwarded call.
     */
    private IThingDevice thingDevice;

    /**
     * Public and final so callers can read which device the wrapper stands for; nothing in this
     * class reads it after construction.
     */
    public final String mDevId;

    public ThingDeviceWrapper(String id){
        mDevId= id;
        // On a fresh object the field starts as null, so this branch runs on every construction
        // and each wrapper gets its own SDK instance for the id.
        if (thingDevice==null)
            thingDevice= ThingHomeSdk.newDeviceInstance(id);
    }
    @Override
    public void getDataPointStat(DataPointTypeEnum i, long l, int i1, String s, IGetDataPointStatCallback iGetDataPointStatCallback) {
        thingDevice.getDataPointStat(i,l,i1,s,iGetDataPointStatCallback);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        thingDevice.getDeviceProperty(iPropertyCallback);
    }

    @Override
    public void getDp(String s, IResultCallback iResultCallback) {
        thingDevice.getDp(s,iResultCallback);
    }

    @Override
    public void getDpList(List<String> list, IResultCallback iResultCallback) {
        thingDevice.getDpList(list,iResultCallback);
    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> list, IResultCallback iResultCallback) {
        thingDevice.getInitiativeQueryDpsInfoWithDpsArray(list,iResultCallback);
    }

    @Override
    public void getCyneRioStatus(String s, IThingResultCallback<Boolean> iThingResultCallback) {
        thingDevice.getCyneRioStatus(s,iThingResultCallback);
    }

    @Override
    public void getCyneRioSupportStatus(String s, IThingResultCallback<IsSupportOffLineBean> iThingResultCallback) {
        thingDevice.getCyneRioSupportStatus(s,iThingResultCallback);
    }

    @Override
    public boolean isMqttConnect() {
        // Returns false on every call without consulting the wrapped device, so callers get no
        // live connection state through this wrapper.
        return false;
    }

    @Override
    public void onDestroy() {
        // The wrapper keeps its reference after this call, so any later call still goes to the
        // same wrapped instance.
        thingDevice.onDestroy();
    }

    @Override
    public void publishCommands(Map<String, Object> map, IResultCallback iResultCallback) {
        thingDevice.publishCommands(map,iResultCallback);
    }

    @Override
    public void publishDps(String s, IResultCallback iResultCallback) {
        thingDevice.publishDps(s,iResultCallback);
    }

    @Override
    public void publishThingMessageWithType(ThingSmartThingMessageType thingSmartThingMessageType, Object o, IResultCallback iResultCallback) {
        thingDevice.publishThingMessageWithType(thingSmartThingMessageType,o,iResultCallback);
    }

    @Override
    public void queryData(String s, IResultCallback iResultCallback) {
        thingDevice.queryData(s,iResultCallback);
    }

    @Override
    public void registerDevListener(IDevListener iDevListener) {
        // The listener is handed straight to the wrapped device and the wrapper keeps no copy, so
        // unRegisterDevListener below depends only on the wrapped instance's record.
        thingDevice.registerDevListener(iDevListener);
    }

    @Override
    public void registerDeviceListener(IDeviceListener iDeviceListener) {
        thingDevice.registerDeviceListener(iDeviceListener);
    }

    @Override
    public void registerThingLinkMessageListener(IThingLinkDeviceListener iThingLinkDeviceListener) {
        thingDevice.registerThingLinkMessageListener(iThingLinkDeviceListener);
    }

    @Override
    public void registerUpgradeStatusListener(IThingDeviceUpgradeStatusCallback iThingDeviceUpgradeStatusCallback) {
        thingDevice.registerUpgradeStatusListener(iThingDeviceUpgradeStatusCallback);
    }

    @Override
    public void registerWarnMessageListener(IWarningMsgListener iWarningMsgListener) {
        thingDevice.registerWarnMessageListener(iWarningMsgListener);
    }

    @Override
    public void removeDevice(IResultCallback iResultCallback) {
        thingDevice.removeDevice(iResultCallback);
    }

    @Override
    public void renameDevice(String s, IResultCallback iResultCallback) {
        thingDevice.renameDevice(s,iResultCallback);
    }

    @Override
    public void requestWifiSignal(WifiSignalListener wifiSignalListener) {
        thingDevice.requestWifiSignal(wifiSignalListener);
    }

    @Override
    public void resetFactory(IResultCallback iResultCallback) {
        thingDevice.resetFactory(iResultCallback);
    }

    @Override
    public void saveDeviceProperty(String s, String s1, IResultCallback iResultCallback) {
        thingDevice.saveDeviceProperty(s,s1,iResultCallback);
    }

    @Override
    public void setCyneRioStatus(String s, boolean b, IResultCallback iResultCallback) {
        thingDevice.setCyneRioStatus(s,b,iResultCallback);
    }

    @Override
    public void unRegisterDevListener() {
        thingDevice.unRegisterDevListener();
    }

    @Override
    public void unRegisterThingLinkMessageListener() {
        thingDevice.unRegisterThingLinkMessageListener();
    }

    @Override
    public void updateIcon(File file, IResultCallback iResultCallback) {
        // Called reflectively so that SDK versions without updateIcon fail through the callback
        try {
            // getMethod searches the interface as loaded at runtime for a public method with
            // exactly these parameter types, and throws NoSuchMethodException when there is none.
            Method method=IThingDevice.class.getMethod("updateIcon",File.class,IResultCallback.class);
            // Invoking through the interface's Method still runs the wrapped object's own
            // implementation, as an ordinary virtual call would.
            method.invoke(thingDevice,file,iResultCallback);
        } catch (NoSuchMethodException e) {
            // A missing method reaches the callback as code "-1" with this message.
            // A null callback throws from here instead.
            iResultCallback.onError("-1","no such method.");
        } catch (Throwable e) {
            // Other errors, including those raised inside updateIcon itself, which Method.invoke
            // wraps, reach the callback as code "-1" with the underlying cause.
            Throwable cause = (e instanceof InvocationTargetException && e.getCause() != null) ? e.getCause() : e;
            // String.valueOf gives the Throwable's toString, which is the class name followed by
            // ": message" when a message is present. For example, an IllegalStateException("busy")
            // arrives as "java.lang.IllegalStateException: busy".
            iResultCallback.onError("-1", String.valueOf(cause));
        }
    }

    @Override
    public void publishDps(String dps, ThingDevicePublishModeEnum mode, IResultCallback callback) {
        // Each of the three publishDps overloads forwards to the wrapped overload with the same
        // parameter shape: plain dps, dps with a publish mode, or raw dps with an extra string.
        thingDevice.publishDps(dps,mode,callback);
    }

    @Override
    public void publishDps(String rawDps, String dpsExtra, IResultCallback callback) {
        thingDevice.publishDps(rawDps,dpsExtra,callback);
    }
}
