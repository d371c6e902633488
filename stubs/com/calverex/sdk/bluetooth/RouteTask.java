// Stand-in for the maker's SDK receiver helper: registers a receiver of system broadcasts on the
// API 26+ path, as BluetoothApiCompat does.
package com.calverex.sdk.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class RouteTask {
    private RouteTask() {
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        BluetoothApiCompat.registerReceiver(context, receiver, filter);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        BluetoothApiCompat.registerReceiver(context, receiver, filter);
    }
}
