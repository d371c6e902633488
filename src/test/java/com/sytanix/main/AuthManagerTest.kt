package com.sytanix.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.auth.model.AddAuthUserBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.common.resource.R
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.main.ui.activity.share.AuthManagerListActivity
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings' sharing row opens the authorised users from the brand's server; a user is added by account, an
 * empty account or a delete with none selected is refused. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        // carol is registered but left unauthorised, so the test can add her through the page.
        listOf("bob@example.org", "amy@example.org", "carol@example.org").forEach { brand.server.accounts.register(it, "secret12", "1") }
        // two users authorised before, through the server's own requests
        brand.signIn()
        listOf("bob@example.org", "amy@example.org").forEach {
            // checkResult must be true, otherwise setUp fails.
            assertTrue(ActionManager.checkResult(AddAuthUserBean.Send(it).apply()))
        }
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun theSharingRowListsTheUsersAndAddsOneByAccount() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlShare).performClick()
        val list = open(AuthManagerListActivity::class.java, shadowOf(settings).nextStartedActivity)
        // Both conditions are needed: the two users loaded and the right view visible.
        await("users shown") { list.listDataAdapter!!.mData.size == 2 && list.rightView.visibility == View.VISIBLE }
        // The users are listed in the order they were authorised.
        assertEquals(listOf("bob@example.org", "amy@example.org"), list.listDataAdapter!!.mData.map { it.user_account })

        // The name field is still empty, so the add is refused with the input hint.
        list.binding.tvAdd.performClick()
        assertEquals(list.getString(R.string.hint_input_id_phone), ShadowToast.getTextOfLatestToast())
        list.rightView.performClick()
        list.binding.btnNext.performClick()
        // With the right view tapped and no user selected, btnNext only toasts.
        assertEquals(list.getString(R.string.please_select_auth_user), ShadowToast.getTextOfLatestToast())
        // A second tap on the right view, pairing the one before the refused delete.
        list.rightView.performClick()

        list.binding.etName.setText("carol@example.org")
        list.binding.tvAdd.performClick()
        // Waits for the fetched list to hold three users, with carol last.
        await("user added and the list fetched again") { list.listDataAdapter!!.mData.size == 3 }
        assertEquals("carol@example.org", list.listDataAdapter!!.mData.last().user_account)
    }
}
