// Stand-in for the maker's Bluetooth SDK compatibility helpers: thin calls of the platform's
// companion-device and receiver APIs.
package com.calverex.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import java.util.regex.Pattern;

public final class BluetoothApiCompat {
    private BluetoothApiCompat() {
    }

    public static AssociationRequest.Builder newAssociationRequestBuilder() {
        return new AssociationRequest.Builder();
    }

    public static BluetoothDeviceFilter.Builder newDeviceFilterBuilder() {
        return new BluetoothDeviceFilter.Builder();
    }

    public static void setNamePattern(BluetoothDeviceFilter.Builder builder, Pattern pattern) {
        builder.setNamePattern(pattern);
    }

    public static void setAddress(BluetoothDeviceFilter.Builder builder, String address) {
        builder.setAddress(address);
    }

    public static void addServiceUuid(BluetoothDeviceFilter.Builder builder, ParcelUuid uuid) {
        builder.addServiceUuid(uuid, null);
    }

    public static void addDeviceFilter(AssociationRequest.Builder builder, BluetoothDeviceFilter filter) {
        builder.addDeviceFilter(filter);
    }

    public static void setSingleDevice(AssociationRequest.Builder builder, boolean single) {
        builder.setSingleDevice(single);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static void associate(CompanionDeviceManager manager, AssociationRequest request,
                                 CompanionDeviceManager.Callback callback) {
        manager.associate(request, callback, null);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
