/*
 * Reuses GZLOfflineI18n and changes only the target, which is the FUNCTIONAL language file path
 * for the appId.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n

class GZLOfflineFunctionI18n(appId: String, offlineBean: GZLOfflineInfoBean) :
    GZLOfflineI18n(appId, offlineBean) {
    /**
     * The language key comes from the parent's getLangKey.
     */
    override fun getTargetDir(): String {
        return GZLMiniAppI18n.getLangFilePath(
            ResourceDownloadType.FUNCTIONAL,
            appId,
            "",
            getLangKey()
        )
    }
}
