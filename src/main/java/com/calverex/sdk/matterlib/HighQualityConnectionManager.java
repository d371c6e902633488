/*
 * Connects a queue of device IDs one at a time through MatterConnectionManager, and once the queue
 * is empty hands over to LowQualityConnectionManager. addDevice admits an ID only if it is not
 * already queued and appears in the operational device map, then calls startConnection, which
 * begins a chain unless one is already running. Each connection result removes its device and
 * restarts iteration over the current set, so IDs added in the middle of a chain are still
 * reached.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IMatterConnectedCallback;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HighQualityConnectionManager {
    public static final String LOG_TAG = "onlineManager  HighQualityDeviceConnectionManager";

    public static final HighQualityConnectionManager instance = new HighQualityConnectionManager();

    public static HighQualityConnectionManager getInstance() {
        return instance;
    }

    /**
     * Copy-on-write set: an iterator reflects the contents at the moment it was created, which is
     * why connectNext takes a fresh iterator after each removal.
     */
    public final Set<String> highQualitySet = new CopyOnWriteArraySet<>();

    /**
     * Set by startConnection and cleared only when connectNext finds no next ID, so it blocks a
     * second chain for the whole run.
     */
    public boolean connecting = false;

    public void addDevice(String deviceId) {
        L.d(LOG_TAG, "add device: " + deviceId);
        if (highQualitySet.contains(deviceId)) {
            L.d(LOG_TAG, "device already in highQualityDeviceSet");
            return;
        }

        if (!ThingMatterDeviceConnectManager.INSTANCE.getOperationalDeviceMap().containsKey(deviceId)) {
            L.w(LOG_TAG, "The device not in operationalDeviceMap");
            return;
        }
        highQualitySet.add(deviceId);
        startConnection();
    }

    public void startConnection() {
        L.i(LOG_TAG, "start high quality device connection");
        if (highQualitySet.isEmpty()) {
            L.i(LOG_TAG, "highQualityDeviceSet is empty");
            return;
        }
        if (connecting) {
            L.d(LOG_TAG, "is connecting, return");
            return;
        }

        connecting = true;
        connectNext(highQualitySet.iterator());
    }

    public boolean hasDevices() {
        return !highQualitySet.isEmpty();
    }

    public void stopConnection() {
        L.i(LOG_TAG, "stop high quality device connection");
        // Does not reset connecting; a pending result still calls connectNext, which then finds
        // the set empty and starts the low-quality manager.
        highQualitySet.clear();
    }

    public final void connectNext(Iterator<String> iterator) {
        if (!iterator.hasNext()) {
            L.i(LOG_TAG, "connect all device, start low quality device connection");
            connecting = false;
            LowQualityConnectionManager.getInstance().startConnection();
            return;
        }
        String deviceId = iterator.next();
        MatterConnectionManager.getInstance().connectDevice(deviceId, new IMatterConnectedCallback() {
            @Override
            public void onConnectionFailure(String failedDeviceId, String msg) {
                L.w(LOG_TAG, "onConnectionFailure: " + failedDeviceId + ", " + msg);
                highQualitySet.remove(deviceId);

                // Failures whose message contains either of these two texts are dropped; any other
                // failure, for example a timeout, is queued for a low-quality retry.
                if ((!msg.contains("Invalid CASE parameter")) && (!msg.contains("No shared trusted root"))) {
                    LowQualityConnectionManager.getInstance().addDevice(deviceId);
                }
                connectNext(highQualitySet.iterator());
            }

            @Override
            public void onDeviceConnected(String connectedDeviceId) {
                L.d(LOG_TAG, "onDeviceConnected: " + connectedDeviceId);
                highQualitySet.remove(deviceId);
                connectNext(highQualitySet.iterator());
            }
        });
    }
}
