// Stands in for the AI stream SDK's PCM player API that AudioTrackPlayer implements.
package com.calverex.sdk.aistream.audio

interface IAudioPlayer {
    fun initPlayer(sampleRate: Int, channel: Int, bitWidth: Int, initCallback: AudioDetectManager.InitEngineCallback)
    fun startPlayer(): Int
    fun stopPlay(): Int
    fun releasePlayer()
    fun setPlayCallback(callback: AudioPlayCallback)
    fun signalDataComplete()
    fun playAudioData(pcmData: ByteArray): Int
    fun isPlayerInitialized(): Boolean
    fun isPlayStarted(): Boolean
}
