package com.sytanix.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandServer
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
    private val server = BrandServer { path ->
        if (path.endsWith("authorization/user/list"))
            """{"rows":[{"authorization_id":"a1","authorized_user_id":"u2","username":"me","user_account":"bob@example.org","create_time":"2024-01-02"},""" +
                """{"authorization_id":"a2","authorized_user_id":"u3","username":"me","user_account":"amy@example.org","create_time":"2024-02-03"}]}"""
        else null
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theSharingRowListsTheUsersAndAddsOneByAccount() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlShare).performClick()
        val list = open(AuthManagerListActivity::class.java, shadowOf(settings).nextStartedActivity)
        await("users shown") { list.listDataAdapter!!.mData.size == 2 && list.rightView.visibility == View.VISIBLE }
        assertEquals(listOf("a1", "a2"), list.listDataAdapter!!.mData.map { it.authorization_id })

        list.binding.tvAdd.performClick()
        assertEquals(list.getString(R.string.hint_input_id_phone), ShadowToast.getTextOfLatestToast())
        list.rightView.performClick()
        list.binding.btnNext.performClick()
        assertEquals(list.getString(R.string.please_select_auth_user), ShadowToast.getTextOfLatestToast())
        list.rightView.performClick()

        list.binding.etName.setText("carol@example.org")
        list.binding.tvAdd.performClick()
        await("user added and list fetched again") {
            server.sent("/api/v1/authorization/user/add").isNotEmpty() && server.sent("/api/v1/authorization/user/list").size == 2
        }
        val body = server.sent("/api/v1/authorization/user/add").single()
        assertTrue(body, body.contains("\"user_identity\":\"carol@example.org\""))
        assertTrue(server.sent("/api/v1/authorization/user/delete").isEmpty())
    }
}
