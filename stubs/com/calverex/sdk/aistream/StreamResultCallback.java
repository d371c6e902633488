// Stands in for the AI stream SDK's result callback: one send/close/init call succeeded or failed.
package com.calverex.sdk.aistream;

public interface StreamResultCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
