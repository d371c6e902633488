/*
 * Checks that RouterOperator.goToSearchResult starts SearchResultActivity and passes the scanned
 * devices on as display beans, keeping their order. ThingWrapper.init with no-op failure listeners
 * comes first, because the route table is loaded there.
 */
package com.calverex.smart.activator.search.result

import android.app.Activity
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchResultAppTest {

    @Test
    fun theSearchResultRouteOpensItsPageWithTheScannedDevices() {
        // The app's start loads the routes.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Two scanned devices whose uuids come back, in the same order, as uniqueId on the display
        // beans.
        val scanned = listOf(ThingActivatorScanDeviceBean("uuid-1", "Plug"), ThingActivatorScanDeviceBean("uuid-2", "Lamp"))

        // Bluetooth mode; the three nulls and 120L are passed as they stand, and only the device
        // list is checked.
        RouterOperator.goToSearchResult(activity, ConfigModeEnum.BT.type, null, null, null, scanned, 120L)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, started.component?.className)
        @Suppress("UNCHECKED_CAST")
        val shown = started.getSerializableExtra("display_device_list") as List<ThingDisplayActiveBean>
        assertEquals(listOf("uuid-1", "uuid-2"), shown.map { it.uniqueId })
    }
}
