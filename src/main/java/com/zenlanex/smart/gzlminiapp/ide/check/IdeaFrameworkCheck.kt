/*
 * Checks, as an asynchronous entrance check, that the container's kit versions fit what the
 * connected IDE reports. doCheck sends an IDE_GetBasicParams request through IDEMessageService and
 * returns WAITING at once, so the outcome reaches the caller later through the callback. The
 * response handler may mark the builder as a preview and skips version checks for custom
 * frameworks. Otherwise it compares each IDE kit with a normalized map of container versions and
 * reports the first mismatch. When every kit passes, it calls continueOrFail on a pool thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.VersionNumberComparator
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.sytanix.R
import java.util.HashMap

/**
 * 检查框架
 */
class IdeaFrameworkCheck : IDEBaseEntranceCheck() {

    companion object {
        private const val TAG = "IDE"
    }

    /**
     * Besides returning the localized check name, this logs each time it is called.
     */
    override fun getClassName(): String {
        GZLLog.logInfo(TAG, "===getCheckInfo=== check jssdk")
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_jssdk)
    }

    /**
     * WAITING tells the chain to wait for the callback. Each failure branch in the handler returns
     * right after calling the callback, so no later step runs.
     */
    override fun doCheck(builder: BaseEntranceCheck.CheckBuilder, callback: IGZLResultCallback<Any?>?): CheckAction {
        GZLLog.logInfo(TAG, "=== check framework")
        val type = JsonRPC2.IDEMethodType.IDE_GetBasicParams
        IDEMessageService.getInstance().sendRequest(SocketRequest(type.method, null, type.desc), object : IGZLResultCallback2<Any?> {

            // A transport failure is reported with code "10001" and the error's text as the
            // message.
            override fun onFail(error: Any?) {
                val msg = error.toString()
                GZLLog.logError(TAG, msg, null)
                callback!!.callback(GZLCheckResult<Any?>(false, "10001", msg))
            }

            override fun onSuccess(response: Any?) {
                // A payload of any other type fails with an empty code, before any JSON parsing.
                if (response !is SocketResponse) {
                    GZLLog.logError(TAG, "sendGetBasicParams response is not  SocketResponse", null)
                    callback!!.callback(GZLCheckResult<Any?>(false, "", "sendGetBasicParams response is not  SocketResponse"))
                    return
                }

                // IDE返回的基础参数
                val result = response.result.toString()
                val ideBasicParams = JSON.parseObject(result)
                // The preview flag is set before the custom-framework test, so it holds even when
                // the version checks are skipped.
                if ("widget" == ideBasicParams.getString("ideMiniType")) {
                    //如果是widget类型，当前是预览
                    builder.isPreview = true
                }

                //自定义框架跳过验证
                val customFramework = ideBasicParams.getBoolean("customFramework")
                // getBoolean can give null, and comparing with true treats that null as false.
                if (customFramework == true) {
                    continueOrFail(builder, callback)
                    return
                }

                //获取当前jssdk的版本信息
                val currentJSVersion = ideBasicParams.getString("jssdkVersion")

                //获取容器内kit版本信息，key去掉"-"并转小写
                val quoteKitVersions = GZLMiniAppVersion.loadGroupVersions()
                // Keys are normalized so both spellings meet. For example, a container key
                // "Base-Kit" becomes "basekit", which matches an IDE key "base-kit" or "BaseKit"
                // after the same treatment in the loop below.
                val checkableMap: MutableMap<String, String?> = HashMap()
                val iterator = quoteKitVersions.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    checkableMap[entry.key.replace("-", "").lowercase()] = entry.value
                }

                val kitsJSONObject = ideBasicParams.getJSONObject("kits")
                //移除不参与版本比较的kit
                kitsJSONObject.remove(T_Y_Replace.secondaryLazy.value + "Kit")
                kitsJSONObject.remove(T_Y_Replace.primaryLazy.value + "-kit")

                //遍历kit验证版本
                val set = kitsJSONObject.entries
                val entryIter = set.iterator()
                while (entryIter.hasNext()) {
                    val entry: Map.Entry<*, *> = entryIter.next() as Map.Entry<*, *>
                    // A kit the container lacks yields a null app version, which is still passed
                    // to the comparator.
                    val appKitsVersion = checkableMap[(entry.key as String?)?.replace("-", "")?.lowercase()]
                    try {
                        // Only a result of -1 fails the check; 0 or 1 lets the loop go on to the
                        // next kit.
                        if (-1 == VersionNumberComparator.compareWithSuffix(appKitsVersion, entry.value?.toString()) ) {
                            val msg: String = String.format(
                                GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error),
                                entry.key,
                                entry.value
                            )
                            GZLLog.logError(TAG, msg, null)
                            callback?.callback(GZLCheckResult<Any?>(false, null, msg))
                            return
                        }
                    } catch (e: Exception) {
                        val msg: String = String.format(
                            GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error),
                            entry.key,
                            entry.value
                        )
                        GZLLog.logError(TAG, msg, null)
                        callback?.callback(GZLCheckResult<Any?>(false, null, msg))
                        return
                    }
                }

                //kit版本都匹配，在后台线程中继续处理jssdk版本
                ThreadPoolManager.execute {
                    GZLLog.logInfo(TAG, "jssdkVersion: $currentJSVersion")
                    continueOrFail(builder, callback)
                }
            }
        })
        return CheckAction.WAITING
    }

    /**
     * This logs, then defers to the base reset.
     */
    override fun resetChain() {
        GZLLog.logDebug(TAG, "IdeaFrameworkCheck.destroy");
        super.resetChain();
    }
}
