/*
 * Runs the app from the main screen with two tap-to-run scenes on kettle-1: Tea, which is valid,
 * and Old lights, saved with outOfWork 1. After the Smart tab loads, the tap-to-run fragment's
 * invalidTipAdapter holds the list [1]. Tapping its tv_tip opens SceneInvalidFragment, which lists
 * Old lights but not Tea. tv_delete_all shows a confirmation dialog, and confirming it leaves only
 * Tea in storage. idle, all, laidOut, storedNames and home come from NewSceneEditorTestBase.
 */
package com.calverex.smart.scene.home.invalid

import android.app.AlertDialog
import android.content.DialogInterface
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
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The tap-to-run list's tip on scenes that no longer work opens them, and Delete all removes them. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository"])
class SceneInvalidScenesTest : NewSceneEditorTestBase() {

    /**
     * Walks depth first over the view and all its descendants, the view itself first.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    /**
     * Apart from the name, outOfWork is the only thing that differs between the saved scenes.
     */
    private fun save(name: String, outOfWork: Int) {
        // Both scenes share this single dpIssue action on kettle-1.
        val action = SceneAction().apply { entityId = "kettle-1"; entityName = "Kettle"; actionExecutor = "dpIssue"; executorProperty = mapOf<String, Any>("4" to "warm") }
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId,
            NormalScene(name = name).apply { ruleGenre = 1; actions = listOf(action); this.outOfWork = outOfWork },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                // Errors are ignored, so a failed save shows up later as a missing row or name.
                override fun onError(code: String?, error: String?) {}
            })
    }

    @Test
    fun theInvalidTipListsTheScenesThatNoLongerWorkAndDeletesThem() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        save("Tea", 0)
        // The cloud marks a scene invalid (outOfWork 1) once it can no longer run.
        save("Old lights", 1)
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        // single fails if the tab holds no tap-to-run fragment or more than one.
        val manual = all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().single()
        // Waits until the tip adapter's list is exactly [1].
        idle { manual.invalidTipAdapter?.currentList == listOf(1) }
        assertEquals(listOf(1), manual.invalidTipAdapter!!.currentList)

        // The tip opens the page of invalid scenes.
        idle { manual.binding.rvNormalLinkage.laidOut().findViewById<View>(R.id.tv_tip) != null }
        // laidOut is applied so the tip row exists as a view before it is clicked.
        manual.binding.rvNormalLinkage.laidOut().findViewById<View>(R.id.tv_tip).performClick()
        idle { main.supportFragmentManager.findFragmentByTag(SceneInvalidFragment::class.java.name) != null }
        // The invalid-scenes page is added with its class name as the fragment tag.
        val page = main.supportFragmentManager.findFragmentByTag(SceneInvalidFragment::class.java.name) as SceneInvalidFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_scene_invalid)
        // The ?: 0 keeps the wait going while the list has no adapter yet.
        idle { list.adapter?.itemCount ?: 0 > 0 }
        val texts = list.laidOut().descendants().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // The message lists every text found, so a failure shows what the page rendered.
        assertEquals(texts.toString(), true, texts.contains("Old lights") && !texts.contains("Tea"))

        // Delete all asks first, then removes the invalid scene only.
        page.requireView().findViewById<View>(R.id.tv_delete_all).performClick()
        // Gives the confirmation dialog time to appear before it is read.
        idle(500)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle gets 3000 and the check that storage holds Tea alone.
        idle(3000) { storedNames() == listOf("Tea") }
        // Deleting all removed only the invalid scene.
        assertEquals(listOf<String?>("Tea"), storedNames())
    }
}
