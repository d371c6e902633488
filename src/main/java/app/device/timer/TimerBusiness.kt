package app.device.timer

import com.calverex.smart.android.network.Business

/**
 * Sends the timer requests of [DeviceTimerManager] through the inherited Business methods.
 */
class TimerBusiness : Business()
