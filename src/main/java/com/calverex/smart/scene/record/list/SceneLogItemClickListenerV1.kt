/*
 * Adds an item click overload that also receives a rule status.
 */
package com.calverex.smart.scene.record.list

/**
 * 列表点击事件
 */
interface SceneLogItemClickListenerV1 : SceneLogItemClickListener {

    fun onItemClick(sceneId: String?, ruleStatus: Int?)
}
