package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder

abstract class ScanActivator {

    /**
     * Both must be assigned before start or stop run; lateinit reads throw until then.
     */
    lateinit var mScanInnerCallback: ScanInnerCallback

    lateinit var mScanBuilder: ThingActivatorScanBuilder

    /** The scan manager hands the callback and the request on under these names. */
    var callback: ScanInnerCallback
        get() = mScanInnerCallback
        set(value) {
            mScanInnerCallback = value
        }

    var scanKey: ThingActivatorScanBuilder
        get() = mScanBuilder
        set(value) {
            mScanBuilder = value
        }

    val scanBuilder get() = mScanBuilder

    val innerCallback get() = mScanInnerCallback

    abstract fun start()

    abstract fun stop()
}

// The scan manager's tasks and their bases are this class.
typealias ScanTask = ScanActivator
typealias ScanBase = ScanActivator
typealias BaseDeviceDiscovery = ScanActivator
typealias BaseDeviceScanner = ScanActivator
