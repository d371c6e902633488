// Stand-in for the maker's audio/video toolkit API: the statistics events the toolkit reports.
package com.calverex.smart.avlogger.toolkit.api;

import java.util.Map;

public interface IStatEvent {
    String getClientTraceId(String str);

    String getConnectTraceId(String str);

    void sendAPMLog(String eventId, String values);

    void sendAPMLog(String eventId, Map map);

    void sendConnectFullLinkLog(String eventId, String trackType, Object traceId, String clientTraceId, String step);

    void sendFullLinkLog(String eventId, String trackType, Object traceId, String jsonPublic, String jsonPrivate, long time);

    void sendCameraLog(String eventId, Map<String, Object> map);

    void sendFullLinkStartLog(String eventId, Object clientTraceId);

    void sendIPCExtraDataLog(Map<String, Object> map);

    void sendIPCSDKVisionLog(String logInfo);

    void sendLog(String eventId);

    void sendNativeLog(String eventId);

    void uploadCameraLog(int errorCode, String fun);
}
