package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder

abstract class ScanActivator {

    /**
     * Both must be assigned before start or stop run; lateinit reads throw until then.
     */
    lateinit var mScanInnerCallback: ScanInnerCallback

    lateinit var mScanBuilder: ThingActivatorScanBuilder

    abstract fun start()

    abstract fun stop()
}
