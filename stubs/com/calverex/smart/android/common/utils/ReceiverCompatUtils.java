// Stand-in for the maker's common utils: registers a receiver for the app's own broadcasts, not
// exported to other apps where the platform asks for the choice (API 33 and up).
package com.calverex.smart.android.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class ReceiverCompatUtils {
    private ReceiverCompatUtils() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
