/*
 * Abstract micro-service contract for PID-keyed banner advertising: resolving device PIDs,
 * fetching per-device and home-location configs and banner lists, building a banner view, and
 * reacting to login state.
 */
package com.calverex.smart.advertisement.api.pid.service

import android.content.Context
import android.view.View
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.api.service.MicroService

abstract class AbsPidAdvertiseService : MicroService() {

    abstract fun getCurrentHomeDevicePidList(): List<String>

    abstract fun getDevicePid(devId: String): String?

    //获取pid广告位配置
    abstract fun getPidAdvertiseConfig(devId: String): PidAdvertiseConfig

    /**
     * Returns the banners for a device's PID; the parameter is a device id, not a PID.
     */
    abstract fun getPidAdvertiseListByPid(devId: String): List<PidBannerInfo>

    abstract fun getPidBannerView(context: Context): View?

    abstract fun getPidShowLocationHomeAdvertiseConfig(): PidAdvertiseConfig

    abstract fun getPidShowLocationHomeAdvertiseList(): List<PidBannerInfo>

    /**
     * Suspending counterpart of the home-location list call, for use from coroutines.
     */
    abstract suspend fun getPidShowLocationHomeAdvertiseListAsync(): List<PidBannerInfo>

    abstract fun initData()

    abstract fun isClosed(config: PidAdvertiseConfig): Boolean

    //是否支持pid广告展示
    abstract fun isSupportPidAdvertise(): Boolean

    abstract fun onLogin()

    abstract fun onLogout()

}
