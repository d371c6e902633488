package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L

/**
 * 音频数据发送回调
 * Audio data send callback
 */
internal class AudioDataSendCallback(
streamAudio: StreamAudio,
manager: ThingAiStream,
callback: StreamResultCallback?,
stopHandler: Function2<String, StreamResultCallback?, Unit>,
code: String
) : StreamResultCallback {

    /**
     * Each instance serves one sent packet. It keeps that packet so onSuccess can check its stream
     * flag.
     */
    private val streamAudio: StreamAudio
    private val manager: ThingAiStream
    private val callback: StreamResultCallback?
    private val stopHandler: Function2<String, StreamResultCallback?, Unit>
    private val code: String

    init {
        this.streamAudio = streamAudio
        this.manager = manager
        this.callback = callback
        this.stopHandler = stopHandler
        this.code = code
    }

    /**
     * 发送错误处理
     * Handle send error
     *
     * @param errorCode 错误码 | Error code
     * @param errorMessage 错误信息 | Error message
     */


    override fun onError(errorCode: Int, errorMessage: String) {
        L.e(
        "ai_stream_ThingAiStreamManager",
        "Audio data send error: $errorMessage"
        )
        // 通知外部回调发送失败
        // Notify external callback of send failure
        manager.mainHandler.post {
            // The error reaches the caller later, on the main handler. The stop handler after this
            // block runs at once on the current thread with a null callback. Stopping can
            // therefore begin before the caller sees the error, and the caller is not told the
            // stop result.
            postError(errorCode, errorMessage, callback)
        }
        // 自动停止语音检测
        // Automatically stop voice detection
        stopHandler.invoke(code, null)
    }

    /**
     * 发送成功处理
     * Handle send success
     */

    override fun onSuccess() {
        // 记录成功日志
        // Record success log
        L.v("ai_stream_ThingAiStreamManager", "onStreamAudioData send")
        // 首包发送成功，通知外部开始成功
        // First packet sent, notify external of start success
        if (streamAudio.streamFlag == 1) {
            // 通知成功结果
            // Notify success result
            manager.mainHandler.post {
                // Only a packet whose streamFlag is 1 reports success. That is the first packet of
                // a stream, so the caller hears start success once per stream, not once per
                // packet.
                postSuccess(callback)
            }
        }
    }

    companion object {
        /**
         * 通知成功
         * Notify success
         * @param callback 回调 | Callback
         */
        private fun postSuccess(callback: StreamResultCallback?) {
            // A null callback means nobody is notified.
            callback?.onSuccess()
        }

        /**
         * 通知错误
         * Notify error
         * @param errorCode 错误码 | Error code
         * @param message 错误信息 | Error message
         * @param callback 回调 | Callback
         */
        private fun postError(errorCode: Int, message: String, callback: StreamResultCallback?) {
            callback?.onError(errorCode, message)
        }
    }
}
