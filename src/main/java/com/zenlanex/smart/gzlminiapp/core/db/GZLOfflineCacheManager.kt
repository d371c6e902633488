/*
 * Keeps offline image package state in an injected MMKV wrapper: the package info as a parcelable
 * under "gzl_offline", and an unzip flag under a key tied to the installed app. That key changes
 * when lastUpdateTime (or, as a fallback, the version name) changes, so after an app update the
 * flag reads false again. The companion holds one shared instance.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

class GZLOfflineCacheManager constructor(
    private val mmkvWrapper: IMMKVManagerWrapper,
) : IGZLOfflineStorageManager {

    /**
     * Example: lastUpdateTime 1700000000000 gives "miniapp_offline1700000000000"; if
     * getPackageInfo throws, the app version name is appended instead.
     */
    private val unZipStatusKey = "miniapp_offline${(try {
        GZLWrapper.getApplication().packageManager.getPackageInfo(
            GZLWrapper.getApplication().packageName, 0
        )
    } catch (e: Exception) {
        null
    })?.lastUpdateTime ?: GZLWrapper.getAppVersionName(GZLWrapper.getApplication())}"

    /**
     * Clears the stored info, resets the unzip flag, then calls deleteAll on the offline sandbox.
     */
    override fun clearCache() {
        updateOfflineInfo(null)
        updateOfflineUnZipStatus(false)
        GZLSandboxMiniApp.getInstance().getOfflineSandbox().deleteAll()
    }

    override fun getOfflineInfo(): GZLOfflineInfoBean? {
        return mmkvWrapper.getParcelable("gzl_offline", GZLOfflineInfoBean::class.java, null)
    }

    override fun getOfflineUnZipStatus(): Boolean {
        return mmkvWrapper.getBoolean(unZipStatusKey, false)
    }

    override fun updateOfflineInfo(info: GZLOfflineInfoBean?) {
        mmkvWrapper.apply {
            // A null info removes the key rather than storing null, so getOfflineInfo falls back
            // to its null default.
            if (info == null) {
                remove("gzl_offline")
            } else {
                set("gzl_offline", info)
            }
        }
    }

    override fun updateOfflineUnZipStatus(hasUnZip: Boolean) {
        mmkvWrapper.set(unZipStatusKey, hasUnZip)
    }

    companion object {
        @Volatile
        private var instance: GZLOfflineCacheManager? = null

        /**
         * Only the first call uses its wrapper argument; later calls get the existing instance
         * whatever they pass.
         */
        fun getInstance(miniAppInfoMMKVManager: IMMKVManagerWrapper): GZLOfflineCacheManager {
            return instance ?: synchronized(this) {
                instance ?: GZLOfflineCacheManager(
                    miniAppInfoMMKVManager,
                ).apply {
                    instance = this
                }
            }
        }
    }
}
