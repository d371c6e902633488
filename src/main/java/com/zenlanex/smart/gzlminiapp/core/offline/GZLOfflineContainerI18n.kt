/*
 * Loads the container's base language table from the offline bundle into memory and persistent
 * storage, but only while GZLContainerI18n reports no cached copy. It replaces the inherited copy
 * flow: the app language picks the zh or en file named in baseI18n. That JSON file under the
 * sandbox offline root is parsed into I18NData and its content is re-keyed to the current
 * language. The result is then written to MMKV and to GZLContainerI18n.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File
import kotlin.text.Y
import kotlin.text.b0

class GZLOfflineContainerI18n(offlineInfo: GZLOfflineInfoBean) :
    AbsGZLOfflineSourceManager(offlineInfo) {
    override fun isUpdateRequired(): Boolean {
        return !GZLContainerI18n.hasCachedI18n()
    }

    /**
     * Computed once per instance on first use and then reused, even if the app language changes
     * later.
     */
    private val langKey by lazy {
        val application = GZLWrapper.getApplication()
        GZLWrapper.getLang(application)
    }

    /**
     * The empty paths would make the base copy skip. This class overrides copyOfflineSource and never
     * reads them.
     */
    override fun getTargetDir(): String {
        return ""
    }

    override fun getSourcePath(): String {
        return ""
    }

    override fun copyOfflineSource() {
        if (!isUpdateRequired()) return
        val application = GZLWrapper.getApplication()
        val lang = GZLWrapper.getLang(application)
        // If any of the three checks on lang passes, the zh entry is used; otherwise en is used. A
        // null baseI18n or a null entry skips the rest.
        val sourceName = if (lang.Y("zh")
            || lang.b0("zh_cn")
            || lang.b0("zh_hans")
        ) {
            offlineInfo.baseI18n?.zh
        } else {
            offlineInfo.baseI18n?.en
        }
        sourceName?.let {
            val i18nData: I18NData? = try {
                val sandbox = GZLSandboxMiniApp.getInstance()
                val rootDir = sandbox.offlineSandbox.offlineRootDir
                val jsonFile = File(rootDir, sourceName)
                val data = JSONReader(jsonFile.reader()).use { reader -> reader.readObject(I18NData::class.java) }
                //修改key为动态语言
                data.langKey = langKey
                val obj = JSONObject()
                data.langContent?.let {
                    it.forEach {
                        // Every entry is written under the same langKey, so an input of {a: x, b:
                        // y} ends as {langKey: y}, keeping only the last value in iteration order.
                        // A null langContent leaves obj empty.
                        obj[langKey] = it.value
                    }
                }
                data.langContent = obj
                data
            } catch (exception: Exception) {
                GZLLog.logWarn("AbsGZLOfflineSourceManager", "container i18n parse error: ${exception.message}")
                // A missing file or bad JSON is logged and rethrown, so nothing is stored on
                // failure.
                throw GZLOfflineException(exception.message, exception)
            }
            i18nData?.let {
                // Stored as JSON and also set in memory, so later calls can find the data without
                // parsing the bundle again.
                GZLMMKVManager.setString("miniapp_container_base_i18n", com.alibaba.fastjson.JSON.toJSONString(it))
                GZLContainerI18n.i18nData = it
            }
        }
    }

    /**
     * Left empty because the overridden copyOfflineSource never calls it.
     */
    override fun onCopied() {

    }
}
