/*
 * Covers the text ServiceTipTextView shows for a package state and its clickable balance link.
 * Also checks how TemperatureProxy.saveUnit feeds the unit that TemperatureUtils reports.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.proxy.TemperatureProxy
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.utils.TemperatureUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceTipTextViewTest {
    @Test
    fun tipTellsThePackagesStateAndItsBalanceLinkCharges() {
        val view = ServiceTipTextView(RuntimeEnvironment.getApplication())
        var charged = 0
        // Each setServiceTip call gets its own lambda, and charged counts link taps across all of
        // them.
        view.setServiceTip(ServerType.SMS, ServerStatus.EXPIRED) { charged++ }
        assertEquals("Your SMS notice package has expired", view.text.toString())

        view.setServiceTip(ServerType.PHONE, ServerStatus.BOUGHT) { charged++ }
        val text = view.text as Spanned
        // single() fails unless the BOUGHT text has exactly one ClickableSpan, and clicking it
        // must run the passed lambda once.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(view)
        assertEquals(1, charged)

        view.setServiceTip(ServerType.PHONE, ServerStatus.NONE) {}
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun theSignedInUsersTemperatureUnitIsKept() {
        TemperatureProxy.saveUnit(User().apply { tempUnit = 2 })
        // tempUnit 2 and tempUnit 3 are both expected to read as Fahrenheit, while 1 reads as
        // Celsius.
        assertTrue(TemperatureUtils.isFahrenheit())
        TemperatureProxy.saveUnit(User().apply { tempUnit = 3 })
        assertTrue(TemperatureUtils.isFahrenheit())
        TemperatureProxy.saveUnit(User().apply { tempUnit = 1 })
        assertEquals(TemperatureUtils.TEMPER_CELSIUS, TemperatureUtils.getTempUnit())
        // Sets the unit to null afterwards so the value saved here is not left for other tests.
        TemperatureUtils.setTempUnit(null)
    }
}
