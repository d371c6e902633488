/*
 * Describes the scripts of one function app as a JS artifact. Each relative script path becomes a
 * loadable, read from the framework package when FrameworkJsLoadable recognises it as a framework
 * path, otherwise as a file under basePackageDir. The list is built once and handed to any
 * pipeline that asks. Loading leaves no follow-up work, and identity rests solely on the function
 * app's miniProgramId.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FileJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FrameworkJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import java.io.File

class FunctionAppJsArtifact(
    val functionConfig: FunctionalPageConfigBean,
    val functionAppInfo: MiniAppInfo,
    val frameworkInfo: MiniAppFrameworkInfo,
    val basePackageDir: String,
    val scriptRelativePathList: List<String>
) : JsArtifact {
    /**
     * Built lazily on first access and kept in the order of scriptRelativePathList; for
     * basePackageDir "/pkg" a non-framework path "a/b.js" resolves to File("/pkg/a/b.js").
     */
    internal val scripts: List<JsLoadable> by lazy {
        scriptRelativePathList.map { path ->
            if (FrameworkJsLoadable.isFrameworkPath(path)) {
                // 使用框架包加载
                FrameworkJsLoadable(frameworkInfo, path)
            } else {
                // 使用插件包加载
                FileJsLoadable(path, File(basePackageDir, path))
            }
        }
    }

    override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
        return scripts
    }

    override fun onLoaded(jsPipeline: JsPipeline) {
    }

    /**
     * Config, framework info and paths are ignored here, so two artifacts with null ids also
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FunctionAppJsArtifact && other.functionAppInfo.miniProgramId == functionAppInfo.miniProgramId
    }

    override fun hashCode(): Int {
        return functionAppInfo.miniProgramId?.hashCode() ?: 0
    }
}
