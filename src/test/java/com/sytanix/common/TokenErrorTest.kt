package com.sytanix.common

import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.usercenter.bean.AccessTokenInfo
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.main.ui.activity.MainActivity
import com.sytanix.open
import com.sytanix.usercenter.ui.activity.GuideLoginActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A token the brand's server refuses (code 401) on a brand page signs the user out and opens the login guide
 * (the pages' default bus listener, DefaultBusListener). */
@RunWith(RobolectricTestRunner::class)
class TokenErrorTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() = brand.start()

    @After
    fun tearDown() = brand.stop()

    private fun openMain(): MainActivity {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainActivity.launchMain(caller)
        return open(MainActivity::class.java, shadowOf(caller).nextStartedActivity)
    }

    private fun startedLoginGuide(main: MainActivity): Boolean =
        generateSequence { shadowOf(main).nextStartedActivity }
            .any { it.component?.className == GuideLoginActivity::class.java.name }

    @Test
    fun aRefusedTokenSignsOutAndOpensTheLoginGuide() {
        // a session the server doesn't know
        SdkUserCenterUtil.setAccessTokenInfo(AccessTokenInfo(System.currentTimeMillis(), 7200, "tok"))
        val main = openMain()

        var guide = false
        await("login guide opened") { guide = guide || startedLoginGuide(main); guide }
        assertFalse(SdkUserCenterUtil.isLogin())
    }

    @Test
    fun withoutASessionATokenErrorOpensNothing() {
        SdkUserCenterUtil.setAccessTokenInfo(null)
        val main = openMain()

        // the server refuses the device list (no session) as a token error
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse(startedLoginGuide(main))
    }
}
