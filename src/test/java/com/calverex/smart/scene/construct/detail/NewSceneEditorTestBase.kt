package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingtangramapi.TangramApiService
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.scene.BiometricAuth
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.construct.R as CR
import com.sytanix.R as DR

/**
 * The scene editor tests' set-up: a signed-in user, a home holding a kettle with a writable mode,
 * the brand config that builds scenes on the app's own pages; each subclass runs in a sandbox of its own.
 */
abstract class NewSceneEditorTestBase {
    protected lateinit var home: HomeBean
    private val config = TangramApiService()

    protected fun idle(ms: Long = 3000, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    protected fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    protected fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(500) }
    }

    /** The home's scenes as the scene stand-in keeps them. */
    private fun storedScenes(): List<NormalScene> {
        var scenes: List<NormalScene> = emptyList()
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.homeId,
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>) { scenes = result }
                override fun onError(code: String?, error: String?) {}
            })
        return scenes
    }

    /** The names of the home's scenes as the scene stand-in keeps them. */
    protected fun storedNames(): List<String?> = storedScenes().map { it.name }

    /** Each of the home's scenes, by name, with the rooms it shows in. */
    protected fun storedRooms(): Map<String?, List<String>?> = storedScenes().associate { it.name to it.roomIds }

    /** Whether each of the home's scenes is on, by name. */
    protected fun storedEnabled(): Map<String?, Boolean> = storedScenes().associate { it.name to it.isEnabled }

    /** Saves [scene] in the home and opens it from the home screen through the scene business service, as the app opens a scene. */
    protected fun openSaved(scene: NormalScene): SceneDetailActivity {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        var saved: NormalScene? = null
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId, scene,
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) { saved = result }
                override fun onError(code: String?, error: String?) {}
            })
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        MicroContext.findServiceByInterface<IThingSceneBusinessService>(IThingSceneBusinessService::class.java.name)!!
            .editSceneBean(main, home.homeId, saved!!, 0)
        return next(main, SceneDetailActivity::class.java)
    }

    protected fun RecyclerView.laidOut() = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    /** The pages a new automation's device condition passes through, up to the value page of the data point tapped. */
    protected data class ConditionPages(
        val detail: SceneDetailActivity,
        val picker: DeviceChooseActivity,
        val datapoints: ConditionDatapointListActivity,
        val values: DeviceConditionDetailActivity
    )

    /**
     * From the home's scene page: a new automation, its device condition, the home's first device
     * and that device's first data point, whose value page opens with its options listed.
     */
    protected fun openNewAutomationDeviceConditionValues(): ConditionPages {
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneManagementActivity::class.java).putExtra(BiometricAuth.EXTRA_HOME_ID, home.homeId)
        val scenes = Robolectric.buildActivity(SceneManagementActivity::class.java, intent).setup().get()
        idle(500)
        // An automation: a tap-to-run scene has no conditions to add.
        scenes.findViewById<com.google.android.material.tabs.TabLayout>(DR.id.sceneTabs).getTabAt(1)!!.select()
        scenes.findViewById<View>(DR.id.sceneEmptyAction).performClick()
        val detail = next(scenes, SceneDetailActivity::class.java)
        detail.findViewById<View>(CR.id.iv_condition_add).performClick()
        idle(500)
        val kinds = all(detail.supportFragmentManager).filterIsInstance<ConditionDialogFragment>().single()
            .requireView().findViewById<RecyclerView>(CR.id.rv_detail_condition)
        idle { kinds.adapter!!.itemCount > 0 }
        val device = (kinds.adapter as DetailConditionAdapter).currentList.indexOfFirst { it.type == 1 }
        kinds.laidOut().findViewHolderForAdapterPosition(device)!!.itemView.performClick()
        idle(1000)

        // The home's devices, then the device's reported data points, then the values of the one tapped.
        val picker = next(detail, DeviceChooseActivity::class.java)
        idle { all(picker.supportFragmentManager).any { it.view?.findViewById<RecyclerView>(DR.id.rv_device_choose)?.adapter?.itemCount ?: 0 > 0 } }
        all(picker.supportFragmentManager).mapNotNull { it.view?.findViewById<RecyclerView>(DR.id.rv_device_choose) }.first { it.adapter!!.itemCount > 0 }
            .laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        val datapoints = next(picker, ConditionDatapointListActivity::class.java)
        val list = datapoints.findViewById<RecyclerView>(DR.id.rv_datapoint)
        idle { list.adapter?.itemCount ?: 0 > 0 }
        list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(500)
        val values = next(datapoints, DeviceConditionDetailActivity::class.java)
        val options = values.findViewById<RecyclerView>(DR.id.rv_other_datapoint)
        idle { options.adapter?.itemCount ?: 0 > 0 }
        return ConditionPages(detail, picker, datapoints, values)
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        val kettle = DeviceBean().apply {
            devId = "kettle-1"; name = "Kettle"; setIsOnline(true)
            schemaMap = mapOf("4" to SchemaBean().apply {
                id = "4"; code = "mode"; name = "Mode"; mode = "rw"; property = """{"type":"enum","range":["boil","warm"]}"""
            })
        }
        home.deviceList = mutableListOf(kettle)
        home.rooms.single().deviceList = mutableListOf(kettle)
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, home.name)
        // The home screen opens the stored home, else the first: an earlier test's home may come first.
        HomeModel.setCurrentHome(app, home.homeId)
        // An earlier test may have left a relation service of its own: it is told the home too.
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(home.homeId, home.name)
        // The cloud config of this brand: scenes are built on the app's own pages, not the mini-app.
        config.path("scene:group").put("supportMiniApp", false)
        MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, config)
    }

    @After
    fun tearDown() {
        // The home's scenes leave the scene stand-in with the test.
        if (::home.isInitialized) {
            val scenes = ThingHomeSdk.getSceneServiceInstance().baseService()
            scenes.getSimpleSceneAll(home.homeId, object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>) { scenes.deleteBatchSceneData(home.homeId, result.mapNotNull { it.id }, null) }
                override fun onError(code: String?, error: String?) {}
            })
        }
        config.path("scene:group").put("supportMiniApp", true)
        ThingHomeSdk.getUserInstance().removeUser()
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(0L, null)
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(0L, null)
    }
}
