/*
 * Resolves which page of a mini app to open and outputs that path, or dispatches an error when
 * none results. The requested path comes from the originalPath input, or from the spec's path when
 * that input has no value. The config and app info inputs must be present. Unrecognised or missing
 * paths are replaced by the config's entry page. Recognised paths may be swapped for a redirect
 * declared in the app info.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

internal class MiniAppPathResolveTask(container: TaskContainer) : Task<String?>(container) {
    // inputs
    val originalPath by Task.InputDelegate<String?>()
    val miniAppSpec by Task.InputDelegate<MiniAppSpec>()
    val miniAppInfo by Task.InputDelegate<MiniAppInfo>()
    val miniAppConfig by Task.InputDelegate<GZLMiniAppConfig>()

    // outputs
    val path by createOutputDelegate()

    override fun execute() {
        var path: String? = originalPath.getValueOrNull()
        if (path == null) {
            val miniAppSpec: MiniAppSpec? = this.miniAppSpec.getValueOrNull()
            if (miniAppSpec != null) {
                path = miniAppSpec.path
            }
        }

        val miniAppConfig: GZLMiniAppConfig = this.miniAppConfig.requireValue()
        val miniAppInfo: MiniAppInfo = this.miniAppInfo.requireValue()

        // A path falls back to the entry page if it is missing, or if its normalized form is not a
        // configured page and it is not a functional path.
        if (path.isNullOrEmpty()
            || (!miniAppConfig.pages.containsKey(GZLMiniAppUtil.normalizePagePath(path))
                    && !GZLFunctionalUtils.isFunctionalPath(path))
        ) {
            // Unknown or missing page: fall back to the entry page, keeping any query string
            val entryPagePath: String? = miniAppConfig.entryPagePath
            // For example, "?a=1" becomes the entry page plus "?a=1", "x/y?a=1" also becomes the
            // entry page plus "?a=1", and "x/y" becomes the entry page alone. A null entry page
            // gives null.
            if (!path.isNullOrEmpty()) {
                if (path.startsWith("?")) {
                    path = entryPagePath?.plus(path)
                } else if (path.contains("?")) {
                    path = entryPagePath?.plus(path.substring(path.indexOf("?")))
                } else {
                    path = entryPagePath
                }
            } else {
                path = entryPagePath
            }
        } else {
            // Only configured pages and functional paths reach here. A redirect is looked up just
            // for functional paths that are not configured pages, and an empty or absent redirect
            // leaves the path unchanged.
            if (miniAppConfig.pages != null && !miniAppConfig.pages.containsKey(
                    GZLMiniAppUtil.normalizePagePath(path)
                )
                && (miniAppInfo.pagesDeclare != null) && (miniAppInfo.pagesDeclare.pagesRedirect != null)
            ) {
                val redirectPath: String? =
                    miniAppInfo.pagesDeclare.pagesRedirect[GZLMiniAppUtil.normalizePagePath(path)]
                if (!redirectPath.isNullOrEmpty()) {
                    path = redirectPath
                }
            }
        }

        // An empty result fails with code 10024, for example when the fallback found no entry
        // page.
        if (path.isNullOrEmpty()) {
            dispatchError(
                ResourceTaskException(
                    MiniAppErrorDescription(
                        10024,
                        null
                    ),
                    "Failed to resolve page path"
                )
            )
        } else {
            dispatchComplete(path!!)
        }
    }
}
