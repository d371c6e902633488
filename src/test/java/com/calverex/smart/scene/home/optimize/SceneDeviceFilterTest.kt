package com.calverex.smart.scene.home.optimize

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.bean.DeviceBean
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

/** The tap-to-run and automation lists' device filter icon opens the device filter; a device chosen there narrows the list to its scenes. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene pages look their services up once, and the scene database starts empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository"])
class SceneDeviceFilterTest : NewSceneEditorTestBase() {

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    /** A scene as the cloud lists it, with the devices its actions use (rule genre 1 tap-to-run, 2 automation). */
    private fun save(name: String, deviceId: String, genre: Int) =
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.homeId,
            NormalScene(name = name).apply { ruleGenre = genre; deviceIds = setOf(deviceId) },
            object : IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene) {}
                override fun onError(code: String?, error: String?) {}
            })

    /** Opens the scene tab with two scenes of the genre, taps the page's filter icon, chooses the lamp and checks the list. */
    private fun <F : Fragment> chooseLamp(genre: Int, page: Class<F>, icon: (F) -> View, names: (F) -> List<String>?) {
        (RuntimeEnvironment.getApplication() as BaseApplication).initializeAfterPrivacyConsent()
        val lamp = DeviceBean().apply { devId = "lamp-1"; name = "Lamp"; setIsOnline(true) }
        home.deviceList = home.deviceList + lamp
        // The cloud gives each device its icon.
        home.deviceList.forEach { it.iconUrl = "https://images.invalid/${it.devId}.png" }
        save("Tea", "kettle-1", genre)
        save("Reading", "lamp-1", genre)
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        idle { main.currentHomeId == home.homeId }
        main.findViewById<BottomNavigationView>(R.id.mainBottomNav).findViewById<View>(R.id.tabScene).performClick()
        idle { all(main.supportFragmentManager).filterIsInstance(page).isNotEmpty() }
        val list = all(main.supportFragmentManager).filterIsInstance(page).single()
        idle { names(list)?.sorted() == listOf("Reading", "Tea") }
        assertEquals(listOf("Reading", "Tea"), names(list)?.sorted())

        icon(list).performClick()
        idle { all(main.supportFragmentManager).any { it is DeviceFilterDialogFragment } }
        val filter = all(main.supportFragmentManager).filterIsInstance<DeviceFilterDialogFragment>().single()
        val devices = filter.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_device)
        fun shown() = devices.laidOut().descendants().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        idle { shown().containsAll(listOf("Kettle", "Lamp")) }
        assertEquals(shown().toString(), true, shown().containsAll(listOf("Kettle", "Lamp")))

        // Choosing the lamp closes the filter and leaves its scene only.
        devices.descendants().filterIsInstance<TextView>().first { it.text.toString() == "Lamp" }.let { title ->
            generateSequence(title as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        idle { names(list) == listOf("Reading") }
        assertEquals(listOf("Reading"), names(list))
        assertEquals(false, filter.isAdded)
    }

    @Test
    fun theFilterIconListsTheScenesDevicesAndOneChosenNarrowsTheList() =
        chooseLamp(1, OptimizeManualListFragment::class.java, { it.binding.layoutRoomFilter.ivDeviceFilter },
            { f -> f.normalManualAdapter?.currentList?.mapNotNull { it.normalScene.name } })

    @Test
    fun aDeviceChosenInTheAutomationFilterNarrowsTheAutomationList() =
        chooseLamp(2, OptimizeAutomationListFragment::class.java, { it.binding.layoutRoomFilter.ivDeviceFilter },
            { f -> f.normalAutomationAdapter?.currentList?.mapNotNull { it.normalScene.name } })
}
