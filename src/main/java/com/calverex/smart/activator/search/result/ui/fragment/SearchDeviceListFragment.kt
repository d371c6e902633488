/*
 * Shows the devices found during pairing and drives the activation of each one through
 * SearchDeviceListPresenter. onViewCreated first sets up the toolbar, the list and its adapter.
 * initData then reads the fragment arguments (Wi-Fi name and password, token, gateway id, install
 * code), creates the presenter, fills the adapter, and may start activation or a Bluetooth scan.
 * initObserver last wires scan state, back presses and activity results from the view model shared
 * with the host activity. The presenter calls back through the ISearchDeviceListView methods to
 * move items between adapter states and to ask for Wi-Fi input, and it reads back the Wi-Fi name,
 * password and skip flag this fragment keeps.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceListBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.BleWiredWifiChooseTypeActivity
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.util.logDebug
import com.calverex.smart.activator.search.result.util.logError
import com.calverex.smart.activator.search.result.util.logInfo
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.getString as globalGetString
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Implements ISearchDeviceListView, so the presenter changes the UI only through these overrides,
 * and the fragment holds the Wi-Fi name, password and skip flag between pages.
 */
class SearchDeviceListFragment : BaseFragment(), ISearchDeviceListView {
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding accessor throws outside that
     * window, so no callback may touch it after the view is gone.
     */
    private var _binding: ActivatorFragmentSearchDeviceListBinding? = null

    /**
     * Created in initRecyclerView. findDevice checks isInitialized before using it, because the
     * presenter may report devices before the view is set up.
     */
    lateinit var mDeviceListAdapter: SearchDeviceListAdapter

    /**
     * Created in initData. The adapter callbacks, the collectors and the companion click forwards
     * all dereference it, so they must not run before initData.
     */
    lateinit var mSearchPresenter: SearchDeviceListPresenter

    /**
     * Set to true whenever the user taps skip on any Wi-Fi input page and never set back to false
     * here. The presenter reads it through isClickSkip.
     */
    private var mClickSkip = false

    /**
     * Starts from the config_ssid argument. The Wi-Fi input pages overwrite it, and resetWifiInfo
     * sets it to an empty string. The presenter reads it through wifiName(), and
     * startBluetoothScan passes it on when it is not null.
     */
    private var mWifiName: String? = null

    internal val binding
        get() = _binding!!

    // 网线连接弹窗是否已显示
    private var isAlreadyShowWiredDialog = false

    /**
     * Scoped to the host activity, so scanState, linkmode, sourceFrom and activityResult survive
     * this view and are shared with other fragments of that activity.
     */
    val mSearchViewModel: SearchActiveViewModel by activityViewModels()

    // sub device的安装码
    private var mInstallCode: String? = null

    /**
     * Paired with mWifiName: it starts from config_pass, follows the same overwrites and is reset
     * to an empty string.
     */
    private var mWifiPwd: String? = null

    /**
     * Read from preferences in initData, with true as the default. When true, every device is
     * activated at start and the add-all button is never turned on.
     */
    private var isAutoStartActiveAll: Boolean = false

    /**
     * Holds the uniqueId of one device to activate automatically when auto-activate-all is off. An
     * empty string means no such device.
     */
    private var mAutoActiveSelectedId: String = ""

