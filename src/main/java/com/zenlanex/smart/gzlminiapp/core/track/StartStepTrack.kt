/*
 * Logs launch progress: logStep writes a SuccessStep's description as an info message tagged
 * launch step, with a trailing comma. Each description starts with the step's number, from opening
 * the mini app to first screen render.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

object StartStepTrack {

    @JvmStatic
    fun logStep(successStep: SuccessStep) {
        GZLLog.logInfo("launch step", successStep.desc + ",")
    }

    enum class SuccessStep(val desc: String) {
        TOUCH_OPEN("1--StartStepTrack-open miniapp"),
        FRAMEWORK_SUCCESS("2--StartStepTrack-JSSDK Ready"),
        MINIAPP_PRE_LOAD_SUCCESS("3--StartStepTrack-Miniapp preload success"),
        I18N_SUCCESS("4--StartStepTrack-i18N download success"),
        MINIAPP_PACKAGE_SUCCESS("5--StartStepTrack-Miniapp package ready"),
        MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS("6--StartStepTrack-Miniapp package app-service.js load success"),
        FIRST_SCREEN_RENDER("7--StartStepTrack-First screen rendering completed")
    }
}
