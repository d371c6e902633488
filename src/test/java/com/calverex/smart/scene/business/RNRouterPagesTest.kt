/*
 * Drives the native pages that RNRouterService opens for a mini-app page, on top of
 * NewSceneEditorTestBase's home and its idle and next helpers. The pages are a linkage picker
 * reached through the scene editor, and the effective-period page with its repeat-days and city
 * sub-pages. Every page answers through one shared Callback that records each success or failure
 * as text in answers, so the tests assert on what the page hands back. Each test starts from
 * host(), calls a router method, catches the started page with next, and clicks through its rows
 * and toolbar.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.action.linkage.ChooseLinkageAdapter
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.condition.timer.TimerOptionActivity
import com.calverex.smart.index.select.IndexSelectDialogFragment
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.scene.BiometricAuth
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Native scene pages the mini-app's scene router (RNRouterService) opens, answering the page's callback. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the bridges keep their callbacks in statics.
@Config(instrumentedPackages = ["com.calverex.smart.scene.repository.util", "com.calverex.smart.scene.business.service"])
class RNRouterPagesTest : NewSceneEditorTestBase() {
    /**
     * There is one entry per answer, in call order. Each is "success " or "failure " followed by
     * the comma-joined arguments, so a bare "failure " means no arguments were passed.
     */
    private val answers = ArrayList<String>()
    private val callback = object : Callback {
        override fun success(vararg args: Any?) { answers += "success ${args.joinToString()}" }
        override fun failure(vararg args: Any?) { answers += "failure ${args.joinToString()}" }
    }

    /**
     * The scene page needs the home id extra. The 500 ms idle lets its start-up work settle before
     * any router call.
     */
    private fun host(): SceneManagementActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, home.homeId)
        return Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get().also { idle(500) }
    }

    /**
     * The !! makes a missing registration fail here rather than deep inside a router call.
     */
    private fun router() = MicroContext.findServiceByInterface<RNRouterService>(RNRouterService::class.java.name)!!

    /**
     * The id is read as soon as saveScene returns, so it is set only if onSuccess has already run.
     * An error, or a later callback, leaves it empty.
     */
    private fun save(scene: NormalScene): String {
        var id = ""
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, scene, object : IResultCallback<NormalScene> {
            override fun onSuccess(result: NormalScene) { id = result.id ?: "" }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        return id
    }

    @Test
    fun editingASceneLinkageListsTheHomesTapToRunScenesAndAnswersTheOnesLeftChecked() {
        // Both scenes are saved with ruleGenre 1, and the linkage list below is expected to show
        // exactly these two.
        val tea = save(NormalScene(name = "Tea").apply { ruleGenre = 1 })
        val away = save(NormalScene(name = "Away").apply { ruleGenre = 1 })
        // The mini-app edits a scene the editor opened for this home.
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        val host = host()
        // Index 0 opens SceneDetailActivity from the host, and next catches it on the following
        // line. The router then edits actions on that editor page.
        MicroContext.findServiceByInterface<IThingSceneBusinessService>(IThingSceneBusinessService::class.java.name)!!.addSceneBean(host, home.homeId, 0)
        val page = next(host, SceneDetailActivity::class.java)
        // editIndex 0 points at the single ruleTrigger action, whose entityId is Tea's id, so Tea
        // starts out chosen.
        router().editAction(page, mapOf("editIndex" to 0, "actionArray" to """[{"actionExecutor":"ruleTrigger","entityId":"$tea"}]"""), callback)
        val linkage = next(page, ChooseLinkageActivity::class.java)
        val list = linkage.findViewById<RecyclerView>(R.id.rv_choose_linkage)
        // Waits until both saved scenes are listed before the count is asserted.
        idle { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // The loader keeps collecting the stored scenes and sends the list again on each change,
        // the opened scene's choices applied anew: go on once it has stopped sending.
        val shown = (list.adapter as ChooseLinkageAdapter)
        fun checked(name: String) = shown.currentList.single { it.linkageName == name }.checked
        // last holds the most recent list instance and since holds the time it arrived.
        var last: Any? = null
        var since = 0L
        idle(20_000) {
            // The check uses identity, not equality: any newly sent list restarts the quiet
            // period, even one with the same content.
            if (shown.currentList !== last) { last = shown.currentList; since = System.currentTimeMillis() }
            // The wait ends once 1500 ms pass with no new list, or after 20 s at most.
            System.currentTimeMillis() - since > 1500
        }
        assertTrue(checked("Tea"))
        val confirm = linkage.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!
        // Rows are picked by their name text among the two bound positions rather than by a fixed
        // position.
        fun row(name: String) = (0 until 2).map { list.laidOut().findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<android.widget.TextView>(R.id.tv_linkage_name).text == name }

        // The linked scene unticked leaves nothing chosen: confirming asks for one and stays.
        row("Tea").performClick()
        // A click only toggles through the adapter, so the test waits for the list to show Tea
        // unchecked before confirming.
        idle(10_000) { !checked("Tea") }
        confirm.performClick()
        idle(300)
        val asked = ArrayList<View>()
        // The latest toast's view is searched for the please-select text. One match shows that the
        // toast was that prompt.
        ShadowToast.getLatestToast()!!.view!!.findViewsWithText(asked, linkage.getString(R.string.thing_scene_please_select_scene_smart), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, asked.size)
        assertEquals(false, linkage.isFinishing)
        // No answer yet: a confirm with nothing chosen keeps the page open and leaves the callback
        // untouched.
        assertTrue(answers.isEmpty())

        row("Away").performClick()
        idle(10_000) { checked("Away") }
        confirm.performClick()
        // The page may finish and answer at different moments, so the wait covers both.
        idle(10_000) { linkage.isFinishing && answers.isNotEmpty() }
        assertEquals(Activity.RESULT_OK, shadowOf(linkage).resultCode)
        assertTrue(linkage.isFinishing)
        // The answer must name Away's id and no longer Tea's. The answer text itself is the
        // assertion message.
        assertTrue(answers.single(), answers.single().startsWith("success ") && away in answers.single() && tea !in answers.single())
    }

    @Test
    fun theEffectivePeriodPageAnswersTheChosenPeriodAndCancelAnswersFailure() {
        val page = host()
        // The period starts as the night interval with all seven days in loops. The test switches
        // it to day.
        val night = """{"condType":"timeCheck","expr":{"timeInterval":"night","start":"00:00","end":"23:59","cityName":"Lyon","cityId":"7","loops":"1111111","timeZoneId":"Europe/Paris"}}"""
        router().openPreConditionPage(page, mapOf("preCondition" to night), callback)
        var period = next(page, EffectivePeriodActivity::class.java)
        idle(500)
        // After the day cell is chosen, the confirmed answer must carry "daytime" and keep the
        // city.
        period.findViewById<View>(R.id.thing_cell_day).performClick()
        idle(300)
        period.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        idle(300)
        assertTrue(period.isFinishing)
        // single() also proves that exactly one answer was sent.
        assertTrue(answers.single(), answers.single().startsWith("success ") && "\"daytime\"" in answers.single() && "Lyon" in answers.single())

        // Left with cancel, the page answers failure and hands back no period.
        router().openPreConditionPage(page, mapOf("preCondition" to night), callback)
        period = next(page, EffectivePeriodActivity::class.java)
        period.findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        idle(300)
        assertTrue(period.isFinishing)
        // "failure " with nothing after it means failure was called with no arguments and no
        // period.
        assertEquals("failure ", answers.last())
    }

    @Test
    fun theEffectivePeriodsRepeatRowOpensItsDaysAndADayTakenOffThereIsAnswered() {
        val page = host()
        // loops holds seven flags, one per day, and all are set here.
        val everyDay = """{"condType":"timeCheck","expr":{"timeInterval":"allDay","start":"00:00","end":"23:59","cityName":"Lyon","cityId":"7","loops":"1111111","timeZoneId":"Europe/Paris"}}"""
        router().openPreConditionPage(page, mapOf("preCondition" to everyDay), callback)
        val period = next(page, EffectivePeriodActivity::class.java)
        idle(500)
        period.findViewById<View>(R.id.thing_cell_period_repeat).performClick()

        // The week from Sunday, each day of the period's loops ticked; Sunday is taken off and back hands the days on.
        val days = next(period, TimerOptionActivity::class.java)
        val list = days.findViewById<RecyclerView>(R.id.rv_timer_option).laidOut()
        // All seven day rows must be bound before the first one is clicked.
        idle { list.childCount == 7 }
        // Position 0 is Sunday, so unticking it turns loops 1111111 into the 0111111 expected in
        // the answer.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(300)
        days.findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        // The days page's result code and intent are handed to the period page by hand through its
        // shadow. This is what lets the period page see the changed days before confirming.
        shadowOf(period).receiveResult(days.intent, shadowOf(days).resultCode, shadowOf(days).resultIntent)
        idle(300)
        period.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        idle(300)
        // The answer must carry the loops string with Sunday off.
        assertTrue(answers.single(), answers.single().startsWith("success ") && "\"0111111\"" in answers.single())
    }

    @Test
    fun theEffectivePeriodsLocationRowOpensTheCityPicker() {
        val page = host()
        val night = """{"condType":"timeCheck","expr":{"timeInterval":"night","start":"00:00","end":"23:59","cityName":"Lyon","cityId":"7","loops":"1111111","timeZoneId":"Europe/Paris"}}"""
        router().openPreConditionPage(page, mapOf("preCondition" to night), callback)
        val period = next(page, EffectivePeriodActivity::class.java)
        idle(500)
        period.findViewById<View>(R.id.thing_cell_location).performClick()

        // The city list is the cloud's: offline the picker opens all the same.
        val cities = next(period, ChooseCityActivity::class.java)
        // The picker is found as an IndexSelectDialogFragment under the tag CityPicker. Waiting on
        // it allows for a show that happens after the page starts.
        idle { cities.supportFragmentManager.findFragmentByTag("CityPicker") is IndexSelectDialogFragment }
        assertTrue(cities.supportFragmentManager.findFragmentByTag("CityPicker") is IndexSelectDialogFragment)
    }
}