    /**
     * The close icon's listener is built with index 0 and the done button's listener with index 1.
     * The content description gives the icon an accessible label.
     */
    private fun initSystemBar() {
        initSystemBarColor()
        binding.toolbar
            .addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.getResId(), SearchDeviceListClickListener(this, 0)))
            .hideTitleBarLine()
            .setTitle(R.string.thing_activator_home_title)
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
    }

    /**
     * Colours the system bar and then the status bar with theme colour b1. The last argument to
     * initSystemBarColor is the negation of ThingTheme.isDarkColor for that same colour. The
     * method is public, so it can be called again to reapply the colours.
     */
    fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.thing_theme_color_b1),
            true,
            !ThingTheme.isDarkColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.calverex.smart.theme.R.color.thing_theme_color_b1
                )
            )
        )
        val b1 = ContextCompat.getColor(
            requireContext(),
            com.calverex.smart.theme.R.color.thing_theme_color_b1
        )
        val activatorColor = getActivatorColor(requireContext())
        logi("initSystemBarColor : b1 = $b1, activatorColor =  $activatorColor ")
        ThingBarUtils.setStatusBarColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
        val flags = binding.root.fitsSystemWindows
    }

    /**
     * Builds the adapter and a vertical list with a 10dp gap under each row. Every item action is
     * routed to the presenter, except QR scanning and manual Wi-Fi input, which go through the
     * checks in this fragment first.
     */
    private fun initRecyclerView() {
        mDeviceListAdapter = SearchDeviceListAdapter(this)
        binding.rvDeviceList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvDeviceList.addItemDecoration(SpaceItemDecoration(Utils.convertDpToPixel(context, 10f)))
        binding.rvDeviceList.adapter = mDeviceListAdapter
        mDeviceListAdapter.setOnDeviceItemListener(object : SearchDeviceListAdapter.OnDeviceItemListener {
            override fun onEditInfoClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.editDeviceInfo(itemBean)
            }

            override fun retryClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.startActiveByDevice(itemBean)
            }

            override fun scanClick(itemBean: ThingDisplayActiveBean) {
                checkBeforeScanQrcode(itemBean)
            }

            override fun manualInputClick(itemBean: ThingDisplayActiveBean) {
                openWifiManualInputChoose(itemBean)
            }

            override fun itemTimeOut(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.itemTimeOut(itemBean)
            }

            override fun activeClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.startActiveByDevice(itemBean)
            }

            // Shows the presenter's toast before starting activation of all devices.
            override fun addAllClick() {
                mSearchPresenter.startAllDeviceToast()
                mSearchPresenter.startAllDevice()
            }

            override fun cancelClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.cancelActiveDevice(itemBean)
            }

            override fun failureClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.failureJump(itemBean)
            }

            // Product-use guide details are shown by the view model's getter, not by the
            // presenter.
            override fun goProductMoreUse(successMoreInfoBean: SuccessDeviceMoreInfoBean) {
                mSearchViewModel.productMoreInfoGetter.showAssistInfo(requireContext(), successMoreInfoBean)
            }
        })
    }

    /**
     * Returns QC only when the shared linkmode equals the QC config type, and QC_NO_WIFI
     * otherwise. It is used by the ipc entrance branch of initData.
     */
    private fun getCurrentActiveModel(): ThingDeviceActiveModeEnum {
        return if (mSearchViewModel.linkmode == ConfigModeEnum.QC.type) {
            ThingDeviceActiveModeEnum.QC
        } else {
            ThingDeviceActiveModeEnum.QC_NO_WIFI
        }
    }

    /**
     * When allData holds more than one device (title rows and completed items are excluded), the
     * user must confirm before the QR scan starts. With zero or one device the scan starts at
     * once. Both listener methods return true.
     */
    private fun checkBeforeScanQrcode(itemBean: ThingDisplayActiveBean) {
        if (allData.size > 1) {
            FamilyDialogUtils.showConfirmAndCancelDialog(context, "", getString(R.string.act_pairing_goto_scan_tip),
                getString(R.string.confirm), getString(R.string.cancel), object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(o: Any): Boolean {
                        mSearchPresenter.startScanDeviceQRCode(itemBean)
                        return true
                    }

                    override fun onCancel(o: Any): Boolean {
                        return true
                    }

                })
        } else {
            mSearchPresenter.startScanDeviceQRCode(itemBean)
        }
    }

    /**
     * Orders and loads the device list passed in the arguments, applies the gateway-related mode
     * rules, and then feeds the items to the adapter.
     */
    private fun initAdapterData() {
        // The cast is unchecked and nullable. If the argument is missing or of another type,
        // dataList is null and the list falls through to the single title row below.
        val dataList = arguments?.getSerializable("display_device_list") as? MutableList<ThingDisplayActiveBean>

        if (DynmicConfigManager.enableWifiQueryBeforeActivator() && dataList != null) {
            // Only the first device that can fetch a Wi-Fi list before activation is moved. For
            // example, [A, B, C] with only C matching becomes [C, A, B], and the others keep their
            // order.
            val firstWifiDevice = dataList.find { it.scanDeviceBean.isSupportObtainWifiListBeforeActive() }
            firstWifiDevice?.let {
                logi("dataList: find wifi query device, index: ${dataList.indexOf(it)}," +
                        "uniqueId: ${it.uniqueId}")
                if (dataList.indexOf(it) != 0) {
                    // 支持wifi列表查询就排第一，其他设备没影响
                    dataList.remove(it)
                    dataList.add(0, it)
                }
            }
        }

        logi("dataList = $dataList")

        // With no devices, the adapter list is replaced by a single NORMAL_TITLE row. Nothing is
        // activated from this list, and later devices arrive through findDevice.
        if (dataList.isNullOrEmpty()) {
            mDeviceListAdapter.mDataList = mutableListOf(
                ThingDisplayActiveBean(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
            )
        } else {
            // When the gateway does not support plug-and-play, every device that supports
            // ZIGBEE_SUB is limited to the plain SUB mode. The presenter then receives their scan
            // beans. This relies on the presenter already existing, which is why initData creates
            // it first.
            if (!mSearchPresenter.gatewayIsSupportPlugPlay) {
                val dataList0202 = dataList.filter {
                    it.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
                }
                dataList0202.forEach { bean ->
                    bean.scanDeviceBean.supprotActivatorTypeList = mutableListOf(
                        ThingDeviceActiveModeEnum.SUB
                    )
                }
                val subDevList = dataList0202.map { it.scanDeviceBean }
                mSearchPresenter.resetZigbeeSub2OldActiveMode(subDevList)
            }

            // Pre-binding runs only for a single device, a gateway that supports install codes, a
            // zigbeeInstallCode scan origin and a non-empty install code. The event is uploaded
            // even when successDevId is null and no pre-bind happens.
            if (dataList.size == 1) {
                // 判断设备是否支持预绑定动作
                if (mSearchPresenter.isGatewaySupportInstallCode()
                    && TextUtils.equals(
                        mSearchViewModel.scanFrom,
                        "zigbeeInstallCode"
                    )
                    && !TextUtils.isEmpty(mInstallCode)
                ) {
                    dataList.first().successDevId?.run {
                        mSearchPresenter.preBindSubDevIntoGwSpace(this)
                    }

                    ThingActivatorEventPointsUploadKit.getInstance()
                        .eventUpload("thing_di1ibpfuj3egnjtapqgv7h2hbrjdykmx")
                }
            }

            // The add-all button appears only for two or more devices and only when
            // auto-activate-all is off.
            if (dataList.size >= 2 && !isAutoStartActiveAll) {
                mDeviceListAdapter.isShowAllActiveBtn(true)
            }

            // Only the first already-successful device gets its panel downloaded in advance. All
            // successful devices are handed to refreshSuccessDevices in the fragment's
            // lifecycleScope, which outlives the view and is cancelled only when the fragment is
            // destroyed.
            val successDevices = dataList.filter { it.isActiveSuccess }
            // 绑定成功的设备预下载面板
            if (successDevices.isNotEmpty()) {
                val successDevice = successDevices[0]
                preDownloadPanel(successDevice.successDevId ?: "")
            }
            lifecycleScope.launch {
                refreshSuccessDevices(successDevices, this@SearchDeviceListFragment)
            }

            // Devices that have not succeeded go through findDevice, which fills in a default
            // failure text and adds each one to the adapter. Successful devices are not added
            // here.
            val failedDevices = dataList.filter { !it.isActiveSuccess }
            failedDevices.forEach { findDevice(it) }
        }
    }

    /**
     * The order is fixed: the presenter is built and starts observing before initAdapterData reads
     * from it, and activation starts only after the adapter holds the devices.
     */
    private fun initData() {
        isAutoStartActiveAll = PreferencesUtil.getBoolean("default_active_device", true)

        mWifiName = arguments?.getString("config_ssid")
        mWifiPwd = arguments?.getString("config_pass")

        logi("sourceFrom = ${mSearchViewModel.sourceFrom}")

        mAutoActiveSelectedId = arguments?.getString("ble_template_auto_config_id") ?: ""

        mInstallCode = arguments?.getString("config_install_code")

        logDebug("isAutoStartActiveAll = $isAutoStartActiveAll")

        // The gateway id comes straight from the arguments and may be null.
        mSearchPresenter = SearchDeviceListPresenter(requireActivity(), mSearchViewModel, this, arguments?.getString("config_gwid"))
        mSearchPresenter.startObserver()
        initAdapterData()
        // Three exclusive ways to start. If auto-activate-all is on, every device starts.
        // Otherwise the device whose uniqueId matches the preset id starts, and a missing match
        // starts nothing. If there is no preset id, the first entry of allData starts when
        // is_auto_start_first is set.
        if(isAutoStartActiveAll){
            mSearchPresenter.startAllDevice()
        } else {
            if (!TextUtils.isEmpty(mAutoActiveSelectedId)) {
                // Searches the raw adapter list, which may include title rows. A title row is not
                // expected to carry the preset uniqueId.
                val itemBean = mDeviceListAdapter.mDataList.firstOrNull { x ->
                    TextUtils.equals(x.uniqueId, mAutoActiveSelectedId)
                }
                logInfo("Auto activate dev: $itemBean")
                itemBean?.let {
                    mSearchPresenter.startActiveByDevice(it)
                }
            } else {
                // 自动开始第一个设备的配网
                arguments?.getBoolean("is_auto_start_first", false)?.let {
                    if (it) {
                        mSearchPresenter.startActiveByDevice(allData[0])
                    }
                }
            }
        }

        // The result-page Bluetooth scan is skipped when the page comes from
        // replace_pid_scan_entrance, even if the flag is set.
        if (arguments?.getBoolean("is_open_result_page_search_ble") == true &&
            !TextUtils.equals(mSearchViewModel.sourceFrom, "replace_pid_scan_entrance")
        ) {
            logi("--- is_open_result_page_search_ble --- ")
            startBluetoothScan()
        }

        if (arguments?.getBoolean("is_open_mqtt") == true) {
            logi("--- is_open_mqtt --- ")
            mSearchViewModel.registerMqtt()
        }


        // The ipc entrance runs a SINGLE-type Bluetooth scan tagged "ipc" and, at the same time, a
        // direct activation. That activation uses the token, SSID and password from the arguments
        // rather than the stored fields, a timeout value of 120, and compensationDetection turned
        // on under CFG_EXTENDS_ACTIVATOR_PARAMS.
        if (TextUtils.equals(mSearchViewModel.sourceFrom, "ipc_entrance")) {
            val extendsCFG = HashMap<String, Any>()
            val extendsActivatorPara = HashMap<String, Boolean>()
            extendsActivatorPara["compensationDetection"] = true
            extendsCFG["CFG_EXTENDS_ACTIVATOR_PARAMS"] = extendsActivatorPara
            logi("ipc entrance, start ipc token check")
            startBluetoothScan(arrayListOf(ScanType.SINGLE), "ipc")
            (ThingDeviceActiveBuilder()).apply {
                setContext(requireActivity())
                setToken(arguments?.getString("config_token"))
                setSsid(arguments?.getString("config_ssid"))
                setPassword(arguments?.getString("config_pass"))
                setActiveModel(getCurrentActiveModel())
                setTimeOut(120)
                setExtensions(extendsCFG)
            }.let {
                mSearchViewModel.startActive(it)
            }
        }
    }

    /**
     * Applies an ongoing START_SCAN to the adapter at once, because the LiveData observer below
     * delivers the current value only once the view lifecycle is started.
     */
    private fun initObserver() {
        if (mSearchViewModel.scanState.value == ScanState.START_SCAN) {
            logi("is Already start scan !")
            mDeviceListAdapter.scanStateChanged(true)
        }

        mSearchViewModel.scanState.observe(viewLifecycleOwner) {
            logInfo("initObserver scanState changed -------- $it")
            when (it) {
                ScanState.FINISH_SCAN, ScanState.FAILURE_SCAN -> {
                    mDeviceListAdapter.scanStateChanged(false)
                }
                // For replace_pid_scan_entrance the scan indicator stays off even while scanning.
                // The check after the observer turns it off once at setup as well.
                ScanState.START_SCAN -> {
                    if (TextUtils.equals(mSearchViewModel.sourceFrom, "replace_pid_scan_entrance")) {
                        mDeviceListAdapter.scanStateChanged(false)
                    } else {
                        mDeviceListAdapter.scanStateChanged(true)
                    }
                }
            }
        }
        if (TextUtils.equals(mSearchViewModel.sourceFrom, "replace_pid_scan_entrance")) {
            mDeviceListAdapter.scanStateChanged(false)
        }
        // Observed with the activity as lifecycle owner, so this observer stays registered after
        // the view is destroyed and is removed only when the activity is destroyed.
        mSearchPresenter.successDeviceMoreInfoGuideLiveData.observe(requireActivity(),
            ProductUseGuideObserver(this@SearchDeviceListFragment)
        )
        //点击后退按钮处理
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mSearchPresenter.onClickClosePage()
            }
        }
        // Registered against the view lifecycle, so the callback is removed with the view. A back
        // press runs the same presenter close logic as the toolbar close.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, callback)

        // Collection runs in the view's lifecycleScope and suspends until the flow completes
        // or the scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted triple is wrapped in ActivityResultBean and handled by the nested
            // ActivityResultCollector below.
            mSearchViewModel.activityResult.map { ActivityResultBean(it.first, it.second, it.third) }.collect(
                ActivityResultCollector(this@SearchDeviceListFragment)
            )
        }
        // The results of the product-use guide and the wired-or-wireless choice.
        viewLifecycleOwner.lifecycleScope.launch {
            mSearchViewModel.activityResult.collect(
                com.calverex.smart.activator.search.result.ui.fragment.ActivityResultCollector<Unit>(this@SearchDeviceListFragment)
            )
        }
    }

    /**
     * The recycler view must be set up first, because initData later fills mDeviceListAdapter.
     */
    private fun initView() {
        initRecyclerView()

        binding.btnDone.setOnClickListener(SearchDeviceListClickListener(this, 1))
    }

    /**
     * The device is marked as the presenter's current item before the input page opens, so the
     * later restart targets it. On CANCEL the stored Wi-Fi name and password stay as they were,
     * but the presenter is still told about the click type.
     */
    private fun openWifiManualInputChoose(dev: ThingDisplayActiveBean) {
        mSearchPresenter.updateCurrentItem(dev)

        ActivatorInputWifiManager.launchInputWifi(requireContext(), InputWifiParams(isOpenManualPage = true, plugPlay = dev.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                hkLogi("wifiInfo ---- $ssid,$clickType")
                if (clickType == InputWifiClickTypeEnum.SKIP) {
                    // 点击的是跳过
                    mClickSkip = true
                }

                if (clickType != InputWifiClickTypeEnum.CANCEL) {
                    mWifiName = ssid
                    mWifiPwd = password
                }
                mSearchPresenter.restartActiveAfterChooseWifi(clickType, ssid, password)
            }
        })
    }

    /**
     * 配网成功后，预下载单个首个成功配网设备面板
     */
    private fun preDownloadPanel(devId: String) {
        if (devId.isEmpty()) {
            loge("preload panel failed, devId is empty")
            return
        }

        (MicroContext.getServiceManager().findServiceByInterface<PreDownloadService>(
            PreDownloadService::class.java.name
        ))?.run {
            ThingActivatorDeviceCoreKit.getDataInstance().getDev(devId)?.let {
                this.preDownloadDevicePanels(arrayListOf(it))
                logi("preload panel for first success device: $devId")
            } ?: loge("preload panel failed, deviceBean is null, devId: $devId")
        }
    }

    /**
     * 扫描主要动作：开始蓝牙扫描
     */
    private fun startBluetoothScan(scanTypeList: List<ScanType> = blueScanDefaultTypeList, deviceType:String? = null) {
        // The stored Wi-Fi name and password, token and gateway id are set only when they are not
        // null, so after resetWifiInfo empty strings are passed through. Only the Bluetooth scan
        // type is used, filtered by scanTypeList. device_type may map to null, and the timeout is
        // 2 minutes, which is 120000 ms.
        ThingActivatorScanBuilder()
            .apply {
                setContext(requireActivity())
                mWifiName?.run { setSSid(this) }
                mWifiPwd?.run { setPwd(this) }
                arguments?.getString("config_token")?.run { setToken(this) }
                arguments?.getString("config_gwid")?.run { setGwId(this) }
                setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
                setBlueScanDeviceTypeList(scanTypeList)
                setExtensions(mapOf(Pair("device_type", deviceType)))
                setMillisTimeOut(TimeUnit.MINUTES.toMillis(2))
            }.let {
                mSearchViewModel.startScan(it)
            }
    }

    /**
     * Adds mSpace pixels below every row, including the last, and leaves the other sides as the
     * superclass sets them. For example, 10dp at density 3 gives 30px.
     */
    class SpaceItemDecoration(var mSpace: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = mSpace
        }
    }

    /**
     * Only RESULT_OK results are routed by request code, and a null request code is ignored. Apart
     * from that, a result code equal to REQUEST_RESULT_CODE_ZIGBEE_SUB_SUCCESS starts activation
     * of all devices, and every other result is dropped.
     */
    class ActivityResultCollector(val fragment: SearchDeviceListFragment) : FlowCollector<ActivityResultBean> {
        override suspend fun emit(value: ActivityResultBean) {
            hkLogi("collect activity result: $value")
            fragment.mSearchPresenter.apply {
                if (value.resultCode == Activity.RESULT_OK) {
                    when (value.requestCode) {
                        null -> {}
                        Constants.REQUEST_CODE_WIFI_LOCATION_PERMISSION -> {
                            exeStartScanBleDevice()
                        }
                        Constants.REQUEST_CODE_BLUETOOTH_OPEN -> {
                            // After Bluetooth is turned on, the location permission check comes
                            // next, for the current linkmode.
                            checkAndRequestLocationPermission(fragment.mSearchViewModel.linkmode )
                        }
                        Constants.REQUEST_CODE_AUTO_WIRED_NETWORK -> {
                            restartActiveBleWiredDevice(true)

                        }
                        Constants.REQUEST_CODE_WIRED_WIFI_CHOOSE -> {
                            // If no SSID comes back, nothing happens. A 5G network only shows a
                            // long toast and does not restart activation. Any other network is
                            // stored with its password before the wired Bluetooth device restarts.
                            val ssid = value.data?.getStringExtra(Constants.WIRED_WIFI_SSID)
                            ssid?.let {
                                // 蓝牙设备配网时没有选择到5G网络进行网络配置
                                if (NetworkUtils.is5G(ssid)) {
                                    Toast.makeText(fragment.requireContext(), "5G设备不支持配网，请切换至2.4g配网，重新进入配网页面", Toast.LENGTH_LONG).show()
                                } else {
                                    fragment.mWifiName = it
                                    fragment.mWifiPwd = value.data?.getStringExtra(Constants.WIRED_WIFI_PWD)

                                    restartActiveBleWiredDevice(false)
                                }
                            }
                        }
                        Constants.REQUEST_CODE_5G_WIFI_RETRY -> {
                            // A missing ssid extra becomes an empty string, and the stored
                            // password is reused because this result carries none.
                            val calData = value.data?.getStringExtra("ssid") ?: ""
                            hkLogi("5G_WIFI_RETRY calData: $calData")
                            restartActiveNeedWifiDevice(calData, fragment.mWifiPwd)
                        }
                    }
                } else if (value.resultCode == Constants.REQUEST_RESULT_CODE_ZIGBEE_SUB_SUCCESS) {
                    startAllDevice()
                }
            }
        }

    }

    /**
     * The presenter is destroyed and the adapter timers are cancelled while the binding is still
     * set. The binding is cleared last, so cleanup can still reach the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mSearchPresenter.onDestroy()
        mDeviceListAdapter.cancelAllTimer()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivatorFragmentSearchDeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Setup order matters: toolbar, then adapter, then presenter and data, and last the observers
     * that depend on both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSystemBar()
        initView()
        initData()
        initObserver()
    }

    /**
     * Shows the Wi-Fi list reported by the device and forces the user to pick one. Refresh
     * requests ask the presenter to fetch the list again. Unlike manual input, the name and
     * password are stored whatever the click type, including cancel.
     */
    override fun openWifiChoose(wifiList: List<WiFiScanResult>?, isPlugPlay: Boolean) {
        ActivatorInputWifiManager.launchInputWifi(requireContext(), InputWifiParams(showSkip = false, matter = true, matterWifiList = wifiList ?: listOf(), configModeEnum = ConfigModeEnum.BLE_WIFI, forceSelect = true, plugPlay = isPlugPlay), object : InputWifiRefreshRequest {
            override fun request(type: String, callback: WifiRequestCallback) {
                mSearchPresenter.fetchDeviceSsidListByRefresh(callback)
            }
        }, object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                hkLogi("wifiInfo ---- $ssid,$clickType")

                mWifiName = ssid
                mWifiPwd = password

                if (clickType == InputWifiClickTypeEnum.SKIP) {
                    // 点击的是跳过
                    mClickSkip = true
                }
                mSearchPresenter.restartActiveAfterChooseWifi(clickType, ssid, password)
            }
        })
       }


    /**
     * For wired Bluetooth devices, cancel resets their status and any other click restarts them,
     * and then the method returns early. Every other device restarts with the returned name and
     * password whatever the click type.
     */
    override fun requestWifiInfo(
        isPnp: Boolean,
        is5G: Boolean,
        isBlueWiredDevice: Boolean
    ) {
        ThingActivatorEventPointsUploadKit.getInstance().exposeWifiConnectPage(mSearchViewModel.linkmode)
        ActivatorInputWifiManager.launchInputWifi(requireContext(), InputWifiParams(plugPlay = isPnp, forceConfigBleWifi = isPnp, is5G = is5G), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                mWifiName = ssid
                mWifiPwd = password
                if (clickType == InputWifiClickTypeEnum.SKIP) {
                    // 点击的是跳过
                    mClickSkip = true
                }

                if (isBlueWiredDevice) {
                    if (clickType == InputWifiClickTypeEnum.CANCEL) {
                        mSearchPresenter.resetBlueWiredDeviceStatus()
                    } else {
                        mSearchPresenter.restartActiveBleWiredDevice(false)
                    }
                    return
                }

                mSearchPresenter.restartActiveNeedWifiDevice(ssid, password)
            }
        })
    }

    /**
     * Empty strings rather than null, so wifiName() and startBluetoothScan still see non-null
     * values afterwards.
     */
    override fun resetWifiInfo() {
        mWifiName = ""
        mWifiPwd = ""
    }

    override fun wifiName() = mWifiName

    override fun wifiPassword() = mWifiPwd

    /**
     * Returns the first supported activation mode of the first Bluetooth item that is activating.
     * It returns null when no Bluetooth item is activating.
     */
    override fun getCurrentBlueToothActiveModeType(): ThingDeviceActiveModeEnum? {
        val collectList = mDeviceListAdapter.mDataList.filter { it.isActiving && it.isBlueToothTypeDevice }
        if (collectList.isEmpty()) {
            return null
        }
        logInfo("getCurrentBlueToothActiveModeType --- ${collectList.map { it.deviceName }}")
        return collectList.first().scanDeviceBean.supprotActivatorTypeList.first()
    }

    override fun itemStartEffect(beanList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(beanList, ThingDeviceStateEnum.DEVICE_PROCESS_STATE)
    }
   override fun itemPauseEffect(beanList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(beanList, ThingDeviceStateEnum.DEVICE_PAUSE_STATE)
    }
    override fun itemProcessEffect(
        beanList: List<ThingDisplayActiveBean>,
        timeout: Int
    ) {
        mDeviceListAdapter.startItemProgress(beanList, timeout)
    }

    /**
     * The done button is enabled on the first success. The panel is downloaded in advance only
     * while the adapter holds exactly one successful item. For example, a second success finds two
     * items and skips it.
     */
    override fun itemSuccessEffect(bean: ThingDisplayActiveBean) {
        mDeviceListAdapter.successItem(bean)

        if (!binding.btnDone.isEnabled) {
            binding.btnDone.isEnabled = true
        }

        val successActiveDevices = mDeviceListAdapter.mDataList.filter { it.isActiveSuccess }
        if (successActiveDevices.size == 1) {
            // 首次配网成功后，预下载该设备的面板
            preDownloadPanel(bean.successDevId ?: "")
        }
    }

    override fun itemStepChangedEffect(step: Pair<Int, String>) {
    }

    override fun itemInfoEdit(bean: ThingDisplayActiveBean) {
        mDeviceListAdapter.itemInfoChanged(bean)
    }

    override fun itemRetryEffect(beanList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(beanList, ThingDeviceStateEnum.DEVICE_RETRY_STATE)
    }

    override fun itemRetryWifiEffect(beanList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(
            beanList,
            ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE
        )
    }

    /**
     * The item is paused while the user enters Wi-Fi details again. The old name is filled in only
     * for a password retry. Empty results never overwrite the stored name or password, and
     * activation restarts whatever the click type.
     */
    override fun retryWiFiInput(
        dev: ThingDisplayActiveBean,
        list: List<ThingActiveWifiInfoBean>?,
        isRetryPwd: Boolean?
    ) {
        itemPauseEffect(arrayListOf(dev))

        val defaultWifiName = if(isRetryPwd == true) wifiName() else ""

        logd("InputWifiActivity retryWiFiInput:$defaultWifiName , ${dev.isPlugPlay}")

        ActivatorInputWifiManager.launchInputWifi(requireContext(), InputWifiParams(plugPlay = dev.isPlugPlay, forceConfigBleWifi = dev.isPlugPlay, isRetry = true, defaultWiFiList = list, defaultWiFiName = defaultWifiName), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                if (!ssid.isNullOrEmpty()) {
                    mWifiName = ssid
                }

                if (!password.isNullOrEmpty()) {
                    mWifiPwd = password
                }

                if (clickType == InputWifiClickTypeEnum.SKIP) {
                    // 点击的是跳过
                    mClickSkip = true
                }

                // 重试配网
                mSearchPresenter.restartActiveNeedWifiDevice(ssid, password)
            }
        })
    }

    /**
     * A RecyclerView refuses adapter changes while it is computing layout. In that case, if the
     * fragment is not being removed and the activity is still alive, the change is posted to run
     * after the current pass. In every other case it is applied directly.
     */
    override fun itemFailureEffect(beanList: List<ThingDisplayActiveBean>) {
        if (!isRemoving && activity?.isFinishing == false && activity?.isDestroyed == false
            && binding.rvDeviceList.isComputingLayout
        ) {
            binding.rvDeviceList.post {
                logw("--- itemFailureEffect recyclerview post ---")
                mDeviceListAdapter.changeItemToState(beanList, ThingDeviceStateEnum.DEVICE_FAIL_STATE)
            }
            return
        }
        mDeviceListAdapter.changeItemToState(beanList, ThingDeviceStateEnum.DEVICE_FAIL_STATE)
    }

    override fun itemWarningEffect(bean: ThingDisplayActiveBean) {
        mDeviceListAdapter.changeItemToState(bean, ThingDeviceStateEnum.WARNING_STATE)
    }

    /**
     * One cancel event is uploaded for each item, and then the items go back to the add state.
     */
    override fun itemCancelEffect(beanList: List<ThingDisplayActiveBean>) {
        beanList.forEach {
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickCancelActive(mSearchViewModel.linkmode,
                    it.uniqueId)
        }
        mDeviceListAdapter.changeItemToState(beanList, ThingDeviceStateEnum.DEVICE_ADD_STATE)
    }

    /**
     * On the first call a dialog without a close button, which cannot be dismissed by touching
     * outside, asks how to continue. Button 0 opens the wired and Wi-Fi choice page, and button 1
     * resets the wired devices. Every later call opens the choice page directly.
     */
    override fun chooseBleWiredConnectType() {
        if (!isAlreadyShowWiredDialog) {
            ThingCommonDialog.Builder(requireContext())
                .setTitle(getString(R.string.network_cable_connect_check_dialog_title))
                .setPositiveButton(getString(R.string.continue_retry))
                .setNegativeButton(getString(R.string.cancel))
                .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                    override fun onClick(
                        dialog: IThingCommonDialog,
                        which: Int
                    ) {
                        if (which == 0) {
                            BleWiredWifiChooseTypeActivity.openPage(activity)
                        }
                        if (which == 1) {
                            // 取消动作，把网线设备状态恢复
                            mSearchPresenter.resetBlueWiredDeviceStatus()
                        }
                        isAlreadyShowWiredDialog = true
                        dialog.dismiss()
                    }
                })
                .setDoubleButtonsOrientation(LinearLayout.HORIZONTAL)
                .setDialogType(1)
                .setShowCloseButton(false)
                .setDismissOnTouchOutside(false)
                .show()
        } else {
            BleWiredWifiChooseTypeActivity.openPage(activity)
        }

    }

    override fun itemLoadingEffect(beanList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(beanList, ThingDeviceStateEnum.DEVICE_LOADING_STATE)
    }

    /**
     * A failed item with no message gets a text derived from its error code before it is added.
     * The add-all button is turned on once allData reaches two devices, unless auto-activate-all
     * is on.
     */
    override fun findDevice(bean: ThingDisplayActiveBean) {
        if (::mDeviceListAdapter.isInitialized) {
            if (bean.isFailure && TextUtils.isEmpty(bean.errorMsg)) {
                bean.errorMsg = failureDefaultDisplayTitle(bean.errorCode)
            }
            mDeviceListAdapter.addData(bean)
            if (allData.size >= 2 && !isAutoStartActiveAll) {
                mDeviceListAdapter.isShowAllActiveBtn(true)
            }
        } else {
            logError("mDeviceListAdapter -------- is not Initialized ")
        }
    }

    /**
     * Drops completed items and both kinds of title row, leaving the devices that are still in
     * play.
     */
    override fun getAllData(): List<ThingDisplayActiveBean> {
        return mDeviceListAdapter.mDataList.filter {
            it.deviceState != ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
                    && it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE
                    && it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
        }
    }

    override fun getSuccessData(): List<ThingDisplayActiveBean> {
        return mDeviceListAdapter.mDataList.filter {
            it.isActiveSuccess
        }
    }

    /**
     * An item counts when it can be added or activated, and, if it supports product replacement,
     * only when isPidBindLast is set.
     */
    override fun getAllAvailableData(): List<ThingDisplayActiveBean> {
        return mDeviceListAdapter.mDataList.filter {
            (it.isAddible || it.isActivatable) &&
                    (!it.supportProductReplace || (it.supportProductReplace && it.isPidBindLast))
        }
    }

    /**
     * Returns an empty string when the token key is missing, and null when there are no arguments.
     */
    override fun getToken(): String? {
        return arguments?.getString("config_token", "")
    }

    /**
     * Starts from the add-timeout text and swaps in a specific message for known error codes. Code
     * "130" means "not supported" only when linkmode is STATIC_IP_BLE, and keeps the timeout text
     * otherwise. Null or unknown codes also keep the timeout text.
     */
    private fun failureDefaultDisplayTitle(errorCode: String?): String {
        var errorTitle = globalGetString(R.string.thing_activator_add_device_timeout)
        errorTitle = when (errorCode) {
            ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode -> {
                globalGetString(R.string.thing_activator_wifi_password_error)
            }
            ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode -> {
                globalGetString(R.string.thing_activator_not_find_wifi)
            }
            ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode -> {
                globalGetString(R.string.config_ble_wifi_connot_connect_router)
            }
            "GUEST_NOT_SUPPORT_STRONG_BIND" -> {
                globalGetString(R.string.thing_activator_pair_not_complete_account)
            }
            "DEVICE_ALREADY_BIND" -> {
                globalGetString(R.string.thing_activator_pair_bind_other)
            }
            "device_double_scan_check_failure" -> {
                globalGetString(R.string.thing_activator_pair_weak_signal)
            }
            ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_NOT_FOUND.errorCode -> {
                globalGetString(R.string.static_ip_cfg_iface_not_found)
            }
            ThingDeviceActiveErrorCode.STATIC_IP_CFG_IFACE_START_FAILED.errorCode -> {
                globalGetString(R.string.static_ip_cfg_iface_start_failed)
            }
            ThingDeviceActiveErrorCode.STATIC_IP_CFG_SET_IP_FAILED.errorCode -> {
                globalGetString(R.string.static_ip_cfg_set_ip_failed)
            }
            ThingDeviceActiveErrorCode.STATIC_IP_CFG_UNKNOWN_FAILED.errorCode -> {
                globalGetString(R.string.static_ip_cfg_unknown_failed)
            }
            ThingDeviceActiveErrorCode.STATIC_IP_CFG_DEVICE_NOT_SUPPORT.errorCode -> {
                globalGetString(R.string.static_ip_cfg_device_not_support)
            }
            "130" -> {
                if(mSearchViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type){
                    // 静态IP配网时该错误码显示为不支持，而不是超时
                    globalGetString(R.string.static_ip_cfg_device_not_support)
                }else{
                    errorTitle
                }
            }
            else -> {
                errorTitle
            }
        }
        return errorTitle
    }

    override fun updateData(bean: ThingDisplayActiveBean) {
        mDeviceListAdapter.updateDeviceInfo(bean)
    }

    override fun isClickSkip(): Boolean {
        return mClickSkip
    }

    override fun getPageName(): String {
        return "SearchDeviceListFragment"
    }

    /**
     * Static entry points that take the fragment explicitly. The close path runs the presenter's
     * close logic first and then uploads the cancel-flow event with "activing" and the quit-search
     * event for the current linkmode.
     */
    companion object {
        @JvmStatic
        fun forwardInitSystemBarCloseClick(fragment: SearchDeviceListFragment, view: View?) {
            fragment.mSearchPresenter.onClickClosePage()
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickCancelActiveFlow("activing", fragment.mSearchViewModel.linkmode)
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickQuitSearchResult(fragment.mSearchViewModel.linkmode)
        }

        @JvmStatic
        fun forwardInitViewDoneClick(fragment: SearchDeviceListFragment, view: View?) {
            // The done action only delegates to the presenter.
            fragment.mSearchPresenter.onClickDoneLogic()
        }
    }
}
