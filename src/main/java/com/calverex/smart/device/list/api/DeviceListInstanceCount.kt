package com.calverex.smart.device.list.api

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the device lists alive at once; each call returns the count after it.
 */
object DeviceListInstanceCount {
    private val count = AtomicInteger(0)

    fun onDeviceListCreated(): Int = count.incrementAndGet()

    fun onDeviceListDestroyed(): Int = count.updateAndGet { if (it > 0) it - 1 else 0 }
}
