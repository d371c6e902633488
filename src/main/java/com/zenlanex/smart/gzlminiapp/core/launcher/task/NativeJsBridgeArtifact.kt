/*
 * Supplies the bundled jsBridgeService.js asset as the pipeline's single script. Because this is
 * an object holding a lazily created loadable, every pipeline receives the same AssetJsLoadable
 * instance, and onLoaded just defers to the SingleJsArtifact default.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

internal object NativeJsBridgeArtifact : SingleJsArtifact {

    private val jsBridgeService by lazy { AssetJsLoadable("mini_app_js/jsBridgeService.js") }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(jsBridgeService)
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }
}
