package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse

/**
 * The scene home side of the scene plug-in API when no plug-in takes it: the default tabs, the
 * empty images as given, and a tool bar with the scene log.
 */
class DefaultPlugSceneHomeImpl : IPlugSceneHomeApi {
    override fun getSceneTabContainer(): PlugSceneResponse<*> =
        PlugSceneResponse<ISceneTabContainer>(DefaultSceneTabImpl())

    override fun getSceneTabEmptyContainer(): PlugSceneResponse<*> =
        PlugSceneResponse<ISceneTabEmptyContainer>(DefaultSceneTabEmptyImpl())

    override fun getSceneToolBarContainer(): PlugSceneResponse<*> =
        PlugSceneResponse<ISceneToolBarContainer>(object : ISceneToolBarContainer {
            override fun showSceneLog() = true
        })
}
