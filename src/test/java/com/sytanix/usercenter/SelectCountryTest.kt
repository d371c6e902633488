package com.sytanix.usercenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandServer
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
    private val server = BrandServer { path ->
        if (path == "/api/v1/system/country/list")
            """{"country_list":[{"code":"39","zh_tw":"","en":"Italy","locale":"it","zh_cn":"","name":"Italy"},""" +
                """{"code":"44","zh_tw":"","en":"United Kingdom","locale":"en","zh_cn":"","name":"United Kingdom"},""" +
                """{"code":"353","zh_tw":"","en":"Ireland","locale":"en","zh_cn":"","name":"Ireland"}]}"""
        else null
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theCountryRowListsTheCountriesAndSearchesThem() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoginActivity.launch(caller, AccountParam(1, 4))
        val login = open(LoginActivity::class.java, shadowOf(caller).nextStartedActivity)
        login.getBinding().tvChangeCountry.performClick()
        val countries = open(SelectCountryActivity::class.java, shadowOf(login).nextStartedActivity)
        await("countries loaded") { countries.localCountrys.size == 3 }

        countries.binding.etSearch.setText("zzz")
        assertEquals(View.VISIBLE, countries.binding.tvSearchAlert.visibility)
        countries.binding.etSearch.setText("IR")
        assertEquals(View.GONE, countries.binding.tvSearchAlert.visibility)
        assertEquals(1, countries.binding.rvSearch.adapter!!.itemCount)
        countries.binding.etSearch.setText("")
        assertEquals(View.GONE, countries.binding.rvSearch.visibility)
    }
}
