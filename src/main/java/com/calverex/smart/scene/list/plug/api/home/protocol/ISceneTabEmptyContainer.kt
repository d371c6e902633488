package com.calverex.smart.scene.list.plug.api.home.protocol

import com.calverex.smart.scene.model.constant.SceneType

/**
 * 为 Tab 添加空页面展示的 Empty View
 */
interface ISceneTabEmptyContainer {

    /**
     * 自定义新增 Tab
     * @param mapSource Map<SceneType, Map<String, Any>>
     */
    @Deprecated("use tabEmptyImageResV2")
    fun tabEmptyImageRes(mapSource: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>?

    fun tabEmptyImageResV2(mapSource: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>? {
        // By default the same map comes back, null included, so every tab keeps its existing
        // entries.
        return mapSource
    }
}
