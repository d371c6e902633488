/*
 * Writes a log entry when a pipeline reports a loaded JS artifact. Plugin-constants and framework
 * artifacts each get their own code, tagged with the isPreload value given at construction, and
 * other artifacts are ignored.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.JsFrameworkArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.JsPluginConstantsArtifact
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode

class JsArtifactLogListener(private val miniApp: MiniApp, private val isPreload: Boolean?) :
    JsPipeline.JsArtifactListener {
    override fun onJsArtifactLoaded(artifact: JsArtifact) {
        // The two checks are independent ifs, and nothing is logged when the mini app has no log
        // manager.
        if(artifact is JsPluginConstantsArtifact){
            miniApp.logManager?.log(GZLLogErrorCode.INJECTLOGICMINIAPP_START_I18N,"MiniApp JS Injection Complete",mapOf("isPreload" to isPreload))
        }
        if(artifact is JsFrameworkArtifact){
            miniApp.logManager?.log(GZLLogErrorCode.INJECTFRAMEWORK_START,"LoadJsFrameworkTask started",mapOf("isPreload" to isPreload))
        }
    }

}
