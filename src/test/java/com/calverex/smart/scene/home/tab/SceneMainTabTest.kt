/*
 * Walks through the main screen's scene tab in Robolectric, with scenes saved through the scene
 * service for the test home. Most tests start a main screen twice, since a first start syncs the
 * home's scenes into the scene database and a later start lists them. They then act on cards, the
 * card popup menu, the delay dialog and automation switches. Saved scene ids are collected by save
 * and deleted after each test, and the delay tests read the service's private delayJobs map and
 * the latest toast to see what a save did.
 */
package com.calverex.smart.scene.home.tab

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.home.execute.ExecuteResultFragment
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment
import com.calverex.smart.scene.record.list.SceneLogsActivity
import android.widget.TextView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (not shared with the other scene tests): the scene pages look their family
// and relation services up once, and stay the relation's observers.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home.tab"])
class SceneMainTabTest : NewSceneEditorTestBase() {

    /**
     * Ids of the scenes saved in this test, in save order.
     */
    private val saved = mutableListOf<String>()

    /**
     * kind replaces the default rather than adding to it, so a caller's block must set ruleGenre
     * itself.
     */
    private fun save(name: String, kind: NormalScene.() -> Unit = { ruleGenre = 1 }) =
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, NormalScene(name = name).apply(kind),
            object : IResultCallback<NormalScene> {
                // result.id!! fails the save if the service returns a scene without an id.
                override fun onSuccess(result: NormalScene) { saved += result.id!! }
                override fun onError(code: String?, error: String?) {}
            })

    /** The scene service outlives a test here; the next test's home (same id) starts without these scenes. */
    @After
    fun deleteTheSavedScenes() =
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteBatchSceneData(home.homeId, saved,
            object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {}
                override fun onError(code: String?, error: String?) {}
            })

    @Test
    fun theMainScreensSceneTabShowsTheHomesScenes() {
        // The user agreed at the start: the app's start-up after consent (image pipeline among it) has run.
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        save("Morning")
        save("Night")
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        val nav = main.findViewById<BottomNavigationView>(R.id.mainBottomNav)
        // The scene tab is present in the bottom navigation before it is tapped.
        assertEquals(true, nav.menu.findItem(R.id.tabScene).isVisible)

        nav.findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        // Opening the tab shows the scene content and hides the home content.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.sceneContent).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.homeContent).visibility)
        // Exactly one pager fragment holds the scene lists.
        assertEquals(1, all(main.supportFragmentManager).filterIsInstance<SceneViewPagerFragment>().size)
    }

    @Test
    fun anEmptyHomesAddOpensTheSceneGuide() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // Nothing is saved in this test, so the home has no scenes.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        val manual = all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().single()
        // With no scenes, the list shows the empty adapter's rows instead of scene cards.
        idle { manual.emptyAdapter?.currentList?.isNotEmpty() == true }

        val list = manual.binding.rvNormalLinkage.laidOut()
        // single picks the one laid-out row that carries the add button, and fails if there is
        // none or several.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.tv_add_scene) != null }
        row.findViewById<View>(R.id.tv_add_scene).performClick()
        // The add button is expected to start the scene guide.
        next(main, ConstructGuideActivity::class.java)
    }

    /**
     * Yields this view and then every view below it, depth first and lazily.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    /** The main screen, on its scene tab once the manual list shows. */
    private fun sceneTab(): Pair<MainSampleListActivity, OptimizeManualListFragment> {
        // Each call builds a fresh main screen, then waits for the test home and for the manual
        // list.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().isNotEmpty() }
        return main to all(main.supportFragmentManager).filterIsInstance<OptimizeManualListFragment>().single()
    }

    @Test
    fun aSceneSyncedAtOneStartIsListedAtTheNextItsMenuEditOpensItsDetailAndItsRunIsLogged() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        save("Morning") { ruleGenre = 1; actions = listOf(SceneAction().apply { actionExecutor = "dpIssue"; entityId = "kettle-1"; entityName = "Kettle"; executorProperty = mapOf("4" to "boil") }) }
        // The tab syncs the home's scenes into the scene database; the list reads that database when it opens.
        val (first, _) = sceneTab()
        // Gives the first start time to sync before it is finished and the second start reads the
        // database.
        idle(2000)
        first.finish()
        val (main, manual) = sceneTab()
        // Waits until the list names exactly the saved scene.
        idle { manual.normalManualAdapter?.currentList?.map { it.normalScene.name } == listOf("Morning") }
        assertEquals(listOf("Morning"), manual.normalManualAdapter?.currentList?.map { it.normalScene.name })

        // The card's top-right icon shows the card menu; its last row, Edit, opens the scene's detail.
        val list = manual.binding.rvNormalLinkage
        idle { list.descendants().filterIsInstance<IOneClickGoItemView>().any() }
        val card = list.descendants().filterIsInstance<IOneClickGoItemView>().single()
        // The card's top-right icon opens its popup menu.
        card.obtainRightTopIconTv().performClick()
        // Robolectric keeps the last shown popup window, whose content is the card menu.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val rows = menu.findViewById<View>(R.id.clp_func).descendants().filterIsInstance<RecyclerView>().single().laidOut()
        // The menu holds two rows: Delay first and Edit second.
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        // Edit is expected to start the scene's detail page.
        next(main, SceneDetailActivity::class.java)

        // A tap on the card runs the scene and shows its result.
        (card as View).performClick()
        idle { all(main.supportFragmentManager).any { it is ExecuteResultFragment } }
        val result = all(main.supportFragmentManager).filterIsInstance<ExecuteResultFragment>().single()
        // Where a second confirmation is asked for, Confirm runs it.
        result.requireView().findViewById<View>(R.id.tv_execute_confirm).takeIf { it.visibility == View.VISIBLE }?.performClick()
        // Its list shows a row for the scene's action: the kettle, done.
        val results = result.requireView().findViewById<RecyclerView>(R.id.rv_execute_result)
        // Waits until the result list has its one action row and that row's success icon is shown.
        idle { results.childCount == 1 && results.getChildAt(0).findViewById<View>(R.id.iv_execute_suc).isShown }
        assertEquals("Kettle", results.getChildAt(0).findViewById<TextView>(R.id.tv_action_description).text.toString())
        assertEquals(true, results.getChildAt(0).findViewById<View>(R.id.iv_execute_suc).isShown)

        // The tab's log icon opens the run log, which lists the run.
        main.findViewById<View>(R.id.iv_menu_scene_log).performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val logs = next(main, SceneLogsActivity::class.java)
        val logRows = logs.findViewById<RecyclerView>(R.id.rv_message)
        idle { logRows.descendants().filterIsInstance<TextView>().any { it.text.toString() == "Morning" } }
        // The run is listed exactly once.
        assertEquals(1, logRows.descendants().filterIsInstance<TextView>().count { it.text.toString() == "Morning" })
    }

    /** The scene's delayed runs as the scene stand-in keeps them (scene id to seconds). */
    private fun delayJobs(): Map<*, *> = ThingHomeSdk.getSceneServiceInstance().baseService().let { s ->
        s.javaClass.getDeclaredField("delayJobs").apply { isAccessible = true }.get(s) as Map<*, *>
    }

    /**
     * Returns the texts of the latest toast's view; view!! requires a toast that has a view.
     */
    private fun latestToast() = ShadowToast.getLatestToast().view!!.descendants().filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** The tab's card for a saved tap-to-run scene, its menu's first row (Delay) tapped: the delay dialog. */
    private fun delayDialog(): Pair<MainSampleListActivity, DelayExecutionSettingDialogFragment> {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        save("Morning")
        val (first, _) = sceneTab()
        idle(2000)
        first.finish()
        val (main, manual) = sceneTab()
        idle { manual.normalManualAdapter?.currentList?.size == 1 }
        val card = manual.binding.rvNormalLinkage.laidOut().descendants().filterIsInstance<IOneClickGoItemView>().single()
        card.obtainRightTopIconTv().performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val rows = menu.findViewById<View>(R.id.clp_func).descendants().filterIsInstance<RecyclerView>().single().laidOut()
        // The first menu row must be the delay entry before it is tapped.
        assertEquals("Delay execution", rows.getChildAt(0).descendants().filterIsInstance<TextView>().first().text.toString())
        rows.getChildAt(0).performClick()
        idle { all(main.supportFragmentManager).any { it is DelayExecutionSettingDialogFragment } }
        val dialog = all(main.supportFragmentManager).filterIsInstance<DelayExecutionSettingDialogFragment>().single()
        // The dialog is ready once its four quick options are laid out.
        idle { dialog.requireView().findViewById<RecyclerView>(R.id.rv_quick_options).laidOut().childCount == 4 }
        return main to dialog
    }

    @Test
    fun aCardsMenuDelayWithAQuickOptionSetsTheScenesDelayedRun() {
        val (main, dialog) = delayDialog()
        val view = dialog.requireView()
        // The first quick option, 10 minutes, moves the pickers; Save adds the delayed run.
        view.findViewById<RecyclerView>(R.id.rv_quick_options).getChildAt(0).performClick()
        idle(500)
        // The first quick option sets 0 hours and 10 minutes.
        assertEquals(listOf(0, 10), listOf(R.id.picker_hour, R.id.picker_minute).map { view.findViewById<android.widget.NumberPicker>(it).value })
        view.findViewById<View>(R.id.btn_save).performClick()
        idle { all(main.supportFragmentManager).none { it is DelayExecutionSettingDialogFragment } }
        // Ten minutes are stored as 10 × 60 = 600 seconds, keyed by the one saved scene's id.
        assertEquals(mapOf(saved.single() to 600L), delayJobs())
        // Setting the delay shows the Delay set toast.
        assertEquals(listOf("Delay set"), latestToast())
    }

    @Test
    fun aQuickOptionTappedAfterTheHourWheelReached24KeepsItsMinutes() {
        val (_, dialog) = delayDialog()
        val view = dialog.requireView()
        val (hour, minute) = listOf(R.id.picker_hour, R.id.picker_minute).map { view.findViewById<android.widget.NumberPicker>(it) }
        // The user turns the hour wheel to 24, which locks the minutes at 0; then picks 10 minutes.
        hour.value = 24
        // NumberPicker.setValue does not call the change listener, so the listener is called
        // through the shadow as a user's turn would, with 0 as the old value.
        shadowOf(hour).onValueChangeListener.onValueChange(hour, 0, 24)
        idle(500)
        view.findViewById<RecyclerView>(R.id.rv_quick_options).getChildAt(0).performClick()
        idle(500)
        // The quick option leaves the hour at 0 and the minutes at 10, rather than keeping the
        // minutes at 0 as the earlier 24 did.
        assertEquals(listOf(0, 10), listOf(hour.value, minute.value))
    }

    @Test
    fun aZeroDelayIsRefusedWithItsToast() {
        val (main, dialog) = delayDialog()
        val view = dialog.requireView()
        // Setting values directly skips the change listener, so only the save's check of 0 hours
        // and 0 minutes is exercised.
        listOf(R.id.picker_hour, R.id.picker_minute).forEach { view.findViewById<android.widget.NumberPicker>(it).value = 0 }
        view.findViewById<View>(R.id.btn_save).performClick()
        idle(1000)
        // A refused zero delay shows its toast, adds no delayed run and leaves the dialog open.
        assertEquals(listOf("The delay cannot be zero"), latestToast())
        assertEquals(emptyMap<Any, Any>(), delayJobs())
        assertEquals(1, all(main.supportFragmentManager).count { it is DelayExecutionSettingDialogFragment })
    }

    @Test
    fun anAutomationsSwitchTurnsItOffUnlessItsStopTimeLiesAhead() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // An enabled automation with no stop time.
        save("Night lights") { ruleGenre = 2; isEnabled = true }
        // disableTime lies one hour ahead: 3_600_000 ms is 60 × 60 × 1000.
        save("Holiday") { ruleGenre = 2; isEnabled = true; disableTime = System.currentTimeMillis() + 3_600_000 }
        val (first, _) = sceneTab()
        idle(2000)
        first.finish()
        val (main, _) = sceneTab()
        // The tab opens on its automations.
        val list = all(main.supportFragmentManager).filterIsInstance<OptimizeAutomationListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_normal_linkage)
        // Waits until both automations are in the list's adapter.
        idle { list.adapter?.itemCount == 2 }
        // Keys each card by the first of its texts that is one of the two scene names.
        val cards = list.laidOut().descendants().filterIsInstance<ISceneAutoCardView>().associateBy { card ->
            (card as View).descendants().filterIsInstance<TextView>().map { it.text.toString() }.first { it in setOf("Night lights", "Holiday") }
        }
        // V6 cards expose an image switch, the others a text switch.
        fun switchOf(name: String) = cards.getValue(name).let { (it as? ISceneAutoCardViewV6)?.obtainIvSwitchIcon() ?: it.obtainTvSwitchIcon() }

        switchOf("Night lights").performClick()
        // An automation with no stop time ahead is stored as disabled once its switch is tapped.
        idle { storedEnabled()["Night lights"] == false }
        // An automation whose early stop lies ahead is not switched: the tab says why.
        switchOf("Holiday").performClick()
        idle(1000)
        // Holiday stays enabled, and only Night lights changed.
        assertEquals(mapOf("Night lights" to false, "Holiday" to true), storedEnabled())
        val warning = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(true, warning?.isShowing)
        // The shown dialog carries the Stop early text.
        assertEquals(true, warning!!.window!!.decorView.descendants().filterIsInstance<TextView>().any { it.text.toString() == "Stop early" })
    }
}
