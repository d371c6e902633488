package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineException
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineI18n
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineMiniProgram

/**
 * First check of a launch: a mini app that the app ships offline (an entry in the stored offline
 * info) has its package and language pack copied into the sandbox, so the later checks find them
 * there. It never holds the chain: a failed copy is logged and the online checks go on.
 */
class GZLOfflineCheck : BaseEntranceCheck() {

    override fun doCheck(builder: CheckBuilder, callback: IGZLResultCallback<Any?>?): CheckAction {
        val appId = builder.miniAppId
        val offlineInfo = GZLStorageManager.getOfflineCacheManager().getOfflineInfo()
        if (!appId.isNullOrEmpty() && offlineInfo?.miniprograms?.containsKey(appId) == true) {
            try {
                GZLOfflineMiniProgram(appId, offlineInfo).copyOfflineSource()
                GZLOfflineI18n(appId, offlineInfo).copyOfflineSource()
            } catch (e: GZLOfflineException) {
                GZLLog.logError("GZLOfflineCheck", "offline copy failed for $appId: ${e.message}", e)
            }
        }
        return CheckAction.TO_NEXT
    }
}
