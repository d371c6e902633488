package com.calverex.smart.speech.api.listener

import com.calverex.smart.speech.api.bean.SpeechDisplayType

/** Told when the speech service's display type changes. */
interface ISpeechDisplayTypeListener {
    fun displayTypeDidChanged(type: SpeechDisplayType)
}
