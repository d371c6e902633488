/*
 * Requests batched status queries for BLE mesh devices at two moments: just before new device data
 * is applied while listening is on, and once scrolling has settled. Construction registers it as
 * lifecycle observer, data-apply listener, scroll listener and state listener. onStateChanged sets
 * listening, which gates only the data-apply path. A scroll going idle schedules runner after 500
 * ms, which calls back into update with a builder; update fills a fresh list and starts a batch
 * only if anything was added.
 */
package com.calverex.smart.device.list

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.getGatewayId
import com.calverex.smart.device.list.api.bean.ui.isBleMesh
import com.calverex.smart.device.list.api.bean.ui.itemId
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IDeviceListStateChangeListener
import com.calverex.smart.sdk.api.IBatchExecutionManager
import com.calverex.smart.sdk.bean.BatchQuery

internal class MeshStatusHandler(lifecycleOwner: LifecycleOwner) : RecyclerView.OnScrollListener(),
    IDeviceListStateChangeListener, IDeviceDataApplyListener {

    /**
     * Starts true, so data applied before the first state change is still queried.
     */
    private var listening = true

    private val executor: IBatchExecutionManager by lazy {
        IBatchExecutionManager.newInstance()
    }

    private val lifecycleObserver by lazy {
        MeshStatusLifecycleObserver(this)
    }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val runner: SeekRunner by lazy {
        SeekRunner(null, this)
    }

    init {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        serviceOf<AbsDeviceListService>()?.let {
            it.registerDataApplyListener(this)
            it.addOnScrollListener(this)
            it.deviceListConfig.deviceListStateHolder.registerListener(this)
        }
    }

    override fun beforeDataApply(
        rooms: List<IRoomUIBean>,
        devices: List<HomeItemUIBean>
    ) {
        // The queries are built later on the main thread, after this call returns; an empty device
        // list posts nothing.
        if (listening && devices.isNotEmpty()) handler.post {
            update {
                devices.forEach { device ->
                    if (device.isBleMesh()) {
                        // One query per mesh device, holding only that device's id with its
                        // gateway as parent, dp id "102" and force off.
                        it += BatchQuery(
                            parentId = device.getGatewayId(),
                            devIds = ArrayList<String>(1).apply {
                                this += device.itemId
                            }, force = false, dpIds = arrayListOf("102")
                        )
                    }
                }
            }
        }
    }

    override fun afterDataApplied() {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Every state change cancels a pending seek, so only a list that stays idle for 500 ms
        // triggers one.
        handler.removeCallbacks(runner)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                runner.recyclerView = recyclerView
                handler.postDelayed(runner, 500)
            }
        }
    }

    override fun onStateChanged(
        oldState: DeviceListState,
        newState: DeviceListState,
        reason: String
    ) {
        // True only in STATE_ACC_1_UPDATING or on the direct ACC_1 to ACC_2_UPDATING step; any
        // other state turns the data-apply queries off.
        listening = newState == DeviceListState.STATE_ACC_1_UPDATING || (oldState == DeviceListState.STATE_ACC_1 && newState == DeviceListState.STATE_ACC_2_UPDATING)
    }

    fun update(runner: (ArrayList<BatchQuery>) -> Unit) {
        val list: ArrayList<BatchQuery> = ArrayList()
        runner.invoke(list)
        // Nothing is sent to the executor when the builder added no queries.
        if (list.isNotEmpty()) {
            executor.startBatchQuery(list, false)
        }
    }

}
