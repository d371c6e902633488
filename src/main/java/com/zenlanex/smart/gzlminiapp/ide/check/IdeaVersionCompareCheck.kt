/*
 * Checks that this container can run what the IDE expects, by asking the IDE for its basic params
 * over the message service and comparing the answer with the local kit and JSSDK versions. doCheck
 * stores builder and callback in fields, sends the request with this object handed to
 * BasicParamsCallback, and returns WAITING. onSuccess and onFail later read those fields, so they
 * rely on doCheck having run first. onSuccess fails on the first kit older than required, then on
 * a missing, failed or not-newer JSSDK, and otherwise calls continueOrFail.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.offline.OfflineCheckCallback
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.VersionNumberComparator
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEBasicParamsBean
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.impl.BasicParamsCallback
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.sytanix.R
import java.util.Locale

/**
 * desc: rpc版本比较校验
 */
class IdeaVersionCompareCheck : IDEBaseEntranceCheck(), IGZLRPCCallback<Any?> {


    /**
     * Set by doCheck and read by the RPC callbacks; it is null until doCheck runs.
     */
    private var builder: BaseEntranceCheck.CheckBuilder? = null

    /**
     * Receives every result from onFail and onSuccess; while it is null, the safe calls drop those
     * results.
     */
    private var callback: IGZLResultCallback<Any?>? = null

    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        GZLLog.logInfo("IDE IdeaVersionCompareCheck", " start IdeaVersionCompareCheck...")
        this.callback = callback
        this.builder = builder

        // 获取 Basic Params
        IDEMessageService.instance.sendRequest(
            SocketRequest(
                JsonRPC2.IDEMethodType.IDE_GetBasicParams.method,
                null,
                JsonRPC2.IDEMethodType.IDE_GetBasicParams.desc
            ),
            BasicParamsCallback(this)
        )

        // 等待结果
        return CheckAction.WAITING
    }

    /**
     * Any RPC failure ends the check with code 10001 and the given message.
     */
    override fun onFail(msg: String) {
        GZLLog.logError("IDE", msg, null)

        callback?.callback(
            GZLCheckResult<Any?>(
                false,
                "10001",
                msg
            )
        )
    }

    override fun onSuccess(response: Any?) {
        // A response of any other type, including null, fails with code 10001.
        if (response !is GZLIDEBasicParamsBean) {
            callback?.callback(
                GZLCheckResult<Any?>(
                    false,
                    "10001", "get basic params fail"
                )
            )
            return
        }

        // 记录是否为小组件
        builder?.isPreview = response.isWidget

        // 判断容器kit版本是否满足要求，不匹配则直接返回
        val kits = response.kits ?: emptyMap()

        // Container kit names are normalized by dropping hyphens and lowercasing, so Base-Kit
        // becomes basekit. Each IDE kit name is normalized the same way in the loop, so the two
        // sides match despite spelling.
        val containerKitsTemp = GZLMiniAppVersion.loadGroupVersions() as Map<String, String?>
        val containerKits = containerKitsTemp.mapKeys { (key, _) ->
            key.replace("-", "").lowercase(Locale.ROOT)
        }


        var errorResult: GZLCheckResult<*>? = null

        // 先去掉兜底kit

        val filterKits = mutableMapOf<String, String>().apply {
            // A mutable copy is made so the removals leave response.kits untouched.
            putAll(kits)
            remove(T_Y_Replace.secondaryLazy.value.plus("Kit"))  // "Kit"注意可能大小写无法替换
            remove(T_Y_Replace.primaryLazy.value.plus("-kit"))
        }

        // Only the first failing kit is reported. A kit that passes continues, while a failing or
        // throwing comparison sets errorResult and reaches the break. For example, a container at
        // 1.2.0 against a required 1.3.0 compares as -1 and stops here.
        loop@ for ((name, version) in filterKits) {

            val currentContainerVersion = containerKits[name.replace("-", "").lowercase(Locale.ROOT)]

            try {
                if (VersionNumberComparator.compareWithSuffix(
                        currentContainerVersion,
                        version
                    ) == -1
                ) {
                    // 容器kit版本低于要求的版本
                    val msg = GZLMiniAppUtil.getAppContext().resources
                        .getString(R.string.gzl_ide_kit_match_error)
                    val format = String.format(msg, name, version)
                    GZLLog.logError("IDE", format, null)
                    errorResult = GZLCheckResult<Any?>(
                        false,
                        format
                    )

                } else {
                    continue@loop
                }

            } catch (e: Exception) {
                val msg = GZLMiniAppUtil.getAppContext().resources
                    .getString(R.string.gzl_ide_kit_match_error)
                val format = msg.format(name, version)
                GZLLog.logError("IDE", format, null)
                errorResult = GZLCheckResult<Any?>(
                    false,
                    format
                )
            }
            break@loop
        }

        val checkContainerResult = errorResult ?: GZLCheckResult<Any?>(true)
        if (!checkContainerResult.isSuccess) {
            GZLLog.logWarn("IDE IdeaVersionCompareCheck", " KIT compare error")
            callback?.callback(checkContainerResult)
            return
        }

        // 比较容器内JSSDK版本与IDE要求的JSSDK版本


        val simJssdkVersion = response.jssdkVersion ?: ""

        // An empty or absent JSSDK version from the IDE fails before the framework status is
        // looked at.
        val checkJsSdkResult = if (simJssdkVersion.isEmpty()) {
            GZLCheckResult<Any?>(
                false,
                "10001", "get jssdk version fail"
            )
        } else when (GZLFrameworkManager.status) {
            // -1：JSSDK下载失败
            -1 -> {
                GZLCheckResult<Any?>(
                    false, "10001", "jssdk download failed"
                )
            }

            // 2：JSSDK已就绪
            2 -> {
                // 已经下载完成，需要比较JSSDK的版本是否满足IDE的要求

                val containerJssdkVersion = GZLFrameworkManager.getCurrentJssdkVersion() ?: ""
                if (containerJssdkVersion.isEmpty()) {
                    GZLCheckResult<Any?>(
                        false,
                        "10001",
                        "jssdk version is empty"
                    )
                } else {
                    val compareResult =
                        VersionNumberComparator.compareWithSuffix(containerJssdkVersion, simJssdkVersion)

                    // 容器JSSDK版本必须 > simJSSDK版本
                    val isJsSDKMatched = compareResult == 1
                    GZLCheckResult<Any?>(
                        isJsSDKMatched,
                        "10001",
                        "jssdk version not match"
                    )
                }
            }

            else -> {
                // JSSDK尚未就绪，注册下载回调
                GZLFrameworkManager.addDownloadCallback(
                    OfflineCheckCallback(IGZLResultCallback<GZLCheckResult<*>?> { callback?.callback(it) }, 1)
                )

                // Failure with data true marks a pending download. The check below lets it
                // through, so continueOrFail still runs, while the registered callback later
                // forwards the download outcome to callback.
                GZLCheckResult<Any?>(false, true)
            }
        }

        // Only real failures are reported here, with the result rebuilt from isSuccess and
        // errorMessage alone.
        if (!checkJsSdkResult.isSuccess && true != checkJsSdkResult.data) {
            GZLLog.logWarn("IDE IdeaVersionCompareCheck", "framework compare error")
            callback?.callback(
                GZLCheckResult<Any?>(
                    checkJsSdkResult.isSuccess,
                    checkJsSdkResult.errorMessage
                )
            )

            return
        }

        GZLLog.logDebug("IDE IdeaVersionCompareCheck", "rpc onSuccess")

        // 到此处时，说明kit、JSSDK版本均满足要求
        continueOrFail(builder, callback)
    }
}
