package com.zenlanex.smart.gzlminiapp.core.api.bean

import com.calverex.android.eventbus.ThingLiveData

/**
 * Exposes a ThingLiveData stream that carries MiniAppNotification events.
 */
interface MiniAppNotificationEvent {
    /**
     * 全局事件机制，处理事件通知切面
     * */
    fun onEvent(): ThingLiveData<MiniAppNotification>


}
