package com.calverex.smart.ai.assistant.event

import com.calverex.android.eventbus.ThingLiveData

/**
 * 引导动作的刷新事件。
 */
interface GuideActionRefreshEvent {

    /**
     * 刷新事件
     */
    fun onEvent(): ThingLiveData<Boolean>
}
