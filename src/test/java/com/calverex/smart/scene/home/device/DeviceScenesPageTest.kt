/*
 * Runs the app from the main screen. Three scenes are saved: two act on kettle-1 (ruleGenre 1 and
 * 2) and one on lamp-1. The test opens the Smart tab, then a "devManualAndSmart" route for
 * kettle-1 opens DeviceScenesActivity. That page must show the kettle's genre 1 scene in the
 * manual list and its genre 2 scene in the automation list. A tap on the automation card's switch
 * must then turn that scene off in storage. idle, all, next, laidOut, storedEnabled and home come
 * from NewSceneEditorTestBase.
 */
package com.calverex.smart.scene.home.device

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.tuya.appsdk.sample.BaseApplication
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their family and relation services up once.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home.tab"])
class DeviceScenesPageTest : NewSceneEditorTestBase() {

    /**
     * Each scene is enabled and has one dpIssue action on devId. The callbacks ignore the result,
     * so a failed save shows only later as a missing row.
     */
    private fun save(name: String, genre: Int, devId: String) =
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId,
            NormalScene(name = name).apply {
                ruleGenre = genre; isEnabled = true
                actions = listOf(SceneAction().apply { entityId = devId; actionExecutor = "dpIssue"; executorProperty = mapOf<String, Any>("4" to "boil") })
            },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })

    /**
     * Walks the tree depth first and lazily, the view itself first and then each child in index
     * order.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    @Test
    fun aDevicesScenePageListsOnlyTheScenesThatUseItAndItsCardSwitchesAnAutomationOff() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        save("Boil", genre = 1, devId = "kettle-1")
        save("Warm at night", genre = 2, devId = "kettle-1")
        // The lamp's scene is the one the device page must leave out.
        save("Lights", genre = 1, devId = "lamp-1")
        // The main screen's Smart tab makes the home the scene pages' current one and syncs its scenes.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // The tab is tapped only once the main screen has the test home as its current home.
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        // Waits for the tap-to-run list fragment to appear among the screen's fragments.
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        idle(2000)
        // A device's scenes row routes here.
        UrlRouter.execute(UrlRouter.makeBuilder(main, "devManualAndSmart").putString("devId", "kettle-1"))
        // next returns the DeviceScenesActivity that the route started, so its binding can be
        // read.
        val page = next(main, DeviceScenesActivity::class.java)
        val manual = page.binding.rvDeviceManual
        val automation = page.binding.rvDeviceAutomation
        // Waits until each list holds one row before asserting.
        idle { manual.adapter?.itemCount == 1 && automation.adapter?.itemCount == 1 }

        // The lamp's scene is not the kettle's: only the kettle's scene and automation show.
        assertEquals(listOf(1, 1), listOf(manual, automation).map { it.adapter?.itemCount })
        // With rows in both lists, the empty-state text stays hidden.
        assertEquals(View.GONE, page.binding.tvSceneEmpty.visibility)
        // The toolbar shows the device name "Kettle" in one of its text views.
        assertEquals(true, page.binding.toolbar.descendants().filterIsInstance<android.widget.TextView>().any { it.text.toString() == "Kettle" })

        // The automation card's switch turns it off in the scene service.
        val card = automation.laidOut().descendants().filterIsInstance<ISceneAutoCardView>().single()
        ((card as? ISceneAutoCardViewV6)?.obtainIvSwitchIcon() ?: card.obtainTvSwitchIcon()).performClick()
        // Waits for the automation's stored enabled flag to turn false.
        idle { storedEnabled()["Warm at night"] == false }
        // Only the automation changed; the other two scenes stay enabled.
        assertEquals(mapOf("Boil" to true, "Warm at night" to false, "Lights" to true), storedEnabled())
    }
}
