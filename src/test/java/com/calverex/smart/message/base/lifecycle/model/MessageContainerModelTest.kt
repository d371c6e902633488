/*
 * Runs MessageContainerModel.initData against the test application and reads the tab beans it
 * posts, covering titles, red dots and the home-manager switch. It also checks that onTabClick
 * posts nothing.
 */
package com.calverex.smart.message.base.lifecycle.model

import android.os.Looper
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageContainerModelTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Restores the home-manager switch that the first test turns off, so other tests see it on.
     */
    @After
    fun reset() = FamilyConfigUtil.setSupportHomeManager(true)

    /**
     * Builds a new model on each call and idles the looper so initBeans holds its posted list; the
     * !! fails if nothing was posted.
     */
    private fun tabs(): List<Pair<String, Boolean>> {
        val model = MessageContainerModel()
        model.initData(app)
        shadowOf(Looper.getMainLooper()).idle()
        return model.initBeans.value!!.map { it.title to it.isShowRedDot }
    }

    @Test
    fun initDataListsAlarmDeviceAndNotificationTabsWithStoredUnreadMarks() {
        FamilyConfigUtil.setSupportHomeManager(false)
        // The stored family-new flag is expected to show as a red dot on the second tab only.
        ThingSecurityPreferenceGlobalUtil.set("message_family_has_new", true)
        assertEquals(listOf("Alarms", "Devices", "Turn on notifications so that alarms reach you"), tabs().map { it.first })
        assertEquals(listOf(false, true, false), tabs().map { it.second })
        FamilyConfigUtil.setSupportHomeManager(true)
        // With the switch on, the second tab is titled Home instead of Devices.
        assertEquals("Home", tabs()[1].first)
    }

    @Test
    fun refreshWithoutRedDotServicePostsNothing() {
        val model = MessageContainerModel()
        model.onTabClick(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(model.beans.value)
    }
}
