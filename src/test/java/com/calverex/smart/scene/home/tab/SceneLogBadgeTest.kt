/*
 * Checks the scene tab's log badge through a run and a visit to the log page. A scene saved for
 * the test home is synced by a first main screen, listed by a second, and run from its card. A
 * pause and resume of the second screen must then light the dot. After the log page has shown the
 * run, another pause and resume must turn the dot off.
 */
package com.calverex.smart.scene.home.tab

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.home.execute.ExecuteResultFragment
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.record.list.SceneLogsActivity
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the scene runner among its packages): the run log and the scene tab's state outlive a test in a shared one.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home.tab", "com.calverex.smart.scene.execute"])
class SceneLogBadgeTest : NewSceneEditorTestBase() {

    /**
     * Yields this view and then every view below it, depth first and lazily.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    @Test
    fun aRunLightsTheTabsLogBadgeUntilTheLogPageHasShownIt() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // Only the run's effect is checked later, so the save callbacks do nothing.
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, NormalScene(name = "Boil").apply { ruleGenre = 1 },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })
        // The first start syncs the home's scenes into the scene database; the next lists them.
        val first = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { first.currentHomeId == home.homeId }
        first.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        // Gives the first start time to sync before it is finished.
        idle(5000)
        first.finish()
        // The controller is kept because pausing and resuming it later makes the tab ask again for
        // unseen runs.
        val tab = Robolectric.buildActivity(MainSampleListActivity::class.java).setup()
        val main = tab.get()
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        val manual = all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().single()
        // Waits until the list names exactly the one saved scene.
        idle { manual.normalManualAdapter?.currentList?.map { it.normalScene.name } == listOf("Boil") }
        // The red dot on the toolbar's log icon: off while no run is unseen.
        val badge = main.findViewById<ViewGroup>(R.id.badge_container_scene_log)
        // Returns the visibility of the badge container's only TextView child, or null when there
        // is none or more than one.
        fun dot() = (0 until badge.childCount).map { badge.getChildAt(it) }.filterIsInstance<TextView>().singleOrNull()?.visibility
        // Before the run there is no unseen run, so the dot is off.
        idle { dot() == View.GONE }
        assertEquals(View.GONE, dot())

        idle { manual.binding.rvNormalLinkage.descendants().filterIsInstance<IOneClickGoItemView>().any() }
        val card = manual.binding.rvNormalLinkage.descendants().filterIsInstance<IOneClickGoItemView>().single()
        (card as View).performClick()
        idle { all(main.supportFragmentManager).any { it is ExecuteResultFragment } }
        val result = all(main.supportFragmentManager).filterIsInstance<ExecuteResultFragment>().single()
        // Confirm is tapped only when the result page shows it.
        result.requireView().findViewById<View>(R.id.tv_execute_confirm).takeIf { it.visibility == View.VISIBLE }?.performClick()
        idle(1000)
        // Back in the app, the tab asks again: the run not yet on the log page lights the dot.
        tab.pause().resume()
        idle { dot() == View.VISIBLE }
        assertEquals(View.VISIBLE, dot())

        // The log page shows the run; back from it, the dot is off.
        main.findViewById<View>(R.id.iv_menu_scene_log).performClick()
        // The log icon must have started an activity before next takes it.
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val logs = next(main, SceneLogsActivity::class.java)
        val rows = logs.findViewById<RecyclerView>(R.id.rv_message)
        // Waits until a row naming the scene has been drawn, which means the log page has shown
        // the run.
        idle { rows.descendants().filterIsInstance<TextView>().any { it.text.toString() == "Boil" } }
        logs.finish()
        // With the log page finished, resuming the tab makes it ask again, now with the run seen.
        tab.pause().resume()
        idle { dot() == View.GONE }
        assertEquals(View.GONE, dot())
    }
}
