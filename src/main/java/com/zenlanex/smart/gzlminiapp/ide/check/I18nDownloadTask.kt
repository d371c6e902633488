/*
 * Builds the panel i18n JSON for the owner's current language and saves it as a lang file. The
 * base text comes either from a synchronous remote request or from the lang file already stored
 * for the mini app. IdeaI18nCheck.mergeJson then combines that text with the strings from
 * loadI18nStrings. Both the intermediate and the final JSON are written into owner.panelI18nJson,
 * so whatever that field held before is replaced.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils

class I18nDownloadTask(
    private val fromRemote: Boolean,
    private val owner: IdeaI18nCheck,
    private val checkBuilder: BaseEntranceCheck.CheckBuilder,
    private val downloadType: String?,
    private val appKey: String?,
    private val version: String?,
    private val callback: IGZLResultCallback<Any?>?,
) : Runnable {
    override fun run() {
        val lang = owner.lang
        val builder = checkBuilder
        var langText: String? = null
        // Remote text is looked up under the langKey named in the response, while the local branch
        // looks it up under lang itself.
        if (fromRemote) {
            try {
                owner.panelI18nJson = JSON.parseObject(
                    GZLAtopRequest.requestMiniAppI18nSync(
                        builder.miniApp?.miniAppId, lang, null
                    ).bizResult as? String
                )
                val langKey = owner.panelI18nJson?.getString("langKey")
                langText = owner.panelI18nJson?.getJSONObject("langContent")?.getString(langKey)
            } catch (e: java.lang.Exception) {
                GZLLog.logWarn("IDE", "download miniapp lang fail..." + e)
                e.printStackTrace()
            }
        } else {
            val loadLangFile = GZLMiniAppI18n.getLangFilePathByApp(
                builder.miniApp?.miniAppId, builder.miniApp?.sessionId, lang
            )
            owner.panelI18nJson = JSON.parseObject(GZLFileUtils.readFileAsString(loadLangFile))
            langText = owner.panelI18nJson?.getJSONObject("langContent")?.getString(lang)
        }
        val finalLangText =
            IdeaI18nCheck.mergeJson(langText, IdeaI18nCheck.loadI18nStrings(builder))
        val langContentInfo = JSONObject()
        langContentInfo[lang] = finalLangText
        // This is null after a failed request or an empty parse, and a fresh object lets
        // langContent be set.
        if (owner.panelI18nJson == null) owner.panelI18nJson = JSONObject()
        // Replaces the whole langContent with a single entry, so any other languages from the
        // source are left out of the saved file.
        owner.panelI18nJson?.put("langContent", langContentInfo)
        val langText1 = JSON.toJSONString(owner.panelI18nJson) ?: ""
        val curLang = owner.lang
        // The result reaches callback through IdeaI18nCheckMiniAppI18nCallback.
        GZLMiniAppI18n.saveLangFile(
            downloadType,
            appKey,
            langText1,
            curLang,
            version,
            IdeaI18nCheckMiniAppI18nCallback(
                owner, builder, callback
            )
        )
    }
}
