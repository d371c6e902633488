/*
 * Prepares a mini app's functional sub-packages as one step of an IDE debug launch check. doCheck
 * stores the callback, applies the builder's app info, starts a GlobalScope coroutine and returns
 * WAITING at once. The coroutine fetches functional entry info on the IO dispatcher. It then
 * points matching entries in functionAppMap at the IDE-supplied URL and turns on a debug override
 * for each entry. Finally it either skips or runs the package download, passing success to
 * continueOrFail and failure to the callback with the download's error code and message.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppFunctionalPackage
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.sytanix.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description: ide check mini package entrance
 */
class IdeaFunctionalMiniAppPackageCheck : IDEBaseEntranceCheck() {
    /**
     * Holds the callback from the latest doCheck; the coroutine reads the doCheck parameter, which
     * shadows this property.
     */
    var callback: IGZLResultCallback<Any?>? = null

    override fun doCheck(
        checkBuilder: BaseEntranceCheck.CheckBuilder?,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        this.callback = callback
        checkBuilder?.miniApp?.setMiniAppInfo(checkBuilder.appInfo,null)
        GZLLog.logInfo("IDE",  "Start IdeaFunctionalMiniAppPackageCheck")

        // 使用协程处理可能耗时的网络操作
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // 获取服务器功能子应用信息
                checkBuilder?.miniApp?.let { GZLMiniAppFunctionalPackage.fetchFunctionEntryInfo(it) }
            }

            GZLLog.logInfo("IDE",  "Complete fetchFunctionEntryInfo: ${checkBuilder?.miniApp?.functionAppMap?.entries?.joinToString { it.key+":"+it.value }}")

            // Prefers pendingId when it is non-empty, otherwise falls back to pendingKey, which
            // may itself be null or empty; for example, pendingId "" with pendingKey "k" gives
            // "k".
            val incUrl = checkBuilder?.pendingId.takeIf { !checkBuilder?.pendingId.isNullOrEmpty() }
                ?: checkBuilder?.pendingKey
            checkBuilder?.miniApp?.functionAppMap?.entries?.forEach {

                // This braceless if governs only the next if, so the setBoolOverride call below
                // still runs for every entry. An entry is rewritten only when it has no function
                // info or its info's miniProgramId equals the host's miniAppId.
                if((it.value.miniFunctionInfo==null)  || (it.value.miniFunctionInfo !=null && it.value.miniFunctionInfo?.miniProgramId==checkBuilder?.miniApp?.miniAppId))
                if(!incUrl.isNullOrEmpty()){
                    // 替换并确保 functionalInfoVO 不为 null
                    val newMiniFunctionInfo = MiniAppInfo().apply {
                        miniProgramId = it.value.appId
                        codeDownloadUrl = incUrl
                        versionType = 100
                        versionCode="1.0.0"
                        functionalInfoVO = FunctionalInfoBean().apply {
                            codeDownloadUrl = incUrl
                            // 补一个占位随机数和签名
                            randomNumber = "ide_${it.value.appId}"
                            sign = "sign_${it.value.appId}"
                        }
                    }
                    // Replaces the whole info object, so any earlier fields on the entry's info
                    // are dropped.
                    it.value.miniFunctionInfo = newMiniFunctionInfo
                    // 同步 specialVersion
                    it.value.specialVersion = "1.0.0"
                    GZLLog.logInfo("IDE",  "Replaced FunctionApp info for IDE debug: ${it.value.appId} -> ${incUrl}")
                }
                // 所有功能子应用默认开启（debug）
                GZLDebugUtil.setBoolOverride(it.value.miniFunctionInfo?.miniProgramId, true)
            }
            GZLLog.logInfo("launch step",  "${checkBuilder?.miniApp?.miniAppId} function i18n success")
            // IDE 调试场景下，如果传入了 incFunctionalUrl，则跳过从远端下载子包的步骤
            val urlOverride = checkBuilder?.pendingKey
            val isSuccess: GZLCheckResult<Int>
            // Only pendingKey decides whether the download is skipped, while the address written
            // below is incUrl, which is pendingId whenever that is non-empty.
            if (!urlOverride.isNullOrEmpty()) {
                // 在小程序信息中写入覆盖的功能包地址
                checkBuilder?.miniApp?.miniAppInfo?.let { appInfo ->
                    val functionalVO = appInfo.functionalInfoVO ?: FunctionalInfoBean().also { vo ->
                        appInfo.functionalInfoVO = vo
                    }
                    functionalVO.codeDownloadUrl = incUrl
                    functionalVO.randomNumber = "ide_${appInfo.miniProgramId}"
                    functionalVO.sign = "sign_${appInfo.miniProgramId}"
                }
                isSuccess = GZLCheckResult<Int>(true, 90909090)
                GZLLog.logInfo("IDE", "incFunctionalUrl is not empty, skip download in IDE debug mode: $urlOverride")
            } else {
                isSuccess = withContext(Dispatchers.IO) {
                    GZLMiniAppFunctionalPackage.getInstance().run {
                        // Sets the shared instance's builder before downloadFunctionals runs; the
                        // !! throws inside the coroutine if checkBuilder is null.
                        this.checkBuilder = checkBuilder!!
                        downloadFunctionals(checkBuilder)
                    }
                }
            }

            if (isSuccess.isSuccess) {
                continueOrFail(checkBuilder, callback)
            } else {
                GZLLog.logInfo("launch step",  "${checkBuilder?.miniApp?.miniAppId} function package failed ${isSuccess.errorMessage}")
                callback?.callback(
                    GZLCheckResult<Any?>(
                        false,
                        isSuccess.errorCode,
                        isSuccess.errorMessage
                    )
                )
            }
        }
        // The real result arrives later through the callback or continueOrFail, after the
        // coroutine finishes.
        return CheckAction.WAITING
    }

    override fun getClassName(): String {
        GZLLog.logInfo("IDE",  "===getCheckInfo=== check miniapp functional Package")
        // Reads the display label from string resources through the application context.
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_functional_package)
    }

    override fun resetChain() {
        GZLLog.logDebug("IDE", "IdeaFunctionalMiniAppPackageCheck.destroy")
        // Logs, then leaves the reset to the base check.
        super.resetChain()
    }
}
