package com.calverex.smart.speech.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener

/** The voice assistant service, as other modules find it through the service registry. */
abstract class AbsSpeechProtocolService : MicroService() {
    abstract fun currentSpeechDisplayTypeFromCache(): SpeechDisplayType

    abstract fun addListener(listener: ISpeechDisplayTypeListener)

    abstract fun removeListener(listener: ISpeechDisplayTypeListener)

    abstract fun isSupportOldSpeech(): Boolean

    abstract fun enableAIAssistant()

    abstract fun disableAIAssistant()
}
