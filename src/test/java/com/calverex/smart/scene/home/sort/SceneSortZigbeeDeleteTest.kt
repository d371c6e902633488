/*
 * Drives the whole app in Robolectric through deleting a scene whose action runs on a Zigbee
 * sub-device. A scene is saved for the test home, the main screen's scene tab lists it, a long
 * press opens the sort page, and that row's delete is confirmed. The test then checks that a
 * validating dialog names the scene and shows the deleting message, and that it swallows the back
 * key. The scene stays stored until its wait ends; after that the dialog is gone and no scene
 * remains.
 */
package com.calverex.smart.scene.home.sort

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.scene.home.sort.zigbee.SceneDeleteValidatingDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository"])
class SceneSortZigbeeDeleteTest : NewSceneEditorTestBase() {

    /**
     * Yields this view and then every view below it, depth first and lazily, so a search stops at
     * the first match it needs.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    @Test
    fun deletingASceneRunOnAZigbeeGatewayShowsItsRemovalUntilTheDevicesAreDone() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // A Zigbee plug behind a gateway; the scene's action on it is kept by the gateway (its gid/sid).
        val plug = DeviceBean().apply { devId = "plug-1"; name = "Plug"; setIsOnline(true); isZigBeeSubDev = true; meshId = "gw-1" }
        // The plug joins the test home's device list, so the scene's action refers to a device the
        // home has.
        home.deviceList = home.deviceList + plug
        val action = SceneAction().apply {
            entityId = "plug-1"; entityName = "Plug"; actionExecutor = "dpIssue"
            executorProperty = mapOf<String, Any>("1" to true)
            extraProperty = mutableMapOf<String, Any>("gid" to "g1", "sid" to "s1", "gwId" to "gw-1")
        }
        // The callback's results are ignored; what was stored is checked later through
        // storedNames.
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId,
            NormalScene(name = "Night").apply { ruleGenre = 1; actions = listOf(action) },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // The main screen must have switched to the test home so that the tab opened next lists
        // that home's scenes.
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        // single fails the test if the tab holds more than one manual list.
        val manual = all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().single()
        // One row means the saved scene has reached the list.
        idle { manual.normalManualAdapter?.currentList?.size == 1 }
        val card = manual.binding.rvNormalLinkage.laidOut().descendants().filterIsInstance<IOneClickGoItemView>().single()
        (card as View).performLongClick()
        val sort = next(main, SceneSortActivity::class.java).also { idle(1000) }

        // The row's delete, confirmed: the page shows the scene being removed from its devices.
        val row = sort.findViewById<RecyclerView>(R.id.rv_sort_list).laidOut().getChildAt(0)
        val cell = row.findViewById<ViewGroup>(R.id.cell_sort_scene)
        cell.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle { sort.supportFragmentManager.findFragmentByTag(SceneDeleteValidatingDialogFragment::class.java.name) != null }
        // The dialog is found by a tag equal to its class's name.
        val validating = sort.supportFragmentManager.findFragmentByTag(SceneDeleteValidatingDialogFragment::class.java.name) as SceneDeleteValidatingDialogFragment
        val texts = validating.requireView().descendants().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // The failure message lists every text found, to show what the dialog held instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("Night", sort.getString(com.calverex.smart.scene.business.R.string.scene_zigbee_deleting))))
        // The back key does not leave the removal half done.
        assertTrue(validating.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // While the dialog is up, the scene is still stored.
        assertEquals(listOf("Night"), storedNames())

        // No gateway answers here: once its wait ends the dialog closes and the scene is deleted.
        idle(20000) { storedNames().isEmpty() }
        // Lets the dialog's dismissal settle after the scene is gone, before the dialog is looked
        // up again.
        idle(1000)
        assertNull(sort.supportFragmentManager.findFragmentByTag(SceneDeleteValidatingDialogFragment::class.java.name))
        assertEquals(emptyList<String?>(), storedNames())
    }
}
