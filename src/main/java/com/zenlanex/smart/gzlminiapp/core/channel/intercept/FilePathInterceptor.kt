package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.Deferred.Companion.transformValue
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.io.File

/**
 * 文件路径拦截器。
 *
 * 用于拦截和转换小程序文件路径。
 * 它主要实现以下功能：
 *
 * 1.  **路径安全性检查**:
 *     对于所有调用的模块，它会遍历所有参数，检查是否存在不安全的文件路径。
 *     如果发现危险路径，会直接返回错误，拦截非法的文件访问请求。
 *
 * 2.  **沙盒路径替换 (Request)**:
 *     对于传入的参数中以 `thingfile://` 开头的路径，它会将其替换为当前小程序在本地的实际物理路径。
 *     这允许小程序使用虚拟路径访问自己的文件。
 *
 * 3.  **绝对路径还原 (Response)**:
 *     当接口返回结果包含小程序的本地物理绝对路径时，
 *     它会将其再次转换为 `thingfile://` 开头的虚拟路径，以便传回给小程序层。
 */
class FilePathInterceptor : BaseMiniAppInterceptor(false), Loggable by Tag("FilePathInterceptor") {

    /**
     * Keyed by label@miniAppId and filled on first use, so each pair resolves its sandbox root
     * once per interceptor instance.
     */
    private val replacers = mutableMapOf<String, FilePathReplacer>()
    override fun intercept(
        context: MiniAppInvokeContext, chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        val params = context.params

        // 处理安全
        run {
            // 检查接口参数中文件路径的安全性
            var unsafePath: String? = null
            // Runs whether or not a label exists, and on the virtual form of the path, since
            // rewriting only happens after this check.
            params?.visitValues(recursive = true) { _, value ->
                if (value is String && value.startsWith("thingfile://")) {
                    if (!GZLFileUtils.isSafePath(value)) {
                        unsafePath = value
                    }
                }
            }
            if (unsafePath != null) {
                logE("Dangerous path detected: ${context.module}.${context.method}($unsafePath)")
                // Returning here means chain.proceed is never called for this request.
                return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL)
            }
        }

        // 生成替换器
        val replacer = context.label
            ?.takeIf { it.isNotEmpty() }
            ?.let { label ->
                // 按 label@miniAppId 缓存
                val miniAppId = context.miniAppId
                // For label "u1" and mini-app "app9" the key is "u1@app9".
                val key = label + "@" + miniAppId
                return@let replacers.getOrPut(key) {
                    FilePathReplacer(label, miniAppId)
                }
            }

        // 处理请求
        if (params != null && replacer != null) {
            params.visitValues(recursive = true) { _, value ->
                if (value is String && value.startsWith("thingfile://")) {
                    // 将 thingfile:// 开头的路径替换为真实路径
                    val updated = when {
                        value.startsWith("thingfile://tmp") -> value.replace(
                            "thingfile://tmp", replacer.tempDir
                        )

                        value.startsWith("thingfile://usr") -> value.replace(
                            "thingfile://usr", replacer.dataDir
                        )

                        value.startsWith("thingfile://store") -> value.replace(
                            "thingfile://store", replacer.cacheDir
                        )

                        else -> null
                    }
                    if (updated != null) {
                        logD("Replace sandbox path: $value -> $updated")
                        return@visitValues updated
                    }
                }
                null
            }
        }

        // 处理响应
        val resultDeferred = chain.proceed(context)
        // Without a label there is no replacer, so the result passes through untouched, as the
        // params did.
        if (replacer != null) {
            return resultDeferred.transformValue { value, callback ->
                value.visitValues(recursive = true) { _, item ->
                    if (item is String) {
                        // 将真实路径替换回 thingfile:// 开头的路径
                        val updated = when {
                            item.startsWith(replacer.tempDir) -> item.replace(
                                replacer.tempDir, "thingfile://tmp"
                            )

                            item.startsWith(replacer.dataDir) -> item.replace(
                                replacer.dataDir, "thingfile://usr"
                            )

                            item.startsWith(replacer.cacheDir) -> item.replace(
                                replacer.cacheDir, "thingfile://store"
                            )

                            else -> null
                        }
                        if (updated != null) {
                            logD("Replace absolute path: $item -> $updated")
                            return@visitValues updated
                        }
                    }
                    null
                }
                // The visited value is handed on as the evaluated result.
                callback.onValueEvaluated(value)
            }
        }
        return resultDeferred
    }

    /**
     * Resolves the three sandbox directories for one label, which is passed to getUserDir as the
     * user id, and one mini-app id. Each directory is a subfolder of the user dir, joined with the
     * platform separator.
     */
    internal inner class FilePathReplacer(private val userId: String, private val miniAppId: String) {
        private val rootDir by lazy {
            GZLSandboxMiniApp.getInstance().getUserDir(userId, miniAppId)
        }
        /**
         * All three depend on rootDir, so the first access of any of them triggers the getUserDir
         * lookup.
         */
        val tempDir by lazy { rootDir + File.separator + "Temp" }
        val dataDir by lazy { rootDir + File.separator + "Data" }
        val cacheDir by lazy { rootDir + File.separator + "Cache" }
    }
}
