/*
 * Reuses the bundled-translation copy but targets a path built from the timestamp, app id and
 * product id, so both the existence check and the written file use that path.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n

/**
 * desc   : 预置的面板国际化包
 */
class GZLOfflineI18nPanel(
    appId: String,
    offline: GZLOfflineInfoBean,
    private val productId: String?,
    private val timestamp: Long,
) : GZLOfflineI18n(appId, offline) {
    override fun getTargetDir(): String {
        return GZLPanelI18n.getLangFilePath(this.timestamp, appId, productId)
    }
}
