/*
 * Checks that NoDisturbMessageUtil posts a HomeOnlyCardRefreshEvent on the SDK event bus only
 * after setDataUpdateStatus, and only once per marked change.
 */
package com.calverex.smart.message.base.utils

import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.sdk.ThingSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoDisturbMessageUtilTest {
    /**
     * Listener registered on the event bus; every event passed to onEvent is kept for the asserts.
     */
    class Home {
        val events = mutableListOf<HomeOnlyCardRefreshEvent>()
        fun onEvent(event: HomeOnlyCardRefreshEvent) {
            events.add(event)
        }
    }

    @Test
    fun aChangedNoDisturbSettingRefreshesTheHomeCardsOnce() {
        // A change an earlier test saved is checked before this home listens.
        NoDisturbMessageUtil.notifyDisturbDataUpdate()
        val home = Home()
        ThingSdk.getEventBus().register(home)
        try {
            NoDisturbMessageUtil.notifyDisturbDataUpdate()
            // Without a marked change, notifying posts nothing.
            assertEquals(0, home.events.size)
            NoDisturbMessageUtil.setDataUpdateStatus()
            NoDisturbMessageUtil.notifyDisturbDataUpdate()
            NoDisturbMessageUtil.notifyDisturbDataUpdate()
            // Two notifies after one mark yield a single event, so the first notify uses up the
            // mark.
            assertEquals(listOf(HomeOnlyCardRefreshEvent(120L)), home.events)
        } finally {
            // Unregisters even when an assert fails, so the listener is not left on the shared
            // bus.
            ThingSdk.getEventBus().unregister(home)
        }
    }
}
