/*
 * Reports the userInfo permission scope state for a mini app, but only while that app instance is
 * on its first load.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService")
class MiniAppPermissionServiceImpl: AbsMiniAppPermissionService() {

    override fun checkPermission(
        tuniContext: TUNIContext,
        miniAppId: String
    ): Int {
        // The instance is found by miniAppId together with the extraId from the context's extra
        // bundle; a missing bundle or key passes null.
        val currentMiniApp = GZLMiniAppManager.getInstance().getMiniApp(
            miniAppId, tuniContext.extraBundle?.getString("extraId", null)
        )
        // 这里非首次加载的小程序不进行权限的判断 ，返回0【对内】
        return if (currentMiniApp == null || !currentMiniApp.isFirstLoad) {
            // An unknown app also returns 0, the same as a repeat load.
            0
        } else {
            // 首次加载 的小程序进行权限判断，并返回【对内】
            PermissionStateManager.getScopeState(
                "scope.userInfo", miniAppId
            )
        }
    }
}
