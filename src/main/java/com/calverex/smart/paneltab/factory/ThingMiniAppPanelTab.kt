/*
 * Builds a device or group panel tab backed by a mini app. The mix fragment service is looked up
 * by interface name and asked for a fragment keyed by device id, group id and the UI info's
 * bizClientId. The result is wrapped in a container fragment. Lifecycle events reach the listener
 * through a dispatcher created with 0.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.calverex.smart.paneltab.api.IPanelTabFragment
import com.calverex.smart.sdk.bean.UiInfo

class ThingMiniAppPanelTab : IPanelTabFragment {
    override fun createOrGetPanelFragment(
        devId: String?,
        groupId: Long,
        uiInfo: UiInfo,
        parameter: Bundle?,
        listener: IPanelTabFragLifecycle?
    ): IContainerFragment? {
        // If the service is not registered, the ?. chain yields null and no container is created.
        // A null parameter is replaced by an empty Bundle.
        val wrapFragment = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppMixFragmentService?>(
                AbsMiniAppMixFragmentService::class.java.name
            )
            ?.createMixFragmentWithId(
                devId,
                groupId,
                uiInfo.bizClientId,
                parameter ?: Bundle(), MiniAppTabLifecycleDispatcher(listener, 0))
        return wrapFragment?.let { MiniAppContainerFragment(it) }
    }

    override fun getPanelType(devId: String?, groupId: Long): String {
        // The same type string is returned for every device and group.
        return "SMART_MINIPG"
    }

    companion object {
        /**
         * JvmStatic lets Java callers call this without going through the companion instance.
         */
        @JvmStatic
        fun notifyRenderSuccess(listener: IPanelTabFragLifecycle?) {
            // Notify the listener once the mini app has rendered
            listener?.onRenderSuccess()
        }
    }
}
