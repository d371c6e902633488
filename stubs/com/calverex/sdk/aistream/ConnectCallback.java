// Stands in for the AI stream SDK's connect callback: the connection id on success, or an error.
package com.calverex.sdk.aistream;

public interface ConnectCallback {
    void onSuccess(String connectionId);

    void onError(int code, String error);
}
