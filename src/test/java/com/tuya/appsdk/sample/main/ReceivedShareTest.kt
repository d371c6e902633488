/*
 * Drives one account share from start to finish: one user shares a lamp from the share options
 * screen, a second user finds it in the home screen's shared list and switches it, then removes it
 * from the device detail. Sign-ins and home creation go through the SDK's user and home managers,
 * and the test reads their results as soon as each call returns. The @After step removes the
 * signed-in user and shifts the current relation to 0, so every test starts with no session.
 */
package com.tuya.appsdk.sample.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.sdk.bean.DeviceBean
import com.google.android.material.textfield.TextInputEditText
import com.sytanix.R
import com.sytanix.await
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.sharing.DeviceShareOptionsActivity
import com.tuya.appsdk.sample.sharing.registerAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A device shared by account is the receiver's as a shared device, until the receiver gives it back. */
@RunWith(com.calverex.smart.rnplugin.OwnSandboxTestRunner::class)
class ReceivedShareTest {
    @After
    fun logout() {
        ThingHomeSdk.getUserInstance().removeUser()
        // The ?. call skips the relation reset when no AbsRelationService is registered.
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(0L, null)
    }

    /**
     * Signs in as account, creates a home named homeName and makes it HomeModel's current home.
     * Both callbacks ignore errors. If createHome fails, or does not call onSuccess before it
     * returns, reading the lateinit home throws UninitializedPropertyAccessException.
     */
    private fun signInWithHome(account: String, homeName: String): HomeBean {
        ThingHomeSdk.getUserInstance().loginWithEmail("1", account, "Secret123", object : ILoginCallback {
            override fun onSuccess(user: User) = Unit
            override fun onError(code: String, error: String) = Unit
        })
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome(homeName, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        HomeModel.setCurrentHome(RuntimeEnvironment.getApplication(), home.homeId)
        return home
    }

    @Test
    fun aLampSharedByAccountIsListedAndSwitchedByTheReceiverUntilHeGivesItBack() {
        val app = startPastConsent() as BaseApplication
        registerAccounts("nico@mail.example", "rhea@mail.example")
        // The lamp starts online with its "switch" dp false. The later wait for true therefore
        // shows that the receiver's command changed this same object.
        val lamp = DeviceBean().apply { devId = "attic-lamp"; name = "Attic lamp"; isOnline = true; dps = mutableMapOf("switch" to false) }
        // The device list is set on the returned HomeBean after the home is created, so the lamp
        // sits in Attic as Nico's own device.
        val attic = signInWithHome("nico@mail.example", "Attic").apply { deviceList = mutableListOf(lamp) }
        // Nico's pairing made Attic the bundle's current home.
        app.syncCurrentHome(attic.homeId, null)

        // Only the lamp's id and name go in the extras. No home id is passed.
        val intent = Intent().putExtra("device_id", "attic-lamp").putExtra("device_name", "Attic lamp")
        val options = Robolectric.buildActivity(DeviceShareOptionsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The list is measured and laid out by hand in a 1000x2000 box, because it has no child
        // rows until then. The first row opens the account dialog.
        options.findViewById<RecyclerView>(R.id.shareOptionsList).apply { measure(0, 0); layout(0, 0, 1000, 2000) }.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // share types into the account field, taps the positive button and idles the main looper.
        // The listener's toast or dismissal then lands before the asserts run.
        fun share(account: String) {
            dialog.findViewById<TextInputEditText>(R.id.shareAccount)!!.setText(account)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The cloud shares with registered accounts only: the dialog stays, with the refusal.
        share("nobody@mail.example")
        assertEquals("no user is registered under this account", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        share("rhea@mail.example")
        assertFalse(dialog.isShowing)

        // Rhea signs in with her own home, Nook. The lamp is not in Nook, so it can only appear as
        // a shared device.
        val nook = signInWithHome("rhea@mail.example", "Nook")
        val home = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        home.loadDevices(nook.homeId, false)
        // The condition needs exactly ["attic-lamp"]. A duplicate entry or any other shared device
        // keeps it false.
        await("shared lamp listed") { home.sharedDevices.map { it.devId } == listOf("attic-lamp") }
        assertEquals(true, home.sharedDevices.single().isShare)
        // The row is found by its deviceName text, and single fails if no row or more than one row
        // shows "Attic lamp". isPressed is set before the click, as a real tap would leave it.
        home.deviceList.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        (0 until home.deviceList.childCount).map(home.deviceList::getChildAt)
            .single { it.findViewById<TextView?>(R.id.deviceName)?.text == "Attic lamp" }
            .findViewById<CompoundButton>(R.id.deviceSwitch).apply { isPressed = true; performClick() }
        // The command reaches the sharer's lamp, which stays his own.
        await("lamp on") { lamp.dps!!["switch"] == true }
        // isShare stays false on the sharer's bean, which is the same object that attic.deviceList
        // holds.
        assertEquals(false, lamp.isShare)

        // The receiver gives the lamp back from its detail, which judges his rights in the list's home, not in Attic.
        val detail = detailFromPanel("attic-lamp")
        // rowTitled returns null when no row has that title, and the !! then fails the test.
        rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Remove Shared Device")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button of the latest alert confirms the removal. Idling lets its handler
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Nook is loaded again, so the shared list is fetched anew and must come back empty.
        home.loadDevices(nook.homeId, false)
        await("shared lamp gone") { home.sharedDevices.isEmpty() }
        // The sharer still has the lamp: Attic's list holds exactly the same bean as before.
        assertEquals(listOf(lamp), attic.deviceList)
    }
}
