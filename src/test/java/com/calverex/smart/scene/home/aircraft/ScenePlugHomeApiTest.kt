/*
 * Checks how the IPlugSceneHomeApi built by MicroServiceHelper merges two sources: a plug-in
 * AbsPlugSceneHomeService registered with MicroServiceManager, and the default
 * DefaultPlugSceneHomeImpl. Where the plug-in answers UNPROCESSED, the default's result comes
 * back; where the plug-in returns its own response, that response wins. Each test calls register
 * before api, so the helper is built against the plug-in just registered.
 */
package com.calverex.smart.scene.home.aircraft

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.scene.home.aircraft.tab.DefaultPlugSceneHomeImpl
import com.calverex.smart.scene.home.aircraft.tab.DefaultSceneTabImpl
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScenePlugHomeApiTest {

    /**
     * The tab containers are always left to the default; consumeToolBar decides whether the
     * plug-in supplies the tool bar.
     */
    private fun register(consumeToolBar: Boolean) {
        MicroServiceManager.getInstance().registerService(AbsPlugSceneHomeService::class.java.name,
            object : AbsPlugSceneHomeService() {
                override fun getSceneTabContainer(): PlugSceneResponse<*> = PlugSceneResponse.UNPROCESSED
                override fun getSceneTabEmptyContainer(): PlugSceneResponse<*> = PlugSceneResponse.UNPROCESSED
                // The plug-in's tool bar answers showSceneLog with false, the opposite of the
                // default, so the asserts can tell which one answered.
                override fun getSceneToolBarContainer(): PlugSceneResponse<*> =
                    if (!consumeToolBar) PlugSceneResponse.UNPROCESSED
                    else PlugSceneResponse<ISceneToolBarContainer>(object : ISceneToolBarContainer {
                        override fun showSceneLog() = false
                    })
            })
    }

    private fun api(): IPlugSceneHomeApi {
        // Drops any helper kept from an earlier test before building a new one.
        MicroServiceHelper.remove(AbsPlugSceneHomeService::class.java)
        return MicroServiceHelper.create(AbsPlugSceneHomeService::class.java)
            .setDefaultServiceImpl(DefaultPlugSceneHomeImpl::class.java)
            .getService(IPlugSceneHomeApi::class.java)
    }

    @Test
    fun defaultsAnswerWhatThePlugInDoesNotConsume() {
        register(consumeToolBar = false)
        val api = api()
        assertTrue(api.sceneTabContainer.result is DefaultSceneTabImpl)
        // The default tool bar shows the scene log.
        assertTrue((api.sceneToolBarContainer.result as ISceneToolBarContainer).showSceneLog())
    }

    @Test
    fun aConsumingPlugInWins() {
        register(consumeToolBar = true)
        val toolBar = api().sceneToolBarContainer
        // The plug-in's response is marked consumed, and its tool bar is the one returned.
        assertTrue(toolBar.isConsume)
        assertFalse((toolBar.result as ISceneToolBarContainer).showSceneLog())
    }
}
