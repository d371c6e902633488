/*
 * Wraps one function app's i18n data as an in-memory script that stores it under
 * window.gzlConstant.initialProperties.<id>.i18n. The script aliases window to globalThis and
 * creates the intermediate objects when they are missing. Equality and hashing use the id alone,
 * so two artifacts with the same id but different i18n text count as one.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class FunctionAppI18nArtifact(val functionAppId: String, val functionAppI18n: String): JsArtifact {

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        // The script is named functionAppI18n-<id>.js, and its body is built once on first use.
        return listOf(StringJsLoadable("functionAppI18n-$functionAppId.js", parsedLangData.value))
    }

    override fun onLoaded(jsPipeline: JsPipeline) {
        // Nothing to do
    }



    /**
     * The i18n text is spliced in unquoted as a JS expression, so it must already be valid JS such
     * as a JSON object. The id is used after a dot, so it must be a valid identifier.
     */
    private val parsedLangData = lazy {
        """
                if(typeof window == 'undefined'){
                    window = globalThis;
                }
                if(window.gzlConstant == undefined) {
                    window.gzlConstant = {};
                }
                if(window.gzlConstant.initialProperties == undefined){
                    window.gzlConstant.initialProperties = {};
                }
                window.gzlConstant.initialProperties.$functionAppId = {};
                window.gzlConstant.initialProperties.$functionAppId.i18n = $functionAppI18n;
        """
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FunctionAppI18nArtifact) return false
        return other.functionAppId == functionAppId
    }

    override fun hashCode(): Int {
        return functionAppId.hashCode()
    }
}
