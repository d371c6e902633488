/*
 * Produces an in-memory script named plugin_constants.js that stores the given constants as
 * window.gzlConstant.initialProperties. The script first makes window point at globalThis when no
 * window exists, then creates the nested objects it writes into.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

internal class JsPluginConstantsArtifact(val constants: String) : SingleJsArtifact {

    /**
     * The raw string keeps a literal ${constants} placeholder, which JsTemplate fills from
     * putValue; constants is inserted as JS source, so it must be a valid expression such as an
     * object literal.
     */
    private val template = JsTemplate(
        /* language=js */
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
            window.gzlConstant.initialProperties = ${'$'}{constants}
        """.trimIndent()
    )

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        // Rendering happens on each call against the one shared template, always with the same
        // constants value.
        template.putValue("constants", constants)
        return listOf(StringJsLoadable("plugin_constants.js", template.render()))
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }
}
