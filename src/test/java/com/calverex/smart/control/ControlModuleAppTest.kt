/*
 * Tests the control module from the app's start through to its screens. The first test marks
 * privacy consent as accepted in shared preferences and runs initializeAfterPrivacyConsent. It
 * then routes three thingSmart URLs and checks which activity each starts and that devId is passed
 * on. The second test opens DevLinkActivity for a device with no links and checks the empty state
 * and the chooser launch. The third sets up a logged-in home with three switches and saves a link
 * for the lamp. It then checks that picking the fan on ChooseLinkActivity records the fan once
 * after repeated redraws. tearDown undoes the home setup only when a test created one.
 */
package com.calverex.smart.control

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.control.activity.ChooseLinkActivity
import com.calverex.smart.control.activity.DevLinkActivity
import com.calverex.smart.control.activity.DevMultiLink2Activity
import com.calverex.smart.control.activity.DevSyncControlActivity
import com.calverex.smart.control.adapter.DevChooseLinkListAdapter
import com.calverex.smart.control.model.ChooseLinkModel
import com.calverex.smart.control.model.IModelCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.android.demo.camera.CameraUtils
import com.tuya.appsdk.sample.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The control module's routes, registered at the app's start, open their screens. */
@RunWith(RobolectricTestRunner::class)
class ControlModuleAppTest {
    /**
     * Device ids placed in the chooser test's home; tearDown removes each from all homes.
     */
    private val switches = listOf("link-lamp", "link-fan", "link-plug")
    /**
     * Set only by the chooser test, so a null home tells tearDown that there is nothing to undo.
     */
    private var home: HomeBean? = null

    @After
    fun tearDown() {
        if (home == null) return
        switches.forEach { ThingHomeSdk.removeDeviceFromHomes(it) }
        ThingHomeSdk.getUserInstance().removeUser()
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).shiftCurrentFamily(0L, null)
    }

    /**
     * Routes a URL, runs what it posted on the main looper, and returns the next activity the
     * application started.
     */
    private fun route(app: BaseApplication, url: String): Intent {
        UrlRouter.execute(app, url)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theStartRegistersTheRoutesThatOpenTheControlScreens() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // commit writes synchronously, so accepted_version 1 is stored before
        // initializeAfterPrivacyConsent runs.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        // Runs the start-up work that, as the test's name states, registers the routes used below.
        app.initializeAfterPrivacyConsent()

        assertEquals(DevSyncControlActivity::class.java.name,
            route(app, "thingSmart://devSyncControl?devId=a").component?.className)
        assertEquals(DevMultiLink2Activity::class.java.name,
            route(app, "thingSmart://devMultiLink?devId=a").component?.className)
        val intent = route(app, "thingSmart://devLink?devId=a")
        assertEquals(DevLinkActivity::class.java.name, intent.component?.className)
        // The devId query parameter arrives in the intent as a string extra.
        assertEquals("a", intent.getStringExtra("devId"))
    }

    @Test
    fun anUnlinkedDeviceShowsTheEmptyLinkListAndAddOpensTheChooser() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        CameraUtils.initialize(app) // the image pipeline, as the app's start sets it up
        val intent = Intent(app, DevLinkActivity::class.java).putExtra("devId", "a")
        val screen = Robolectric.buildActivity(DevLinkActivity::class.java, intent).setup().get()
        // Idles so the screen's posted loading finishes before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rl_link_empty).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rv_link_list).visibility)
        screen.findViewById<View>(R.id.tv_btn_add_link).performClick()
        val choose = shadowOf(screen).nextStartedActivity
        assertEquals(ChooseLinkActivity::class.java.name, choose.component?.className)
        // The chooser receives the device as main_dev_id, the same key the chooser test passes to
        // ChooseLinkActivity.
        assertEquals("a", choose.getStringExtra("main_dev_id"))
    }

    @Test
    fun aDevicePickedOnTheChooserCountsOnceHoweverOftenTheListRedraws() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        CameraUtils.initialize(app)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // home is set inside the callback, so home!! below fails if createHome did not call back
        // before returning.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        val flat = home!!
        // Each switch gets one bool data point with id "1".
        flat.deviceList = switches.map { id ->
            DeviceBean().apply { devId = id; name = id; schemaMap = mapOf("1" to SchemaBean().apply { this.id = "1"; schemaType = "bool" }) }
        }
        // Makes Flat the current home, so its three switches are the devices the chooser works
        // with.
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name).shiftCurrentFamily(flat.homeId, flat.name)
        // the lamp is already linked to the main switch, saved as the chooser saves a pick
        ChooseLinkModel(app, SafeHandler()).save("link-main", listOf(DoubleControlDevice().apply { devId = "link-lamp" }),
            object : IModelCallback<Boolean> {
                override fun onFailed(errorCode: String?, errorMsg: String?) {}
                override fun onSuccess(t: Boolean?) {}
            })

        // link-main is the switch the picks are made for, and it is not among Flat's devices.
        val intent = Intent(app, ChooseLinkActivity::class.java).putExtra("main_dev_id", "link-main")
        val screen = Robolectric.buildActivity(ChooseLinkActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.rv_dev_list)
        // the list shows the lamp, the fan and the plug, then redraws twice
        repeat(3) { list.adapter!!.notifyDataSetChanged(); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920) }
        // Position 1 is the fan, following the order lamp, fan, plug.
        val fan = list.findViewHolderForAdapterPosition(1)!!.itemView
        fan.findViewById<View>(R.id.btn_choose_dev).performClick()

        assertTrue(fan.findViewById<CheckBox>(R.id.cb_choose_dev).isChecked)
        // checkedData must hold the fan exactly once and must not include the already linked lamp.
        assertEquals(listOf("link-fan"), (list.adapter as DevChooseLinkListAdapter).checkedData.map { it.devId })
    }
}
