/*
 * Singleton artifact that loads the service setup script from the app's assets; the single
 * loadable is created once and shared by every pipeline.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

internal object JsSetupArtifact : SingleJsArtifact {
    private val jsSetupLoadable by lazy {
        AssetJsLoadable("mini_app_js/gzlServiceSetUp.js")
    }

    /**
     * A new one-element list is returned each call, but it always holds the same loadable.
     */
    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(jsSetupLoadable)
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }
}
