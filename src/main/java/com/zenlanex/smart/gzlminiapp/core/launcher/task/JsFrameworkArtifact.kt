/*
 * Supplies the framework's JS files as one artifact by wrapping each entry of a
 * JsFrameworkLoadList in a FrameworkJsLoadable bound to the given framework info. The wrapped list
 * is created once and returned for every pipeline.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FrameworkJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

internal class JsFrameworkArtifact(
    val miniAppFrameworkInfo: MiniAppFrameworkInfo,
    frameworkLoadList: JsFrameworkLoadList
) : SingleJsArtifact {

    /**
     * Created on first getLoadable call, so later changes to the load list's contents are not
     * picked up after that.
     */
    private val loadableList by lazy {
        frameworkLoadList.loadList.map { FrameworkJsLoadable(miniAppFrameworkInfo, it) }
    }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return loadableList
    }

    override fun onLoaded(pipeline: JsPipeline) {
        super.onLoaded(pipeline)
    }

}
