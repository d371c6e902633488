/*
 * Drives DevSyncControlPresenter through a fake view. A successful group-list result is posted
 * through a Handler whose callback is the presenter itself. The presenter then puts the group
 * marked current first and marks it as the chosen one. A check on the device row moves that choice
 * and enables saving. A click on the menu title then tries to save, and its failure must surface
 * as a toast while the view is not finished.
 */
package com.calverex.smart.control.presenter

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.control.R
import com.calverex.smart.control.view.IDevSyncControl
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevSyncControlPresenterTest {

    /**
     * Records what the presenter pushes to the view: the last bean shown, every save-enabled state
     * in order, and whether it asked to finish.
     */
    private class Screen : IDevSyncControl.IDevSyncControlView {
        var shown: DeviceSyncControlBean? = null
        val states = ArrayList<Boolean>()
        var finished = false
        override fun showData(bean: DeviceSyncControlBean) { shown = bean }
        override fun finishOut() { finished = true }
        override fun updateTextState(isCanSave: Boolean) { states += isCanSave }
    }

    /**
     * A multi-control group with the given id and current-group flag; the flag decides which group
     * the presenter puts first.
     */
    private fun group(id: Long, current: Boolean) = DeviceSyncControlBean.GroupInfo().apply {
        this.id = id; isCurrentGroup = current
    }

    @Test
    fun theLoadedGroupsShowWithTheDevicesOwnFirstAndAChangedChoiceIsSentForSaving() {
        val context = RuntimeEnvironment.getApplication()
        val screen = Screen()
        val presenter = DevSyncControlPresenter(context, screen, "a")
        val bean = DeviceSyncControlBean().apply {
            mcGroups = arrayListOf(group(8, false), group(7, true))
            deviceList = arrayListOf(DeviceSyncControlBean.DeviceInfo().apply { devId = "b" })
        }
        // the model reports its answer through the presenter's handler
        BaseModel(context, Handler(Looper.getMainLooper(), presenter)).resultSuccess(DevSyncControlPresenter.SYNC_GET_DEV_LIST_SUCC, bean)
        // Runs the message the model posted, so the presenter has handled the result before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(bean, screen.shown)
        // Group 7 came second but is the current group, so it now precedes 8 and starts out
        // chosen.
        assertEquals(listOf(7L, 8L), bean.mcGroups.map { it.id })
        assertTrue(bean.mcGroups[0].isCurrentDev)

        // Rows run over the two groups first and then the devices, so position 2 is the first
        // device.
        presenter.onItemCheck(2) // the single device "b"
        assertTrue(bean.deviceList[0].isCurrentDev)
        assertFalse(bean.mcGroups[0].isCurrentDev)
        // The choice now differs from the loaded one, so the view was last told that saving is
        // possible.
        assertEquals(true, screen.states.last())

        // saving asks the cloud, which this build can't reach: the error is shown, the screen stays
        presenter.onClick(View(context).apply { id = R.id.tv_menu_title })
        // Lets the failed save's callback run on the main looper before the toast and finish state
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.finished)
        assertEquals("no cloud reachable", ShadowToast.getTextOfLatestToast())
    }
}
