package com.calverex.smart.plugin.tuniminiprogrammanager

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniminiprogrammanager.bean.BoardBean
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's page sets its board through the mini-program plugin and the mini-app plugin service. */
@RunWith(RobolectricTestRunner::class)
class TUNIMiniProgramManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    private fun page(id: String) = miniAppPage(id)

    private fun call(page: TUNIContext, method: String, params: Any?) {
        TUNIApiManagerV2().callAsync(page, "TUNIMiniProgramManager", method, params, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRunningMiniAppsPageSetsAndHidesItsBoardTitleAndAPageOfNoRunningAppIsRefused() {
        val running = MiniApp(null, null, null)
        GZLMiniAppManager.getInstance().addMiniApp(running, "mini-board", null)

        call(page("mini-board"), "setBoardTitle", BoardBean().apply { title = "Kitchen" })
        call(page("mini-board"), "hideBoardTitleIcon", null)
        call(page("mini-gone"), "setBoardTitle", BoardBean().apply { title = "Hall" })

        assertEquals(listOf(0, 0, TUNIPluginError.MINIAPP_ID_ERROR.code), replies.map { it.errorCode })
        assertEquals("Kitchen", running.boardContent)
        assertEquals(true, running.boardHidden)
    }
}
