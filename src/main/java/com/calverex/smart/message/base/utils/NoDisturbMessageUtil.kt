/*
 * Records that no-disturb data changed, and on a later check posts a home card refresh event once
 * per recorded change.
 */
package com.calverex.smart.message.base.utils

import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 默认的免打扰
 */
object NoDisturbMessageUtil {

    private var isChange: AtomicBoolean = AtomicBoolean(false)

    // 检查免打扰数据是否更新, 更新则通知刷新
    fun notifyDisturbDataUpdate() {
        // The flag is cleared in the same atomic step that reads it, so after one change only one
        // caller sees true and posts.
        val isUpdate = isChange.compareAndSet(true, false)
        if (isUpdate) {
            ThingSdk.getEventBus().post(HomeOnlyCardRefreshEvent(120L))
        }
    }

    // 设置免打扰 数据改变
    fun setDataUpdateStatus() {
        isChange.compareAndSet(false, true)
    }
}
