package com.calverex.sdk.aistream

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.helper.WavFileUtils
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.ThingBaseSdk
import java.io.IOException

/**
 * 语音检测回调实现
 * Voice detection callback implementation
 */
internal class AudioDetectionCallback(
private val saveAudio: Boolean,
private val manager: ThingAiStream,
private val sessionId: String,
private val recordParams: RecordParams,
private val stopHandler: Function2<String, StreamResultCallback?, Unit>,
private val code: String,
private val callback: StreamResultCallback?
) : AudioDetectManager.AudioDetectionListener {

    /**
     * 音频数据发送处理
     * Handle streaming audio data
     */
    override fun onStreamAudioData(streamAudio: StreamAudio) {
        // 首包，标记流开始
        // First packet, mark stream start
        if (manager.isFirstAudioPacket) {
            // Only the first packet after isFirstAudioPacket is set gets streamFlag 1. Clearing
            // the flag keeps later packets at their own flag, and AudioDataSendCallback reports
            // start success for this packet alone.
            streamAudio.streamFlag = 1
            manager.isFirstAudioPacket = false
        }
        // 发送音频数据
        manager.sendAudioData(
            sessionId,
            streamAudio,
            AudioDataSendCallback(streamAudio, manager, callback, stopHandler, code)
        )
    }

    /**
     * 语音数据处理
     * Handle voice data
     *
     * @param voice 语音数据 | Voice data
     * @param voiceLength 数据长度 | Data length
     * @param pcmType PCM 类型 | PCM type
     */
    override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
        // Chunks are kept only when non-null, non-empty and arriving while recording; anything
        // else is logged and dropped. Every kept chunk overwrites originalSampleRate with
        // recordParams.sampleRate. If wavFileUtils is null, the chunk is not written to a file.
        if (voice != null && voiceLength > 0 && manager.isRecording) {
            L.v(
                "ai_stream_ThingAiStreamManager",
                "onVoiceData received length: $voiceLength from original sampleRate: ${recordParams.sampleRate}"
            )
            // 记录原始录音的采样率
            manager.originalSampleRate = recordParams.sampleRate
            // 如果启用了音频保存，将数据写入WAV文件
            manager.wavFileUtils?.writeAudioData(voice, voiceLength)

        } else {
            L.d(
                "ai_stream_ThingAiStreamManager",
                "onVoiceData received null or empty voice data"
            )
        }
    }

    /**
     * 检测错误处理
     * Handle detection error
     *
     * @param error 错误码 | Error code
     * @param errorMessage 错误信息 | Error message
     */
    override fun onVoiceDetectError(error: Int, errorMessage: String?) {
        // 通知外部回调检测错误
        // Notify external callback of detection error
        manager.mainHandler.post {
            // The caller gets the error on the main thread. Detection is stopped at once with a
            // null callback, so no stop result is reported.
            postVoiceDetectError(
                error,
                errorMessage,
                callback
            )
        }
        // 停止检测
        stopHandler.invoke(code, null)
    }

    /**
     * 检测到语音回调
     * Callback when voice is detected
     */
    override fun onVoiceDetected() {
        L.i("ai_stream_ThingAiStreamManager", "onVoiceDetected")

        // 如果需要保存音频，创建WAV文件
        if (saveAudio) {
            // Each detected voice start creates a new mono 16-bit WAV at recordParams.sampleRate
            // and replaces any earlier manager.wavFileUtils. The name is the session id plus
            // current millis, for example "s1_12345.wav". If creation fails, wavFileUtils is
            // cleared, so onVoiceData writes nothing.
            try {
                // 创建唯一的WAV文件名
                val filename = "${sessionId}_${System.currentTimeMillis()}.wav"

                val wavFileUtils = WavFileUtils()
                wavFileUtils.createWavFile(
                    ThingBaseSdk.getApplication(),
                    filename,
                    recordParams.sampleRate,
                    1, // 单声道
                    16 // 16位深度
                )
                // 保存WavFileUtils实例到Manager中
                manager.wavFileUtils = wavFileUtils
            } catch (e: IOException) {
                L.e("ai_stream_ThingAiStreamManager", "Failed to create WAV file: $e")
                manager.wavFileUtils = null
            }
        }
    }

    /**
     * 语音结束回调
     * Callback when voice ends
     */
    override fun onVoiceEnd() {
        // Voice end is only logged; it does not stop detection or close the WAV file.
        L.i("ai_stream_ThingAiStreamManager", "onVoiceEnd")

    }

    companion object {
        /**
         * 通知错误
         * Notify error
         * @param code 错误码 | Error code
         * @param msg 错误信息 | Error message
         * @param callback 回调 | Callback
         */
        private fun postVoiceDetectError(code: Int, msg: String?, callback: StreamResultCallback?) {
            L.e("ai_stream_ThingAiStreamManager", "onVoiceDetectError $code $msg")
            // The message is prefixed, and a null msg appears as the text "null".
            callback?.onError(code, "Voice detection error: $msg")
        }
    }
}
