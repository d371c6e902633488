/*
 * Implements IStatEvent by writing each event to the ToolKit log rather than sending it anywhere
 * else. Every method formats its arguments into one text line at info level under TAG, except the
 * connect full-link event, which goes at debug level under its own tag. The two trace-id methods
 * build an id from a fixed prefix, the given string and an underscore, and CommonUtils appends the
 * current time to it.
 */
package com.calverex.smart.avlogger.toolkit.impl;

import app.device.TextAndConfigUtils;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.avlogger.toolkit.api.IStatEvent;

import java.util.Map;

@Keep
@SuppressLint("all")
public class StatEventImpl implements IStatEvent {

    public static final String TAG = "ThingIPCSdk_StatEvent";

    @Override
    public String getClientTraceId(String str) {
        return CommonUtils.appendCurrentTime(TextAndConfigUtils.newBuilderWithStrings("ipc_p2p_android_sdk", str, "_"));
    }

    @Override
    public String getConnectTraceId(String str) {
        // Works like getClientTraceId but uses a connect-specific prefix, so connect ids can be
        // told apart from client ids.
        return CommonUtils.appendCurrentTime(TextAndConfigUtils.newBuilderWithStrings("ipc_p2p_android_sdk_connect", str, "_"));
    }

    @Override
    public void sendAPMLog(String eventId, String values) {
        ToolKit.L().i(TAG, TextAndConfigUtils.concatFourStrings("eventId: ", eventId, ", value: ", values));
    }

    @Override
    public void sendConnectFullLinkLog(String eventId, String trackType, Object traceId, String clientTraceId, String step) {
        // Only trackType, step and clientTraceId go into the line, at debug level.
        ToolKit.L().d("ConnectFullLinkLog", TextAndConfigUtils.newBuilderWithFiveStrings("trackType：", trackType, " step :", step, " sessionTraceId:").append(clientTraceId).toString());
    }

    @Override
    public void sendFullLinkLog(String eventId, String trackType, Object traceId, String jsonPublic, String jsonPrivate, long time) {
        // Writes every argument into one line; time is appended as a plain number after the label
        // "timeout".
        ToolKit.L().i(TAG, TextAndConfigUtils.newBuilderWithFiveStrings("full link log, eventName: ", eventId, ", trackType: ", trackType, ", traceId: ").append(traceId).append(", jsonPublic: ").append(jsonPublic).append(", jsonPrivate: ").append(jsonPrivate).append(", timeout: ").append(time).toString());
    }

    @Override
    public void sendAPMLog(String eventId, Map map) {
        // A null map is logged as an empty value instead of being dereferenced; sendCameraLog and
        // sendIPCExtraDataLog follow the same rule.
        ToolKit.L().i(TAG, "eventId: " + eventId + ", value: " + (map == null ? "" : map.toString()));
    }

    @Override
    public void sendCameraLog(String eventId, Map<String, Object> map) {
        ToolKit.L().i(TAG, "camera log, eventId: " + eventId + ", value: " + (map == null ? "" : map.toString()));
    }

    @Override
    public void sendFullLinkStartLog(String eventId, Object clientTraceId) {
        // The first argument appears under the label devId in the output.
        ToolKit.L().i(TAG, "full link start log, devId: " + eventId + ", clientTraceId: " + clientTraceId);
    }

    @Override
    public void sendIPCExtraDataLog(Map<String, Object> map) {
        ToolKit.L().i(TAG, "maps: " + (map == null ? "" : map.toString()));
    }

    @Override
    public void sendIPCSDKVisionLog(String logInfo) {
        ToolKit.L().i(TAG, "IPC SDK version: " + logInfo);
    }

    @Override
    public void sendLog(String eventId) {
        ToolKit.L().i(TAG, "log, eventId: " + eventId);
    }

    @Override
    public void sendNativeLog(String eventId) {
        ToolKit.L().i(TAG, "nativeLog: " + eventId);
    }

    @Override
    public void uploadCameraLog(int errorCode, String fun) {
        ToolKit.L().i(TAG, "upload camera log, errCode: " + errorCode + ", fun: " + fun);
    }
}
