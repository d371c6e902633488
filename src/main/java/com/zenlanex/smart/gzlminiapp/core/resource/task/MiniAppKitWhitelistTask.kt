/*
 * Requests the kit whitelist once the device has been up long enough, sending an empty parameter
 * map with MiniWhiteListInfoBean as the response class and handing the reply to
 * KitWhiteListResponseListener.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.interceptor.KitWhiteListResponseListener
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal class MiniAppKitWhitelistTask(container: TaskContainer) : Task<Unit>(container) {
    companion object {}

    override fun execute() {
        val curRealTime = SystemClock.elapsedRealtime()
        // 开机超过300s后才请求白名单
        if (curRealTime > 5 * 60 * 1000) {
            GZLWrapper.asyncRequest(
                "thing.m.miniprogram.kit.whitelist.query",
                "1.0",
                HashMap<String, Any>(),
                MiniWhiteListInfoBean::class.java,
                KitWhiteListResponseListener(null),
            )
        }
    }
}
