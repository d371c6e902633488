// Stands in for the AI stream SDK's recording amplitudes callback.
package com.calverex.sdk.aistream;

public interface AudioAmplitudesCallback {
    void onSuccess(double[] amplitudes);

    void onError(int errorCode, String errorMessage);
}
