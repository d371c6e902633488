// Stand-in for the maker's SDK transfer channel (device data over the cloud's message broker): it keeps
// the listeners and device subscriptions it is handed; no broker is reachable, so a connect or a
// subscription is answered with an error and no device data comes.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.bean.TransferDataBean;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ThingTransfer {
    static final ThingTransfer INSTANCE = new ThingTransfer();

    private final Set<IThingDataCallback<TransferDataBean>> dataListeners = new CopyOnWriteArraySet<>();
    private final Set<IThingTransferCallback> callbacks = new CopyOnWriteArraySet<>();

    public void registerTransferDataListener(IThingDataCallback<TransferDataBean> listener) {
        dataListeners.add(listener);
    }

    public void unRegisterTransferDataListener(IThingDataCallback<TransferDataBean> listener) {
        dataListeners.remove(listener);
    }

    public void registerTransferCallback(IThingTransferCallback callback) {
        callbacks.add(callback);
    }

    public void unRegisterTransferCallback(IThingTransferCallback callback) {
        callbacks.remove(callback);
    }

    /** Each registered callback is told the connection failed: no broker is reachable. */
    public void startConnect() {
        for (IThingTransferCallback callback : callbacks) {
            callback.onConnectError("MQTT_UNREACHABLE", "no broker reachable");
        }
    }

    public void stopConnect() {
    }

    public void subscribeDevice(String devId, IResultCallback callback) {
        callback.onError("MQTT_UNREACHABLE", "no broker reachable");
    }

    public void unSubscribeDevice(String devId, IResultCallback callback) {
        callback.onError("MQTT_UNREACHABLE", "no broker reachable");
    }
}
