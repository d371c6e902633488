/*
 * Tests the two data point list view models. repo builds a proxy that answers any method whose
 * name starts with "get" and contains "ConditionDeviceDpAll" with the given items, and returns
 * null for everything else. actionViewModel wires ActionDatapointListViewModel to use cases over
 * such proxies. function wraps one DeviceActionData into a common function of device dev1. The
 * action test calls chooseDp and reads sceneActionMap by dp id. The condition test loads a
 * device's data points and idles the main looper before reading datapointList.
 */
package com.calverex.smart.scene.device.datapoint

import android.os.Looper
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatapointListViewModelTest {
    /** A repository whose suspend reads of condition data points answer [items]; everything else is unset. */
    private inline fun <reified T> repo(items: List<Any> = emptyList()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name.startsWith("get") && method.name.contains("ConditionDeviceDpAll")) items else null
        } as T

    /**
     * Unconfined runs the use cases on the calling thread, so chooseDp results are read straight
     * after the call.
     */
    private val io = Dispatchers.Unconfined

    private fun actionViewModel(): ActionDatapointListViewModel {
        val devices = repo<DeviceRepository>()
        val scenes = repo<EditSceneRepository>()
        return ActionDatapointListViewModel(
            LoadLightActionDeviceDpListUseCase(devices, io), LoadLightActionGroupDpListUseCase(devices, io),
            UpdateEditActionUseCase(scenes, io), LoadEditSceneUseCase(scenes, io)
        )
    }

    /**
     * Positional arguments: the name "Mode", the common function type, the device id dev1 given
     * twice and the common device type, with the single data entry in a list.
     */
    private fun function(data: DeviceActionData) = DeviceActionDetailBean(
        0, 1L, "Mode", DpCodeType.FUNCTION_TYPE_COMMON.type, null, "dev1", listOf(data), null, null, null,
        "dev1", DeviceType.COMMON_DEVICE
    )

    @Test
    fun choosingEnumAndScaledValuesStoresTheActionWithItsDisplay() {
        val viewModel = actionViewModel()
        val enumDp = DeviceActionData().apply {
            dpId = 3
            datapointType = DatapointType.DATAPOINT_TYPE_ENUM
            dpEnumTypeData.value = listOf("low", "high")
        }
        // The chosen value 1 indexes the enum list, which picks "high".
        viewModel.chooseDp(1, DpDialogBean(ContentViewPagerBean().apply { title = "Mode" }, function(enumDp)), DeviceType.COMMON_DEVICE, true)
        val enumAction = viewModel.sceneActionMap[3L]!!
        // The display is keyed by the dp id as a string and holds the dialog title followed by the
        // chosen option.
        assertEquals(listOf("Mode", "high"), enumAction.actionDisplayNew["3"])
        assertEquals("dpIssue", enumAction.actionExecutor)

        val valueDp = DeviceActionData().apply {
            dpId = 4
            datapointType = DatapointType.DATAPOINT_TYPE_VALUE
            dpValueTypeData.scale = 1
            dpValueTypeData.unit = "%"
        }
        // With scale 1, 235 is divided by 10 to give 23.5, and the unit "%" is appended, giving
        // "23.5%".
        viewModel.chooseDp(235, DpDialogBean(ContentViewPagerBean().apply { title = "Level" }, function(valueDp)), DeviceType.COMMON_DEVICE, true)
        assertEquals(listOf("Level", "23.5%"), viewModel.sceneActionMap[4L]!!.actionDisplayNew["4"])
    }

    @Test
    fun conditionDatapointsAreListedFromTheDevicesConditionItems() {
        val item = ConditionItemDetail().apply {
            entitySubId = "7"
            entityName = "Switch"
            // Each entry is a value and its label, and the labels become the listed options.
            valueRangeJson = listOf(listOf<Any>(true, "On"), listOf<Any>(false, "Off"))
            property = ConditionItemDetail.Property().apply {
                property = ConditionItemDetail.ValueSchema().apply { type = "bool" }
            }
        }
        val scenes = repo<EditSceneRepository>()
        val viewModel = ConditionDatapointListViewModel(
            LoadConditionDeviceDpListByGenreUseCase(repo(listOf(item)), io), LoadEditSceneUseCase(scenes, io),
            LoadEditStatusConditionsUseCase(scenes, io), UpdateEditConditionUseCase(scenes, io),
            UpdateEditStatusConditionUseCase(scenes, io)
        )
        viewModel.loadDatapointList("dev1")
        // Idling the main looper runs the posted load, so datapointList holds the result.
        shadowOf(Looper.getMainLooper()).idle()
        val datapoint = viewModel.datapointList.value.single()
        // The entitySubId "7" becomes the data point id 7L.
        assertEquals(7L, datapoint.datapointId)
        assertEquals(listOf("On", "Off"), datapoint.otherTypeData?.map { it.datapointOption })
    }
}
