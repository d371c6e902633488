package com.sytanix.usercenter

import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.main.ui.activity.MainActivity
import com.sytanix.open
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A password login the brand's server accepts opens the brand's main screen (through the registered IMainService). */
@RunWith(RobolectricTestRunner::class)
class LoginToMainTest {
    private val server = BrandServer { path -> if (path.startsWith("/api/v1/user/login/")) """{"id":5}""" else null }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun anAcceptedLoginOpensTheMainScreen() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoginActivity.launch(caller, AccountParam(1, 4))
        val login = open(LoginActivity::class.java, shadowOf(caller).nextStartedActivity)
        val binding = login.getBinding()
        binding.cvEmail.findViewById<android.widget.EditText>(com.sytanix.usercenter.R.id.etAccount).setText("a@b.com")
        binding.cvPassword.findViewById<android.widget.EditText>(com.sytanix.usercenter.R.id.etPassword).setText("secret12")
        binding.cbAgree.isChecked = true
        binding.cbLogin.getRealBtn().performClick()

        await("main screen started") {
            shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        }
        assertTrue(server.requests().any { it.startsWith("/api/v1/user/login/") })
    }
}
