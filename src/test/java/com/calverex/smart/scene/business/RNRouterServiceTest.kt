/*
 * Covers the two older mini-app bridges found in MicroContext. RNRouterService opens pages and
 * checks arguments, answering a shared Callback. PlugSceneRnService switches a saved automation
 * and lists the scenes tied to a device. Like the page tests, it records each Callback answer in
 * answers and starts from a SceneManagementActivity for the base home. Scenes for the plug-in
 * bridge are saved first through the home SDK's scene service.
 */
package com.calverex.smart.scene.business

import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.service.PlugSceneRnService
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.tuya.appsdk.sample.scene.BiometricAuth
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.calverex.smart.scene.edit.plug.api.rn.IResultCallback as PlugCallback

/**
 * The older mini-app bridges, found in the app's service registry: the scene router service
 * (RNRouterService) opens native scene pages whose answer reaches the page's callback, and the
 * plug-in scene service (PlugSceneRnService) switches automations and lists a device's scenes.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the bridges keep their callbacks in statics.
@Config(instrumentedPackages = ["com.calverex.smart.scene.repository.util", "com.calverex.smart.scene.business.service"])
class RNRouterServiceTest : NewSceneEditorTestBase() {
    /**
     * Each answer becomes "success " or "failure " plus the comma-joined arguments, so the
     * expected strings spell out exactly what the bridge passed.
     */
    private val answers = ArrayList<String>()
    private val callback = object : Callback {
        override fun success(vararg args: Any?) { answers += "success ${args.joinToString()}" }
        override fun failure(vararg args: Any?) { answers += "failure ${args.joinToString()}" }
    }

    private fun host(): SceneManagementActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, home.homeId)
        return Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get().also { idle(500) }
    }

    private fun router() = MicroContext.findServiceByInterface<RNRouterService>(RNRouterService::class.java.name)!!

    private fun plug() = MicroContext.findServiceByInterface<PlugSceneRnService>(PlugSceneRnService::class.java.name)!!

    /**
     * The id is read as soon as saveScene returns, so it is filled only when the save calls back
     * before returning. Otherwise it stays empty.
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
    fun aScheduleConditionOpensTheNativeTimerAndLeavingItAnswersFailure() {
        val page = host()
        // A schedule type opens TimerActivity from the host page.
        router().createCondition(page, mapOf("type" to "schedule"), callback)
        val timer = next(page, TimerActivity::class.java)
        timer.onBackPressed()
        // A back press answers failure with no arguments, and only once.
        assertEquals(listOf("failure "), answers)
    }

    @Test
    fun malformedRequestsAreRefusedOrDroppedWithoutOpeningAPage() {
        val page = host()
        val router = router()
        // A condition that is not JSON is refused at once with the error body shown, and no page
        // opens.
        router.editCondition(page, mapOf("type" to "schedule", "condition" to "not json"), callback)
        assertEquals("""failure {"errorCode":"20000","errorMsg":"illegalArgument"}""", answers.last())
        // This call takes a JSON string instead of a map, and it answers failure with no
        // arguments.
        router.clearActionInDevWithoutGateway(page, """{"localId":"l1","id":3}""", callback)
        assertEquals("failure ", answers.last())
        // An index past the action list and an automation's colour are dropped without an answer.
        router.editAction(page, mapOf("editIndex" to "1.0", "actionArray" to """[{"actionExecutor":"delay"}]"""), callback)
        router.showColorDialog(page, mapOf("smartType" to "auto"), callback)
        assertEquals(2, answers.size)
        // None of the four calls left a started activity behind.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun thePlugInServiceSwitchesAnAutomationOffAndReadsItBack() {
        // The scene is saved enabled, so reading back false can only come from enableScene.
        val id = save(NormalScene(name = "Night").apply { ruleGenre = 2; isEnabled = true })
        val seen = ArrayList<Any?>()
        plug().enableScene(id, false, object : PlugCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) { seen += result }
            override fun onError(errorCode: String?, errorMessage: String?) { seen += errorCode }
        })
        plug().getAutoStatus(home.homeId, id, object : PlugCallback<NormalScene?> {
            override fun onSuccess(result: NormalScene?) { seen += result?.isEnabled }
            override fun onError(errorCode: String?, errorMessage: String?) { seen += errorCode }
        })
        // Both callbacks must have run by this point, and the order shows that enableScene
        // answered true before the status was read.
        assertEquals(listOf<Any?>(true, false), seen)
    }

    @Test
    fun aDevicesScenesAreThoseThatNameItAndStillWork() {
        // A device counts as used whether it appears in an action or in a condition.
        save(NormalScene(name = "Boil").apply { actions = listOf(SceneAction().apply { entityId = "kettle-1" }) })
        save(NormalScene(name = "Warm").apply { conditions = listOf(SceneCondition().apply { entityId = "kettle-1" }) })
        // Broken names the kettle but has outOfWork set to 1, so it is left out. Lamp names
        // another device altogether.
        save(NormalScene(name = "Broken").apply { actions = listOf(SceneAction().apply { entityId = "kettle-1" }); outOfWork = 1 })
        save(NormalScene(name = "Lamp").apply { actions = listOf(SceneAction().apply { entityId = "lamp-1" }) })
        var names: List<String?>? = null
        plug().getSceneAndAuto("kettle-1", home.homeId, object : PlugCallback<List<NormalScene?>?> {
            override fun onSuccess(result: List<NormalScene?>?) { names = result?.map { it?.name } }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        // The expected list also fixes the order: the scenes come back in the order they were
        // saved.
        assertEquals(listOf("Boil", "Warm"), names)
    }
}
