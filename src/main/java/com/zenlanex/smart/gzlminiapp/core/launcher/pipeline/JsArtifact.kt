/*
 * Supplies JS loadables to a pipeline, and onLoaded is an optional hook that does nothing by
 * default.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

interface JsArtifact : Artifact {
    fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable>

    fun onLoaded(jsPipeline: JsPipeline) {
        //nothing
    }
}
