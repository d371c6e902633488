/*
 * Builds the JavaScript artifact for a mini app page. It picks the package directory, then chooses
 * by sub-package type which directories hold an app-service.json for the resolved page. It parses
 * each config file that exists and joins the script lists in order. A missing or non-directory
 * package directory ends the task through dispatchError, while missing config files are only
 * logged and skipped, so the artifact may carry an empty script list.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

internal class LoadJsMiniAppTask(container: TaskContainer) :
    LoadJsTask<MiniAppJsArtifact>(container), Loggable by Tag("LoadJsMiniAppTask") {

    val miniAppPackage by Task.InputDelegate<MiniAppPackage>()

    val miniAppInfo by Task.InputDelegate<MiniAppInfo>()

    val resolvedPath by Task.InputDelegate<String>()

    val frameworkInfo by Task.InputDelegate<MiniAppFrameworkInfo>()

    override fun onArtifactMissing() {
        // The packageDir of the optional MiniAppPackage input wins; without it, the root path
        // derived from miniAppInfo is used.
        val packageDirPath = miniAppPackage.getValueOrNull()?.packageDir
            ?: GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo.requireValue())

        File(packageDirPath).run {
            if (!exists() || !isDirectory) {
                "Load js failed: MiniApp package base dir does not exist or is not a directory: $absolutePath".apply {
                    // Inside apply, this is the message string, so the same text is logged and
                    // wrapped in the RuntimeException.
                    if (isEnabled(LogType.E)) logE(this)
                    dispatchError(RuntimeException(this))
                }
                // Returns from onArtifactMissing itself, since run is inline.
                return
            }
        }

        val frameworkInfoValue = frameworkInfo.requireValue()

        // Despite its name, this list holds the parsed GZLServiceConfig objects, one per directory
        // whose app-service.json exists.
        val requiredPackageDirPaths: List<GZLServiceConfig> = arrayListOf<String>().also {
            // Types 1 and 2 read only the package root, 3 only the page's directory, and 4 both
            // with the root first; any other value yields no configs.
            when (GZLMiniAppPackage.getPageSubPackageType(miniAppInfo.requireValue(), resolvedPath.requireValue())) {
                1, 2 -> {
                    it.add(packageDirPath)
                }
                3 -> {
                    it.add(
                        GZLMiniAppPackage.getPageDirectory(miniAppInfo.requireValue(), resolvedPath.requireValue())
                    )
                }
                4 -> {
                    it.add(packageDirPath)
                    it.add(
                        GZLMiniAppPackage.getPageDirectory(miniAppInfo.requireValue(), resolvedPath.requireValue())
                    )
                }
                else -> { /* Do nothing */ }
            }
        }.map {
            // Ensure the directory path ends with a separator
            if (!it.endsWith(File.separator)) {
                "$it${File.separator}"
            } else {
                // A path already ending in the separator is kept as is; e.g. /pkg becomes /pkg/
                // and then /pkg/app-service.json.
                it
            }
        }.map {
            "${it}app-service.json"
        }.map { path ->
            if (!File(path).exists()) {
                // A missing file maps to null and is dropped by filterNotNull, so type 4 with only
                // the root config present still loads from that one config.
                if (isEnabled(LogType.E)) logE("Failed to read app-service.json file: not exist")
                null
            } else {
                // Only existence is checked before reading; configs stay in directory order.
                JSON.parseObject(
                    GZLFileUtils.readFileAsString(path),
                    GZLServiceConfig::class.java
                )
            }
        }.filterNotNull()

        val scripts = ArrayList<String>()

        // Per config, basicScripts come before scripts; e.g. basicScripts [a] and scripts [b] give
        // [a, b], and empty basicScripts adds only scripts. With two configs, the root's scripts
        // come first.
        requiredPackageDirPaths.onEach {
            if (it.basicScripts?.isNotEmpty() == true) {
                scripts.addAll(it.basicScripts!!)
                it.scripts?.let { s -> scripts.addAll(s) }
            } else {
                it.scripts?.let { s -> scripts.addAll(s) }
            }

        }

        // The artifact always holds packageDirPath, not the page directory, even when a page
        // directory config was read.
        val artifact = MiniAppJsArtifact(
            frameworkInfoValue,
            packageDirPath,
            scripts
        )

        loadArtifact(artifact)
    }

    override fun getArtifactType(): Class<MiniAppJsArtifact> {
        return MiniAppJsArtifact::class.java
    }
}
