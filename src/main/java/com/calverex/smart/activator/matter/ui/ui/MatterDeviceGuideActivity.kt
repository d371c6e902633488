/*
 * Runs the Matter device search screen: it plays a searching animation while MatterGuideViewModel
 * discovers the device, and it turns the view model's signals into screen changes or navigation.
 * The page is entered either through actionStart, whose extras initData copies into the view
 * model, or through the Google Home commissioning action, which fromGoogleHomeMatterShareLogic
 * handles in onCreate and again in onNewIntent. initObserver wires the view model's LiveData and
 * flows to the Wi-Fi input page, the search result page, the failure page, the inline "wrong
 * Wi-Fi" panel and a system IntentSender launch. The view model is also registered with
 * HardwareModuleStateManager for hardware state callbacks, and it is unregistered in
 * finishActivity and onDestroy.
 */
package com.calverex.smart.activator.matter.ui.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieDrawable
import com.calverex.matter.support.api.MatterGo
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.matter.ui.R
import com.calverex.smart.activator.matter.ui.adapter.OnPermissionItemClickListener
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayAdapter
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo
import com.calverex.smart.activator.matter.ui.constant.MatterSharedInfoMemory
import com.calverex.smart.activator.matter.ui.databinding.ActivatorActivityMatterDeviceGuideBinding
import com.calverex.smart.activator.matter.ui.viewmodel.MatterGuideViewModel
import com.calverex.smart.activator.ui.kit.adapter.InfoDisplayAdapter
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.permission.ui.callback.PermissionUIClickListener
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Matter 设备引导页
 *
 */
class MatterDeviceGuideActivity : BaseActivity() {
    /**
     * Serves both as the page name returned by getPageName and as the log tag passed to the
     * logging helpers.
     */
    private val TAG = "MatterDeviceGuideActivity"
    private lateinit var binding: ActivatorActivityMatterDeviceGuideBinding

    /**
     * Activity-scoped view model that holds all pairing state (payload, gateway id, ssid,
     * password, token, flags), so every screen branch reads its values from here.
     */
    internal val mViewModel: MatterGuideViewModel by viewModels()

    companion object {
        // Extra keys shared by actionStart and initData; both sides must use the same strings or
        // initData reads null or the default values.
        private const val MATTER_QRCODE_BEAN = "matter_qrcode_bean"
        private const val GATEWAY_ID = "gateway_id"
        private const val SOURCE_FROM = "source_from"
        private const val DEVICE_NAME = "device_name"
        private const val iS_FROME_QRCODE = "isFromQrCode"

        @JvmStatic
        fun actionStart(
            activity: Context,
            qrCodeBean: SetupPayload?,
            gwId: String?,
            deviceName: String?,
            openSourceFrom: String?,
            isFromQrCode: Boolean = true,
            isClose: Boolean = false
        ) {
            // The payload goes in as a Serializable extra, and initData reads it back with
            // getSerializableExtra.
            val intent = Intent(activity, MatterDeviceGuideActivity::class.java).apply {
                putExtra(MATTER_QRCODE_BEAN, qrCodeBean)
                putExtra(GATEWAY_ID, gwId)
                putExtra(DEVICE_NAME, deviceName)
                putExtra(SOURCE_FROM, openSourceFrom)
                putExtra(iS_FROME_QRCODE, isFromQrCode)
            }
            // The context is cast to Activity with as?, so a non-Activity context is passed on as
            // null.
            BaseActivityUtils.startActivity(activity as? Activity, intent, 0, isClose)
        }
    }

    private var mLocationGuideDialog: Dialog? = null
    /**
     * onResume skips its permission check while this flag is true.
     */
    private val enterCache = AtomicBoolean()


    override fun getPageName(): String {
        return TAG
    }

