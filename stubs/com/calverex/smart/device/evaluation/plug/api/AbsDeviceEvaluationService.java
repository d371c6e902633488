// Stand-in for the device-evaluation module's API service: whether a device can be rated.
package com.calverex.smart.device.evaluation.plug.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceEvaluationService extends MicroService implements IDeviceEvaluationService {
    public abstract void isSupportEvaluation(String deviceId, IDeviceEvaluationCallback<Boolean> callback);
}
