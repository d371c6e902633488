/*
 * Drives the mini-program plugin through TUNIApiManagerV2 from pages tied to mini-app ids, and
 * checks what it does to MiniApp objects kept in GZLMiniAppManager's shared registry. Each call
 * goes through call, which idles the main looper so posted work is finished before the next step.
 * Every reply lands in one list in call order. The first test sets and hides a board on a
 * registered app, then is refused for an id that was never registered. The second has a child app
 * navigate back to its opener and another app exit, while ThingLiveBus close events and the
 * opener's JS environment are watched.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BackMiniProgramBean
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import androidx.lifecycle.Observer
import org.junit.Assert.assertNull
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's page sets its board through the mini-program plugin and the mini-app plugin service. */
@RunWith(RobolectricTestRunner::class)
class TUNIMiniProgramManagerTest {
    /**
     * Success and failure replies both land here in call order, so one list of error codes checks
     * every call in a test.
     */
    private val replies = ArrayList<ThingPluginResult<Any>>()
    /**
     * This is passed as both the success and the failure callback, so a refused call is recorded
     * like an answer and is told apart only by its errorCode.
     */
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    private fun page(id: String) = miniAppPage(id)

    /**
     * Idling the main looper runs whatever the plugin posted there, so the reply and its effect on
     * the MiniApp exist before the caller asserts.
     */
    private fun call(page: TUNIContext, method: String, params: Any?) {
        TUNIApiManagerV2().callAsync(page, "TUNIMiniProgramManager", method, params, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRunningMiniAppsPageSetsAndHidesItsBoardTitleAndAPageOfNoRunningAppIsRefused() {
        // Registering under "mini-board" is what lets the page of that id find this app; the
        // board's title and hidden flag are read back from this object.
        val running = MiniApp(null, null, null)
        GZLMiniAppManager.getInstance().addMiniApp(running, "mini-board", null)

        call(page("mini-board"), "setBoardTitle", BoardBean().apply { title = "Kitchen" })
        call(page("mini-board"), "hideBoardTitleIcon", null)
        // "mini-gone" is never registered, so only this third call is expected to fail, with
        // MINIAPP_ID_ERROR.
        call(page("mini-gone"), "setBoardTitle", BoardBean().apply { title = "Hall" })

        assertEquals(listOf(0, 0, TUNIPluginError.MINIAPP_ID_ERROR.code), replies.map { it.errorCode })
        assertEquals("Kitchen", running.boardContent)
        assertEquals(true, running.boardHidden)
    }

    @Test
    fun exitClosesTheRunningMiniAppAndNavigateBackShowsItsOpenerWithTheExtraData() {
        val shown = ArrayList<Any?>()
        // A dynamic proxy implements the opener's JS environment. It records the first argument of
        // each appOnShow call, returns false where a primitive boolean is due because null cannot
        // be unboxed there, and returns null otherwise.
        val opener = MiniApp(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IServiceJSEnvironment::class.java)) { _, m, args ->
            if (m.name == "appOnShow") shown += args[0]
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        } as IServiceJSEnvironment<Any?, Any?>, null, null).apply { isForeground = false }
        GZLMiniAppManager.getInstance().addMiniApp(opener, "mini-opener", null)
        // The parentMiniAppId ties the opened app to "mini-opener" for navigateBackMiniProgram.
        val opened = MiniApp(null, null, null).apply { getRelationInfo().parentMiniAppId = "mini-opener" }
        GZLMiniAppManager.getInstance().addMiniApp(opened, "mini-opened", null)
        GZLMiniAppManager.getInstance().addMiniApp(MiniApp(null, null, null), "mini-exit", null)
        val closed = ArrayList<String?>()
        val closes = Observer<Any?> { closed += (it as MiniAppCloseModel).miniAppId }
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(closes)
        closed.clear() // the bus hands a new observer the last close an earlier test posted

        // Going back closes "mini-opened", which is the first close event, and hands extraData to
        // the opener's appOnShow.
        call(page("mini-opened"), "navigateBackMiniProgram", BackMiniProgramBean().apply { extraData = mapOf("picked" to "lamp") })
        call(page("mini-exit"), "exitMiniProgram", null)
        // The observer is removed before the opener is unloaded, so any close posted by that
        // unload stays out of the list.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(closes)
        val openerShown = opener.isForeground // unloading the opener hides it again
        GZLMiniAppManager.getInstance().unloadMiniApp("mini-opener", null, null)

        assertEquals(listOf(0, 0), replies.map { it.errorCode })
        // Close events follow call order: first the app that went back, then the one that exited.
        assertEquals(listOf("mini-opened", "mini-exit"), closed)
        // Exiting also removes the app from the registry; it does not only post the close event.
        assertNull(GZLMiniAppManager.getInstance().getMiniApp("mini-exit", null))
        assertEquals(true, openerShown)
        assertEquals(listOf(mapOf("picked" to "lamp")), shown)
    }
}
