/*
 * Checks how a UiObserver registered with DeviceUiMonitor moves the device list's
 * DeviceListStateHolder through its speed-up phases when a row is bound and drawn. A minimal
 * BaseDeviceAdapter with one delegate binds a single HomeItemUIBean into a view placed in an
 * activity, and a pre-draw is dispatched by hand. A draw in STATE_ACC_1_UPDATING moves the holder
 * to STATE_ACC_2, and a draw in STATE_ACC_2_UPDATING moves it to STATE_NORMAL. After that, a draw
 * leaves a newly set phase-one state unchanged.
 */
package com.calverex.smart.device.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.DeviceListState
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiObserverTest {

    /**
     * A delegate that claims HomeItemUIBean and builds a bare view, so a row can be bound without
     * a layout.
     */
    private class Row(context: Context) : BaseDelegate(context) {
        override fun provideDataType() = HomeItemUIBean::class.java
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(
            items: List<IHomeUIItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>
        ) {}
    }

    /**
     * The state holder of a default DeviceListConfig; the observer and the asserts share it.
     */
    private val holder = DeviceListConfig.Builder().config.deviceListStateHolder
    /**
     * Registered when the test instance is built and removed in tearDown, so observers from
     * earlier tests do not also react.
     */
    private val observer = UiObserver(holder).also { DeviceUiMonitor.registerListener(it) }

    @After
    fun tearDown() = DeviceUiMonitor.unregisterListener(observer)

    /** Binds one row of the list, shown in an activity, then lets it draw. */
    private fun bindAndDraw() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The row is added to the activity's content, so it belongs to a view tree before the
        // pre-draw is dispatched.
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val adapter = object : BaseDeviceAdapter(activity) {
            override fun provideDelegates(context: Context) = listOf<BaseDelegate>(Row(context))
        }
        adapter.setItems(listOf(HomeItemUIBean().apply { id = "dev-a" }))
        val row = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        parent.addView(row.itemView)
        adapter.bindViewHolder(row, 0)
        // Fires the pre-draw by hand, then runs whatever it posted to the main looper.
        row.itemView.viewTreeObserver.dispatchOnPreDraw()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRowDrawnInPhaseOneMovesTheListToPhaseTwo() {
        holder.switchState(DeviceListState.STATE_ACC_1_UPDATING)
        bindAndDraw()
        assertTrue(holder.isInStates(DeviceListState.STATE_ACC_2))
    }

    @Test
    fun aRowDrawnInPhaseTwoEndsTheSpeedUpAndLaterBindsAddNothing() {
        holder.switchState(DeviceListState.STATE_ACC_2_UPDATING)
        bindAndDraw()
        assertTrue(holder.isInStates(DeviceListState.STATE_NORMAL))
        // With the speed-up over, a second bound and drawn row must leave this phase-one state as
        // it is.
        holder.switchState(DeviceListState.STATE_ACC_1_UPDATING)
        bindAndDraw()
        assertTrue(holder.isInStates(DeviceListState.STATE_ACC_1_UPDATING))
    }
}
