/*
 * Gates plugin calls on a mini app's scope grants, but only while the mini app's isFirstLoad flag
 * is true; otherwise every call goes straight down the chain. For TUNIAuthorizeManager.authorize,
 * the requested scope's state decides whether the call proceeds, returns success at once, or waits
 * on an authorization dialog posted to the main thread. For any other call, the first matching
 * method entry in PermissionConfigLoader's configs lists the scopes it needs, and all of them must
 * already be granted. Scope data lives in the shared PermissionStateManager and
 * PermissionConfigLoader singletons, and logging goes through a Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionInnerMethod
import com.zenlanex.smart.gzlminiapp.core.bean.TTTScopeInfo
import com.zenlanex.smart.gzlminiapp.core.channel.DefaultPayload
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeContext
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * 权限拦截器。
 *
 * 仅在 [MiniApp.isFirstLoad] 为 true 时生效：
 * - `TUNIAuthorizeManager.authorize`：根据 scope 的授权状态放行、直接返回成功或弹出授权弹窗。
 * - 其他在权限配置中声明了 scope 的接口：所需 scope 必须全部已授权，否则拒绝调用。
 *
 * @see PermissionStateManager
 * @see PermissionDialogRunnable
 */
class PermissionInterceptor : BaseMiniAppInterceptor(true), Loggable {
    private val tag = Tag("PermissionInterceptor")

    /** 权限状态管理器 */
    val stateManager = PermissionStateManager

    companion object {
        /** 判断 [scope] 是否在 TTTScopeInfo.json 声明的 scope 中 */
        @JvmStatic
        fun containsScope(scope: String): Boolean {
            // The parsed asset is cached on the shared loader instance, so the asset is read at
            // most once while parsing keeps succeeding.
            val permissionLoader = PermissionConfigLoader.instance
            var scopeInfo = permissionLoader.scopeInfo
            if (scopeInfo == null) {
                val mTTTScopeInfoStr = "TTTScopeInfo.json"
                val json = GZLFileUtils.readAssetAsString(GZLMiniAppUtil.getAppContext(), mTTTScopeInfoStr)
                // Empty or missing asset text leaves the cache untouched; a failed parse stores
                // null, so a later call reads the asset again.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        scopeInfo = JSON.parseObject(json, TTTScopeInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        GZLLog.logError("PermissionConfigLoader", "try getTTTScopeInfo form assets : $mTTTScopeInfoStr fail", null)
                    }
                    permissionLoader.scopeInfo = scopeInfo
                }
            }
            // With no scope info at all, every scope counts as undeclared and the result is false.
            return scopeInfo?.scopes?.contains(scope) ?: false
        }
    }

    override val logTag: String
        get() = tag.logTag

    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        val miniApp = context.miniApp
        val miniAppId = context.miniAppId
        val plugin = context.module
        val method = context.method
        // After first load, no scope checks run for any call.
        if (!miniApp.isFirstLoad) {
            return chain.proceed(context)
        } else {

            val scope: String
            if (method == "authorize" && plugin == "TUNIAuthorizeManager") {
                // 特殊处理 API：自由接口，跳转到授权弹窗,
                val params = context.params
                // A missing or non-string "scope" parameter, or one that does not normalize, gives
                // null and is rejected below.
                val normalizeScope: String? = MiniAppScopeUtils.normalizeScope(params?.get("scope") as? String)
                // The scope must be known for this mini app id before its state is read.
                if (normalizeScope == null || !PermissionStateManager.hasScope(normalizeScope, miniAppId)) {
                    return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
                }

                scope = normalizeScope
                val scopeState = PermissionStateManager.getScopeState(normalizeScope, miniAppId)
                // States -1 and 1 fall out of the when and reach the dialog code below; 0 is
                // handled as granted; any other value proceeds without a dialog.
                when (scopeState) {
                    -1, 1 -> {
                        // 进行授权弹窗
                    }

                    0 -> {
                        // 已授权：未在 TTTScopeInfo 中声明的 scope 直接返回成功
                        return if (containsScope(scope)) {
                            chain.proceed(context)
                        } else {
                            // Completes immediately with a synchronous success payload and never
                            // calls the plugin.
                            Deferred.value(InvokeResult<Any>(DefaultPayload(TUNIResultUtil.syncSuccess<Any?>(null)), true))
                        }
                    }

                    else -> {
                        return chain.proceed(context)
                    }
                }

                val currentActivity = miniApp.getCurrentActivity()
                // The dialog needs a live Activity; a destroyed or finishing one ends in
                // ACTIVITY_IS_INVALID.
                if (currentActivity != null && !currentActivity.isDestroyed && !currentActivity.isFinishing) {
                    return showDialog(currentActivity, miniApp, scope, context, chain)
                }
                if (isEnabled(LogType.W)) {
                    logW("Failed to show permission dialog: Activity is not alive")
                }
                return MiniAppInvokeContext.deferredError(TUNIPluginError.ACTIVITY_IS_INVALID)
            } else {
                // 一般接口判断 根据当前方法名来获取认证的玩法
                var target: PermissionInnerMethod? = null
                // Only the first config containing a method with the same name and plugin is used;
                // matches in later configs are ignored.
                for (config in PermissionConfigLoader.instance.configs) {
                    val found = config.methods.firstOrNull { it.name == method && it.plugin == plugin }
                    if (found != null) {
                        GZLLog.logDebug("PermissionStateManager", "found target api => ${found.name} scope => ${found.scope} ")
                        target = found
                        break
                    }
                }
                val scopeList = mutableListOf<String>()
                // Scopes that normalize to null are dropped, so a method whose scopes all fail to
                // normalize is treated as needing none.
                target?.scope?.forEach { origin ->
                    val normalizeScope = MiniAppScopeUtils.normalizeScope(origin)
                    normalizeScope?.let {
                        scopeList.add(it)
                    }
                }
                // 相关 api / 不申请 scope
                if (scopeList.isEmpty()) {
                    return chain.proceed(context)
                }

                // 配置到一般接口但是没有经过授权的接口
                if (scopeList.isNotEmpty()) {
                    scopeList.forEach {
                        // Each scope must be both known for this app id and in state 0; the first
                        // that is not rejects the whole call.
                        if (!(PermissionStateManager.hasScope(it, miniAppId) && PermissionStateManager.getScopeState(
                                it,
                                miniAppId
                            ) == 0)
                        ) {
                            return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API)
                        }
                    }
                }
            }

            // Reached only when every required scope passed the loop above.
            return chain.proceed(context)
        }
    }

    /** 异步弹出授权弹窗，结果通过 callback 返回 */
    private fun showDialog(
        activity: Activity,
        miniApp: MiniApp,
        scope: String,
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> = object : Deferred<InvokeResult<Any>>() {
        // Runs only when the Deferred is evaluated; the callback goes to the runnable, which
        // delivers the final result once the dialog is handled.
        override fun onEvaluate(callback: Deferred.ValueCallback<InvokeResult<Any>>) {
            ThreadPoolManager.runOnMainThread(
                PermissionDialogRunnable(activity, miniApp, scope, context, this@PermissionInterceptor, chain, callback, 0)
            )
        }
    }

    /**
     * Assertions through assert_ are active only when GZLWrapper.isAppDebug() returns true.
     */
    override fun isAssertEnabled(): Boolean = GZLWrapper.isAppDebug()

    /**
     * The Loggable members below all forward to the Tag created with this interceptor's name.
     */
    override fun logE(ex: Exception, message: String) {
        tag.logE(ex, message)
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        tag.assert_(condition, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }
}
