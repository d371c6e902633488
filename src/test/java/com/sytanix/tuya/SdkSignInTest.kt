package com.sytanix.tuya

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.utils.AppGlobalManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A brand user signs into the maker's SDK with what the brand's server gives it (its SDK id and encrypted password):
 * the pairing's preparation signs it in. */
@RunWith(RobolectricTestRunner::class)
class SdkSignInTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        // not signed in to the maker's SDK yet (an earlier test's pairing may have signed its user in)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @After
    fun tearDown() {
        brand.stop()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun thePairingsPreparationSignsTheBrandUserIntoTheSdk() {
        val user = brand.signIn()
        val results = ArrayList<String>()
        AppGlobalManager.getService(IThingSmartService::class.java)!!.preConfigNetwork(object : IThingSmartService.IPreCallback {
            override fun onSuccess() {
                results.add("signed in")
            }

            override fun onError(code: String, error: String) {
                results.add("$code $error")
            }
        })
        await("signed in") { results.isNotEmpty() }
        assertEquals(listOf("signed in"), results)
        assertEquals(user.sdkUid, ThingHomeSdk.getUserInstance().user!!.uid)
    }
}
