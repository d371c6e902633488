package com.calverex.smart.speech.api.bean

/** How the voice assistant entry is shown; the speech service reports it and caches the last one. */
enum class SpeechDisplayType(val type: Int) {
    SpeechDisplayTypeNone(0),
}
