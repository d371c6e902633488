/*
 * Implements the timer interface by building each request inline as ApiParams with version "1.0"
 * and sending it through the inherited request methods of the TimerBusiness. Every call goes
 * through ?. on business. Until it is set, nothing is sent and no listener is called.
 */
package app.device.timer

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.timer.IDeviceTimerManager
import com.calverex.smart.home.sdk.constant.TimerTypeEnum

/**
 * The timer manager. Requests go through [business]; while it is null, nothing is sent.
 */
class DeviceTimerManager : IDeviceTimerManager {

    @JvmField
    var business: TimerBusiness? = null

    /**
     * Forwards teardown to the business; the field stays set.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }

    override fun getUTCTimerList(devId: String, timerIds: String, listener: Business.ResultListener<Any>) {
        business?.asyncRequest(ApiParams("thing.m.timer.utc.list", "1.0").apply {
            putPostData("devId", devId)
            putPostData("timerIds", timerIds)
        }, listener)
    }

    override fun isSupportTimerNotice(devId: String, type: TimerTypeEnum, listener: Business.ResultListener<Any>) {
        business?.asyncRequest(ApiParams("thing.m.timer.notice.support", "1.0").apply {
            putPostData("bizId", devId)
            // The timer type is posted as its enum ordinal, so reordering TimerTypeEnum's
            // constants changes the number sent. The device id goes up as "bizId", not "devId".
            putPostData("bizType", type.ordinal)
        }, listener)
    }

    /**
     * There is no listener, so the request is sent and its answer is never reported to the caller.
     */
    override fun updateDeviceTimeZone(devId: String, timezoneId: String) {
        business?.asyncRequest(ApiParams("thing.m.device.timezone.update", "1.0").apply {
            putPostData("devId", devId)
            putPostData("timezoneId", timezoneId)
        })
    }
}
