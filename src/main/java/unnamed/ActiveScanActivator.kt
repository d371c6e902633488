/*
 * Scans by activation: start asks the subclass for a builder and passes it to a private
 * ActiveManagerImpl, and stop halts that manager.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.utils.logd

abstract class ActiveScanActivator : ScanActivator() {

    private val activator = ActiveManagerImpl()

    private var activeBuilder: ThingDeviceActiveBuilder? = null

    abstract fun createBuilder(): ThingDeviceActiveBuilder?

    override fun start() {
        activeBuilder = createBuilder()
        // A null builder from createBuilder skips startActive, so nothing runs.
        activeBuilder?.run { activator.startActive(this) }
    }

    override fun stop() {
        logd("stop ${javaClass.simpleName} scan !!")
        activator.stopActive()
        // Clearing the listener keeps later results from reaching the last builder's listener
        // after stop.
        activeBuilder?.apply {
            listener = null
        }
    }
}
