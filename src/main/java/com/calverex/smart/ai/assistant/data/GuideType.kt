/*
 * Annotation grouping string keys that identify guide kinds.
 */
package com.calverex.smart.ai.assistant.data

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention means the annotation exists only in source, not at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class GuideType {
    companion object {
        /**
         * Unlike the other keys, this value differs from its constant name.
         */
        const val CONVERSATION_GUIDE = "CONVERSATION"
        const val DISTRIBUTION_NETWORK = "DISTRIBUTION_NETWORK"
        const val AI_HEADSET_ACTIVE = "AI_HEADSET_ACTIVE"
        const val HOME_DIY_CONFIG = "HOME_DIY_CONFIG"
        const val HOME_INFO_COMPLETE = "HOME_INFO_COMPLETE"
    }
}
