/*
 * Runs the whole app from MainSampleListActivity to save a scene made for a gateway's Zigbee plug,
 * with no gateway reachable. It opens the Smart tab and asks the router for a createScene page
 * with the gateway's devId. It then adds the plug's switch through the device picker, the
 * datapoint list and its value dialog, and saves. The test expects the gateway check to end in a
 * results dialog that lists the plug's action as failed, with nothing stored yet. Got it should
 * then store the scene under the name typed at save.
 */
package com.calverex.smart.scene.construct.zigbee

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calverex.smart.api.router.UrlRouter
import com.sytanix.R as DR
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A scene made from a gateway's panel for its Zigbee plug is checked with the gateway before it is saved. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.construct", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository", "com.calverex.smart.scene.device"])
class SceneZigbeeCreateValidateTest : NewSceneEditorTestBase() {

    @Test
    fun savingAGatewaySceneListsItsDevicesInTheResultsThenSaves() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // The gateway needs no schema; here it is only named by the plug's meshId and by the
        // route's devId.
        val gateway = DeviceBean().apply { devId = "gw-1"; name = "Gateway"; setIsOnline(true) }
        val plug = DeviceBean().apply {
            devId = "plug-1"; name = "Plug"; setIsOnline(true); isZigBeeSubDev = true; meshId = "gw-1"
            // One writable boolean datapoint gives the function list a row to pick.
            schemaMap = mapOf("1" to SchemaBean().apply { id = "1"; code = "switch"; name = "Switch"; mode = "rw"; property = """{"type":"bool"}""" })
        }
        home.deviceList = mutableListOf(gateway, plug)
        // Both the home and its room list the devices. single() fails the test unless the home has
        // exactly one room.
        home.rooms.single().deviceList = mutableListOf(gateway, plug)
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // Waits until the main page has taken the test's home as current before the Smart tab is
        // opened.
        idle { main.currentHomeId == home.homeId }
        // The Smart tab tells the scene pages the current home.
        main.findViewById<BottomNavigationView>(DR.id.mainBottomNav).findViewById<View>(DR.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }

        // The gateway's panel asks for a new scene of its devices by the createScene route.
        UrlRouter.execute(UrlRouter.makeBuilder(main, "createScene").putString("devId", "gw-1"))
        val detail = next(main, SceneDetailActivity::class.java)
        // A gateway's scene goes straight to its devices: the picker leaves the gateway itself out.
        detail.findViewById<View>(com.calverex.smart.scene.construct.R.id.iv_action_add).performClick()
        idle(1000)
        // The plug's switch is set on.
        val picker = next(detail, DeviceChooseActivity::class.java)
        // Several fragments may carry a device list, so the picker's list is taken to be the one
        // whose adapter has rows.
        idle { all(picker.supportFragmentManager).any { it.view?.findViewById<RecyclerView>(DR.id.rv_device_choose)?.adapter?.itemCount ?: 0 > 0 } }
        val devices = all(picker.supportFragmentManager).mapNotNull { it.view?.findViewById<RecyclerView>(DR.id.rv_device_choose) }.first { it.adapter!!.itemCount > 0 }.laidOut()
        assertEquals(1, devices.adapter!!.itemCount)
        devices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        val functions = next(picker, ActionDatapointListActivity::class.java)
        val list = functions.findViewById<RecyclerView>(DR.id.rv_datapoint)
        idle { list.adapter?.itemCount ?: 0 > 0 }
        list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        // The datapoint's values come up in an AlertDialog, and the first option is chosen and
        // confirmed.
        val value = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(value.listView).performItemClick(0)
        value.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        // The toolbar's first right action ends the function list with a result.
        functions.findViewById<ThingCommonToolbar>(DR.id.toolbar).getRightAction(0)!!.performClick()
        idle(500)
        // Robolectric does not hand a finished activity's result back by itself, so the function
        // list's result code and intent are passed to the picker here, matched by the intent that
        // started it.
        shadowOf(picker).receiveResult(functions.intent, shadowOf(functions).resultCode, shadowOf(functions).resultIntent)
        idle(500)
        val actions = detail.findViewById<RecyclerView>(DR.id.rv_scene_detail_action)
        // Waits until the chosen action shows in the detail's action list before saving.
        idle { actions.adapter?.itemCount ?: 0 > 0 }

        detail.findViewById<View>(DR.id.btn_save).performClick()
        idle(500)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { name ->
            name.findViewById<com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText>(DR.id.et_scene_name).editText.setText("Lights out")
            // Confirming the name starts the gateway check. This block only runs when a name
            // prompt is showing, but the final storedNames check passes only if the prompt did
            // appear.
            name.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        // The gateway is checked first; no gateway answers here, so the results list the plug's action as failed.
        idle(30000) { detail.supportFragmentManager.findFragmentByTag(SceneValidateResultDialogFragment::class.java.name) != null }
        // The results dialog is found by its class name used as the tag, the same tag the wait
        // above polls for.
        val results = detail.supportFragmentManager.findFragmentByTag(SceneValidateResultDialogFragment::class.java.name) as SceneValidateResultDialogFragment
        idle(500)
        val view = results.requireView()
        // The title is the scene_unestablished text, not the typed name.
        assertEquals(detail.getString(com.calverex.smart.scene.business.R.string.scene_unestablished), view.findViewById<TextView>(DR.id.tv_scene_name).text.toString())
        val tasks = view.findViewById<RecyclerView>(DR.id.rv_scene_task).laidOut()
        // There is one task row, for the plug's single action, and that row carries a description.
        assertEquals(1, tasks.adapter!!.itemCount)
        assertTrue(tasks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(DR.id.tv_task_describe).text.isNotEmpty())
        // A retry is offered, and nothing has been stored yet because saving waits on the user's
        // choice.
        assertEquals(View.VISIBLE, view.findViewById<View>(DR.id.tv_retry).visibility)
        assertEquals(listOf<String?>(), storedNames())

        // Got it saves the scene as it is and closes the detail.
        view.findViewById<View>(DR.id.tv_known).performClick()
        idle(5000) { detail.isFinishing }
        assertTrue(detail.isFinishing)
        // The stored name is the one typed into the prompt, so the scene reached the database even
        // though the check failed.
        assertEquals(listOf<String?>("Lights out"), storedNames())
    }
}
