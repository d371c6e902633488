/*
 * Turns a UI ability value into a device data-point command and publishes it, reporting success as
 * a Boolean. control switches to the IO dispatcher and finds the device parser whose dpId matches
 * the ability. It has the subclass map cpValue to M through getDpValue, encodes that with
 * getCommands, then suspends in requestDpOperate until the publish callback resumes it. The
 * companion offers the same parser lookup by plain ids.
 */
package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * des: 面板控制器抽象基类
 ************************************************************************************************/
@Suppress("UNCHECKED_CAST")
abstract class AbsDpController<T : Any, M : Any> {

    /**
     * Resolved lazily on first use and only used to check that the device is in the cache before
     * publishing.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.getDataApi()
    }

    internal val deviceService: AbsDeviceService? by lazy { serviceOf<AbsDeviceService>() }

    companion object {

        /**
         * A second lazily resolved service held by the companion, so the static getDpParser works
         * without an instance.
         */
        private val deviceService: AbsDeviceService? by lazy { serviceOf<AbsDeviceService>() }

        /**
         * 获取当前dp点的功能点解析器
         */
        fun getDpParser(devId: String, dpId: String): IDpParser<Any>? {
            val parser = deviceService?.getParser(devId)
            // Null when the service, the device parser or a matching dpId is missing.
            return parser?.allDp?.toMutableList()?.firstOrNull { it.dpId == dpId }
        }
    }

    /**
     * 异步调用调用，协程回调
     */
    internal suspend fun requestDpOperate(devId: String, dps: String) = suspendCoroutine { continuation ->
        dataApi?.getCachedDeviceById(devId)?.takeIf { deviceService != null }?.apply {
            // Publishes with the cached device's own devId; an uncached device or missing service
            // resumes false at once without publishing.
            deviceService?.publishDps(this.devId, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    continuation.resume(false)
                    SpaceLogUtil.i("devId: $devId >>> dps:$dps >>> error:$error")
                }

                override fun onSuccess() {
                    continuation.resume(true)
                    SpaceLogUtil.i("devId: $devId >>> dps:$dps >>> result: true")
                }
            })
        } ?: continuation.resume(false)
    }

    /**
     * 协程 通用操作
     */
    suspend fun control(
        ability: AbilityUIModel,
        cpValue: T, callback: ((result: Boolean) -> Unit)?,
    ) {
        withContext(Dispatchers.IO) {
            val devId = ability.devId
            // Each early return here skips the callback entirely, so callers get no result for a
            // missing devId, parser or data point.
            if (devId.isNullOrEmpty()) return@withContext
            val allDp = deviceService?.getParser(devId)?.allDp ?: return@withContext
            val dpParser = allDp.firstOrNull { it.dpId == ability.dpId?.toString() } ?: return@withContext
            val result = dpParser.getCommands(getDpValue(ability, cpValue))
            val requestResult = requestDpOperate(devId, result)
            // The callback runs on the IO dispatcher, not on the caller's context.
            callback?.invoke(requestResult)
            SpaceLogUtil.i("devId: $devId>>> dps:$result >>> result: $requestResult")
        }
    }

    /**
     * 获取 传输给云端 的值
     */
    abstract fun getDpValue(ability: AbilityUIModel, cpValue: T): M
}
