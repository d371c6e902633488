/*
 * Checks how the login plugin treats a tourist account in the settings list and on the personal
 * info route. Each test first initialises the app wrapper with a route listener that records the
 * target of every failed route, then signs in anonymously, then drives a screen. A route to the
 * bind page lands in that list as bind_account, which is how the tests see that the bind flow was
 * chosen. That order matters: the tourist session must exist before a screen or route reads it.
 */
package com.calverex.smart.login.plug

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.personal.setting.plug.SettingRouterConstants
import com.calverex.smart.personal.account.info.plug.activity.PersonalInfoActivity
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// A sandbox of its own: the tourist signed in here stays in the user stand-in.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.login.plug"])
class LoginPlugServiceImplTest {

    /**
     * Targets of failed routes, in the order the router reported them.
     */
    private val failed = mutableListOf<String>()

    private fun start() {
        // Each test calls this before touching any screen or service; idling the main looper for a
        // second afterwards lets work posted during init run.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { failed += urlBuilder.target }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun touristSignsIn() {
        // Signs in anonymously with country code 1 and region US; a failure becomes an
        // AssertionError, so no test goes on without a tourist session.
        ThingLoginCore.newAnonymousInstance().registerAnonymous(
            AnonymousRegisterRequestEntity("1", "US"), object : ILoginSdkCallback<User> {
                override fun onSuccess(responseValue: User) {}
                override fun onFailure(exception: ThingLoginSdkException) = throw AssertionError(exception.errorMsg)
            })
    }

    private fun settingRows(page: SettingActivity): Map<String?, View> {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Polls up to 100 times, idling the looper and sleeping 20 ms between tries (about 2 s in
        // all), until the adapter holds at least 8 rows; if it never does, the loop simply ends
        // and the lookups below decide.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= 8) break
            Thread.sleep(20)
        }
        // Measuring and laying out by hand at a fixed 1080 by 3000 px makes the list create child
        // views for the rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        // Keys each row by its title, taken from android.R.id.title or from the row itself when it
        // is a TextView; a row with neither maps to a null key, and of rows with equal titles the
        // last one wins.
        return (0 until list.childCount).map { list.getChildAt(it) }.associateBy {
            (it.findViewById<TextView>(android.R.id.title) ?: it as? TextView)?.text?.toString()
        }
    }

    @Test
    fun aTouristsSettingsHaveNoLogOutAndTheAccountRowOpensTheBindPage() {
        start()
        touristSignsIn()
        val service = MicroContext.findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)!!
        // The anonymous sign-in above is what makes the service report a temporary user.
        assertTrue(service.isTemporaryUser)

        val rows = settingRows(Robolectric.buildActivity(SettingActivity::class.java).setup().get())
        assertFalse(rows.containsKey("Log out"))
        // For the tourist the account row routes to bind_account, which is the one failed route
        // recorded.
        rows.getValue("Account and security").performClick()
        assertEquals(listOf("bind_account"), failed)
    }

    @Test
    fun aTouristsPersonalInfoRouteOpensTheBindPageUnlessAskedWithRequestCodeOne() {
        start()
        touristSignsIn()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Without a request code the personal_info route is diverted to the bind page, and nothing
        // is started on the host.
        UrlRouter.execute(host, SettingRouterConstants.getUri("personal_info"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf("bind_account"), failed)
        assertEquals(null, shadowOf(host).nextStartedActivity)

        // Request code 1 lets the route through to the personal info screen, and the failure list
        // keeps its single earlier entry.
        UrlRouter.execute(host, SettingRouterConstants.getUri("personal_info"), null, 1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(PersonalInfoActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertEquals(listOf("bind_account"), failed)
    }
}
