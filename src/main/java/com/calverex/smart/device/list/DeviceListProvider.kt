/*
 * Hosts the device list as a container provider whose ViewPager2 pages are fed by a
 * FragmentRoomAdapter. onCreate wires up the services, the shared ViewPager2 data source and the
 * data observers, and onViewCreated later takes the pager from that data source. Observer pushes
 * go through the companion functions, which either clear the room fragments or call dataReady to
 * cancel the refresh timeout, show the pager and hand rooms and devices to the adapter. refresh
 * starts the timeout countdown that dataReady cancels, and errors arrive through
 * DeviceListErrorCallback, which uses roomAdapter and changeViewVisibility.
 */
package com.calverex.smart.device.list

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.DeviceListUiRecorder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.device.list.manager.ExposureLifecycleObserver
import com.calverex.smart.device.list.util.getCurrentDeviceList
import com.calverex.smart.dpc.provider.extension.LifecycleProvider
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.uispecs.component.ProgressUtils

class DeviceListProvider : LifecycleProvider(), OnDataReady, ListenersHolder, IScroller {

    /**
     * Resolved once on first use and may be null, so calls go through ?. except in roomAdapter's
     * initializer.
     */
    private val service: AbsDeviceListService? by lazy {
        serviceOf<AbsDeviceListService>()
    }

    private var dataApplyListener: IDeviceDataApplyListener? = null
    private val scrollListener by lazy {
        DeviceListScrollListener(this)
    }

    /**
     * Built on first access, and at that moment it needs miContainer with a fragment and a
     * non-null service, or the !! throws. Whichever of onResume, dataReady or the error callback
     * touches it first triggers the construction.
     */
    internal val roomAdapter: FragmentRoomAdapter by lazy {
        FragmentRoomAdapter(
            miContainer!!.getFragment()!!,
            service!!.deviceListConfig.deviceListStyleProvider,
            this,
            scrollListener,
            this
        )
    }

    /**
     * The countdown starts in refresh and is cancelled by dataReady, clearViewData and onDestroy.
     */
    private val timeoutRunner: RefreshTimeoutRunner by lazy {
        RefreshTimeoutRunner(this)
    }

    private val checker: DeviceListRestoreChecker by lazy { DeviceListRestoreChecker() }

    private val errorCallback: DeviceListErrorCallback by lazy { DeviceListErrorCallback(this) }

    private var contentView: ViewPager2? = null

    private var dataSource: AbstractShareDataSource<Page2ChangeCallback, String>? = null

    /**
     * On a light/dark switch the room fragments are dropped and a refresh is started, so the list
     * is rebuilt under the new mode.
     */
    val themeCallback: ThemeCallback = object : ThemeCallback {
        override fun onUiModeChanged(isDark: Boolean) {
            super.onUiModeChanged(isDark)
            logDevList("DeviceListProvider ---> onUiModeChanged  $isDark")
            clearViewData()
            service?.deviceListConfig?.refreshAction?.startRefresh(true, true)
        }

        override fun beforeViewUpdated(activity: Activity, isDark: Boolean) {
            super.beforeViewUpdated(activity, isDark)
        }
    }

