// Stands in for the AI stream SDK's public stream API that ThingAiStream implements.
package com.calverex.sdk.aistream

import com.calverex.sdk.aistream.audio.AudioPlayCallback
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.network.Business

interface IThingAiStream {
    fun destroy()
    fun closeSession(sessionId: String, callback: StreamResultCallback?)
    fun connect(clientType: Int, deviceId: String?, connectInfo: String?, callback: ConnectCallback?)
    fun connectWithApp(callback: ConnectCallback?)
    fun connectWithDevice(deviceId: String, callback: ConnectCallback?)
    fun requestAgentToken(requestParams: AgentTokenRequestParams, listener: Business.ResultListener<ThingAgentTokenInfo>)
    fun createSession(requestParams: AgentTokenRequestParams, userData: String?, callback: SessionCallback?)
    fun createSession(bizTag: Long, agentToken: ThingAgentTokenInfo, userData: String?, reuseDataChannel: Boolean, callback: SessionCallback?)
    fun disconnect(): Int
    fun enableAudioDump(enable: Boolean)
    fun getConnectionId(endpointId: String?): String
    fun getState(): Int
    fun initAudioRecorder(callback: StreamResultCallback?)
    fun registerRecordAmplitudesCallback(parts: Int, callback: AudioAmplitudesCallback)
    fun releaseAudioPlayer()
    fun sendAudioData(sessionId: String, data: StreamAudio, callback: StreamResultCallback?)
    fun sendEvent(event: StreamEvent, callback: StreamResultCallback?)
    fun sendTextData(sessionId: String, data: StreamText, callback: StreamResultCallback?)
    fun sendVideoData(sessionId: String, data: StreamVideo, callback: StreamResultCallback?)
    fun sendFileData(sessionId: String, data: StreamFile, callback: StreamResultCallback?)
    fun sendImageData(sessionId: String, filePath: String, userData: String?, callback: StreamResultCallback?)
    fun sendImageData(sessionId: String, data: StreamImage, callback: StreamResultCallback?)
    fun setStreamListener(listener: ThingAiStreamListener)
    fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback)
    fun startRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, callback: StreamResultCallback?)
    fun startPlayAudio(autoDelete: Boolean, audio: StreamAudio, callback: AudioPlayCallback)
    fun stopPlayAudio(): Int
    fun stopRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, callback: StreamResultCallback?)
    fun stopRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, callback: StopRecordCallback?)
    fun unregisterRecordAmplitudesCallback()
    fun unsetStreamListener()
    fun initAudioRecorder(recordParams: RecordParams, callback: StreamResultCallback?)
    fun isConnected(clientType: Int, deviceId: String?): Boolean
    fun sendEventChatBreak(eventId: String, sessionId: String, userData: String?, callback: StreamResultCallback?)
    fun sendEventChatBreak(eventId: String, sessionId: String, userData: String?, stopPlay: Boolean, callback: StreamResultCallback?)
    fun sendEventEnd(eventId: String, sessionId: String, userData: String?, callback: StreamResultCallback?)
    fun sendEventStart(sessionId: String, userData: String?, callback: EventStartCallback)
    fun sendEventStart(options: EventStartOptions, callback: EventStartCallback)
    fun startRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, recordParams: RecordParams?, saveSendAudio: Boolean, callback: StreamResultCallback?)
}
