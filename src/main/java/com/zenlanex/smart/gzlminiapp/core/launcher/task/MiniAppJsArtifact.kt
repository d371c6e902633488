/*
 * Turns a mini app's script paths into pipeline loadables. Each path that FrameworkJsLoadable
 * recognises is read from the framework info, and every other path from a file under
 * basePackageDir. The mapping runs once, on the first getLoadable call, so paths added to the list
 * afterwards are ignored. Every call returns that same list, in input order, and onLoaded does
 * nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FileJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FrameworkJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline

import java.io.File

internal class MiniAppJsArtifact(
    private val frameworkInfo: MiniAppFrameworkInfo,
    private val basePackageDir: String,
    private val scriptRelativePathList: ArrayList<String>
) : JsArtifact {

    // Framework scripts come from the framework package, the rest from the mini app's package dir
    private val scripts: List<JsLoadable> by lazy {
        scriptRelativePathList.map {
            if (FrameworkJsLoadable.isFrameworkPath(it)) {
                FrameworkJsLoadable(frameworkInfo, it)
            } else {
                FileJsLoadable(it, File(basePackageDir, it))
            }
        }
    }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return scripts
    }

    override fun onLoaded(jsPipeline: JsPipeline) {}
}
