/*
 * Injects an inline script that records which WebView a pipeline serves. The id is quoted, so page
 * code sees a string: webViewId 3 produces window.__webviewId__ = '3';. A fresh loadable is built
 * on each getLoadable call.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

internal class ViewIdJsArtifact(private val webViewId: Int) : SingleJsArtifact {

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(
            StringJsLoadable("webview_id.js", "window.__webviewId__ = '$webViewId';")
        )
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }
}