    /**
     * A Google Home share fills the view model itself, so initData is skipped in that case and
     * intent extras cannot overwrite the shared payload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityMatterDeviceGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val isFromGoogleHomeShare = fromGoogleHomeMatterShareLogic(intent)
        if (!isFromGoogleHomeShare) {
            initData()
        }
        MatterGo.init()
        initLottieAnimation()
        initPermission()
        binding.ivBack.setOnClickListener {
            handleBackClick()
        }
        // Observers are attached last; registering commissionDeviceLauncher here in onCreate means
        // it exists before the activity is started, which registerForActivityResult requires.
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The launcher is lateinit and assigned in initObserver, which onCreate always runs, so it
        // is initialised by the time onDestroy runs.
        commissionDeviceLauncher.unregister()
        HardwareModuleStateManager.unregisterModuleStateCallback(mViewModel)
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this, this.getActivatorColor(), true, !isDarkActivatorColor()
        )
        ThingBarUtils.setStatusBarColor(this, this.getActivatorColor())
        // The result of this call is not used.
        ViewCompat.getFitsSystemWindows(binding.root)
    }

    /**
     * 主动点击返回按钮
     */
    private fun handleBackClick() {
        // The page finishes first, then all running view model work stops; the system back path in
        // onBackPressed does the same two steps in the reverse order.
        finishActivity()
        mViewModel.stopAllAction()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        mViewModel.stopAllAction()
    }

    /**
     * Returns true only for the Google Home commission action, after copying the shared device
     * name and manual pairing code into the view model and marking the flow as third-party shared.
     * Any other action clears the shared memory and returns false.
     */
    private fun fromGoogleHomeMatterShareLogic(intent: Intent?): Boolean {
        if (intent?.action == "com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE") {
            // Google 提供给三方设备入网的通道，提前响应传递的参数
            val intentDeviceName = intent.getStringExtra("com.google.android.gms.home.matter.EXTRA_DEVICE_NAME")
            logi("google home share deviceName = $intentDeviceName", TAG)

            val setUpCode = intent.getStringExtra("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE")
            // TextUtils.isEmpty is true for null as well as for "", so the !! below only runs on a
            // non-empty code.
            if (!TextUtils.isEmpty(setUpCode)) {
                val manager = ThingActivatorCoreKit.getMatterOperateManager()
                // The code is parsed into a SetupPayload and kept in MatterSharedInfoMemory
                // together with the device name; the view model fields are read back from that
                // memory below.
                val setupPayload = manager.checkMatterCodeInvalid(setUpCode!!)
                logi("google home share setUpCode = $setupPayload", TAG)
                MatterSharedInfoMemory.create(intentDeviceName,setupPayload)
            } else {
                loge("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE is null!!!!", TAG)
            }

            val userService = PluginManager.service(IThingUserPlugin::class.java)
            // When the user plugin reports no login, the re-login flow is started and this page is
            // finished. finish() does not return from the method, so the view model fields below
            // are still set.
            if (userService != null && !userService.userInstance.isLogin) {
                logi("is logout", TAG)
                val loginEventService =
                    MicroContext.findServiceByInterface<AbsLoginEventService>(
                        AbsLoginEventService::class.java.name
                    )
                loginEventService.reLogin(this, false)
                finish()
            }
            mViewModel.deviceName = MatterSharedInfoMemory.devName
            mViewModel.matterQrCodeBean = MatterSharedInfoMemory.pairCode
            mViewModel.isThirdPartyShared = true
            // The memory is cleared right after it is copied, so a later entry cannot pick up this
            // share's values.
            MatterSharedInfoMemory.clear()
            return true
        } else {
            loge(" --- intent is not google share,current action  = ${intent?.action}", TAG)
            MatterSharedInfoMemory.clear()
        }
        return false
    }



    /**
     * Copies the actionStart extras into the view model; isFromQrCode defaults to true when the
     * extra is missing.
     */
    private fun initData() {
        // 扫码
        mViewModel.apply {
            matterQrCodeBean =
                intent.getSerializableExtra(MATTER_QRCODE_BEAN) as SetupPayload?
            sourceFrom = intent.getStringExtra(SOURCE_FROM)
            deviceName = intent.getStringExtra(DEVICE_NAME)
            isFromQrCode = intent.getBooleanExtra(iS_FROME_QRCODE, true)

            // A gateway id is used only when it is present, non-empty and
            // isLocalOnlineMatterGateway accepts it. In that case it is written both onto the
            // payload and onto the view model. An id that is present but rejected reports
            // "notLocalOnlineGateway" through sendErrorInfo instead.
            intent.getStringExtra(GATEWAY_ID)?.let { gatewayId ->
                if (!TextUtils.isEmpty(gatewayId)) {
                    if (isLocalOnlineMatterGateway(gatewayId)) {
                        logw("step ---- isLocalOnlineMatterGateway = true")
                        matterQrCodeBean?.gwId = gatewayId
                        this.gwId = gatewayId
                    } else {
                        logw("step ---- isLocalOnlineMatterGateway = false")
                        sendErrorInfo("notLocalOnlineGateway")
                    }
                }
            }
        }
    }

