/*
 * Copies a bundled translation file for one app from the offline sandbox to the app's
 * language-file path, choosing the Chinese or English source by device language. isUpdateRequired
 * and getSourcePath feed the guard in copyOfflineSource, which parses the source JSON, re-keys its
 * content under the current language key and writes it out as JSON. A read or parse failure is
 * logged and rethrown as GZLOfflineException.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.base.utils.ThingFileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * desc   : 预置的小程序国际化包
 */
open class GZLOfflineI18n(
    protected val appId: String,
    offline: GZLOfflineInfoBean,
) : AbsGZLOfflineSourceManager(offline) {
    /**
     * Read once on first use, so a language change during this object's life is not seen by later
     * calls.
     */
    private val currentLang by lazy {
        GZLWrapper.getLang(GZLWrapper.getApplication())
    }

    fun getLangKey(): String {
        return currentLang
    }

    override fun getTargetDir(): String {
        return GZLMiniAppI18n.getLangFilePathByApp(appId, "", getLangKey())
    }

    override fun isUpdateRequired(): Boolean {
        // An existing file is replaced only when the offline config marks the app as offline-only;
        // a missing file is always copied.
        return if (File(getTargetDir()).exists()) {
            //如果已存在，检查是否更新
            offlineInfo.miniprograms?.get(appId)?.isOnlyLoadOffline == true
        } else {
            //不存在，执行拷贝
            true
        }
    }

    override fun getSourcePath(): String {
        // Case-insensitive prefix match: "zh_TW" and "ZH" both pick the zh source, "en_US" picks
        // en; a missing entry gives an empty path.
        val isZh = getLangKey().startsWith("zh", true)
        return if (isZh || getLangKey().startsWith("zh_cn", true) || getLangKey().startsWith("zh_hans", true)) {
            offlineInfo.miniprograms?.get(appId)?.i18n?.zh
        } else {
            offlineInfo.miniprograms?.get(appId)?.i18n?.en
        } ?: ""
    }

    override fun copyOfflineSource() {
        // Nothing is written when no update is needed or either path is empty.
        if (!isUpdateRequired() || getSourcePath().isEmpty() || getTargetDir().isEmpty()) {
            return
        }
        val bean = try {
            val sourcePath = GZLSandboxMiniApp.getInstance().getOfflineSandbox().getOfflineRootDir()
            val file = File(sourcePath, getSourcePath())
            InputStreamReader(file.inputStream(), Charsets.UTF_8).use { stream ->
                JSONReader(stream).readObject(I18NData::class.java).apply {
                    langKey = this@GZLOfflineI18n.getLangKey()
                    val newLangObject = JSONObject()
                    // Every entry is stored under the same current-language key, so with several
                    // entries only the last one iterated is kept.
                    langContent?.forEach { entry ->
                        newLangObject[this@GZLOfflineI18n.getLangKey()] = entry.value
                    }
                    langContent = newLangObject
                }
            }
        } catch (e: Exception) {
            GZLLog.e("AbsGZLOfflineSourceManager", "i18n parse error: ${e.message}", null)
            throw GZLOfflineException(e.message, e)
        }
        val target = File(getTargetDir())
        // Writes only when the old file was removed and a new one created; otherwise the method
        // returns without writing.
        if (ThingFileUtils.createFileByDeleteOldFile(target)) {
            FileOutputStream(target).use {
                val bytes = JSON.toJSONBytes(bean)
                it.write(bytes)
            }
        }
    }

    override fun onCopied() {
    }
}
