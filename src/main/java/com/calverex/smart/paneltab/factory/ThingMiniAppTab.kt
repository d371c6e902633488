/*
 * Creates a hybrid container tab that shows a mini app chosen only by client id, with no device or
 * group context. Unlike the panel tab, it returns null early when the mix fragment service is
 * missing, calls createMixFragment without ids, and passes 1 to the lifecycle dispatcher.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IHybirdContainerTabFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle

class ThingMiniAppTab : IHybirdContainerTabFragment {

    override fun createOrGetPanelFragment(
        clientId: String,
        parameter: Bundle?,
        listener: IPanelTabFragLifecycle?
    ): IContainerFragment? {

        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsMiniAppMixFragmentService?>(
                AbsMiniAppMixFragmentService::class.java.name
            ) ?: return null
        // A null parameter is replaced by an empty Bundle, so the service always receives one.
        val wrapFragment = service.createMixFragment(
                clientId,
                parameter ?: Bundle(), MiniAppTabLifecycleDispatcher(listener, 1))
        return MiniAppContainerFragment(wrapFragment)
    }

    companion object {
        /**
         * This only forwards to onRenderSuccess, and a null listener is ignored.
         */
        @JvmStatic
        fun notifyRenderSuccess(listener: IPanelTabFragLifecycle?) {
            // Notify the listener once the mini app has rendered
            listener?.onRenderSuccess()
        }
    }
}
