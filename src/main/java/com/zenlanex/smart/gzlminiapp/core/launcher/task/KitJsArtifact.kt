/*
 * Loads the native kits script as a string-backed artifact named kit.js.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

internal class KitJsArtifact : SingleJsArtifact {

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(kitJs)
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }

    companion object {
        /**
         * Held in the companion, so GZLKitJSCache is read once, on the first getLoadable call of
         * any instance, and later changes to the cache are not reflected.
         */
        private val kitJs by lazy {
            StringJsLoadable("kit.js", GZLKitJSCache.getNativeKitsScript())
        }
    }
}
