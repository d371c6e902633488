// Stands in for the AI stream SDK's session callback: the new session and its data codes, or an error.
package com.calverex.sdk.aistream;

import java.util.Map;

public interface SessionCallback {
    void onSuccess(String sessionId, Map<String, Integer> sendDataCodes, Map<String, Integer> revDataCodes);

    void onError(int code, String message);
}
