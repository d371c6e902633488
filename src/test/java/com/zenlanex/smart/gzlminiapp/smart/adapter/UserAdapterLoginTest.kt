/*
 * Checks that login and logout events raised by the app's bundle initializer reach a listener
 * registered through GZLWrapper. ThingWrapper is initialized before the registration. The recorded
 * list shows both that each event arrived and the order in which they came.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.wrapper.api.ThingWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserAdapterLoginTest {

    @Test
    fun theAppsLoginAndLogoutReachAMiniAppLoginListener() {
        // Both failure listeners do nothing; the wrapper only needs to be set up.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val events = mutableListOf<String>()
        // The mini-app side registers through its user adapter, which hands on to the login event service.
        GZLWrapper.registerLoginEventCallbacks(object : OnLoginEvent {
            override fun onLogin() {
                events.add("login")
            }

            override fun onLogout() {
                events.add("logout")
            }
        })
        // Each hook is checked right after it fires, so a missing or duplicated event fails at
        // that point.
        BizBundleInitializer.onLogin()
        assertEquals(listOf("login"), events)
        // The profile's logout goes through the bundle's logout hook.
        BizBundleInitializer.onLogout(RuntimeEnvironment.getApplication())
        assertEquals(listOf("login", "logout"), events)
    }
}
