package com.calverex.smart.scene.list.plug.api.home.protocol

import com.calverex.smart.scene.model.constant.SceneType

/**
 * Implementers must supply homeTabs. homeTabsV2 has a default body, so overriding it is optional.
 */
interface ISceneTabContainer {

    /**
     * 自定义新增 Tab
     * @param map 现有的 tab
     * @return 新增的tab 键值对
     */
    @Deprecated("use homeTabsV2")
    fun homeTabs(map: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>?

    /**
     * 自定义新增 Tab
     * @param map 现有的 tab
     * @return 新增的tab 键值对
     */
    fun homeTabsV2(map: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>?{
        // Works on a copy, so the caller's map is left unchanged. A null map gives null back.
        val newMap = map?.toMutableMap()
        // drop the tab with key 3000
        newMap?.remove(3000)
        return newMap
    }

}
