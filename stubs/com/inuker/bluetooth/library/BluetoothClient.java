// Stand-in for BluetoothKit's BluetoothClient (the library is served by no registry here; it drives
// a device, so this is plain): it acts as a phone without a Bluetooth adapter. Bluetooth stays off,
// a search starts and stops finding nothing, every device request answers REQUEST_FAILED, and each
// device reads as disconnected. Registered listeners are kept until unregistered.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    /** The code every device request answers: there is no adapter to carry it. */
    public static final int REQUEST_FAILED = -1;

    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    /**
     * Listeners are only stored and removed; nothing here ever calls one, since the Bluetooth
     * state never changes and no device connects.
     */
    private final Map<String, List<BleConnectStatusListener>> connectStatusListeners =
            new HashMap<>();

    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() {
        // Stays false, as on a phone without an adapter; openBluetooth and closeBluetooth change
        // nothing, where the library turns the adapter on and off.
        return false;
    }

    public void openBluetooth() {
    }

    public void closeBluetooth() {
    }

    public void search(SearchRequest request, SearchResponse response) {
        // Both callbacks fire at once, inside this call, and no device is ever reported; the
        // library's search reports each device it finds and ends later.
        response.onSearchStarted();
        response.onSearchStopped();
    }

    public void stopSearch() {
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (listener == null) return;
        List<BleConnectStatusListener> list = connectStatusListeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            connectStatusListeners.put(mac, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = connectStatusListeners.get(mac);
        if (list == null) return;
        list.remove(listener);
        if (list.isEmpty()) connectStatusListeners.remove(mac);
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        // Each device request answers REQUEST_FAILED with no data before returning, while the
        // library carries the request to the device and answers once the device has replied.
        response.onResponse(REQUEST_FAILED, null);
    }

    public void disconnect(String mac) {
    }

    public void clearRequest(String mac, int type) {
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        response.onResponse(REQUEST_FAILED, null);
    }

    public void write(String mac, UUID service, UUID character, byte[] value,
            BleWriteResponse response) {
        response.onResponse(REQUEST_FAILED);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value,
            BleWriteResponse response) {
        response.onResponse(REQUEST_FAILED);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        response.onResponse(REQUEST_FAILED);
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        response.onResponse(REQUEST_FAILED);
    }

    public int getConnectStatus(String mac) {
        return BluetoothProfile.STATE_DISCONNECTED;
    }
}
