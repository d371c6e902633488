/*
 * Filters device list updates from the data layer before they reach the UI, based on a list state
 * machine in stateHolder and on the RecyclerView scroll state. onDataUpdate asks shouldIntercept
 * first. An update that passes goes through a Throttle on the main looper. That Throttle flattens
 * the container's map, sorts it against a synthetic all-devices room, deep copies it and hands it
 * to the common logic service on the UI thread. The init block wires scroll, error, data-applied
 * and state-change listeners that return the state to normal, call updateUI after scrolling stops,
 * and attach or detach a UiObserver. Delayed runnables on the same handler keep the list from
 * staying in the ACC states.
 */
package com.calverex.smart.device.list

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IDeviceListStateChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder
import com.calverex.smart.device.list.api.ui.IRoomFilter
import com.calverex.smart.device.list.api.util.Throttle
import com.calverex.smart.device.list.api.util.ThrottleUpdate
import com.calverex.smart.device.list.util.deepCopyHomeItemUIList
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Throttles device list data updates and intercepts them depending on the list state and scroll state.
 */
class ThrottleDataListener : IDataUpdateListener {

    /**
     * Both timeout runnables are posted on this main-looper handler, and the Throttle is built on
     * its looper, so every hasCallbacks and removeCallbacks check here refers to this one queue.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The non-null assertion makes the first access throw if no AbsDeviceListService is
     * registered, and init touches it, so construction fails in that case.
     */
    private val apiService by lazy { serviceOf<AbsDeviceListService>()!! }

    /**
     * Nullable: when no data service is registered, the error listener is simply never added.
     */
    private val service by lazy { serviceOf<AbsDeviceDataService>() }

    private val logicService by lazy { serviceOf<AbsHomeCommonLogicService>() }

    private var dataContainer: IDeviceUIDataContainer? = null

    private val roomFilter: IRoomFilter by lazy { apiService.deviceListConfig.roomFilter!! }

    internal val stateHolder: IDeviceListStateHolder by lazy { apiService.deviceListConfig.deviceListStateHolder!! }

    /**
     * A synthetic room with id -1, titled with the all-devices string, passed to every
     * roomFilter.sort call as the room to sort for.
     */
    private val room by lazy {
        RoomUIBean().apply {
            name = getAppString(com.calverex.smart.base.R.string.thing_all_device)
            id = -1
        }
    }

    /**
     * Posted with a 10000 delay the first time an update arrives in STATE_ACC_1; a request
     * response in that state removes it before it fires.
     */
    private val timeoutRunner by lazy {
        Runnable {
            logDevList("ThrottleDataListener => acc timeout, switch back to normal state")
            stateHolder.switchState(DeviceListState.STATE_NORMAL, reason = "timeout")
        }
    }

