package com.calverex.smart.ai.assistant.view

/**
 * Both maps and eventName may be null, and map values may be null too.
 */
interface AIBarClickListener {

    /**
     * AI底部条点击回调
     *
     * @param type 输入区域事件类型：可点击的内容区、音视频通话按钮、语音按钮
     * @param routeParams 输入区域跳转路由参数
     * @param eventName 诊断消息元素事件名称
     * @param eventParams 诊断消息元素事件参数
     */
    fun clickEvent(type: String, routeParams: Map<String, String?>?, eventName: String?, eventParams: Map<String, String?>?)

}
