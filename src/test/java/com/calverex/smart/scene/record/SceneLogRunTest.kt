/*
 * End-to-end tests of the scene run log in the sample app. run() saves a scene through the SDK,
 * starts it from the Manage scenes page, confirms the prompt and waits for the done status. It
 * then returns the eventId at the head of SceneExecutor.log. That id is passed as logId to the
 * "executeFail" route, which opens the failure detail. logs() opens the run list from the Smart
 * tab. start() must run first because both helpers use the activity field it sets.
 */
package com.calverex.smart.scene.record

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.execute.SceneExecutor
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A scene run as the run log shows it: its actions under its row, and the actions that failed in its detail. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene runner's log outlives a test in a shared one.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.record"])
class SceneLogRunTest : NewSceneEditorTestBase() {

    /**
     * Walks the tree depth first, each view before its children. A view that is not a ViewGroup
     * yields only itself. It finds views inside dialog windows and list rows by type rather than
     * by id.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    /** A saved scene of the home: the kettle's action and, when [lampRemoved], one on a lamp since removed; run once from Manage scenes' Run. */
    private fun run(name: String, lampRemoved: Boolean): String {
        // The kettle action is always present. With lampRemoved, a second action follows on the
        // lamp, marked with isDevDelMark, so the run has one action to fail.
        val actions = listOf(
            SceneAction().apply { actionExecutor = "dpIssue"; entityId = "kettle-1"; entityName = "Kettle" },
        ) + if (lampRemoved) listOf(SceneAction().apply { id = "lamp-action"; actionExecutor = "dpIssue"; entityId = "lamp-1"; entityName = "Lamp"; isDevDelMark = true }) else emptyList()
        // The callbacks ignore the result; the wait for the scene's row below stands in for the
        // save completing.
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, NormalScene(name = name, actions = actions).apply { ruleGenre = 1 },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })
        activity.findViewById<View>(R.id.sceneManagementButton).performClick()
        // next() takes the page that the Manage scenes button started.
        val scenes = next(activity, SceneManagementActivity::class.java)
        val list = scenes.findViewById<RecyclerView>(R.id.sceneList)
        // Only views currently attached to the list are searched. singleOrNull gives null when
        // there is no matching row and also when the name is on more than one.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.singleOrNull { it.findViewById<TextView>(R.id.sceneItemName).text.toString() == name }
        idle { row() != null }
        // Run asks for confirmation, and only the dialog's positive button starts the scene.
        row()!!.findViewById<View>(R.id.sceneItemRun).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The run is finished once the row's status reads the scene_done string.
        idle { row()?.findViewById<TextView>(R.id.sceneItemStatus)?.text.toString() == scenes.getString(R.string.scene_done) }
        // The Manage scenes page is closed before the caller goes on from the main screen.
        scenes.finish()
        // The caller gets the eventId of the first entry in the executor's log.
        return SceneExecutor.log.first().eventId
    }

    /** The run log, opened by the Smart tab's log icon. */
    private fun logs(): SceneLogsActivity {
        // Switches to the Smart tab, the one that shows the log icon.
        activity.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        // The icon may appear after the tab's content loads, so the click waits until it is shown.
        idle { activity.findViewById<View>(R.id.iv_menu_scene_log)?.isShown == true }
        activity.findViewById<View>(R.id.iv_menu_scene_log).performClick()
        // Waits until the click has queued an activity start, so next() has one to take.
        idle { shadowOf(activity).peekNextStartedActivity() != null }
        return next(activity, SceneLogsActivity::class.java)
    }

    /** The main screen, on the test's home. */
    private lateinit var activity: MainSampleListActivity

    @Before
    fun start() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        // Consent is granted before the main activity is built, and each test gets a fresh main
        // activity.
        activity = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // Waits until the main screen shows the test home, so saved scenes land where the lists
        // look.
        idle { activity.currentHomeId == home.homeId }
    }

    @Test
    fun aFailedActionTappedInTheRunsFailureListOpensItsFailedSteps() {
        val partly = run("Tea", lampRemoved = true)
        // Opens the failure detail for the partly failed run through the router, not through the
        // UI.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "executeFail").putString("logId", partly))
        val page = next(activity, SceneLogDetailActivity::class.java)
        // The detail page shows its failures in a dialog, so the test waits for the latest dialog
        // to be showing.
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        // single() fails unless the dialog holds exactly one RecyclerView.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.descendants().filterIsInstance<RecyclerView>().single()
        idle { list.descendants().any { it is ThingCommonCell } }
        // Exactly one cell, the failed lamp action, and tapping it opens its failed steps.
        list.descendants().filterIsInstance<ThingCommonCell>().single().performClick()

        val steps = next(page, ExceptionDetailActivity::class.java)
        // The steps page's title is the scene_log_exec_failure string.
        assertEquals(steps.getString(R.string.scene_log_exec_failure), steps.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val rows = steps.findViewById<RecyclerView>(R.id.rv_message)
        idle { rows.descendants().any { it is ThingCommonCell } }
        val cells = rows.descendants().filterIsInstance<ThingCommonCell>().toList()
        // Only the lamp failed, with its reason as the caption; the kettle action does not appear.
        assertEquals(listOf("Lamp" to "The device does not exist"), cells.map { it.title.toString() to it.caption.toString() })
    }

    @Test
    fun anExpandedRunRowListsTheRunsActions() {
        // With no run yet, the log says so.
        val empty = logs()
        // The empty-log message may appear only after loading, so the test waits for it before
        // reading it.
        idle { empty.findViewById<TextView>(R.id.tv_message_none).isShown }
        assertEquals(empty.getString(R.string.thing_scene_log_none), empty.findViewById<TextView>(R.id.tv_message_none).text.toString())
        // With no runs the list has no rows.
        assertEquals(0, empty.findViewById<RecyclerView>(R.id.rv_message).childCount)
        empty.finish()

        // A partly failed run still appears in the log.
        run("Tea", lampRemoved = true)
        val logs = logs()
        val rows = logs.findViewById<RecyclerView>(R.id.rv_message)
        // Waits for a row that shows the scene name "Tea".
        idle { rows.descendants().filterIsInstance<TextView>().any { it.text.toString() == "Tea" } }
        // Once a run is listed, the empty message is hidden.
        assertEquals(false, logs.findViewById<View>(R.id.tv_message_none).isShown)
        val detail = rows.findViewById<TextView>(R.id.tv_exec_detail)
        // A new row starts collapsed, with its detail gone.
        assertEquals(View.GONE, detail.visibility)
        // The row's arrow opens it: each action of the run, one a line.
        rows.findViewById<View>(R.id.collapsing_container).performClick()
        idle { rows.findViewById<TextView>(R.id.tv_exec_detail).visibility == View.VISIBLE }
        // One action name per line, in the scene's action order: the kettle, then the removed
        // lamp.
        assertEquals("Kettle\nLamp", rows.findViewById<TextView>(R.id.tv_exec_detail).text.toString())
    }

    @Test
    fun aFailedRunsRouteListsTheActionsThatFailedAndAFullRunsFindsNone() {
        val partly = run("Tea", lampRemoved = true)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "executeFail").putString("logId", partly))
        // The page itself is not needed here; the failure dialog is read instead.
        next(activity, SceneLogDetailActivity::class.java)
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.descendants().filterIsInstance<RecyclerView>().single()
        idle { list.descendants().any { it is ThingCommonCell } }
        val cells = list.descendants().filterIsInstance<ThingCommonCell>().toList()
        // As in the first test, the lamp's failure is the only one listed.
        assertEquals(listOf("Lamp" to "The device does not exist"), cells.map { it.title.toString() to it.caption.toString() })

        // A run that all went through has no failure to show.
        val full = run("Coffee", lampRemoved = false)
        // The same route, given the id of a run with no failed action.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "executeFail").putString("logId", full))
        val page = next(activity, SceneLogDetailActivity::class.java)
        // The page closes itself when it finds nothing to show.
        idle { page.isFinishing }
        assertTrue(page.isFinishing)
        // The toast's text is collected from every TextView in its view, so its layout does not
        // matter.
        val toast = ShadowToast.getLatestToast().view!!.descendants().filterIsInstance<TextView>().map { it.text.toString() }
        // The toast carries the thing_scene_log_not_found message.
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.thing_scene_log_not_found) in toast)
    }
}
