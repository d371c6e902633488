// Stand-in for the maker's SDK: its LAN hardware layer, which sends frames to devices on the
// phone's local network. No device is on this machine's LAN, so each frame fails, told (as a
// network answer is) on the main thread.
package com.calverex.smart.interior.hardware;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingHardware {
    default void normalControl(ThingLocalNormalControlBean bean, IResultCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onError("LAN_UNREACHABLE", "device " + bean.getDevId() + " is not on the local network"));
        }
    }
}