    override fun dataReady(
        rooms: List<IRoomUIBean>,
        devices: List<HomeItemUIBean>
    ) {
        // The timeout is cancelled before anything else so it cannot fire after data has arrived;
        // the listener then sees the data both before and after the adapter update.
        timeoutRunner.cancelRunner()
        dataApplyListener?.beforeDataApply(rooms, devices)
        changeViewVisibility(false)
        refreshSelf()
        logDevList("DeviceListProvider => onDataUpdate")
        //只保留“全部”房间（id 为 -1）
        val roomList = if (isOnlyShowAllDevice == true) rooms.filter { room -> room.id == -1L } else rooms
        roomAdapter.update(roomList, devices)
        dataApplyListener?.afterDataApplied()
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return roomAdapter
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        //是否只展示‘全部’
        isOnlyShowAllDevice = extParam.config?.getBooleanValue("isOnlyShowAllDevice")
        // The counter goes up for each created provider; onDestroy lowers it and clears the shared
        // style holder only when it reaches 0, so another live list keeps it.
        val instanceCount = DeviceListInstanceCount.onDeviceListCreated()
        logDevList("DeviceListProvider => onCreate, instance $instanceCount")
        FrameRecorder.startRecordDeviceList()
        serviceOf<AbsDeviceInitializeService>()?.initialize()
        // The same lazy errorCallback instance is removed in onDestroy, so registration and
        // removal match.
        serviceOf<AbsDeviceDataService>()?.addDeviceDataListener(errorCallback)
        // context!! throws if onCreate receives a null context while the service exists.
        service?.providerCreated(context!!, this, this, instanceCount)
        // The pager is read from this data source in onViewCreated. If the container has no data
        // source manager, contentView stays null and visibility changes do nothing.
        dataSource = iContainer?.dataSourceManager?.createShareDataSourceToWhiteList(
            ViewPager2DataSource::class.java
        )
        serviceOf<AbsHomeCommonLogicService>()?.run {
            // onlyResume comes from the extension config and defaults to false when it is absent.
            addDataObserver(
                "device_list_refresh", this@DeviceListProvider,
                extParam.config?.getBooleanValue("onlyResume") ?: false
            ) { data: DeviceListData ->
                onDeviceListUpdated(this@DeviceListProvider, data)
            }
            //只有支持全屋时才注册观察者
            if (isOnlyShowAllDevice == true) {
                // The home_adv_refresh observer is added only when the list shows just the 'All'
                // room and the whole-house service exists and reports support.
                val wholeHouseService = serviceOf<AbsWholeHouseService>()
                if (wholeHouseService != null && wholeHouseService.isSupportWholeHouse) {
                    L.i("DeviceListProvider", "add home_adv_refresh")
                    addDataObserver(
                        "home_adv_refresh", this@DeviceListProvider
                    ) { list: ArrayList<Any> ->
                        onAdvRefresh(this@DeviceListProvider, list)
                    }
                }
            }
        }
        MeshStatusHandler(this)
        // The recorder observes this provider's lifecycle and unregisters itself from
        // DeviceUiMonitor in its own onDestroy, so its registration ends with the provider.
        DeviceUiMonitor.registerListener(object : DeviceListUiRecorder() {
            init {
                this@DeviceListProvider.lifecycle.addObserver(this)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                DeviceUiMonitor.unregisterListener(this)
            }
        })
        service?.deviceListConfig?.deviceListStateHolder?.switchState(
            DeviceListState.STATE_ACC_1, "start"
        )
        serviceOf<AbsThemeService>()?.registerThemeCallback(themeCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceOf<AbsThemeService>()?.unregisterThemeCallback(themeCallback)
        if (DeviceListInstanceCount.onDeviceListDestroyed() == 0) {
            service?.setStyleHolder(null)
        }
        timeoutRunner.cancelRunner()
        serviceOf<AbsDeviceDataService>()?.removeDeviceDataListener(errorCallback)
        logDevList("DeviceListProvider => onDestroy")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and makes this adapter the service's style holder; it also forces
        // roomAdapter to be built if nothing has accessed it yet.
        service?.setStyleHolder(roomAdapter)
    }

    override fun onViewCreated() {
        logDevList("DeviceListProvider => onViewCreated")
        // The switcher, the page-selection forwarding and the exposure observer are all bound to
        // the same pager taken from the shared data source.
        contentView = dataSource?.dataSource?.viewPager2?.apply {
            roomAdapter.setSwitcher(DeviceListSwitcher(this))
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    roomAdapter.onPageSelected(position)
                }
            })
            lifecycle.addObserver(ExposureLifecycleObserver(this))
        }
    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
    }

    override fun reloadProvider() {
    }

    fun refreshSelf() {
        miContainer?.refreshProvider(this)
    }

    override fun scroll2Top(shouldCheck: Boolean) {
        miContainer?.scrollToTop()
        // shouldCheck adds the checker's delayed scroll of the current room list on top of the
        // container's own scroll.
        if (shouldCheck) {
            checker.startCheck(contentView)
        }
    }

    private fun clearViewData() {
        timeoutRunner.cancelRunner()
        logDevList("DeviceListProvider => clearView")
        roomAdapter.clearDeviceFragment()
    }

    /**
     * animation shows a full-page loader, and cache is passed as the first startRefresh argument,
     * while the second argument is always false here.
     */
    private fun refresh(animation: Boolean, cache: Boolean) {
        if (animation) {
            ProgressUtils.showLoadingViewFullPage(mContext)
        }
        timeoutRunner.startCountdown()
        service?.deviceListConfig?.refreshAction?.startRefresh(cache, false)
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListener = listener
    }

    override fun reloadProvider(isInit: Boolean) {
        // For example, reloadProvider(true) shows the loader and calls startRefresh(true, false),
        // while reloadProvider(false) shows nothing and calls startRefresh(false, false). Both
        // start the timeout countdown.
        refresh(isInit, isInit)
    }

    internal fun changeViewVisibility(error: Boolean) {
        logDevList("changeViewVisibility => error:$error")
        // true hides the pager (GONE) and false shows it; before onViewCreated, contentView is
        // null and the call only logs.
        contentView?.visibility = if (error) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The observer lambdas registered in onCreate pass the provider explicitly to these functions.
     */
    internal companion object {
        internal fun onDeviceListUpdated(
            provider: DeviceListProvider, listData: DeviceListData
        ) {
            // When both lists are empty, the room fragments are cleared instead of applying empty
            // data; any content goes through dataReady.
            if (listData.rooms.isEmpty() && listData.list.isEmpty()) {
                provider.clearViewData()
            } else {
                provider.dataReady(listData.rooms, listData.list)
            }
        }

        internal fun onAdvRefresh(
            provider: DeviceListProvider,
            list: ArrayList<Any>
        ) {
            L.i("DeviceListProvider","home_adv_refresh - set deviceListData ")
            // The observer's list is not read. The current device list is fetched instead and put
            // through the same empty check as onDeviceListUpdated.
            val listData = getCurrentDeviceList()
            if (listData.rooms.isEmpty() && listData.list.isEmpty()) {
                provider.clearViewData()
            } else {
                provider.dataReady(listData.rooms, listData.list)
            }
        }
    }

    /**
     * Set in onCreate from the config; it is null when config is null, which the == true checks
     * treat like false.
     */
    private var isOnlyShowAllDevice : Boolean? = false
}
