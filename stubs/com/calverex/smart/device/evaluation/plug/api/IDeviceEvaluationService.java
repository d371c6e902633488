// Stand-in for the device-evaluation module's API: opening a device's evaluation page.
package com.calverex.smart.device.evaluation.plug.api;

import android.content.Context;

public interface IDeviceEvaluationService {
    void goToDeviceEvaluationPage(Context context, String deviceId);
}
