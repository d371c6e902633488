/*
 * Exercises the routes from a mini-app page into native scene screens. One route is the router
 * service held by MicroServiceUtil, used for delay and rule-trigger actions. The other is the
 * TUNISceneManager plugin, used for recommended-scene details and a device's scene list. Router
 * answers go into answers as in the other bridge tests. The plugin reports through two
 * ITUNIChannelCallback lambdas, success and error, which are gathered in replies with an "ok " or
 * "error " prefix. Each plugin reply is JSON, holding either a data object with status and type or
 * an errorCode.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tuniscenemanager.TUNISceneManager
import com.calverex.smart.plugin.tuniscenemanager.bean.OpenDeviceExecutionAndAnutomationParams
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneParams
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.tuya.appsdk.sample.scene.BiometricAuth
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.sytanix.R as DR

/**
 * A mini-app page on the scene page asks the registered scene router service, or the scene plugin,
 * for a native scene screen; the screen answers the page's callback.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the bridge keeps its callbacks and the scene being edited in statics.
@Config(instrumentedPackages = ["com.calverex.smart.scene.repository.util", "com.calverex.smart.scene.business.service"])
class SceneMiniBridgeTest : NewSceneEditorTestBase() {
    /**
     * Holds one string per Callback answer: "success " or "failure " followed by the comma-joined
     * arguments.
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

    @Test
    fun theDelayChoiceOpensTheNativeDelayPageAndLeavingItAnswersFailure() {
        val page = host()
        // createType delay opens DelayActivity, and the page is flagged through extra_is_from_rn
        // as started from the mini-app.
        MicroServiceUtil.sceneRnRouterService!!.createAction(page, mapOf("createType" to "delay"), callback)
        val delay = next(page, DelayActivity::class.java)
        assertTrue(delay.intent.getBooleanExtra("extra_is_from_rn", false))
        // The toolbar's left action leaves the page, which answers failure with no arguments,
        // exactly once.
        delay.binding.toolbar.getLeftAction(0)!!.performClick()
        assertEquals(listOf("failure "), answers)
    }

    @Test
    fun runningAnotherSceneOpensTheRuleTriggerChoiceAndARequestWithoutParamsIsRefused() {
        val page = host()
        val bridge = MicroServiceUtil.sceneRnRouterService!!
        // An empty map is refused with the illegalArgument body and opens nothing, so answers
        // holds just that one entry.
        bridge.createAction(page, emptyMap(), callback)
        assertEquals("""failure {"errorCode":"20000","errorMsg":"illegalArgument"}""", answers.single())
        // smart with smartType scene and an empty action array opens the linkage type list.
        bridge.createAction(page, mapOf("createType" to "smart", "smartType" to "scene", "actionArray" to "[]"), callback)
        val choice = next(page, LinkageTypeListActivity::class.java)
        choice.onBackPressed()
        // Leaving the choice answers failure with no arguments, after the earlier refusal.
        assertEquals("failure ", answers.last())
    }

    @Test
    fun aSceneFromTheMiniDiscoveryOpensAsANewSceneAndClosingItTellsThePluginItWasNotSaved() {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication())
        val page = host()
        val plugin = TUNISceneManager(TUNIContext(page, TUNIChannelType.Native).apply { setOrigin(page) })
        val replies = ArrayList<String>()
        val params = RecommendSceneParams().apply {
            source = "mini_discovery"
            // The scene model travels as a JSON string, here a NormalScene with a cloud id and a
            // name.
            sceneModel = JSON.toJSONString(NormalScene().apply { id = "cloud-1"; name = "Evening" })
        }
        plugin.openRecommendSceneDetail(params, ITUNIChannelCallback { replies += "ok $it" }, ITUNIChannelCallback { replies += "error $it" })
        // The mini_discovery source opens the scene editor rather than the recommendation detail,
        // and the source is passed on as extra_source.
        val detail = next(page, SceneDetailActivity::class.java)
        assertEquals("mini_discovery", detail.intent.getStringExtra("extra_source"))
        detail.finish()
        // Finishing the editor sends exactly one ok reply. Its data must have status true and type
        // 0.
        val reply = JSON.parseObject(replies.single().removePrefix("ok "))
        assertEquals(true, reply.getJSONObject("data").getBoolean("status"))
        assertEquals(0, reply.getJSONObject("data").getIntValue("type"))
    }

    @Test
    fun aRecommendedSceneOpensItsDetailWithItsRowsAndAddingItClosesThePageAndAnswersThePlugin() {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication())
        val page = host()
        val plugin = TUNISceneManager(TUNIContext(page, TUNIChannelType.Native).apply { setOrigin(page) })
        val replies = ArrayList<String>()
        val params = RecommendSceneParams().apply {
            source = "home_dialog"
            // This model is a RecommendScene whose numeric id comes back as a string in the
            // result.
            sceneModel = JSON.toJSONString(RecommendScene().apply {
                id = 42L; name = "Good night"
                conditions = listOf(SceneCondition().apply { entityType = 15; exprDisplay = "Humidity: dry" },
                    SceneCondition().apply { entityType = 1; entityId = "kettle-1"; entityName = "Kettle"; exprDisplay = "Mode: warm" })
                // The lamp is not in the home: its row offers the product instead.
                actions = listOf(SceneAction().apply { actionExecutor = "dpIssue"; entityId = "kettle-1"; entityName = "Kettle" },
                    SceneAction().apply { actionExecutor = "dpIssue"; entityId = "lamp-9"; entityName = "Lamp"; productId = "p-lamp" })
            })
        }
        plugin.openRecommendSceneDetail(params, ITUNIChannelCallback { replies += "ok $it" }, ITUNIChannelCallback { replies += "error $it" })
        val detail = next(page, RecommendDetailActivity::class.java)
        // Returns the ThingCommonCell of every bound row in the given list.
        fun cells(list: Int) = detail.findViewById<RecyclerView>(list).laidOut().let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<ThingCommonCell>(DR.id.cell_recommend_item) }
        }
        val conditions = cells(DR.id.rv_condition)
        // The first condition row's title is its exprDisplay text, and each of the two conditions
        // gets a row.
        assertEquals(listOf("Humidity: dry", 2), listOf(conditions[0].title.toString(), conditions.size))
        val actions = cells(DR.id.rv_action)
        assertTrue(actions[0].caption.toString().contains("Kettle"))
        // lamp-9 is not among the home's devices, so its caption is the no-device tip instead of a
        // device name.
        assertEquals(detail.getString(DR.string.thing_no_device_tip), actions[1].caption.toString())
        detail.findViewById<View>(DR.id.btn_add_recommend).performClick()
        // The page may finish after the click returns, so the test waits up to a second for it.
        idle(1000) { detail.isFinishing }
        assertTrue(detail.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // The recommendation's numeric id 42 comes back as the string extra "42".
        assertEquals("42", shadowOf(detail).resultIntent.getStringExtra("extra_recommend_string_id"))
        val reply = JSON.parseObject(replies.single().removePrefix("ok "))
        assertEquals(true, reply.getJSONObject("data").getBoolean("status"))
        // type is 1 here, where closing the editor gave 0; status is true in both cases.
        assertEquals(1, reply.getJSONObject("data").getIntValue("type"))
    }

    @Test
    fun thePluginRefusesToOpenTheScenesOfADeviceWithoutAnId() {
        val page = host()
        val replies = ArrayList<String>()
        // The params are left empty, so no device id is set.
        TUNISceneManager(TUNIContext(page, TUNIChannelType.Native)).openDeviceExecutionAndAnutomation(
            OpenDeviceExecutionAndAnutomationParams(), ITUNIChannelCallback { replies += "ok $it" }, ITUNIChannelCallback { replies += "error $it" })
        // The plugin replies with errorCode 23 through the error callback and starts no page.
        assertEquals(23, JSON.parseObject(replies.single().removePrefix("error ")).getIntValue("errorCode"))
        assertEquals(null, org.robolectric.Shadows.shadowOf(page).nextStartedActivity)
    }
}
