/*
 * Exercises the country picker end to end. After ThingWrapper.init registers the app, the test
 * finds CountrySelectService through MicroContext and asks it to open the list for a caller
 * activity. It then builds the started CountryListActivity from that same intent and taps the row
 * keyed US. The tap must reach the callback given to gotoCountryListPage and also set the page's
 * result intent with the phone code. A second test checks the name lookup by dial code, where
 * unknown and empty codes both give an empty string.
 */
package com.calverex.smart.country.select

import android.app.Activity
import android.widget.ListView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.country.select.activity.CountryListActivity
import com.calverex.smart.country.select.api.bean.CountryRespBean
import com.calverex.smart.country.select.api.bean.CountrySelectParams
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.wrapper.api.ThingWrapper
import com.calverex.stencil.bean.CountryViewBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CountrySelectAppTest {

    @Test
    fun theCountryListOpensThroughTheServiceAndHandsTheTappedCountryBack() {
        // Registers the app with listeners that ignore failed routes and services; the service
        // lookup below runs only after this.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Runs main-looper work queued by init and activity setup, up to one second of simulated
        // time, before the service is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val service = MicroContext.findServiceByInterface<CountrySelectService>(
            CountrySelectService::class.java.name) as ICountrySelectService
        var chosen: CountryRespBean? = null
        // The callback only stores the country the picker hands back, so it can be checked after
        // the tap.
        service.gotoCountryListPage(caller, CountrySelectParams.Builder().countryCode("86").build(),
            IGotoCountryListCallback { chosen = it })

        // The service starts the list page from the caller, so the intent is taken from the
        // caller's shadow and reused to build that page.
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(CountryListActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(CountryListActivity::class.java, started).setup().get()
        val list = page.findViewById<ListView>(R.id.lv_country_list)
        // Finds the position whose CountryViewBean key is US instead of relying on the list's
        // order.
        val usa = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CountryViewBean).key == "US" }
        // performItemClick needs a view for the row, so the adapter builds one for that position.
        list.performItemClick(list.adapter.getView(usa, null, list), usa, usa.toLong())
        // Lets the click's posted work run so the callback and the page result are set before the
        // checks.
        ShadowLooper.idleMainLooper()

        // The callback got the tapped country: dial code "1" in c and key "US" in a.
        assertEquals("1", chosen?.c)
        assertEquals("US", chosen?.a)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("1", shadowOf(page).resultIntent.getStringExtra("PHONE_CODE"))
    }

    @Test
    fun aCountryIsNamedByItsDialCodeAndAnUnknownOrEmptyCodeByNothing() {
        // Builds the service implementation directly, without the registry setup used by the first
        // test.
        val service = com.calverex.smart.country.select.service.CountrySelectServiceImpl()
        assertEquals("United States", service.getCountryName("1"))
        assertEquals("", service.getCountryName("999"))
        assertEquals("", service.getCountryName(""))
    }
}
