/*
 * Walks the whole path of a new tap-to-run scene: the scene home's empty action opens the detail
 * page, whose action sheet leads to the device picker, the device's function page and a value
 * dialog. After the toolbar confirm and the naming dialog, the scene is saved. Each activity is
 * built separately by next from the intent the previous one started. Results therefore travel back
 * by hand through receiveResult. The test then reads the scene service directly and builds a fresh
 * scene home page, checking the stored name, executor, device id and chosen value.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingtangramapi.TangramApiService
import com.tuya.appsdk.sample.scene.BiometricAuth
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import org.junit.After
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.calverex.smart.scene.model.NormalScene
import android.content.DialogInterface
import android.app.AlertDialog
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.sytanix.R as DR

/** A new tap-to-run scene gets a device action chosen among the home's devices and is saved. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene repository looks its home services up once, and the
// services other tests leave behind would answer for the current home.
@Config(instrumentedPackages = ["com.calverex.smart.scene.repository.util"])
class NewSceneDeviceActionTest : NewSceneEditorTestBase() {
    @Test
    fun aDeviceActionChosenFromTheHomesDevicesIsSavedWithTheNewScene() {
        // The same intent, carrying the test home's id, is reused at the end to build a second
        // scene home page.
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, home.homeId)
        val scenes = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        idle(500)
        // The empty-list action is the way in, which holds because the base class's tearDown
        // deletes every scene the home's earlier tests stored.
        scenes.findViewById<View>(com.sytanix.R.id.sceneEmptyAction).performClick()
        val detail = next(scenes, SceneDetailActivity::class.java)

        detail.findViewById<View>(com.calverex.smart.scene.construct.R.id.iv_action_add).performClick()
        idle(500)
        // all walks nested child fragment managers too. single() requires exactly one open action
        // sheet.
        val choice = all(detail.supportFragmentManager).filterIsInstance<ActionDialogFragment>().single()
        val kinds = choice.requireView().findViewById<RecyclerView>(com.calverex.smart.scene.construct.R.id.rv_detail_action)
        idle { kinds.adapter!!.itemCount > 0 }
        kinds.laidOut()
        // Rows are read from the adapter's currentList. If no "dpIssue" row exists, indexOfFirst
        // gives -1, the holder lookup returns null and the !! throws.
        val items = (0 until kinds.adapter!!.itemCount).map { (kinds.adapter as DetailActionAdapter).currentList[it] }
        kinds.findViewHolderForAdapterPosition(items.indexOfFirst { it.actionType == "dpIssue" })!!.itemView.performClick()
        idle(1000)

        // The device picker lists the home's devices by room; a tap opens the device's functions.
        val picker = next(detail, DeviceChooseActivity::class.java)
        // The picker's device lists may sit in any nested fragment, so the wait ends once any of
        // them has rows.
        idle { all(picker.supportFragmentManager).any { it.view?.findViewById<RecyclerView>(DR.id.rv_device_choose)?.adapter?.itemCount ?: 0 > 0 } }
        val devices = all(picker.supportFragmentManager).mapNotNull { it.view?.findViewById<RecyclerView>(DR.id.rv_device_choose) }.first { it.adapter!!.itemCount > 0 }.laidOut()
        // The base set-up puts one kettle in the home and in its single room, so exactly one
        // device is listed.
        assertEquals(1, devices.adapter!!.itemCount)
        devices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        val functions = next(picker, ActionDatapointListActivity::class.java)
        val list = functions.findViewById<RecyclerView>(DR.id.rv_datapoint)
        idle { list.adapter?.itemCount ?: 0 > 0 }
        // The first data point row is the kettle's one writable schema, id "4", an enum ranging
        // over boil and warm.
        list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Two list entries, one per enum value. Item 1 is "warm", which the stored
        // executorProperty later shows.
        assertEquals(2, dialog.listView.adapter.count)
        shadowOf(dialog.listView).performItemClick(1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        // The function page's toolbar confirm sets RESULT_OK with the chosen value in its result
        // intent, which is then handed to the picker.
        functions.findViewById<com.calverex.smart.widget.common.toolbar.ThingCommonToolbar>(DR.id.toolbar).getRightAction(0)!!.performClick()
        idle(500)
        assertEquals(Activity.RESULT_OK, shadowOf(functions).resultCode)
        // The function page's result closes the picker; the scene detail lists the chosen action.
        shadowOf(picker).receiveResult(functions.intent, shadowOf(functions).resultCode, shadowOf(functions).resultIntent)
        idle(500)
        // Receiving the function page's result is what finishes the picker.
        assertEquals(true, picker.isFinishing)
        val actions = detail.findViewById<RecyclerView>(DR.id.rv_scene_detail_action)
        idle { actions.adapter?.itemCount ?: 0 > 0 }
        assertEquals(1, actions.adapter!!.itemCount)
        // Saving a scene opens a dialog for its name before anything is stored.
        detail.findViewById<View>(DR.id.btn_save).performClick()
        idle(500)
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The name goes into the clear-edit widget's inner EditText, which the dialog reads when
        // its positive button is pressed.
        nameDialog.findViewById<com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText>(DR.id.et_scene_name).editText.setText("Tea time")
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A longer wait than between pages, since the save must complete and then finish the
        // detail page.
        idle(1500)
        assertEquals(true, detail.isFinishing)
        // saved stays null unless the callback has run before getSimpleSceneAll returns. In that
        // case the !! below throws.
        var saved: List<NormalScene>? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.homeId, object : com.calverex.smart.scene.api.IResultCallback<List<NormalScene>> {
            override fun onSuccess(result: List<NormalScene>?) { saved = result }
            override fun onError(code: String?, error: String?) {}
        })
        val scene = saved!!.single()
        assertEquals("Tea time", scene.name)
        assertEquals(listOf("dpIssue" to "kettle-1"), scene.actions!!.map { it.actionExecutor to it.entityId })
        // The property maps data point id "4" to the option picked at index 1, so {"4": "warm"}.
        assertEquals(mapOf("4" to "warm"), scene.actions!!.single().executorProperty)
        // The scene home lists it among the home's tap-to-run scenes.
        val home2 = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        idle(500)
        val listed = home2.findViewById<RecyclerView>(com.sytanix.R.id.sceneList).laidOut()
        // Position 0 is the only scene the home holds after this test's save.
        assertEquals("Tea time", listed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.sytanix.R.id.sceneItemName).text.toString())
    }
}
