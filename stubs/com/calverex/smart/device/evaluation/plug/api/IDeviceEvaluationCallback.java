// Stand-in for the device-evaluation module's API: the answer of one of its requests.
package com.calverex.smart.device.evaluation.plug.api;

public interface IDeviceEvaluationCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
