/*
 * Robolectric test that signs in an account whose language is "it" and opens the account page
 * through UserManager. It waits for the language row to show Italiano, then taps that row and
 * compares the language list with the server's language_list. The list is given an explicit
 * measure and layout before its children are read.
 */
package com.sytanix.lang

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.common.utils.UserManager
import com.sytanix.open
import com.sytanix.usercenter.ui.activity.MyAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account page shows the app's language (through the registered ILangService); its language row opens the
 * language list: follow-system first, then the server's languages, the account's one ticked. */
@RunWith(RobolectricTestRunner::class)
class LanguageListTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        // Both the account and LanguageUtils are set to "it", the language that is expected to be
        // shown and ticked.
        brand.signIn().language = "it"
        LanguageUtils.setLanguageType("it")
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun theAccountsLanguageRowOpensTheLanguageList() {
        UserManager.getInstance().startAccountPage()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val account = open(MyAccountActivity::class.java, app.nextStartedActivity)
        val current = account.findViewById<TextView>(com.sytanix.usercenter.R.id.tvLanguage)
        // Polls until the text matches rather than checking once.
        await("current language shown") { current.text.toString() == "Italiano" }

        account.findViewById<android.view.View>(com.sytanix.usercenter.R.id.rlLanguage).performClick()
        val list = open(SelectLangListActivity::class.java, shadowOf(account).nextStartedActivity)
        val rows = list.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        // The server's native names, in server order; the list adds one row, follow-system, before
        // them.
        val held = brand.server.data["language_list"].asJsonArray.map { it.asJsonObject["native_name"].asString }
        await("languages listed") { rows.adapter!!.itemCount == held.size + 1 }
        rows.measure(0, 0)
        // A 6000-pixel-tall layout gives every row a child view; the range 0..held.size is
        // inclusive, so with 3 server languages it reads 4 rows.
        rows.layout(0, 0, 1080, 6000)
        val names = (0..held.size).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvLang).text.toString() }
        val ticked = (0..held.size).map { rows.getChildAt(it).findViewById<CheckBox>(R.id.cbSelect).isChecked }
        assertEquals(listOf("Follow system") + held, names)
        // Exactly the Italiano row is ticked: names [Follow system, English, Italiano] expect
        // [false, false, true].
        assertEquals(names.map { it == "Italiano" }, ticked)
    }
}