    private fun initLottieAnimation() {
        // The pack config value wins; the boolean resource is only the default when the config has
        // no "matter_certified" entry. The result picks which Lottie asset loops while searching.
        val isMatterCertified = PackConfig.getBoolean(
            "matter_certified",
            ThingSdk.getApplication().resources.getBoolean(R.bool.matter_certified)
        )
        logi("isMatterCertified = $isMatterCertified")
        val lottieAnimator =
            if (isMatterCertified) {
                "matter_lottie.json"
            } else {
                "activator_search_lottie.json"
            }
        binding.lottieAnimator.setAnimation(lottieAnimator)
        binding.lottieAnimator.repeatCount = LottieDrawable.INFINITE
        binding.lottieAnimator.playAnimation()
    }

    private fun initObserver() {
        // The emitted type is only logged by goNext; the navigation always uses the view model's
        // current fields.
        mViewModel.nextStep.observe(this) {
            goNext(it)
        }

        // The emitted value is ignored; any emission opens the gateway list.
        mViewModel.checkThreadGateway.observe(this) {
            mViewModel.showGatewayList(this)
        }
        // The pair is (isThingDevice, scanned Wi-Fi list). A non-empty list, or a device that is
        // not a Thing device, opens Wi-Fi input. Only a Thing device with a null or empty list
        // gets the failure panel. Example: (true, []) shows the failure panel, while (false, [])
        // opens input with an empty list and the skip option.
        mViewModel.showWifiLiveData.observe(this) { result ->
            if (!result.second.isNullOrEmpty() || !mViewModel.isThingDevice()) {
                openWifi(result)
            } else {
                showFailurePage()
            }
        }

        mViewModel.stateUpdate.observe(this) {
            binding.tvSearchContent.text =
                getString(R.string.matter_connect_ing_title)
        }

        // launchWhenResumed suspends collection while the page is not resumed, so errors are acted
        // on only while it is in the foreground.
        lifecycleScope.launchWhenResumed {
            mViewModel.errorState.collect {
                goFailureView(it)
            }
        }


        // The result is first passed to the view model's intent callback. The page then opens the
        // search result for matterSupportDeviceBean only on RESULT_OK with a bean present; any
        // other outcome finishes the page and stops all work.
        commissionDeviceLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                logi("registerForActivityResult --- it = $it")
                mViewModel.iThingMatterSupportIntentCallback?.onResult(
                    it.resultCode == Activity.RESULT_OK,
                    it.data
                )
                if (it.resultCode == Activity.RESULT_OK && mViewModel.matterSupportDeviceBean != null) {
                    RouterOperator.goToSearchResult(this, mViewModel.matterSupportDeviceBean!!)
                } else {
                    finishActivity()
                    mViewModel.stopAllAction()
                }
            }
        // Each emission from the view model launches its IntentSenderRequest through the launcher
        // registered above.
        mViewModel.stateMatterSupportIntent.observe(this) {
            logi("commissionDeviceLauncher launch: ", TAG)
            commissionDeviceLauncher.launch(it)
        }

    }

    /**
     * 权限初始化及监听
     */
    private fun initPermission() {
        // Starts hardware monitoring and registers the view model as the callback. The permission
        // rows come from the view model's permissionState flow and are shown only while the page
        // is resumed.
        HardwareModuleStateManager.initializeAndStart(this)
        HardwareModuleStateManager.registerModuleStateCallback(mViewModel)

        lifecycleScope.launchWhenResumed {
            mViewModel.permissionState.collect {
                showPermissionView(it)
            }
        }
    }



    /***
     * 打开wifi 输入页面
     * second 提供的wifi列表
     */
    private fun openWifi(result: Pair<Boolean, List<WiFiScanResult>?>) {
        val isThingDevice = result.first
        val wifiList = result.second
        ActivatorInputWifiManager.launchInputWifi(
            this,
            InputWifiParams().apply {
                // Skip is offered only for devices that are not Thing devices.
                setShowSkip(!isThingDevice)
                setMatter(true)
                setMatterWifiList(wifiList ?: emptyList())
                setConnectResult(mViewModel.connectResult)
            },object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    hkLogi("wifiInfo ---- $ssid,$clickType")
                    mViewModel.ssid = ssid
                    mViewModel.pwd = password
                    // Cancel with no ssid stored leaves the flow entirely. Cancel after an ssid
                    // was entered falls through and still runs discovery with the values just
                    // stored.
                    if (clickType == InputWifiClickTypeEnum.CANCEL && TextUtils.isEmpty(mViewModel.ssid)) {
                        mViewModel.stopAllAction()
                        finishActivity()
                        return
                    }
                    // "Wi-Fi not found" shows the inline failure panel for Thing devices and
                    // closes the page for the others; it never continues discovery.
                    if (clickType == InputWifiClickTypeEnum.NOT_FIND_WIFI) {
                        if (isThingDevice) {
                            showFailurePage()
                        } else {
                            mViewModel.stopAllAction()
                            finishActivity()
                        }
                        return
                    }
                    // In every remaining case, the flag is set and discovery restarts with the
                    // ssid and password that were just stored.
                    mViewModel.isWifiShowed= true
                    mViewModel.discoverLogic()
                }
            })
    }



    /**
     * With rows, the info list is rebuilt with a fresh InfoDisplayAdapter. With no rows it becomes
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private fun searchFailure(title: String, contentList: List<CharSequence> = emptyList()) {
        binding.tvSearchContent.text = title
        if (contentList.isNotEmpty()) {
            binding.rvInfo.visibility = View.VISIBLE
            binding.rvInfo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val adapter = InfoDisplayAdapter()
            adapter.setMDataList(contentList)
            binding.rvInfo.adapter = adapter
        } else {
            binding.rvInfo.visibility = View.INVISIBLE
        }
    }

    private fun goNext(type: String) {
        logi("goNext --- type = $type")
        // Opens the Matter search result page from the view model's current state and then
        // finishes this page. Every argument is positional, so the order must match the
        // RouterOperator signature exactly.
        RouterOperator.goToSearchResult(
            this,
            ConfigModeEnum.MATTER.type,
            mViewModel.ssid,
            mViewModel.pwd,
            mViewModel.token,
            null,
            null,
            mViewModel.gwId,
            mViewModel.deviceName,
            null,
            180L,
            null,
            null,
            null,
            null,
            null,
            mViewModel.matterQrCodeBean,
            mViewModel.connectResult,
            mViewModel.sourceFrom,
            mViewModel.matterDeviceType,
            null,
            null,
            null,
            mViewModel.isThirdPartyShared
        )
        finishActivity()
    }

    /**
     * 跳转到失败页面
     */
    internal fun goFailureView(errorCode: String?) {
        // Opens the Matter failure page with the error code and the view model context, then
        // finishes this page.
        RouterOperator.goToMatterFailurePage(
            this,
            ConfigModeEnum.MATTER.type,
            errorCode,
            mViewModel.gwId,
            mViewModel.sourceFrom, mViewModel.isThirdPartyShared
        )
        finishActivity()
    }

    /**
     *  提示请选择正确wifi
     */
    private fun showFailurePage() {
        // Replaces the animation with a tinted failure icon and lists three hints; the last hint
        // holds the clickable manual-entry link.
        binding.ivFailure.visibility = View.VISIBLE
        binding.ivFailure.background =
            DrawableUtils.tintDrawable(
                ContextCompat.getDrawable(this, R.drawable.activator_matter_search_failure)!!,
                ThingTheme.B3().n6
            )
        binding.lottieAnimator.clearAnimation()
        binding.lottieAnimator.visibility = View.GONE
        binding.tvSearchInfo.visibility = View.INVISIBLE
        val title = getString(R.string.matter_device_wifi_not_support)
        val contentList = mutableListOf<CharSequence>().apply {
            add(getString(R.string.please_check_nearby_router))
            add(getString(R.string.no_wifi_solution_tip_3))
            add(getManualEnter())
        }

        searchFailure(title, contentList)
    }

    /**
     * Builds "tip link " with a trailing space and makes the range from the tip's length to just
     * before that space clickable. Example: tip "abc" and link "xy" give "abc xy " (length 7), and
     * the span covers 3..6, which is " xy".
     */
    private fun getManualEnter() = run {
        val noSsidTip = getString(R.string.hidden_wifi_ssid_tip)
        val result = "$noSsidTip ${getString(R.string.activator_manual_input)}"
        val manualEnterStart = noSsidTip.length
        val ss = SpannableString("${result.trim()} ")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivatorInputWifiManager.launchInputWifi(
                    this@MatterDeviceGuideActivity,
                    InputWifiParams().apply {
                        setOpenManualPage(true)
                        setMatter(true)
                    },object : InputWifiCallback {
                        override fun wifiInfo(
                            ssid: String?,
                            password: String?,
                            clickType: InputWifiClickTypeEnum
                        ) {
                            // Cancel here only closes the manual input and keeps the failure
                            // panel; any other result stores the typed values and restarts
                            // discovery.
                            if (clickType == InputWifiClickTypeEnum.CANCEL) {
                                return
                            }
                            mViewModel.ssid = ssid
                            mViewModel.pwd = password
                            mViewModel.isWifiShowed = true
                            mViewModel.discoverLogic()
                        }
                    })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn in the theme colour without an underline so it reads as an
                // inline action.
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false
            }
        }, manualEnterStart, ss.length.minus(1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        ss
    }

    /**
     * 展示权限UI
     */
    private fun showPermissionView(displayData: List<PermissionDisplayInfo>) {
        // Replaces whatever the info list showed with a new permission adapter, and wires its
        // three row actions: the Bluetooth tip dialog, the location permission request and the
        // system Wi-Fi settings.
        binding.tvSearchContent.text = getString(R.string.thing_activator_matter_search_lack_permission_title)
        binding.rvInfo.visibility = View.VISIBLE
        binding.rvInfo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = PermissionDisplayAdapter(this)
        adapter.setMDataList(displayData)
        binding.rvInfo.adapter = adapter
        adapter.setOnPermissionItemClickListener(object : OnPermissionItemClickListener {
            override fun onClickBluetoothPermissionRequest() {
                logd("onClickBluetoothPermissionRequest --- ")
                val mBlePermissionDialog = DialogBleTip(this@MatterDeviceGuideActivity)
                mBlePermissionDialog.setOnPermissionItemClickListener {
                    mBlePermissionDialog.dismiss()
                }
                mBlePermissionDialog.show()
                // updateBlueState is called after show(), once the dialog is on screen.
                mBlePermissionDialog.updateBlueState()
            }

            override fun onClickLocationPermissionRequest() {
                showLocationRequestDialog()
            }

            override fun onClickWifiPermissionRequest() {
                logd("onClickWifiPermissionRequest --- ")
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        })
    }

    override fun finishActivity() {
        super.finishActivity()
        // The hardware callback is dropped as soon as the page starts finishing, without waiting
        // for onDestroy.
        HardwareModuleStateManager.unregisterModuleStateCallback(mViewModel)
    }

    private lateinit var commissionDeviceLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * A new intent is only checked for a Google Home share; the actionStart extras are not read
     * again here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fromGoogleHomeMatterShareLogic(intent = intent)
    }

    override fun onResume() {
        super.onResume()
        // Each resume, for example after returning from system settings, re-checks permissions
        // through the view model, unless enterCache is set.
        if (enterCache.get()) return
        mViewModel.checkPermissonState(this)

    }

    private fun showLocationRequestDialog() {
        // An old guide dialog that is still showing is dismissed before the location permission
        // request starts.
        mLocationGuideDialog?.let {
            if (it.isShowing)
                mLocationGuideDialog?.dismiss()
        }
        PermissionUtil.requestLocationPermission(
            this,
            TAG,
            false,
            object : PermissionUIClickListener {},
            object : PermissionUIDismissListener {
                // Cancelling the denial prompt and dismissing it both close the permission UI;
                // confirming the denial does nothing here.
                override fun onDenyCancelClick() {
                    PermissionUtil.dismissPermission()
                }

                override fun onDismiss() {
                    PermissionUtil.dismissPermission()
                }

                override fun onDenyConfirmClick() {}
            }
        ) { hasHit ->
            logi("hasHit $hasHit ,", "locationTest ---")
        }
    }
}
