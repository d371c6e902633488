// Stand-in for the maker's SDK device handle: a command for a paired device of one of the user's
// homes is taken as its new data-point values, which the listeners registered through any handle of
// the device hear; a device of a partner's home asked for its data points reports the values its
// partner keeps (PartnerBackend), and while it has a listener it reports each value its partner's
// commands change, polled once a second; a rename gives the homes a new bean of the device; an unknown
// device is an error.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ThingDeviceHandle implements IThingDevice {
    private final String devId;

    ThingDeviceHandle(String devId) {
        this.devId = devId;
    }

    private DeviceBean find() {
        for (HomeBean home : ThingHomeSdk.HOMES.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (devId != null && devId.equals(device.getDevId())) return device;
            }
        }
        return null;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        DeviceBean device = find();
        if (device == null) {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
            return;
        }
        if (!device.isOnline()) {
            callback.onError("DEVICE_OFFLINE", "device is offline");
            return;
        }
        Map<String, Object> values = new HashMap<>(device.getDps() == null ? new HashMap<>() : device.getDps());
        try {
            JSONObject json = new JSONObject(dps);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key));
            }
        } catch (JSONException e) {
            callback.onError("PARAM_ILLEGAL", "dps is not a JSON object");
            return;
        }
        device.setDps(values);
        callback.onSuccess();
        for (com.calverex.smart.sdk.api.IDevListener each : listeners()) each.onDpUpdate(devId, dps);
    }

    /**
     * Asks the device for [dpIds]. A device of a partner's home takes the values its partner keeps as its data points,
     * and every listener of it hears those asked for, on the main looper, as a device's report comes in; any other
     * device, or one the SDK doesn't hold, is reached through the cloud, which no build reaches.
     */
    @Override
    public void getDpList(java.util.List<String> dpIds, IResultCallback callback) {
        DeviceBean device = find();
        Map<String, Object> values = device == null ? null : PartnerBackend.dataPoints(device);
        if (values == null) {
            IThingDevice.super.getDpList(dpIds, callback);
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            Map<String, Object> dps = new HashMap<>(device.getDps() == null ? new HashMap<>() : device.getDps());
            dps.putAll(values);
            device.setDps(dps);
            JSONObject report = new JSONObject();
            for (String id : dpIds) {
                try {
                    if (values.containsKey(id)) report.put(id, values.get(id));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            callback.onSuccess();
            for (com.calverex.smart.sdk.api.IDevListener each : listeners()) each.onDpUpdate(devId, report.toString());
        });
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        for (HomeBean home : ThingHomeSdk.HOMES.values()) {
            for (Iterator<DeviceBean> it = home.getDeviceList().iterator(); it.hasNext(); ) {
                if (devId != null && devId.equals(it.next().getDevId())) {
                    it.remove();
                    callback.onSuccess();
                    for (com.calverex.smart.sdk.api.IDevListener each : listeners()) each.onRemoved(devId);
                    for (com.calverex.smart.home.sdk.api.IThingHomeStatusListener status : com.calverex.smart.home.sdk.api.IThingHome.STATUS_LISTENERS) {
                        status.onDeviceRemoved(devId);
                    }
                    return;
                }
            }
        }
        callback.onError("DEVICE_NOT_EXIST", "device not found");
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        removeDevice(callback);
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        DeviceBean device = find();
        if (device == null) {
            callback.onError("DEVICE_NOT_EXIST", "device not found");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            callback.onError("PARAM_ILLEGAL", "name is empty");
            return;
        }
        // The cloud's answer to a rename is the device's info anew: the homes hold a new bean of it,
        // as a fresh load of the home would give (a list that compares the beans it shows sees it).
        DeviceBean renamed = com.calverex.smart.device.sharedevice.sdk.ShareCloud.copyOf(device, new DeviceBean(), DeviceBean.class);
        renamed.setName(name.trim());
        for (HomeBean home : ThingHomeSdk.HOMES.values()) {
            home.getDeviceList().replaceAll(d -> d == device ? renamed : d);
            if (home.getRooms() == null) continue;
            for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                if (room.getDeviceList() != null) room.getDeviceList().replaceAll(d -> d == device ? renamed : d);
            }
        }
        callback.onSuccess();
        for (com.calverex.smart.sdk.api.IDevListener each : listeners()) each.onDevInfoUpdate(devId);
    }

    /** The listener each handle registered, by handle: every handle of a device hears of it. */
    private static final Map<ThingDeviceHandle, com.calverex.smart.sdk.api.IDevListener> LISTENERS = new java.util.concurrent.ConcurrentHashMap<>();

    private java.util.List<com.calverex.smart.sdk.api.IDevListener> listeners() {
        java.util.List<com.calverex.smart.sdk.api.IDevListener> found = new java.util.ArrayList<>();
        for (Map.Entry<ThingDeviceHandle, com.calverex.smart.sdk.api.IDevListener> e : LISTENERS.entrySet()) {
            if (devId != null && devId.equals(e.getKey().devId)) found.add(e.getValue());
        }
        return found;
    }

    @Override
    public void registerDevListener(com.calverex.smart.sdk.api.IDevListener listener) {
        if (listener == null) LISTENERS.remove(this);
        else LISTENERS.put(this, listener);
        DeviceBean device = find();
        if (listener != null && device != null && PartnerBackend.partners(device)) poll();
    }

    /** Whether the partner's devices are polled (guarded by LISTENERS). */
    private static boolean polling;

    /**
     * A device of a partner's home takes its commands through the partner: while any such device has a listener, the
     * partner is asked for each one's data points once a second, and the values that changed are the device's report
     * (on a daemon thread, which ends once no such device has a listener).
     */
    private static void poll() {
        synchronized (LISTENERS) {
            if (polling) return;
            polling = true;
        }
        Thread poller = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    synchronized (LISTENERS) {
                        polling = false;
                    }
                    return;
                }
                java.util.List<DeviceBean> watched = new java.util.ArrayList<>();
                synchronized (LISTENERS) {
                    try {
                        for (ThingDeviceHandle handle : LISTENERS.keySet()) {
                            DeviceBean device = handle.find();
                            if (device != null && !watched.contains(device) && PartnerBackend.partners(device)) watched.add(device);
                        }
                    } catch (java.util.ConcurrentModificationException e) {
                        // a home's device list changed meanwhile: asked again at the next round
                        continue;
                    }
                    if (watched.isEmpty()) {
                        polling = false;
                        return;
                    }
                }
                for (DeviceBean device : watched) {
                    Map<String, Object> values = PartnerBackend.dataPoints(device);
                    if (values != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> new ThingDeviceHandle(device.getDevId()).report(values));
                }
            }
        }, "partner-device-poll");
        poller.setDaemon(true);
        poller.start();
    }

    /** The device's [values] as its partner keeps them: the listeners hear those that differ from the SDK's, which takes them. */
    private void report(Map<String, Object> values) {
        DeviceBean device = find();
        if (device == null) return;
        Map<String, Object> dps = new HashMap<>(device.getDps() == null ? new HashMap<>() : device.getDps());
        JSONObject changed = new JSONObject();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            if (String.valueOf(value.getValue()).equals(String.valueOf(dps.get(value.getKey())))) continue;
            try {
                changed.put(value.getKey(), value.getValue());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (changed.length() == 0) return;
        dps.putAll(values);
        device.setDps(dps);
        for (com.calverex.smart.sdk.api.IDevListener each : listeners()) each.onDpUpdate(devId, changed.toString());
    }

    @Override
    public void unRegisterDevListener() {
        LISTENERS.remove(this);
    }
}
