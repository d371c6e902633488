/*
 * Checks DevEditPositionCell, the row that shows the device's room. It must show the room name
 * from DevEditViewModel and follow changes to currentRoomName. show() must return false for a
 * device whose meta marks it as supporting direct connection, or when home management is off.
 * cellFor builds the activity, fills the activity-scoped view model before onCreate, and records
 * every updateCell call. FamilyConfigUtil's setting is shared, so each test sets it first and
 * tearDown puts it back to true.
 */
package com.calverex.device.base.info

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.device.base.info.cell.DevEditPositionCell
import com.calverex.device.base.info.databinding.CellEditViewBinding
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevEditPositionCellTest {
    /** Home management as the app's pack config has it, for the tests after these. */
    @After
    fun tearDown() = FamilyConfigUtil.setSupportHomeManager(true)

    /**
     * A view model from ViewModelProvider(activity) is the one instance for that activity, so the
     * id and room set here are what the cell reads in onCreate. The room test later reaches that
     * same instance again.
     */
    private fun cellFor(devId: String, updates: MutableList<IArcherCell>): Pair<DevEditPositionCell, AppCompatActivity> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val vm = ViewModelProvider(activity)[DevEditViewModel::class.java]
        vm.mDevId = devId
        vm.mRoomBean = RoomBean().apply { roomId = 5; name = "Kitchen" }
        val cell = DevEditPositionCell()
        cell.containerControl = object : IArcherContainerControl {
            override fun showLoading() {}
            override fun hideLoading() {}
            // Each updateCell call is kept, so the room-change test can tell whether the cell
            // asked to be redrawn.
            override fun updateCell(cell: IArcherCell) { updates.add(cell) }
        }
        cell.onCreate(activity)
        return cell to activity
    }

    @Test
    fun showsTheRoomAndFollowsRoomChanges() {
        FamilyConfigUtil.setSupportHomeManager(true)
        val updates = ArrayList<IArcherCell>()
        val (cell, activity) = cellFor("p1", updates)
        // show() is a suspend function, so runBlocking waits for its answer.
        assertTrue(runBlocking { cell.show() })
        val view = cell.onCreateView(FrameLayout(activity))!!
        cell.onBindView(view)
        val binding = CellEditViewBinding.bind(view)
        assertEquals(activity.getString(R.string.thing_activator_dev_position), binding.tvTitle.text.toString())
        assertEquals("Kitchen", binding.tvSubTitle.text.toString())
        // Not an admin of the home: no arrow, and the row does nothing on a tap.
        assertEquals(View.INVISIBLE, binding.ivMore.visibility)

        // Setting the LiveData value only queues a change. Idling the main looper delivers it to
        // the cell's observer, and binding again pushes the new name into the view.
        ViewModelProvider(activity)[DevEditViewModel::class.java].currentRoomName.value = "Hall"
        ShadowLooper.idleMainLooper()
        cell.onBindView(view)
        assertEquals("Hall", binding.tvSubTitle.text.toString())
        // Only a lower bound is checked: the initial show and the room change each lead to at
        // least one update.
        assertTrue(updates.size >= 2)
    }

    @Test
    fun isHiddenForAnAccessPointDeviceOrWithoutHomeManagement() {
        FamilyConfigUtil.setSupportHomeManager(true)
        // The bean is cached under "ap1", so the cell built for that id finds the meta flag that
        // hides it.
        BusinessInjectManager.getInstance().deviceCoreCache.putDeviceBean(DeviceBean().apply {
            devId = "ap1"; meta = mutableMapOf<String, Any>("isSupportDirectlyDevice" to true)
        })
        assertFalse(runBlocking { cellFor("ap1", ArrayList()).first.show() })
        FamilyConfigUtil.setSupportHomeManager(false)
        // "p2" has no cached bean, so here the row is hidden only because home management is off.
        assertFalse(runBlocking { cellFor("p2", ArrayList()).first.show() })
    }
}
