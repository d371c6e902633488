/*
 * Runs the app's scene tab end to end for cards whose devices are not usable. tabWithCard saves
 * one tap-to-run scene acting on the given devices and lets a test change the home before the main
 * screen opens. It returns the main activity together with that scene's card. The first test adds
 * an offline lamp beside kettle-1. Tapping the card opens a sheet, and its view-offline entry
 * opens SceneOfflineDeviceListDialogFragment listing only the lamp, which tv_cancel closes. The
 * second test removes kettle-1 from the homes first; the card's right-top icon then shows no text
 * but a start drawable. idle, all, laidOut and home come from NewSceneEditorTestBase.
 */
package com.calverex.smart.scene.home.offline

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A tap on a scene card whose device is offline offers the scene's offline devices instead of a plain run; a card whose device was removed shows the attention mark. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository"])
class SceneOfflineDevicesTest : NewSceneEditorTestBase() {

    /**
     * Walks depth first over the view and every descendant, the view itself first.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    /**
     * Collects all text shown by TextViews in this view's tree, in walk order.
     */
    private fun View.texts() = descendants().filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** Saves a tap-to-run scene [name] acting on each of [devices] (id to name), opens the main screen's scene tab, and gives it with the scene's card. */
    private fun tabWithCard(name: String, devices: List<Pair<String, String>>, beforeOpening: () -> Unit = {}): Pair<MainSampleListActivity, IOneClickGoItemView> {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // Each device pair becomes one dpIssue action that sets "1" to true and carries the device
        // name.
        val actions = devices.map { (id, name) ->
            SceneAction().apply { entityId = id; entityName = name; actionExecutor = "dpIssue"; executorProperty = mapOf<String, Any>("1" to true) }
        }
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId,
            NormalScene(name = name).apply { ruleGenre = 1; this.actions = actions },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })
        // Runs after the save but before the main screen is built, so a change such as a device
        // removal is in place when the tab first loads.
        beforeOpening()
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        val manual = all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().single()
        // Waits until the tap-to-run adapter holds a scene with this name.
        idle { manual.normalManualAdapter?.currentList?.any { it.normalScene.name == name } == true }
        // single fails if no card, or more than one card, shows the name among its texts.
        return main to manual.binding.rvNormalLinkage.laidOut().descendants().filterIsInstance<IOneClickGoItemView>()
            .single { (it as View).texts().contains(name) }
    }

    @Test
    fun aCardWithAnOfflineDeviceListsItsOfflineDevices() {
        // Builds an offline device the home lacks; it goes into a new device list that is assigned
        // back to home.
        val lamp = DeviceBean().apply { devId = "offline-lamp-1"; name = "Lamp"; setIsOnline(false) }
        home.deviceList = home.deviceList + lamp
        val (main, card) = tabWithCard("Evening", listOf("kettle-1" to "Kettle", "offline-lamp-1" to "Lamp"))

        // The tap asks first: view the offline devices, or run the scene anyway.
        (card as View).performClick()
        // The entry is found by its label text from the scene business resources.
        val viewOffline = main.getString(com.calverex.smart.scene.business.R.string.thing_scene_view_offline_device)
        // Waits until the latest dialog shows that entry.
        idle { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains(viewOffline) == true }
        val sheet = ShadowDialog.getLatestDialog()
        // Taps the text view that carries the view-offline label.
        sheet.window!!.decorView.descendants().filterIsInstance<TextView>().first { it.text.toString() == viewOffline }.performClick()

        // The dialog lists the scene's offline device only; Cancel closes it.
        val tag = SceneOfflineDeviceListDialogFragment::class.java.name
        // The offline list is a dialog fragment added under its class name as tag.
        idle { main.supportFragmentManager.findFragmentByTag(tag) != null }
        val offline = main.supportFragmentManager.findFragmentByTag(tag) as SceneOfflineDeviceListDialogFragment
        val list = offline.requireView().findViewById<RecyclerView>(R.id.rv_offline_device)
        idle { list.adapter?.itemCount ?: 0 > 0 }
        // Two devices act in the scene, but only one row appears.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
        // That row is the lamp.
        assertEquals(true, row.texts().contains("Lamp"))
        offline.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        // Gives the dismissal time to finish before checking that the fragment is gone.
        idle(500)
        assertNull(main.supportFragmentManager.findFragmentByTag(tag))
    }

    @Test
    fun aCardWithARemovedDeviceShowsTheAttentionMarkAtItsCorner() {
        // kettle-1 is removed from the homes inside beforeOpening, after the save.
        val (_, card) = tabWithCard("Tea", listOf("kettle-1" to "Kettle")) { ThingHomeSdk.removeDeviceFromHomes("kettle-1") }
        // The corner icon shows no text, only a start drawable.
        assertEquals("", card.obtainRightTopIconTv().text.toString())
        assertNotNull(card.obtainRightTopIconTv().compoundDrawablesRelative[0])
    }
}
