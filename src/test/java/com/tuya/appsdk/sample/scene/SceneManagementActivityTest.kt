/*
 * Checks the scene management screen for one home. It lists that home's saved scenes on tabs by
 * rule genre, runs a scene after a confirm dialog and shows the result in the row, and opens the
 * scene detail for a new scene from an empty list. Scenes are saved through the SDK's scene
 * service before the activity starts with the home id extra. Each step idles the main looper so
 * list loads and run results arrive before rows are read. The @After step removes run-plug from
 * every home and signs out, so the next test starts with neither.
 */
package com.tuya.appsdk.sample.scene

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.sdk.bean.DeviceBean
import com.google.android.material.tabs.TabLayout
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SceneManagementActivityTest {
    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("run-plug")
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * save stores a scene called name with ruleGenre genre in home. Errors are ignored, so a
     * failed save only shows up later as a missing row.
     */
    private fun save(home: Long, name: String, genre: Int) =
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home, NormalScene(name = name).apply { ruleGenre = genre },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })

    /**
     * names lays the list out at 1080x1920 so view holders exist, then reads every row's name in
     * adapter order. findViewHolderForAdapterPosition returns null for a row that is not laid out,
     * and the !! then fails, so a list taller than the box fails here.
     */
    private fun names(list: RecyclerView) = list.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        .let { (0 until it.adapter!!.itemCount).map { i -> it.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.sceneItemName).text.toString() } }

    /** A home the signed-in user makes; its id. */
    private fun newHome(name: String): Long {
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // home stays null unless createHome calls onSuccess before it returns, and the !! then
        // throws.
        return home!!.homeId
    }

    @Test
    fun theHomesSavedScenesAreListedByTabAndRunConfirmedRunsOne() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val home = newHome("Lodge")
        save(home, "Morning", 1)
        save(home, "Night", 1)
        // Genre 1 scenes appear on the first tab and genre 2 on the second. Morning and Night are
        // on tab 0, and Sunset lights is on tab 1.
        save(home, "Sunset lights", 2)
        // Cabin's Elsewhere also has genre 1. It must not appear, because it belongs to another
        // home.
        save(newHome("Cabin"), "Elsewhere", 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, home)
        val activity = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.sceneList)
        // The names are compared as a set because the order on the first tab is not checked.
        assertEquals(setOf("Morning", "Night"), names(list).toSet())

        // The row is located by the index of its name, so the check works whatever the order.
        val row = list.findViewHolderForAdapterPosition(names(list).indexOf("Night"))!!.itemView
        // Tapping run opens a confirm dialog, and only its positive button starts the scene.
        row.findViewById<android.view.View>(R.id.sceneItemRun).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The status is read from a holder fetched again after the run's result has been posted.
        val status = list.findViewHolderForAdapterPosition(names(list).indexOf("Night"))!!.itemView.findViewById<TextView>(R.id.sceneItemStatus)
        assertEquals(activity.getString(R.string.scene_done), status.text.toString())

        val tabs = activity.findViewById<TabLayout>(R.id.sceneTabs)
        // Selecting the second tab lists only the genre 2 scenes.
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Sunset lights"), names(list))
    }

    @Test
    fun aRunSwitchesTheScenesDeviceAndOneWhoseDeviceIsGoneFails() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // The device list is set on the HomeBean after creation. The plug's dp "1" starts true, so
        // a change to false shows that the run's action reached it.
        home!!.deviceList = mutableListOf(DeviceBean().apply { devId = "run-plug"; name = "Plug"; setIsOnline(true); dps = mapOf("1" to true) })
        // switchOff builds one dpIssue action on devId that sets dp "1" to false.
        fun switchOff(devId: String) = listOf(SceneAction().apply { actionExecutor = "dpIssue"; entityId = devId; executorProperty = mapOf("1" to false) })
        // Plug off targets the plug in Flat. Heater off targets run-heater, which no home holds.
        listOf("Plug off" to "run-plug", "Heater off" to "run-heater").forEach { (name, devId) ->
            ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home!!.homeId, NormalScene(name = name, actions = switchOff(devId)).apply { ruleGenre = 1 },
                object : IResultCallback<NormalScene> {
                    override fun onSuccess(result: NormalScene) {}
                    override fun onError(code: String?, error: String?) {}
                })
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, home!!.homeId)
        val activity = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.sceneList)
        // run taps the named scene's run button, confirms, idles, and returns the text of that
        // scene's status afterwards.
        fun run(name: String): String {
            list.findViewHolderForAdapterPosition(names(list).indexOf(name))!!.itemView.findViewById<android.view.View>(R.id.sceneItemRun).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return list.findViewHolderForAdapterPosition(names(list).indexOf(name))!!.itemView.findViewById<TextView>(R.id.sceneItemStatus).text.toString()
        }

        assertEquals(activity.getString(R.string.scene_done), run("Plug off"))
        // getDeviceBean reads the plug back from the SDK's data instance, and its dps["1"] must
        // now be false.
        assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("run-plug")!!.dps["1"])
        // No home holds the heater: its action is not done, and the run fails.
        assertEquals(activity.getString(R.string.scene_ready), run("Heater off"))
    }

    @Test
    fun createOnAnEmptyListOpensTheSceneDetailForANewTapToRunScene() {
        val app = RuntimeEnvironment.getApplication()
        // The commit is synchronous, so accepted_version 1 is stored before the scene screens
        // start.
        app.getSharedPreferences("sytanix_privacy_consent", android.content.Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
        // Home 43 has no saved scenes, so the list is empty and shows its create action.
        val intent = Intent(app, SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, 43L)
        val activity = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.sceneEmptyAction).performClick()

        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(com.calverex.smart.scene.construct.detail.SceneDetailActivity::class.java.name, detailIntent.component?.className)
        // No biz_type extra is set for this new tap-to-run scene.
        assertEquals(null, detailIntent.getStringExtra("biz_type"))
        val detail = Robolectric.buildActivity(com.calverex.smart.scene.construct.detail.SceneDetailActivity::class.java, detailIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, detail.isFinishing)

        // Its add-action button opens the action choice, listing the kinds of action.
        detail.findViewById<android.view.View>(com.calverex.smart.scene.construct.R.id.iv_action_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // all walks the fragments depth first, adding each fragment and then those of its child
        // manager, so a nested action dialog is found as well.
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // single fails if the action dialog is missing or present more than once.
        val choice = all(detail.supportFragmentManager).filterIsInstance<com.calverex.smart.scene.construct.detail.ActionDialogFragment>().single()
        val kinds = choice.requireView().findViewById<RecyclerView>(com.calverex.smart.scene.construct.R.id.rv_detail_action)
        // The list is built on the IO dispatcher: wait for it up to 5 s.
        val until = System.currentTimeMillis() + 5000
        // Each pass sleeps 20 ms and idles the main looper so that posted results reach the
        // adapter. After 5 s the loop stops, and the assert fails on a list that is still empty.
        while (kinds.adapter!!.itemCount == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, kinds.adapter!!.itemCount > 0)
    }
}
