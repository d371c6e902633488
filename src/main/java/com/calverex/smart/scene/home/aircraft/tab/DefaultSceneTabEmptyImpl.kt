/*
 * Supplies empty-tab image maps by returning each input map unchanged, null included, keyed by
 * scene type or, in the V2 method, by integer id.
 */
package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.constant.SceneType

class DefaultSceneTabEmptyImpl : ISceneTabEmptyContainer {
    override fun tabEmptyImageRes(mapSource: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>? = mapSource

    override fun tabEmptyImageResV2(mapSource: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>? = mapSource
}
