// Stands in for the AI stream SDK's playback manager API that StreamPlayManager implements.
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio

interface IStreamPlayManager {
    fun autoDeleteFile(enable: Boolean)
    fun destroy()
    fun playAudioData(data: ByteArray): Int
    fun releaseAudioPlayer()
    fun signalDataComplete()
    fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback)
    fun stopPlayAudio(): Int
    fun startPlayer(sampleRate: Int, channel: Int, bitWidth: Int, callback: AudioPlayCallback)
}
