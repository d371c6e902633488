/*
 * Follows a pinned device shortcut end to end. The launcher intent built by
 * CreateDeviceShortcutBizModel must resolve to SchemeLinkActivity, and starting that activity with
 * the intent decides what opens next. setUp initialises ThingWrapper's routing, logs in a blank
 * user and makes a new home named Flat current. tearDown removes both kettles from all homes,
 * clears the current family and removes the user. A kettle in the current home opens
 * ThingRCTSmartPanelActivity straight away. A kettle in another home first shows a switch-home
 * dialog, and only its positive button switches homes and then opens the panel.
 */
package com.calverex.smart.commonbiz.shortcut

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.shortcut.device.domain.business.CreateDeviceShortcutBizModel
import com.calverex.device.tiny.business.model.ShortcutModel
import com.calverex.smart.framework.router.SchemeLinkActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// The home-screen shortcut that Add to home screen pins: its link opens the pinned_shortcut route (PinShortcutApp),
// which opens the device's panel, switching to the device's home first when it is another one.
@RunWith(RobolectricTestRunner::class)
class PinnedShortcutTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the family service is looked up again on each use rather than held by the test
     * instance.
     */
    private val family get() = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    private lateinit var flat: HomeBean

    private fun home(name: String): HomeBean {
        lateinit var home: HomeBean
        // The result comes from the callback, and errors are ignored. A failed or delayed creation
        // therefore surfaces as lateinit throwing on return.
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        return home
    }

    private fun HomeBean.holdsKettle(id: String = "kettle-1") {
        // Replaces the home's device list with one online kettle whose product UI is of type RN
        // with rnFind set.
        deviceList = mutableListOf(DeviceBean().apply {
            devId = id; name = "Kettle"; setIsOnline(true)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })
    }

    @Before
    fun setUp() {
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        flat = home("Flat")
        // Flat becomes current, so a kettle held by Flat counts as being in the current home.
        family.shiftCurrentFamily(flat.homeId, flat.name)
    }

    @After
    fun tearDown() {
        // Both ids are removed whichever test ran, so a kettle left in a home can't reach the next
        // test.
        ThingHomeSdk.removeDeviceFromHomes("kettle-1")
        ThingHomeSdk.removeDeviceFromHomes("kettle-2")
        // Zero and null clear the current family, so the next setUp starts without one.
        family.shiftCurrentFamily(0L, null)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /** Opens the link of the shortcut pinned for the kettle in [homeId] as the launcher does; returns the link's page. */
    private fun tapShortcut(homeId: Long, devId: String = "kettle-1"): SchemeLinkActivity {
        val model = ShortcutModel(app, devId, homeId)
        val link = CreateDeviceShortcutBizModel().makeLauncherIntent(app, model)
        // The link must resolve through the package manager to SchemeLinkActivity, as a launcher
        // tap would.
        assertEquals(SchemeLinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(SchemeLinkActivity::class.java, link).setup().get()
        // Idling lets the work posted on the main looper run before the caller looks at started
        // activities.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * Each call takes the next started activity off the shadow's queue, so null means nothing was
     * started since the last read.
     */
    private fun startedFrom(page: SchemeLinkActivity): Intent? = shadowOf(page).nextStartedActivity

    @Test
    fun theShortcutOfADeviceInTheCurrentHomeOpensItsPanel() {
        flat.holdsKettle()
        val page = tapShortcut(flat.homeId)
        val panel = startedFrom(page)!!
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, panel.component?.className)
    }

    @Test
    fun aDeviceOfAnotherHomeAsksToSwitchThereFirst() {
        // another kettle: the panel caller takes a second tap on one device within a moment as a double tap
        val cabin = home("Cabin").apply { holdsKettle("kettle-2") }
        val page = tapShortcut(cabin.homeId, "kettle-2")
        // the cloud can't say which home holds the device: the shortcut's saved home is asked for
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("This device is in the home \"Cabin\". Switch to that home?", shadowOf(dialog).message.toString())
        // No panel has been started yet; the dialog must be answered first.
        assertEquals(null, startedFrom(page))

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button made Cabin current before the panel was started.
        assertEquals(cabin.homeId, family.currentHomeId)
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, startedFrom(page)?.component?.className)
    }
}
