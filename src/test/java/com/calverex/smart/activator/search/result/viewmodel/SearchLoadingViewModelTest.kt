/*
 * Checks that SearchLoadingViewModel copies the network name, password and token set on it into
 * its scan builder's sSid, pwd and token, compared as one list so a mismatch shows all three
 * values at once.
 */
package com.calverex.smart.activator.search.result.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchLoadingViewModelTest {

    @Test
    fun theScanBuilderCarriesThePagesNetworkAndToken() {
        val model = SearchLoadingViewModel(RuntimeEnvironment.getApplication()).apply {
            ssid = "HomeWifi"
            password = "secret"
            token = "pair-token"
        }

        val builder = model.thingActivatorScanBuilder

        assertEquals(listOf("HomeWifi", "secret", "pair-token"), listOf(builder.sSid, builder.pwd, builder.token))
    }
}
