/*
 * Declares the bridge between the assistant plugin and its page. Calls from the page pass a
 * request bean where one is needed, plus two callbacks instead of a return value. The success
 * callback is typed by the result it carries, and the illegal callback is always an untyped
 * ThingPluginResult. The exceptions are getAIAssistantRequestIdSync, which returns its result
 * directly, and onAIAssistantChange, which runs the other way and takes only the message to hand
 * on.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfoRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.TerminateReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;

/**
 * Plugin contract of the AI assistant: its messages to the AI cloud, their history kept on the
 * phone, and the voice assistant's switches.
 */
public interface ITUNIAIAssistantManagerSpec {

    /**
     * Takes no request; enable, disable, isSupportOldSpeech and getSpeechDisplayType below
     * likewise need only the two callbacks.
     */
    void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void updateAIAssistantInfo(@NonNull UpdateInfo req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    /**
     * Unlike updateAIAssistantInfo, whose success carries an untyped result, this one reports an
     * InsertInfoRes.
     */
    void insertAIAssistantInfo(@NonNull InsertInfo req, ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void getAIAssistantHistory(@NonNull HistoryReq req, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void sendAIAssistant(@NonNull SendReq req, ITUNIChannelCallback<ThingPluginResult<SendRes>> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    /**
     * The asynchronous form gives a WebSocketRequestInfo; the sync variant below returns a raw
     * ThingPluginResult with no payload type.
     */
    void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    ThingPluginResult getAIAssistantRequestIdSync();

    /** Hands a message of the assistant to the page (event TUNIAIAssistantManager.onAIAssistantChange). */
    void onAIAssistantChange(ReceiveBean msg);

    /**
     * Terminate, delete and the database-source clear each report only an untyped success result.
     */
    void terminateAIAssistant(@NonNull TerminateReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void deleteAIAssistant(@NonNull DeleteReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    /**
     * Grouped history has its own request and result beans, separate from getAIAssistantHistory's
     * HistoryReq and HistoryRes.
     */
    void getAIAssistantGroupHistory(@NonNull GroupHistoryReq req, ITUNIChannelCallback<ThingPluginResult<GroupHistoryRes>> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void getSingleAIAssistant(@NonNull SingleReq req, ITUNIChannelCallback<ThingPluginResult<SingleRes>> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    /**
     * Takes a CloseDbSourceReq naming the home, unlike deleteAIAssistant above, which targets one
     * history row through DeleteReq.
     */
    void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> illegal);

    void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> success, ITUNIChannelCallback<ThingPluginResult> illegal);
}
