/*
 * Prepares the language-file data for a mini app opened from the IDE, as one step of the entrance
 * check chain. doCheck takes one of two paths. When GZLWrapper knows a panel for the panelId and
 * panelSeq pair, it copies the panel's product id and i18n time into the builder, stores the panel
 * language file path in the extra bundle, and queues a MiniAppActionRunnable. Otherwise it stores
 * the mini app language file path and queues an I18nDownloadTask carrying the needUpdateI18n
 * answer. Both paths return CheckAction.WAITING, so the result comes from the queued work and the
 * callback handed to it.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppActionRunnable
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R

class IdeaI18nCheck : IDEBaseEntranceCheck() {

    var panelI18nJson: JSONObject? = null
    var miniAppI18nJson: JSONObject? = null

    /**
     * Read once when the check is created. The file path, version, update check and download
     * task all use it, so they always name the same language.
     */
    val lang: String = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())

    override fun getClassName(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_i18n)
    }


    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<Any?>?,
    ): CheckAction {
        GZLLog.logInfo("IDE", "=== check i18n")

        // All three ids are null when builder.miniApp is null, and they are then passed on as null
        // to GZLWrapper and the i18n helpers.
        val miniAppId = builder.miniApp?.miniAppId
        val panelId = builder.miniApp?.panelId
        val panelSeq = builder.miniApp?.panelSeq

        // The panel path needs GZLWrapper to know a panel for this exact pair; a mini app that has
        // a panelId but no known panel still takes the else branch.
        if (GZLWrapper.hasPanelBean(panelId, panelSeq)) {
            // entranceCode and groupId must be set before getLangFilePath and checkLangUpdate,
            // which read them back from the builder; running those calls first would pass the
            // earlier builder values.
            builder.entranceCode = GZLWrapper.getPanelProductId(panelId, panelSeq)
            builder.groupId = GZLWrapper.getPanelI18nTime(panelId, panelSeq)
            // panel i18n download
            builder.miniApp?.contextManager?.extraBundle?.putString(
                "langFilePath",
                GZLPanelI18n.getLangFilePath(
                    builder.groupId,
                    miniAppId,
                    builder.entranceCode
                )
            )

            // The value checkLangUpdate returns is passed as the runnable's first argument,
            // together with this check, the builder, the mini app id and the callback.
            val startTime = GZLPanelI18n.checkLangUpdate(
                builder.groupId,
                miniAppId,
                builder.entranceCode,
                panelId
            )

            ThreadPoolManager.executeIo(
                MiniAppActionRunnable(
                    startTime,
                    this,
                    builder,
                    miniAppId,
                    callback
                )
            )
        } else {
            // minApp i18n download
            val startTime = miniAppId
            // On this path the mini app id is the app key (held in startTime), sessionId is the
            // package version and panelId is the extra id; any of them may be null.
            val packageVersionCode = builder.miniApp?.sessionId
            val extraId = builder.miniApp?.panelId
            builder.miniApp?.contextManager?.extraBundle?.putString(
                "langFilePath",
                GZLMiniAppI18n.getLangFilePathByApp(
                    startTime,
                    packageVersionCode,
                    lang
                )
            )

            // The stored version for this app, package and language feeds needUpdateI18n, which is
            // evaluated on the calling thread before the task is queued.
            val version = GZLMiniAppI18n.getLangVersion(
                ResourceDownloadType.MINIAPP,
                startTime,
                packageVersionCode,
                lang
            )

            ThreadPoolManager.executeIo(
                I18nDownloadTask(
                    GZLMiniAppI18n.needUpdateI18n(
                        startTime, packageVersionCode,
                        version, lang, extraId
                    ),
                    this,
                    builder,
                    startTime,
                    packageVersionCode,
                    extraId,
                    callback
                )
            )
        }

        return CheckAction.WAITING
    }

    override fun resetChain() {
        GZLLog.logDebug("IDE", "IdeaI18nCheck.destroy")
        super.resetChain()
    }

    companion object {

        @JvmStatic
        fun mergeJson(vararg jsonStrings: String?): JSONObject {
            val result = JSONObject()
            for (json in jsonStrings) {
                json?.let {
                    result.putAll(JSON.parseObject(it))
                }
            }
            return result
        }

        //读取i18n国际化文件
        @JvmStatic
        fun loadI18nStrings(checkBuilder: BaseEntranceCheck.CheckBuilder): String? {
            // Reads <sandbox subdir for env type, app id and version>/i18n/strings.json as an
            // object keyed by language and returns the entry for the part of the current language
            // before the first underscore, so "en_US" looks up "en".
            try {
                val miniAppEnvType =
                    GZLMiniAppUtil.getMiniAppEnvType(checkBuilder.appInfo)
                // With no miniApp the path is null, and a null miniAppId makes the !! throw;
                // either failure lands in the catch below and yields null.
                val filePath: String? = checkBuilder.miniApp?.let {
                    GZLSandboxMiniApp.getInstance().getSubDir(
                        miniAppEnvType,
                        it.miniAppId!!, checkBuilder.appInfo?.versionCode
                    ) + "/i18n/strings.json"
                }
                val jsonStr = GZLFileUtils.readFileAsString(
                    filePath
                )
                val languages: JSONObject = JSON.parseObject(
                    jsonStr
                )
                // getString gives null when the language key is missing, so callers see null both
                // for a failed read and for an absent language.
                return languages.getString(
                    GZLWrapper.getLang(GZLMiniAppUtil.getAppContext()).split("_")[0]
                )
            } catch (e: Exception) {
                GZLLog.logWarn("IDE", "load i18n/strings.json fail..." + e)
                e.printStackTrace()
            }
            return null
        }


    }

}
