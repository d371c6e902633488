// Stand-in for the IPC SDK's pan-tilt-zoom controller of one camera.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingIPCPTZ {
    /** Sends one data point of the camera, by its code. */
    void publishDps(String dpCode, Object value, IResultCallback callback);

    /** Sets the daily window of timed cruising, "HH:mm" to "HH:mm". */
    void setCruiseTiming(String startTime, String endTime, IResultCallback callback);
}
