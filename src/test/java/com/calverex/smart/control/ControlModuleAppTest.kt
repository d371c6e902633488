package com.calverex.smart.control

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.control.activity.ChooseLinkActivity
import com.calverex.smart.control.activity.DevLinkActivity
import com.calverex.smart.control.activity.DevMultiLink2Activity
import com.calverex.smart.control.activity.DevSyncControlActivity
import com.tuya.smart.android.demo.camera.CameraUtils
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The control module's routes, registered at the app's start, open their screens. */
@RunWith(RobolectricTestRunner::class)
class ControlModuleAppTest {

    private fun route(app: BaseApplication, url: String): Intent {
        UrlRouter.execute(app, url)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theStartRegistersTheRoutesThatOpenTheControlScreens() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()

        assertEquals(DevSyncControlActivity::class.java.name,
            route(app, "thingSmart://devSyncControl?devId=a").component?.className)
        assertEquals(DevMultiLink2Activity::class.java.name,
            route(app, "thingSmart://devMultiLink?devId=a").component?.className)
        val intent = route(app, "thingSmart://devLink?devId=a")
        assertEquals(DevLinkActivity::class.java.name, intent.component?.className)
        assertEquals("a", intent.getStringExtra("devId"))
    }

    @Test
    fun anUnlinkedDeviceShowsTheEmptyLinkListAndAddOpensTheChooser() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        CameraUtils.initialize(app) // the image pipeline, as the app's start sets it up
        val intent = Intent(app, DevLinkActivity::class.java).putExtra("devId", "a")
        val screen = Robolectric.buildActivity(DevLinkActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rl_link_empty).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rv_link_list).visibility)
        screen.findViewById<View>(R.id.tv_btn_add_link).performClick()
        val choose = shadowOf(screen).nextStartedActivity
        assertEquals(ChooseLinkActivity::class.java.name, choose.component?.className)
        assertEquals("a", choose.getStringExtra("main_dev_id"))
    }
}
