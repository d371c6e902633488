/*
 * Drives the login screen into the country picker and checks its search. A caller activity
 * launches LoginActivity, a click on its country row starts SelectCountryActivity, and each
 * started intent is read from the shadow of the activity before it. The search checks run only
 * after the picker's local list holds as many countries as the server's country_list, so they test
 * filtering and not loading.
 */
package com.sytanix.usercenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.open
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.activity.LoginActivity
import com.sytanix.usercenter.ui.activity.SelectCountryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login page's country row opens the countries from the brand's server; a search by
 * name finds the matching countries, and a name that matches none says so. */
@RunWith(RobolectricTestRunner::class)
class SelectCountryTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() = brand.start()

    @After
    fun tearDown() = brand.stop()

    @Test
    fun theCountryRowListsTheCountriesAndSearchesThem() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Robolectric does not start the launched activity itself, so the next line reads its
        // intent back from the caller's shadow.
        LoginActivity.launch(caller, AccountParam(1, 4))
        val login = open(LoginActivity::class.java, shadowOf(caller).nextStartedActivity)
        login.getBinding().tvChangeCountry.performClick()
        val countries = open(SelectCountryActivity::class.java, shadowOf(login).nextStartedActivity)
        val held = brand.server.data["country_list"].asJsonArray.size()
        await("countries loaded") { countries.localCountrys.size == held }

        // Each setText is followed at once by a check with no await, so the alert and the results
        // list change as soon as the text changes.
        countries.binding.etSearch.setText("zzz")
        assertEquals(View.VISIBLE, countries.binding.tvSearchAlert.visibility)
        countries.binding.etSearch.setText("SINGA")
        assertEquals(View.GONE, countries.binding.tvSearchAlert.visibility)
        assertEquals(1, countries.binding.rvSearch.adapter!!.itemCount)
        countries.binding.etSearch.setText("")
        assertEquals(View.GONE, countries.binding.rvSearch.visibility)
    }
}
