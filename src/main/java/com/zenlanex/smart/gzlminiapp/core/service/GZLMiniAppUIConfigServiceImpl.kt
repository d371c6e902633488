/*
 * Answers UI configuration queries: capsule visibility is set on GZLUIConfigManager's singleton,
 * while theme type and dark state come from the theme adapter that AppThemeUtil returns for the
 * given mini app id.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService")
class GZLMiniAppUIConfigServiceImpl: AbsMiniAppUIConfigService() {

    override fun hideCapsule() {
        GZLUIConfigManager.getInstance().setVisibleForCapsule(true)
    }

    override fun getMiniAppThemeType(miniAppId: String?): Int {
        // The adapter is looked up again on each call, and a null miniAppId is passed through
        // unchanged.
        return AppThemeUtil.getThemeAdapterForApp(miniAppId).type
    }

    override fun isMiniAppCurrentDark(miniAppId: String?): Boolean {
        return AppThemeUtil.getThemeAdapterForApp(miniAppId).isAppCurrentDark()
    }
}
