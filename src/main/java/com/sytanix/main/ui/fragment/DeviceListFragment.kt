/*
 * Shows the user's devices as a two-column grid, with a banner carousel above it, and keeps each
 * row's status current. getListData loads the rows and passes them to the base list handling.
 * After the smart-home service's pre-init succeeds, it registers one listener per device, and it
 * also starts a today's-feed fetch for every FEEDER row. Listener callbacks and quick-action
 * results change single status entries through refreshDeviceItem, which redraws only that row.
 * Add, rename, relocate, delete and bind events reset paging to 1 and reload. Banners load on
 * every resume, and the autoplay job is cancelled on pause.
 */
package com.sytanix.main.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.reflect.TypeToken
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.fragment.mvvm.BaseCustomListFragment
import com.sytanix.baseui.utils.openBrowser
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.baseui.view.recyclerview.MultipleType
import com.sytanix.baseui.view.recyclerview.adapter.OnItemClickListener
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.device.cmd.BoolCommand
import com.sytanix.basesdk.device.cmd.IntCommand
import com.sytanix.basesdk.device.cmd.StringCommand
import com.sytanix.basesdk.device.model.DeleteDeviceBean
import com.sytanix.basesdk.device.model.GetDeviceInfoBean
import com.sytanix.basesdk.device.model.GetDeviceListBean
import com.sytanix.basesdk.device.model.SendCommandBean
import com.sytanix.basesdk.mesage.model.GetMessageUnreadCountBean
import com.sytanix.basesdk.product.feeder.model.GetFeedRecordListBean
import com.sytanix.basesdk.system.bean.Banner
import com.sytanix.basesdk.system.model.GetBannerListBean
import com.sytanix.common.autoservice.IDryingBoxService
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.autoservice.IPurifierService
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.autoservice.IWaFo2Service
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.bean.ScanParam
import com.sytanix.common.eventbus.AddDeviceEvent
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.eventbus.DeleteDeviceEvent
import com.sytanix.common.eventbus.ModifyDeviceLocationEvent
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.eventbus.OnDeviceStatusEvent
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.eventbus.TodayFeedChangeEvent
import com.sytanix.common.eventbus.UserInfoUpdateEvent
import com.sytanix.common.utils.AppDeviceManager
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.AppGlobalManager.Companion.getService
import com.sytanix.common.utils.UserManager
import com.sytanix.common.utils.dp
import com.sytanix.main.R
import com.sytanix.main.bean.MessageType
import com.sytanix.main.databinding.FragmentDevicelistBinding
import com.sytanix.main.ui.activity.ScanActivity
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.main.ui.activity.message.MessageCenterListActivity
import com.sytanix.main.ui.adapter.BannerAdapter
import com.sytanix.main.ui.adapter.DeviceListAdapter
import com.sytanix.main.ui.adapter.IndicatorAdapter
import com.sytanix.main.ui.popup.MoreOptionsPopup
import com.sytanix.main.viewmodel.MainViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceListFragment : BaseCustomListFragment<PSDevice, MainViewModel, FragmentDevicelistBinding, DeviceListAdapter>(),
    View.OnClickListener {

    // Banners are repeated this many times so the pager can scroll seemingly endlessly
    private val BANNER_SIZE = 1000
    /**
     * The device whose row was last tapped. It is written to the saved state under "currentDevice"
     * and restored in onCreate, and checkDisconnectDevice acts only while it is non-null.
     */
    var currentPsDevice: PSDevice? = null

    /**
     * The banner autoplay coroutine. startAutoPlayBanner replaces it and onPause cancels it, so at
     * most one autoplay loop runs at a time.
     */
    private var job: Job? = null

    /**
     * The more-options popup is not shown directly. The unread-count request runs first, and the
     * popup opens from its callback so it can display the total.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.ivMore -> {
                getMessageCount()
            }
        }
    }



    /**
     * Builds a new popup on each call and anchors it to the more button. The popup index picks the
     * action: 0 adds a device, 1 opens the message center, 2 opens settings and 3 opens the
     * scanner with ScanParam(0).
     */
    private fun showMorePopup() : MoreOptionsPopup{
        val popup = MoreOptionsPopup.Builder(requireActivity())
            .setOnItemClickListener(object : MoreOptionsPopup.OnItemClickListener {
                override fun onItemClick(option: MoreOptionsPopup.Option, position: Int) {
                    when (position) {
                        0 -> addDevice()
                        1 -> MessageCenterListActivity.launch(requireActivity(),MessageType::class.java)
                        2 -> SettingActivity.launch(requireActivity())
                        3 -> ScanActivity.launch(requireActivity(), ScanParam(0))
                    }
                }
            })
            .create()
        popup.show(binding.ivMore)
        return popup
    }

    private fun addDevice() {
        AppGlobalManager.getInstance().addDevice()
    }

    companion object {
        /**
         * The bundle is empty, so no arguments are passed in. It only gives the fragment a
         * non-null arguments object.
         */
        fun newInstance(): DeviceListFragment {
            val fragment = DeviceListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Also used as the log tag for all debug output in this fragment.
         */
        const val TAG = "getDeviceList"
    }

    private fun getMessageCount() {
        mViewModel.successLoadingCall<GetMessageUnreadCountBean.Result?>(
            GetMessageUnreadCountBean.Send()
        ) {
            // Each of the three categories counts as 0 when it or the result is null. For example,
            // counts of 2, null and 3 give 5.
            val count = (it?.device_message?.count ?: 0) + (it?.authorization_message?.count
                ?: 0) + (it?.system_message?.count ?: 0)
            showMorePopup().refreshMessage(count)
        }
    }

    /**
     * Updates the first status entry whose code matches and whose value differs from the new one,
     * then redraws only that row. The -1 payload asks for a partial rebind. If no entry matches,
     * or the value is already equal, nothing changes and nothing is redrawn. The index must be the
     * row's adapter position.
     */
    fun refreshDeviceItem(psDevice: PSDevice, index: Int,any:Any?,code:String) {
        val iterator = psDevice.status.iterator()

        while (iterator.hasNext()) {
            val next = iterator.next()
            // The comparison uses equals. Values parsed by Gson from the update JSON are numbers
            // of type Double, so they never equal an Int already stored; in that case the entry is
            // overwritten and the row redrawn.
            if (next.code == code && any != next.value) {
                next.value = any
                listDataAdapter?.notifyItemChanged(index,-1)
                break
            }
        }
    }

    private fun getTodayFeed(psDevice: PSDevice,index: Int,delay: Int = 0) {
        // The start and end of today are given by DateUtils in milliseconds and sent as whole
        // seconds. The request asks for the "daily" aggregation.
        val send = GetFeedRecordListBean.Send(
            psDevice.id.toInt(), (DateUtils.getDay000000() / 1000).toString(),
            (DateUtils.getDay235959() / 1000).toString(),"daily")
        // Data-point updates pass 1000 ms, so the request goes out after a one-second wait. A list
        // load passes 0 and sends at once.
        send.callControl.delayMills = delay.toLong()
        // Immediate refreshes run without a loading indicator
        if (delay == 0) {
            send.cancelLoading()
        }
        mViewModel.successLoadingCall<GetFeedRecordListBean.Result?>(send) {
            it?.rows?.let { rows ->
                if (rows.isNotEmpty()) {
                    // Today's total is the manual plus the automatic count of the first row,
                    // stored under the "manual_data" code. For example, 2 manual and 3 automatic
                    // give 5. The same total is broadcast to other screens.
                    refreshDeviceItem(psDevice,index,rows[0].manual_data+rows[0].auto_data,"manual_data")
                    EventBus.getDefault().post(TodayFeedChangeEvent().apply {
                        todayFeedCount = rows[0].manual_data+rows[0].auto_data
                    })
                } else {
                    // An empty row list resets the stored total to 0 and sends no broadcast. A
                    // null row list changes nothing.
                    refreshDeviceItem(psDevice,index,0,"manual_data")
                }
            }
        }
    }

    /**
     * Registers one listener per device with the smart-home service. It uses the device's own home
     * id, or the user's home id when the device has none, and the device's otherUuid. Each
     * listener keeps the index the device had in this list, so the index stays valid only while
     * the adapter's order matches that list.
     */
    fun registerDevListener(list: ArrayList<PSDevice>) {
        list.forEachIndexed { index, device ->
            var thingSmartService = getService(IThingSmartService::class.java)
            thingSmartService?.registerDevListener(
                device.tuya_home_id?:UserManager.getInstance().getHomeId(),
                device.otherUuid, object : IThingSmartService.IDevListener{
                    override fun onDpUpdate(devId: String, dpStr: String) {
                        LogTools.debug(TAG,"${device.productType} onDpUpdate devId:${devId} dpStr:$dpStr")
                        // The payload maps data-point ids to values. If parsing gives null, the
                        // event is still posted, only without a map.
                        val map: HashMap<String, Any>? = AppBaseUtils.fromJson<HashMap<String, Any>>(
                            dpStr,
                            object : TypeToken<HashMap<String, Any>>() {}.type
                        )
                        // The broadcast goes out before the lifecycle checks, so other screens
                        // receive updates even while this fragment is paused.
                        EventBus.getDefault().post(OnDpUpdateEvent().apply {
                            this.devId = devId.toString()
                            if (map != null) {
                                this.map = map
                            }
                        })
                        // Rows are changed only while the fragment is resumed and attached.
                        // Updates that arrive in the background are dropped here, and the list
                        // shows them after the next reload.
                        if (!isResumed) {
                            LogTools.debug(TAG,"${device.productType} onDpUpdate devId:${devId} dpStr:$dpStr !isResumed")
                            return
                        }
                        if (!isAdded) {
                            LogTools.debug(TAG,"${device.productType} onDpUpdate devId:${devId} dpStr:$dpStr !isAdded")
                            return
                        }

                        // For each product type, the value under each listed key is copied into
                        // the status entry with the given code. Keys not listed, and product types
                        // not listed, are ignored.
                        when (device.productType) {
                            "DRYER_BOX" ->{
                                if (map != null) {
                                    map["101"]?.let {
                                        refreshDeviceItem(device,index,
                                                it,
                                            "status"
                                        )
                                    }
                                    map["7"]?.let {
                                        refreshDeviceItem(device,index,
                                            it,
                                            "remain_time_v"
                                        )
                                    }
                                }
                            }
                            "WATER_FOUNTAIN" ->{
                                if (map != null) {
                                    map["2"]?.let { refreshDeviceItem(device,index,
                                            it,
                                        "work_mode") }
                                }
                            }
                            "PURIFIER" ->{
                                if (map != null) {
                                    map["14"]?.let { refreshDeviceItem(device,index,
                                            it,"tvoc") }
                                    map["1"]?.let { refreshDeviceItem(device,index,
                                            it,"switch") }
                                }
                            }
                            "LITTER_BOX" ->{
                                if (map != null) {
                                    map["24"]?.let { refreshDeviceItem(device,index,
                                            it,"status") }
                                }
                            }
                            "WIRELESS_FOUNTAIN" ->{
                                if (map != null) {
                                    map["2"]?.let { refreshDeviceItem(device,index,
                                            it,"work_mode") }
                                    map["101"]?.let { refreshDeviceItem(device,index,
                                            it,"heating") }
                                }
                            }
                            "FEEDER" ->{
                                if (map != null) {
                                    // If both keys arrive in one update, two fetches are started.
                                    // Each waits one second, and both write the same total.
                                    if (map["101"] != null) {
                                        LogTools.debug(TAG,"getTodayFeed onDpUpdate DP_ID_MANUAL_DATA")
                                        getTodayFeed(device,index,1000)
                                    }
                                    if (map["102"] != null) {
                                        LogTools.debug(TAG,"getTodayFeed onDpUpdate DP_ID_AUTO_DATA")
                                        getTodayFeed(device,index,1000)
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                    }

                    override fun onRemoved(devId: String) {
                        LogTools.debug(TAG,"onRemoved devId:${devId}")
                    }

                    override fun onStatusChanged(devId: String, online: Boolean) {
                        LogTools.debug(TAG,"onStatusChanged devId:${devId} online:$online")
                        // Online changes are only broadcast. The row itself is not redrawn here.
                        EventBus.getDefault().post(OnDeviceStatusEvent().apply {
                            this.devId = devId ?: ""
                            this.isOnline = online
                        })
                    }

                    override fun onNetworkStatusChanged(devId: String, status: Boolean) {
                        LogTools.debug(TAG,"onNetworkStatusChanged devId:${devId} status:$status")
                    }

                    override fun onDevInfoUpdate(devId: String) {
                        LogTools.debug(TAG,"onDevInfoUpdate devId:${devId}")
                    }
                })
        }
    }

    /**
     * Undoes the home status listener that initListener registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        var thingSmartService = getService(IThingSmartService::class.java)
        thingSmartService?.unRegisterHomeStatusListener()
    }

    /**
     * Runs inside the view model's coroutine. The result goes through checkResult before it is
     * used, so a failed load leaves the current list as it is.
     */
    override fun getListData() {
        mViewModel.launch {
            val send = GetDeviceListBean.Send()
            val result = mViewModel.loadingCall(send) as GetDeviceListBean?
            if (mViewModel.checkResult(result)) {
                // A new list is built on every load. A null rows field gives an empty list, which
                // is still passed on below.
                val list = ArrayList<PSDevice>()
                result?.result?.rows?.let {
                    list.addAll(it)
                    var thingSmartService = getService(IThingSmartService::class.java)
                    // Listeners can be registered only after the service's pre-init reports
                    // success. An error skips registration, and the list still shows without live
                    // updates.
                    thingSmartService?.preInitBeforeRegisterDevListener(object :
                        IThingSmartService.IPreCallback {
                        override fun onSuccess() {
                            registerDevListener(list)
                        }

                        override fun onError(code: String, error: String) {

                        }
                    })
                }
                // The list is shown before the feeder fetches start, because refreshDeviceItem
                // needs the rows to be in the adapter at these indices.
                onGetListDataNullableSuccess(list, send.callControl)
                list.forEachIndexed { index, device ->
                    if (device.productType == "FEEDER") {
                        LogTools.debug(TAG, "getTodayFeed getListData")
                        // The default delay of 0 makes this fetch immediate and without a loading
                        // indicator.
                        getTodayFeed(device, index)
                    }
                }
            }
        }
    }

    /**
     * The empty-state layout has its own add button, which starts the same add flow as popup
     * option 0.
     */
    override fun getEmptyView(): View? {
        val view =
            LayoutInflater.from(requireActivity()).inflate(R.layout.layout_device_empty, null)
        view.findViewById<LinearLayout>(R.id.llAdd).setOnClickListener {
            addDevice()
        }
        return view
    }



    override fun initData() {
        UserManager.getInstance().showNickname(binding.tvNickname)
    }

    /**
     * Stops banner autoplay while the fragment is hidden. onResume starts it again once the
     * banners reload.
     */
    override fun onPause() {
        super.onPause()
        job?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Banners are requested again on every resume. The callback returns early if the fragment
        // has been detached since the request was sent.
        mViewModel.successCall<GetBannerListBean.Result?>(GetBannerListBean.Send()) {
            if (!isAdded) {
                LogTools.debug(TAG,"GetBannerListBean.Send isAdded false")
                return@successCall
            }
            it?.welcome_message?.let {
                binding.tvWelcome.text = it
            }
            // Only banners flagged is_show are used. If none remain, both the carousel and the
            // indicator are hidden.
            val filter = it?.banner_list?.filter {
                it.is_show
            }
            if (filter.isNullOrEmpty()) {
                binding.rvIndicator.visibility = View.GONE
                binding.clBanner.visibility = View.GONE
                return@successCall
            }
            val array = ArrayList<Banner>()
            binding.rvIndicator.visibility = if (filter.isNullOrEmpty()) View.GONE else View.VISIBLE
            filter?.let {
                // More than one banner is repeated BANNER_SIZE times. For example, 3 banners
                // become a list of 3000 pages, which gives the pager room to scroll in both
                // directions.
                if (it.size > 1) {
                    repeat(BANNER_SIZE){ _ ->
                        array.addAll(it)
                    }
                    (binding.viewPager.adapter as BannerAdapter).setData(array)
                    startAutoPlayBanner(it.size)
                    // 启动自动播放
                } else {
                    // 只有一页时不需要启动自动播放
                    array.addAll(it)
                    (binding.viewPager.adapter as BannerAdapter).setData(array)
                }
            }

            filter?.let {
                if (it.size > 1) {
                    // The grid has one column per banner, so the indicator dots fill the width
                    // evenly. The list holds one flag per banner, and only the first is true.
                    binding.rvIndicator.layoutManager =
                        GridLayoutManager(requireActivity(), filter.size)
                    binding.rvIndicator.adapter = IndicatorAdapter(
                        requireActivity(),
                        ArrayList<Boolean>().apply {
                            filter.forEachIndexed { index, _ -> add(0 == index) }
                        }
                    )
                } else {
                    binding.rvIndicator.visibility = View.GONE
                }
            }
        }
        // The isRetry flag is cleared first, so the release and reload happen only once per
        // request. The service is released before the list is reloaded.
        if (AppDeviceManager.getInstance().isRetry) {
            AppDeviceManager.getInstance().isRetry = false
            getService(IThingSmartService::class.java)?.release("isRetry")
            getListData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the device saved in onSaveInstanceState under the same key and makes it the
            // manager's current device again.
            val serializable = savedInstanceState.getSerializable("currentDevice")
            if (serializable != null) {
                AppDeviceManager.getInstance().setCurrentDevice(serializable as PSDevice)
                currentPsDevice = serializable
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (currentPsDevice != null) {
            // Saved only when a device has been selected, so onCreate finds the key missing and
            // restores nothing.
            outState.putSerializable("currentDevice", currentPsDevice)
        }
        LogTools.debug("maintest fragment:" + this)
    }

    private fun onClickDevice(item: PSDevice) {
        currentPsDevice = item
        AppDeviceManager.getInstance().startDeviceMainPage()
    }

    /**
     * Fetches fresh device info before running the action. The action runs only when that call
     * succeeds, whatever the device's online state.
     */
    private fun checkDevice(psDevice: PSDevice,func: () -> Unit) {
        mViewModel.successCall<PSDevice?>(GetDeviceInfoBean.Send(psDevice.id)) {
            // The action runs whether or not the device is online
            if (it != null && it.online) {
                func()
            } else {
                func()
            }
        }
    }

    /**
     * Sends a single string command, "control" = "start", and shows a toast once the call
     * succeeds.
     */
    fun startDry(item:PSDevice) {
        mViewModel.successLoadingCall<Any?>(
            SendCommandBean.Send(
                item.id,
                arrayListOf(
                    StringCommand(
                        "control",
                        "start"
                    )
                )
            )
        ) {
            toast(getString(com.sytanix.common.resource.R.string.dry_start_success))
        }
    }
    private fun dryBoxStart(item:PSDevice) {
        getService(IThingSmartService::class.java)?.getDeviceInfo(
            item.otherUuid, object : IThingSmartService.IDeviceInfoCallback{
                override fun onError(code: String?, error: String?) {
                    LogTools.debug("start getDeviceInfo errorCode:$code errorMsg:$error ")
                }

                override fun onSuccess(psDevice: PSDevice) {
                    if (psDevice.isLocalOnline) {
                        startDry(item)
                    } else {
                        showLocalOnlineAlertDialog(item)
                    }

                }
            })
    }

    private fun showLocalOnlineAlertDialog(psDevice:PSDevice) {
        CommonDialog.Builder(requireActivity())
            .setContent(getString(com.sytanix.common.resource.R.string.local_online_alert))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    startDry(psDevice)
                }

            }).setOnCancelListener(object : CommonDialog.OnCancelListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }

            }).create().show()
    }

    /**
     * Sets up a two-column grid with 10dp padding on three sides and no bottom padding. Nested
     * scrolling is turned off, then the item click handler is attached and the banner is set up.
     */
    override fun initView() {
        super.initView()
        getRefreshView().setEnableRefresh(true)
        rvListView.setNestedScrollingEnabled(false)
        rvListView.setPadding(10.dp, 10.dp, 10.dp, 0)
        rvListView.setBackgroundResource(com.sytanix.common.resource.R.color.translucent)
        rvListView.setLayoutManager(GridLayoutManager(requireActivity(), 2));
        listDataAdapter?.onItemClickListener = object : DeviceListAdapter.OnItemClickListener {
            override fun onClick(item: PSDevice, type: Int, isChecked: Boolean, index: Int) {
                // Every row action first passes through checkDevice. currentPsDevice is set only
                // once that check returns, before any navigation.
                checkDevice(item) {
                    currentPsDevice = item
                    when (type) {
                        // Type 0 opens the product's own main page. Unknown product types go to
                        // the feeder service, the same fallback getListAdapter uses for layouts.
                        0 -> {
                            when (item.productType) {
                                "DRYER_BOX" -> {
                                    getService(IDryingBoxService::class.java)?.startMainPage(
                                        requireActivity(),
                                        item
                                    )
                                }

                                "WATER_FOUNTAIN" -> {
                                    getService(IWaterFountainService::class.java)?.startMainPage(
                                        requireActivity(),
                                        item
                                    )
                                }

                                "PURIFIER" -> {
                                    getService(IPurifierService::class.java)?.startMainPage(
                                        requireActivity(),
                                        item
                                    )
                                }

                                "LITTER_BOX" -> {
                                    getService(ILitterBoxService::class.java)?.startMainPage(
                                        requireActivity(),
                                        item
                                    )
                                }

                                "WIRELESS_FOUNTAIN" -> {
                                    getService(IWaFo2Service::class.java)?.startMainPage(
                                        requireActivity(),
                                        item
                                    )
                                }

                                else -> {
                                    getService(IFeederService::class.java)?.startMainPage(
                                        requireActivity(),
                                        item
                                    )
                                }
                            }

                        }

                        1 -> {
                            // Type 1 deletes the device by id and reloads the whole list once the
                            // call succeeds.
                            mViewModel.successLoadingCall<Any?>(DeleteDeviceBean.Send(item.id.toInt())) {
                                getListData()
                            }
                        }

                        // Type 3 is a quick action inside the row. The water fountain and wireless
                        // fountain have no action here, and any other type value does nothing.
                        3 -> {
                            when (item.productType) {
                                "DRYER_BOX" -> {
                                    startDry(item)
                                }

                                "WATER_FOUNTAIN" -> {


                                }

                                "PURIFIER" -> {
                                    // Sends the requested switch state. The second callback sets
                                    // both the row and the broadcast map to the opposite of
                                    // isChecked, so the shown state goes back to its earlier
                                    // value.
                                    mViewModel.call<Any?>(
                                        SendCommandBean.Send(
                                            item.id,
                                            arrayListOf(
                                                BoolCommand(
                                                    "switch",
                                                    isChecked
                                                )
                                            )
                                        ),
                                        {

                                        }, { _, _ ->
                                            EventBus.getDefault().post(OnDpUpdateEvent().apply {
                                                this.devId = item.id
                                                this.map["1"] = !isChecked
                                            })
                                            refreshDeviceItem(
                                                item,
                                                index,
                                                !isChecked,
                                                "switch"
                                            )
                                        }
                                    )
                                }

                                "LITTER_BOX" -> {
                                    // Works the same way as the purifier case, but uses the
                                    // "manual_clean" command and broadcasts under key "9" instead
                                    // of "1".
                                    mViewModel.call<Any?>(
                                        SendCommandBean.Send(
                                            item.id,
                                            arrayListOf(
                                                BoolCommand(
                                                    "manual_clean",
                                                    isChecked
                                                )
                                            )
                                        ),
                                        {

                                        }, { _, _ ->
                                            EventBus.getDefault().post(OnDpUpdateEvent().apply {
                                                this.devId = item.id
                                                this.map["9"] = !isChecked
                                            })
                                            refreshDeviceItem(
                                                item,
                                                index,
                                                !isChecked,
                                                "manual_clean"
                                            )
                                        }
                                    )
                                }

                                "WIRELESS_FOUNTAIN" -> {

                                }

                                "FEEDER" -> {
                                    // Asks the feeder for one manual feed. The success callback is
                                    // empty, so today's total is updated by the listener's
                                    // data-point path.
                                    mViewModel.successLoadingCall<Any?>(
                                        SendCommandBean.Send(
                                            item.id,
                                            arrayListOf(
                                                IntCommand(
                                                    "manual_feed",
                                                    1
                                                )
                                            )
                                        )
                                    ) {

                                    }
                                }
                            }

                        }
                    }
                }

            }
        }


        initBanner()


    }

    private fun initBanner() {
        // The adapter starts empty. onResume fills it through setData.
        binding.viewPager.adapter = BannerAdapter(requireActivity(), arrayListOf())
        (binding.viewPager.adapter as BannerAdapter).setOnItemClickListener(object :
            OnItemClickListener<Banner> {
            override fun onItemClick(m: Banner, position: Int) {
                // Tapping a banner opens its link in the browser. A null or empty link does
                // nothing.
                m.link_url?.let {
                    if (it.isNotEmpty()) {
                        requireActivity().openBrowser(it)
                    }
                }
            }
        })
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The raw pager position is passed on. When banners are repeated, this position
                // runs far past the number of indicator dots.
                if (binding.rvIndicator.adapter is IndicatorAdapter) {
                    (binding.rvIndicator.adapter as IndicatorAdapter).setCurrentItem(position)
                }
            }
        })
    }

    private fun startAutoPlayBanner(size:Int) {
        // Cancels any running loop first, because onResume can call this again without a pause in
        // between.
        job?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        // Runs in the view model's scope, so the job does not end with the view by itself. onPause
        // cancels it.
        job = mViewModel.scope.launch {
            // Start in the middle of the repeated list
            binding.viewPager.setCurrentItem(BANNER_SIZE/2*size,false)
            // Moves forward one page every 5 seconds, 1500 times for 3 banners, which is about 125
            // minutes, unless the job is cancelled first.
            repeat(BANNER_SIZE/2*size) {
                delay(5000)
                // Update the ViewPager to the next item
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1,true)
            }
        }
    }

    override fun getListAdapter(list: ArrayList<PSDevice>): DeviceListAdapter {
        return DeviceListAdapter(
            requireActivity(), list, object : MultipleType<PSDevice> {
                override fun getLayoutId(item: PSDevice, position: Int): Int {
                    // Picks the row layout by product type. Unknown types use the feeder layout.
                    return when (item.productType) {
                        "DRYER_BOX" -> R.layout.item_device_drying_box
                        "WATER_FOUNTAIN" -> R.layout.item_device_water_fountain
                        "PURIFIER" -> R.layout.item_device_purifier
                        "LITTER_BOX" -> R.layout.item_device_litter_box
                        "WIRELESS_FOUNTAIN" -> R.layout.item_device_wafo2
                        "FEEDER" -> R.layout.item_device_feeder
                        else -> {
                            R.layout.item_device_feeder
                        }
                    }
                }
            }
        )
    }

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        // The shared list layout is bound onto the included rlDeviceList view, and getRefreshView
        // reads its refresh layout from that binding.
        return LayoutCustomListBinding.bind(binding.rlDeviceList)
    }

    override fun getRefreshView(): SmartRefreshLayout {
        return customBinding.refreshLayout
    }

    override fun initListener() {
        binding.ivMore.setOnClickListener(this)
        var thingSmartService = getService(IThingSmartService::class.java)
        // Registered here and removed in onDestroy, so the listener stays active from setup until
        // the fragment is destroyed.
        thingSmartService?.registerHomeStatusListener()
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun layoutContentId(): Int {
        return R.layout.fragment_devicelist
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddDeviceEvent) {
        // Each list-changing event resets paging to the first page before reloading.
        page = 1
        getListData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyDeviceNameEvent) {
        page = 1
        getListData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifyDeviceLocationEvent) {
        page = 1
        getListData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteDeviceEvent) {
        page = 1
        getListData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoUpdateEvent) {
        // Only type "1" updates the nickname. Other types are ignored here.
        if (event.type == "1") {
            UserManager.getInstance().showNickname(binding.tvNickname)
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindDeviceEvent) {
        // Failed binds are ignored. Only a successful bind reloads the list.
        if (!event.isBindSuccess()) {
            return
        }
        page = 1
        getListData()
    }

    fun checkDisconnectDevice() {
        // Disconnects only when a device has been selected and the manager reports that connecting
        // is supported.
        if (currentPsDevice != null && AppDeviceManager.getInstance().isDeviceSupportConnect()) {
            AppDeviceManager.getInstance().disconnect()
        }
    }

}
