/*
 * Finds AbsThingLangPluginService through MicroContext, asks it to open the language edit mini app
 * from a Robolectric activity with a list of text codes, and records what it tells an
 * IThingLangPluginCallback. The codes are then read back the way the page reads them, through
 * TUNIApiManagerV2 calling TUNILocalDebugManager.getDebugLangCodes with a context whose extra
 * bundle carries the cache key. Close and page-error events are sent on ThingLiveBus channels. The
 * tests check that only the lang mini app's close reaches the callback, only once, and that a load
 * error after that close adds nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.MicroContext
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunilocaldebugmanager.bean.DebugCodes
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The multilingual debug service (registered @ThingService for AbsThingLangPluginService) opens the
 * edit mini app with the text codes, which its page reads back through the local debug plugin, and
 * tells the caller of that mini app's close.
 */
@RunWith(RobolectricTestRunner::class)
class GZLLangDebugServiceImplTest {
    /**
     * Callback events are stored in order, and each test asserts the whole list.
     */
    private val told = ArrayList<String>()
    private val callback = object : IThingLangPluginCallback {
        override fun miniAppOpened() { told += "opened" }
        override fun miniAppClosed() { told += "closed" }
        override fun miniAppOpenFailed(e: Exception) { told += "failed" }
    }

    /** The close and page-error channels keep their last event: another mini app's leaves nothing for a new launch. */
    @Before
    fun noEventOfTheLangMiniAppIsLeft() {
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().send(MiniAppCloseModel("other", "entryOther"))
        ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent().send(PageLoadErrorModel("other", "entryOther", "home", null))
    }

    @Test
    fun theEditMiniAppGetsTheCodesAndOnlyItsOwnCloseIsTold() {
        startPastConsent()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val service = MicroContext.findServiceByInterface<AbsThingLangPluginService>(
            AbsThingLangPluginService::class.java.name)
        // The idle() below runs work the service posted to the main looper, after which "opened"
        // must be the only entry.
        service!!.openLangEditMiniApp(activity, listOf("home_title", "scene_add"), callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("opened"), told)

        // The edit mini app's page asks the local debug plugin for the codes under the key its launch carries.
        val page = TUNIContext(activity, TUNIChannelType.Native).apply {
            // The key is built from the opening activity's hashCode, so it must be the same
            // Activity instance that was passed to openLangEditMiniApp.
            putExtraBundle(Bundle().apply { putString("i18nDebugCacheKey", "KEY_CACHE_LANG_CODES" + activity.hashCode()) })
        }
        val replies = ArrayList<ThingPluginResult<Any>>()
        // The same collector is passed as both success and failure callback, so single() fails if
        // both fire or if neither does.
        TUNIApiManagerV2().callAsync(page, "TUNILocalDebugManager", "getDebugLangCodes", null,
            ApiCallback { replies += it }, ApiCallback { replies += it })
        assertEquals(listOf("home_title", "scene_add"), (replies.single().data as DebugCodes).codes)

        val closes = ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
        // One close from another mini app is ignored. The lang close is then sent twice, and the
        // repeat must not add a second "closed".
        closes.send(MiniAppCloseModel("other", "entryOther"))
        closes.send(MiniAppCloseModel("lang", "entryh0eyhlnaag2kh"))
        closes.send(MiniAppCloseModel("lang", "entryh0eyhlnaag2kh"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("opened", "closed"), told)
    }

    @Test
    fun aLoadErrorAfterTheEditMiniAppClosedIsNotToldAsAnOpenFailure() {
        startPastConsent()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val closes = ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
        val loadErrors = ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent()

        MicroContext.findServiceByInterface<AbsThingLangPluginService>(AbsThingLangPluginService::class.java.name)!!
            .openLangEditMiniApp(activity, listOf("home_title"), callback)
        // The close arrives before any load error, so the later error must not turn into
        // miniAppOpenFailed.
        closes.send(MiniAppCloseModel("lang", "entryh0eyhlnaag2kh"))
        shadowOf(Looper.getMainLooper()).idle()
        loadErrors.send(PageLoadErrorModel("lang", "entryh0eyhlnaag2kh", "home", null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("opened", "closed"), told)
    }
}
