package com.calverex.smart.activator.search.result.ui.fragment

import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.adapter.DiscoverDeviceAdapter
import com.calverex.smart.activator.ui.kit.dialog.DevicePopDialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Delivers devices found by a Bluetooth scan session into [dialog] / [adapter].
 *
 * Events are ignored unless [SearchFailureFragment.btScanSessionStarted] is set and the fragment
 * is attached to a live activity.
 *
 * When the dialog is not yet showing, showing it is posted to [SearchFailureFragment.getView]'s
 * message queue.
 */
internal class BtScanDevicesCollector(
    private val fragment: SearchFailureFragment,
    private val dialog: DevicePopDialog,
    private val adapter: DiscoverDeviceAdapter,
) : FlowCollector<ThingDisplayActiveBean> {

    /**
     * Each check drops the scan result entirely, so results arriving outside a started session or
     * after detach are never added to the adapter.
     */
    override suspend fun emit(value: ThingDisplayActiveBean) {
        if (!fragment.btScanSessionStarted) return
        if (!fragment.isAdded) return
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        if (!dialog.isShowing) {
            // Showing is deferred to the view's queue, so the fragment may detach before it runs.
            // With no view, nothing is posted but the items below still update.
            fragment.view?.post { showDialog(fragment, dialog) }
        }
        // The adapter updates even while the dialog is hidden, so the first shown list already
        // holds this device.
        adapter.updateData(value.scanDeviceBean)
        dialog.updateItems()
    }

    private companion object {
        /**
         * Shows the dialog only while the fragment is attached and its activity is alive.
         */
        fun showDialog(fragment: SearchFailureFragment, dialog: DevicePopDialog) {
            // These checks repeat because the state can change between posting and running.
            if (!fragment.isAdded) return
            val activity = fragment.activity ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            dialog.show()
        }
    }
}
