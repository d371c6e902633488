/*
 * Mutable holder that IAIBarView.setAIBarParams accepts; routeParams starts as an empty map, event
 * fields as null.
 */
package com.calverex.smart.ai.assistant.view

class AIBarParams {

    /**
     * 路由透传参数
     */
    var routeParams: Map<String, String> = emptyMap()

    /**
     * 诊断消息元素事件名称
     */
    var eventName: String? = null

    /**
     * 诊断消息元素事件参数
     */
    var eventParams: Map<String, String>? = null
}
