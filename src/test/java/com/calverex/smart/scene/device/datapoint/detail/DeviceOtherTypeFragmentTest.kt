/*
 * Tests DeviceOtherTypeFragment inside Host. Host's default factory builds
 * ConditionDatapointListViewModel over proxies that answer null to every call. The test gets that
 * view model from the activity's provider and seeds _conditionDpBean with an enum condition item
 * before committing the fragment. It then lays out the fragment's list and taps an option. A
 * separate check covers the adapter diff for virtual options.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase
import com.calverex.smart.scene.core.domain.device.toDeviceConditionData
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapointdetail.ConditionDpBean
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceOtherTypeFragmentTest {
    /** Hosts the detail pages with the condition view model the detail screen shares with them. */
    class Host : FragmentActivity() {
        /**
         * Each read of this getter makes a new factory; ViewModelProvider(activity) in the test
         * goes through it.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val io = Dispatchers.Unconfined
                    val scenes = repo<EditSceneRepository>()
                    return ConditionDatapointListViewModel(
                        LoadConditionDeviceDpListByGenreUseCase(repo<DeviceRepository>(), io), LoadEditSceneUseCase(scenes, io),
                        LoadEditStatusConditionsUseCase(scenes, io), UpdateEditConditionUseCase(scenes, io),
                        UpdateEditStatusConditionUseCase(scenes, io)
                    ) as T
                }
            }

        /**
         * Every method of the proxy returns null.
         */
        private inline fun <reified T> repo(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    }

    @Test
    fun theOptionsOfAnEnumDatapointAreListedAndTheTappedOneBecomesTheChosenOne() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[ConditionDatapointListViewModel::class.java]
        val item = ConditionItemDetail().apply {
            entitySubId = "4"
            entityName = "Mode"
            valueRangeJson = listOf(listOf<Any>("eco", "Eco"), listOf<Any>("boost", "Boost"))
            property = ConditionItemDetail.Property().apply { property = ConditionItemDetail.ValueSchema().apply { type = "enum" } }
        }
        // The bean is built from the item for device dev1, with null as the second argument.
        viewModel._conditionDpBean.value = ConditionDpBean(toDeviceConditionData("dev1", item), null)

        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DeviceOtherTypeFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(com.calverex.smart.scene.device.R.id.rv_other_datapoint)
        // A manual layout creates the view holders that the tap below needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The two value and label pairs in the item give two options.
        assertEquals(2, list.adapter?.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping position 1 checks "Boost" and leaves "Eco" unchecked.
        assertEquals(listOf(false, true), viewModel.conditionDpBean.value?.deviceConditionData?.otherTypeData?.map { it.checked })
    }

    @Test
    fun aVirtualOptionWhoseDurationChangesIsRebound() {
        val option = OptionsUIData("4", "Eco", checked = true, virtualItem = true, durationTime = "10 min")
        // A change in durationTime alone makes the contents differ, so the row is bound again.
        assertFalse(OptionsUIDataDiff.areContentsTheSame(option, option.copy(durationTime = "20 min")))
    }
}
