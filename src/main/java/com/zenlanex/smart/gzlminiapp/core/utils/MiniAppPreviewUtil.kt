/*
 * Stores mini-app info as JSON in the key-value store "MiniApp_addMiniApp". Keys join the id, an
 * optional channel and an environment value with underscores. saveMiniAppInfo writes an entry and
 * getMiniAppInfo reads one back through fastjson. clearAll derives package directories from the
 * stored keys, deletes them for each ResourceDownloadType, then wipes the store.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

import java.io.File

object MiniAppPreviewUtil {
    private val mmkvManager: IMMKVManagerWrapper = GZLWrapper.newMMKVManager(
        GZLMiniAppUtil.getAppContext(),
        "MiniApp_addMiniApp"
    )

    @JvmStatic
    fun clearAll() {
        // filterNotNull drops null keys. A null key list skips all deletion, but the store is
        // still cleared.
        val allKeys = mmkvManager.getAllKeys()?.filterNotNull()
        // 键格式为 miniAppId_envId，拆分出小程序ID与环境
        val split: (String) -> Pair<String?, Int> = {
            var miniAppId: String? = null
            var envId = -1
            try {
                // Keys are split at every "_": "abc_x" fails toInt and yields ("abc", -1), and
                // "a_b_3" yields ("a", 3).
                val doubleTaskKey: Array<String> =
                    it.split("_").toTypedArray()
                miniAppId = doubleTaskKey[0]
                envId = doubleTaskKey[doubleTaskKey.size - 1].toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            miniAppId to envId
        }

        // Keys without "_" are skipped. Pairs with an empty id or an envId of 0 are dropped, while
        // the -1 from a failed parse passes through.
        allKeys?.filter { it.contains("_") }
            ?.map { split(it) }
            ?.filter { !TextUtils.isEmpty(it.first) && it.second != 0 }
            ?.forEach {
                // Each remaining key deletes one directory per ResourceDownloadType: the sandbox
                // root path + dirName + separator + MD5 of the id + separator + the env directory
                // name.
                ResourceDownloadType.values().forEach { pkgType ->
                    val dirName = pkgType.dirName
                    // An empty dirName on any type throws, which stops clearAll before the store
                    // is cleared.
                    if (TextUtils.isEmpty(dirName)) {
                        throw RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: $pkgType")
                    }
                    val pkgRoot =
                        GZLSandboxMiniApp.getInstance().rootPath + dirName + File.separator +
                            MD5Utils.md5(it.first!!) + File.separator +
                            GZLSandboxMiniApp.getEnvDirName(it.second)

                    if (!TextUtils.isEmpty(pkgRoot)) {
                        GZLFileUtils.deletePath(pkgRoot)
                    }
                }
            }

        // The store is wiped only after every directory deletion has run.
        mmkvManager.clear()
        GZLLog.logInfo("launch step", "clearAll---")
    }

    @JvmStatic
    fun getMiniAppInfo(miniAppId: String?, miniAppType: Int?, channelId: String?): MiniAppInfo? {
        // The key is miniAppId_channelId_miniAppType when channelId is non-empty, else
        // miniAppId_miniAppType. Null values join as "null", so ("a", 1, null) reads "a_1".
        val joinToString = if (!TextUtils.isEmpty(channelId)) {
            MutableList(3) { if (it == 0) miniAppId else if (it == 1) channelId else miniAppType }
        } else {
            MutableList(2) { if (it == 0) miniAppId else miniAppType }
        }.joinToString("_")

        // A missing or empty entry returns null without parsing.
        val appInfoStr = mmkvManager.getString(joinToString, "")
        return if (!TextUtils.isEmpty(appInfoStr)) {
            JSON.parseObject(appInfoStr, MiniAppInfo::class.java)
        } else null
    }

    /**
     * A null info is ignored. Otherwise the key joins the mini-program id, the channel id when
     * non-empty, and the env type from GZLMiniAppUtil, in the same order getMiniAppInfo uses.
     */
    fun saveMiniAppInfo(miniAppInfo: MiniAppInfo?) {
        if (miniAppInfo != null) {
            val envType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
            val channelId = miniAppInfo.channelId
            val joinToString = if (!TextUtils.isEmpty(channelId)) {
                MutableList(3) {
                    if (it == 0) miniAppInfo.miniProgramId else if (it == 1) miniAppInfo.channelId else envType
                }
            } else {
                MutableList(2) { if (it == 0) miniAppInfo.miniProgramId else envType }
            }.joinToString("_")
            val appInfoStr = JSON.toJSONString(miniAppInfo)
            mmkvManager.set(joinToString, appInfoStr)
        }
    }


}
