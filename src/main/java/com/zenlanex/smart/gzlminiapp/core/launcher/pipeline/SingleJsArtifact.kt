/*
 * A JsArtifact that pipelines keep once per class; prepare does nothing unless overridden.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

interface SingleJsArtifact : JsArtifact {

    fun prepare(jsPipeline: JsPipeline) {
        //nothing
    }

}
