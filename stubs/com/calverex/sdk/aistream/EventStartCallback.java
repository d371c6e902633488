// Stands in for the AI stream SDK's event-start callback: the started event's id, or an error.
package com.calverex.sdk.aistream;

public interface EventStartCallback {
    void onSuccess(String eventId);

    void onError(int errorCode, String errorMessage);
}
