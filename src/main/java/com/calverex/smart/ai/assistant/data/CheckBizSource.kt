/*
 * Declares an annotation whose companion holds integer codes selecting which business to check.
 */
package com.calverex.smart.ai.assistant.data

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention keeps the annotation out of compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CheckBizSource {

    companion object {
        /**
         * 不检查业务
         */
        const val SOURCE_ALL = -1
        /**
         * AI 首页
         */
        const val SOURCE_AI_HOME = 0
    }
}