    /**
     * Re-checks the state when it fires, so it does nothing if the list has already left both
     * updating states.
     */
    private val intercepttimeoutRunner by lazy {
        Runnable {
            if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING,
                    DeviceListState.STATE_ACC_1_UPDATING)) {
                logDevList("ThrottleDataListener => intercept timeout, switch back to normal state")
                stateHolder.switchState(DeviceListState.STATE_NORMAL, reason = "intercepttimeout")
            }
        }
    }

    private var uiObserver: UiObserver? = null

    private var throttle: Throttle? = null

    /**
     * Volatile so that shouldIntercept reads the latest value written by the scroll callback.
     */
    @Volatile
    private var currentScrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Counts updates dropped while scrolling; a non-zero count is reset to zero when scrolling
     * stops.
     */
    @Volatile
    private var interceptedRequestCount: Int = 0

    init {
        apiService.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reacts only to real transitions; for example, going from dragging to idle with 3
                // dropped updates calls updateUI once and resets the count.
                if (newState != currentScrollState) {
                    currentScrollState = newState
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && interceptedRequestCount > 0) {
                        logDevList("scroll stopped, intercepted request count is $interceptedRequestCount")
                        interceptedRequestCount = 0
                        apiService.updateUI()
                    }
                }
            }
        })

        // Only failures matter here; the network_error reason makes the state listener skip its
        // cache refresh.
        service?.addDeviceDataListener(object : OnDeviceDataReadyCallbackWithError {
            override fun onDeviceReady(
                devices: List<DeviceBean>,
                groups: List<GroupBean>
            ) {

            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                logDevList("ThrottleDataListener => request error: $errorMsg, switch back to normal state")
                stateHolder.switchState(DeviceListState.STATE_NORMAL, reason = "network_error")
            }

        })
        apiService.registerDataApplyListener(object : IDeviceDataApplyListener {
            override fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {

            }

            // Completes the STATE_ACC_2_UPDATING to STATE_NORMAL transition once the UI has
            // applied the data pushed by update.
            override fun afterDataApplied() {
                if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING)) {
                    logDevList("ThrottleDataListener => data applied, switch to normal state")
                    stateHolder.switchState(DeviceListState.STATE_NORMAL)
                }
            }

        })

        // Registration is posted to the main looper, so state changes made before that post runs
        // are not seen by this listener.
        Handler(Looper.getMainLooper()).post {
            stateHolder.registerListener(object : IDeviceListStateChangeListener {
                override fun onStateChanged(
                    oldState: DeviceListState,
                    newState: DeviceListState,
                    reason: String
                ) {
                    logDevList("ThrottleDataListener => state changed: old => $oldState, new => $newState")
                    // Entering ACC_1 or ACC_2 installs a fresh UiObserver and entering NORMAL
                    // removes it; ACC_2 always refreshes the cache, and NORMAL refreshes it unless
                    // the switch came from a network error.
                    when (newState) {
                        DeviceListState.STATE_ACC_1 -> setNewObserver()
                        DeviceListState.STATE_NORMAL -> {
                            removeObserver()
                            if ("network_error" != reason) {
                                serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
                            }
                        }
                        DeviceListState.STATE_ACC_2 -> {
                            setNewObserver()
                            serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    private fun getAppString(@StringRes id: Int): String = MicroContext.getApplication().getString(id)

    internal fun removeObserver() {
        if (uiObserver != null) {
            DeviceUiMonitor.unregisterListener(uiObserver!!)
        }
        uiObserver = null
    }

    /**
     * Unregisters any previous observer first, so at most one UiObserver from this listener is
     * registered with DeviceUiMonitor.
     */
    internal fun setNewObserver() {
        if (uiObserver != null) {
            DeviceUiMonitor.unregisterListener(uiObserver!!)
        }
        uiObserver = UiObserver(stateHolder)
        DeviceUiMonitor.registerListener(uiObserver!!)
    }

    /**
     * Returns true to drop the update. Updating states drop everything; ACC_2 pushes the data
     * directly, bypassing the throttle; ACC_1 handles request responses itself; any other state
     * drops only while scrolling.
     */
    private fun shouldIntercept(dataContainer: IDeviceUIDataContainer, fromRequest: Boolean): Boolean {
        when {
            stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING, DeviceListState.STATE_ACC_1_UPDATING) -> {
                logDevList("ThrottleDataListener => state: intercept all")
                // Both branches drop the update. Only the first drop starts the 5000 window, and
                // later drops do not extend it.
                return if (!handler.hasCallbacks(intercepttimeoutRunner)) {
                    handler.postDelayed(intercepttimeoutRunner, 5000)
                    true
                } else {
                    true
                }
            }

            stateHolder.isInStates(DeviceListState.STATE_ACC_2) -> {
                logDevList("ThrottleDataListener => state: acc 2")
                // The state switches before update so that updates arriving while this data is
                // applied fall into the intercept-all branch.
                stateHolder.switchState(DeviceListState.STATE_ACC_2_UPDATING)
                update(dataContainer)
                handler.removeCallbacks(intercepttimeoutRunner)
                return true
            }

            stateHolder.isInStates(DeviceListState.STATE_ACC_1) -> {
                if (!handler.hasCallbacks(timeoutRunner)) {
                    logDevList("ThrottleDataListener => add timeout runner to message queue")
                    handler.postDelayed(timeoutRunner, 10000)
                }

                handler.removeCallbacks(intercepttimeoutRunner)

                logDevList("ThrottleDataListener => state: acc 1")

                // Only a request response is handled in ACC_1; other updates reach the final
                // return true and are dropped.
                if (fromRequest) {
                    handler.removeCallbacks(timeoutRunner)
                    val map = dataContainer.map
                    val list = ArrayList<HomeItemUIBean>(map.size)
                    for ((_, rooms) in map) {
                        list.add(rooms)
                    }
                    // A container with no rooms yields null, and null never equals the current id
                    // string, so such data is dropped. A missing relationManager makes the current
                    // id 0L, which becomes "0".
                    val dataContainerRoom = dataContainer.rooms.firstOrNull()?.relationId

                    val currentRoom = serviceOf<AbsDeviceListService>()!!.deviceListConfig.relationManager?.relationId() ?: 0L

                    logDevList("ThrottleDataListener => state: acc 1 dataContainerRoom homeid：$dataContainerRoom  , currentHomeId: $currentRoom")
                    // For example, a first room relationId of "123" against a current id of 456
                    // returns early with the state unchanged.
                    if (dataContainerRoom != currentRoom.toString()) {
                        logDevList("ThrottleDataListener => state: acc 1 has illegal data:is not current home data")
                        return true
                    }

                    roomFilter.sort(list, room)
                    logDevList("ThrottleDataListener => receive sdk response, device count is " +
                            "under baseline, switch to state: intercept all")
                    stateHolder.switchState(DeviceListState.STATE_ACC_2_UPDATING)
                    update(dataContainer, list)
                }
            }

            else -> {
                // Reached in every state not matched above; while the list is scrolling the update
                // is counted and dropped, otherwise it goes on to the throttle.
                if (currentScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    interceptedRequestCount++
                    logDevList("dev list is scrolling, intercept update request")
                    return true
                }
                return false
            }
        }
        // Only the ACC_1 branch reaches this line, so in ACC_1 the throttle never runs.
        return true
    }

    /**
     * Copies the first limitation items when 0 < limitation < size; for example, limitation 3 on a
     * 5-item list gives 3 items, and 0 or 5 returns the same list.
     */
    private fun <T> subList(list: List<T>, limitation: Int): List<T> {
        return if (limitation > 0 && limitation < list.size)
            ArrayList(list.subList(0, limitation)) else list
    }

    /**
     * The logged cost covers the deep copy, not the refresh, because execute only schedules the
     * block. The UI receives a snapshot that later changes to the source beans do not affect.
     */
    private fun update(dataContainer: IDeviceUIDataContainer, list: List<HomeItemUIBean>) {
        val t = SystemClock.elapsedRealtime()
        logDevList("ThrottleDataListener: list.size = ${list.size}")
        val copy = deepCopyHomeItemUIList(list)
        val rooms = dataContainer.rooms
        ThreadEnv.ui().execute {
            logicService?.executeBlockEx("device_list_refresh", DeviceListData(rooms, copy))
        }
        logDevList("ThrottleDataListener: copy data cost:${SystemClock.elapsedRealtime() - t}ms")
    }

    /**
     * The throttle is created once, on the first update that passes. Its callback uses the
     * container given on that first call, and later calls only request another run.
     */
    override fun onDataUpdate(dataContainer: IDeviceUIDataContainer, fromRequest: Boolean) {
        logDevList("ThrottleDataListener => update request coming fromRequest：$fromRequest")
        if (shouldIntercept(dataContainer, fromRequest)) return
        this.dataContainer = dataContainer
        if (throttle == null) {
            throttle = Throttle(handler.looper, DELAY, "ThrottleDataListener", object : ThrottleUpdate {
                override fun update() {
                    this@ThrottleDataListener.update(dataContainer)
                }
            })
        }
        throttle!!.requestUpdate()
    }

    /**
     * The list is built in the map's iteration order and then reordered by roomFilter.sort against
     * the synthetic room.
     */
    private fun update(dataContainer: IDeviceUIDataContainer) {
        val map = dataContainer.map
        val list = ArrayList<HomeItemUIBean>(map.size)
        for ((_, rooms) in map) {
            list.add(rooms)
        }
        roomFilter.sort(list, room)
        update(dataContainer, list)
    }

    companion object {
        /**
         * Interval passed to Throttle for merging bursts of update requests.
         */
        const val DELAY = 600
    }
}
