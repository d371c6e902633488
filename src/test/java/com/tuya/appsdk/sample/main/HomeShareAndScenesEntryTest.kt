/*
 * Drives the home screen's Share devices and Manage scenes buttons through Robolectric, first with
 * no signed-in user and then with a newly created current home, and follows each tap into the
 * screen it starts. Each test builds MainSampleListActivity with homeScreen and reads the intent
 * it recorded with shadowOf(...).nextStartedActivity. It then builds the target activity from that
 * same intent, so the home_id extra arrives exactly as the home screen sent it. signedInHome signs
 * in and creates a home whose callback must fire before it returns. logout undoes the sign-in and
 * the relation after every test.
 */
package com.tuya.appsdk.sample.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import com.tuya.appsdk.sample.sharing.DeviceShareActivity
import com.tuya.appsdk.sample.sharing.DeviceShareOptionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The home screen's Share devices and Manage scenes buttons (MainSampleClickListener kinds 3 and 4). */
@RunWith(RobolectricTestRunner::class)
class HomeShareAndScenesEntryTest {

    /**
     * Runs after every test so the next one starts signed out; the ?. makes the relation shift a
     * no-op when no AbsRelationService is registered.
     */
    @After
    fun logout() {
        ThingHomeSdk.getUserInstance().removeUser()
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(0L, null)
    }

    /**
     * Builds the activity through create, start and resume, then drains the main looper so posted
     * work such as the home load has run before the caller taps anything.
     */
    private fun homeScreen(): MainSampleListActivity =
        Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * home is lateinit and set only in onSuccess, so reading home.homeId below throws
     * UninitializedPropertyAccessException if createHome answers later or through onError; the
     * helper depends on the callback running before createHome returns.
     */
    private fun signedInHome(name: String): HomeBean {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        // Homes of earlier tests stay in the SDK stand-in: this one is made the current one.
        HomeModel.setCurrentHome(RuntimeEnvironment.getApplication(), home.homeId)
        return home
    }

    /**
     * Measures and lays the list out by hand so its rows are bound before they are read;
     * measure(0, 0) passes UNSPECIFIED specs, and the 1000x2000 bounds decide how many rows get
     * bound.
     */
    private fun RecyclerView.texts(id: Int): List<String> {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun shareDevicesListsTheCurrentHomesDevicesAndOpensTheTappedOnesShareOptions() {
        startPastConsent()
        // No home is current while signed out: the tap only asks for a home.
        val homeless = homeScreen()
        homeless.findViewById<View>(R.id.shareDevicesButton).performClick()
        // With no current home no activity is started, so the only feedback is the toast checked
        // next.
        assertNull(shadowOf(homeless).nextStartedActivity)
        assertEquals("Choose a home first", ShadowToast.getTextOfLatestToast())

        val home = signedInHome("Loft")
        // The devices are set on the returned bean after creation, so the share screen lists them
        // only if it reads this same HomeBean back; the order matters because the list check
        // compares in order.
        home.deviceList = mutableListOf(
            DeviceBean().apply { devId = "lamp"; name = "Lamp" },
            DeviceBean().apply { devId = "fan"; name = "Fan" },
        )
        val main = homeScreen()
        main.findViewById<View>(R.id.shareDevicesButton).performClick()
        // nextStartedActivity removes the recorded intent from the queue, so it is kept in sent
        // and reused to build the share screen.
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(DeviceShareActivity::class.java.name, sent.component?.className)
        assertEquals(home.homeId, sent.getLongExtra("home_id", 0L))

        // Building from the recorded intent hands the share screen the home_id as sent; idling the
        // looper lets its posted device load finish before the list is read.
        val share = Robolectric.buildActivity(DeviceShareActivity::class.java, sent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = share.findViewById<RecyclerView>(R.id.deviceShareList)
        assertEquals(listOf("Lamp", "Fan"), list.texts(R.id.deviceShareItemName))
        // Child 1 is the second row, Fan, so the options screen must receive device_id fan
        // together with the same home id.
        list.getChildAt(1).performClick()
        val options = shadowOf(share).nextStartedActivity
        assertEquals(DeviceShareOptionsActivity::class.java.name, options.component?.className)
        assertEquals("fan", options.getStringExtra("device_id"))
        assertEquals(home.homeId, options.getLongExtra("home_id", 0L))
    }

    @Test
    fun manageScenesOpensTheCurrentHomesScenesAndAsksForAHomeWithoutOne() {
        startPastConsent()
        // Signed out the scene list opens for no home: it asks for one and closes on OK.
        val homeless = homeScreen()
        homeless.findViewById<View>(R.id.sceneManagementButton).performClick()
        // The scene screen is built from the intent the homeless tap recorded, so it receives
        // whatever home_id, if any, was sent with no current home.
        val noHome = Robolectric.buildActivity(SceneManagementActivity::class.java, shadowOf(homeless).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // The cast throws ClassCastException unless the prompt is an AppCompat AlertDialog, and it
        // takes the latest dialog as the home prompt.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // isFinishing turns true once finish() has been called, which shows the OK button closed
        // the screen.
        assertTrue(noHome.isFinishing)

        val home = signedInHome("Cabin")
        for (name in listOf("Wake up", "Leave home")) {
            // Scenes are saved before the home screen is built; both callbacks ignore the outcome,
            // so a failed save shows up only as a missing name in the final check.
            ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, NormalScene(name = name).apply { ruleGenre = 1 },
                object : IResultCallback<NormalScene> {
                    override fun onSuccess(result: NormalScene) = Unit
                    override fun onError(code: String?, error: String?) = Unit
                })
        }
        val main = homeScreen()
        main.findViewById<View>(R.id.sceneManagementButton).performClick()
        val sent = shadowOf(main).nextStartedActivity
        // The Manage scenes tap must pass the current home's id, here the Cabin home made current
        // by signedInHome.
        assertEquals(home.homeId, sent.getLongExtra("home_id", 0L))
        val scenes = Robolectric.buildActivity(SceneManagementActivity::class.java, sent).setup().get()
        ShadowLooper.idleMainLooper()
        // The scene names must come back in the order they were saved.
        assertEquals(listOf("Wake up", "Leave home"), scenes.findViewById<RecyclerView>(R.id.sceneList).texts(R.id.sceneItemName))
    }
}
