/*
 * Runs the entry screen for adding devices. It always hosts a manual device list fragment, and
 * when auto scan is enabled it also hosts an auto scan fragment under a collapsible sticky top
 * layout. Collapse and expand events from HikScrollParentView go out through AutoScanLiveData and
 * come back to an observer here, which keeps curStickyBarState and switches the top icons,
 * animations and found-device tip. Location and Bluetooth state reach the observers through
 * AutoScanViewModel and drive the GPS, permission and Bluetooth dialogs. A search returns a
 * category code, which is looked up and used to open the pairing guide.
 */
package com.calverex.smart.activator.home.entrance.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.home.entrance.autoscan.widget.FindNewDeviceTipView
import com.calverex.smart.activator.home.entrance.bean.StickyBarState
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.ActivatorDeviceListFragment
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.home.entrance.search.CategorySearchActivity
import com.calverex.smart.activator.home.entrance.ui.HikScrollParentView
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.GatewayAbilityUtils
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.getCommonServices
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("NewApi", "DEPRECATION")
class ActivatorHomeActivity : BaseActivity() {

    // region View
    private lateinit var mContainerAutoScan: FrameLayout // 自动扫描区域
    private lateinit var mContainerManualDevList: FrameLayout // 手动设备列表区域
    private lateinit var mIvQrScan: ImageView // 扫码图标
    private lateinit var mIvSearch: ImageView // 搜索图标
    private lateinit var mRlTopScanResult: RelativeLayout // 悬浮层搜索到设备结果区域
    private lateinit var mIvTopScanDevIcon: ImageView // 扫描到的设备图标
    private lateinit var mTvTopScanDevCount: TextView // 扫描到的设备数量
    private lateinit var mTopStickyLayout: HikScrollParentView // 悬浮层区域

    /**
     * Shown only when auto scan is unsupported, as a tappable search entry in place of the sticky
     * top bar.
     */
    private lateinit var mSearchBoxRoot: LinearLayout
    /**
     * Used only as a tap target; its touch listener consumes every event and opens the search
     * page.
     */
    private lateinit var mEtSearch: EditText
    // endregion View

    // region animations
    private var mTopScanIconEnterInAnimation: Animation? = null //顶部设备图标进入时动画
    /**
     * Both scale animations are created lazily on first use, reused after that, and cancelled in
     * cancelAnimations.
     */
    private var mTopScanIconEnterOutAnimation: Animation? = null // 顶部设备图标进出时动画
    // endregion animations

    // region field
    private val mFirstLoading: AtomicBoolean = AtomicBoolean(true)
    /**
     * Created lazily by the viewModels() delegate and scoped to this activity, so it survives
     * configuration changes.
     */
    private val mAutoScanViewModel: AutoScanViewModel by viewModels()
    /**
     * Created once by showBlueDialog and set back to null only when Bluetooth reports Available
     * while it is showing.
     */
    private var blueDialog: DialogBleTip? = null

    /**
     * Stays null until the first sticky state arrives, and for good when auto scan is off.
     * updateTopSearchResultLayout treats null like Expanded and hides the result area.
     */
    private var curStickyBarState: StickyBarState? = null // 悬浮层状态

    /**
     * Set to true only when the user confirms the GPS dialog and goes to system settings. onResume
     * reads it once and clears it.
     */
    private var haveSetGPS: Boolean = false
    /**
     * Holds the GPS guide dialog. The Available state and the permission request both dismiss it
     * if it is showing.
     */
    private var mLocationGuideDialog: Dialog? = null

    private var newDeviceTipPopupWindow: FindNewDeviceTipView? = null // 发现新设备提示框
    /**
     * Set by the tip view's first callback. After that the tip is never shown again for this
     * activity instance.
     */
    private var isClickNoMoreShowTip = false // 是否点击了不再显示
    // endregion field

    @SuppressLint("MissingInflatedId", "InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // initData runs first, so the room id and the first location and Bluetooth prompts are
        // settled before observers or views exist.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_avtivity_entrance)
        initData() // 初始化gps与蓝牙权限
        // Observers touch lateinit views bound later in initView. This works because LiveData
        // delivers only once the owner is STARTED, which is after onCreate returns.
        initObservers()
        initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume, because initData has just run the same location and Bluetooth
        // checks. compareAndSet flips the flag, so every later resume goes on.
        if (mFirstLoading.compareAndSet(true, false)) return
        // Refreshes the found-device badge, since the list may have changed while another screen
        // was on top.
        updateTopSearchResultLayout() // 刷新搜索结果
        // 检查权限入口
        mAutoScanViewModel.checkPermissionAndModuleState(this)
        // The location state is always read, but it is acted on here only when returning from the
        // GPS settings screen.
        val result = AutoScanActivatorHelper.obtainLocationState(this)
        if (haveSetGPS) {
            // Cleared before branching, so each trip to settings is handled only once.
            haveSetGPS = false
            when (result) {
                is HardwareModuleState.Unavailable -> {
                    // handleLocationChanged asks for permission only when errorCode is 11. Other
                    // codes do nothing.
                    handleLocationChanged(result)
                }

                is HardwareModuleState.Closed -> {
                    logd("ActivatorHomeActivity", "onResume: GPS is closed")
                }

                is HardwareModuleState.Available -> {
                    // Location works now. If Bluetooth is supported and on, nothing is left to
                    // ask; otherwise the Bluetooth tip dialog is shown.
                    if (PermissionUtil.isBleSupported(this) && PermissionUtil.checkBLEEnabled(this)) {
                        return
                    }
                    showBlueDialog()
                }

                else -> {}
            }
        }
    }

    /**
     * Starts the hardware monitor, which onDestroy stops, and wires every LiveData this screen
     * reacts to.
     */
    private fun initObservers() {
        // 注册硬件监听
        HardwareModuleStateManager.initializeAndStart(this)

        // 监听硬件状态
        mAutoScanViewModel.hardwareModuleState.observe(this) { state ->
            if (state == null) return@observe
            // moduleType 100 goes to the location handler and 101 to the Bluetooth handler. Any
            // other type is ignored.
            when (state.moduleType) {
                100 -> {
                    handleLocationChanged(state)
                }

                101 -> {
                    handleBlueChanged(state)
                }
            }
        }

        // The search and sticky observers exist only with auto scan. Without it curStickyBarState
        // stays null and the top result area stays hidden.
        if (ActivatorStateFromConstant.isSupportAutoScan()) {
            // 监听自动扫描状态
            mAutoScanViewModel.searchingState.observe(this) {
                logi("AutoScanLiveData observe searchingState: $it , curStickyBarState: $curStickyBarState")

                // Only while the bar is collapsed does a successful search pulse the icon and
                // anchor the tip popup to it. When expanded, nothing happens here.
                if (it is AutoSearchState.Success && curStickyBarState == StickyBarState.Collapsed) {
                    showSearchIconAnim()
                    showFindNewDeviceTip(mIvTopScanDevIcon)
                }
            }

            // 订阅悬浮层位置
            AutoScanLiveData.observe(this) {
                if (it == null) return@observe
                it.stickyState?.let { stickyState ->
                    if (curStickyBarState == stickyState) return@let
                    logi("AutoScanLiveData observe stickyState: $stickyState")

                    curStickyBarState = stickyState
                    // Expanded shows the QR icon and hides search; Collapsed does the reverse.
                    // Inside this block isSupportAutoScan is already true, so only the state
                    // decides search.
                    mIvQrScan.visibility = if (stickyState == StickyBarState.Expanded) View.VISIBLE else View.GONE
                    mIvSearch.visibility = if (stickyState != StickyBarState.Collapsed || !ActivatorStateFromConstant.isSupportAutoScan()) View.GONE else View.VISIBLE

                    // Collapsing grows the icon, and the end of that animation fills in the badge.
                    // Expanding removes the tip and shrinks the icon to zero.
                    if (stickyState == StickyBarState.Collapsed) {
                        showSearchIconAnim()
                    } else if (stickyState == StickyBarState.Expanded) {
                        dismissFindNewDeviceTip()
                        hideSearchIconAnim()
                    }
                }
            }
        }

        // 自动扫描 列表有新增设备时的隐藏提示view
        mAutoScanViewModel.autoScanTipViewVisibleLiveData.observe(this) {
            // Any emission dismisses the tip; the value is not read.
            dismissFindNewDeviceTip()
        }

        // 自动扫描 列表有新增设备时的提示view
        mAutoScanViewModel.autoJumpTextInfoLiveData.observe(this) { data ->
            newDeviceTipPopupWindow?.updateTipContent(data)
        }
    }

    /**
     * Binds views, then creates the tip view before any listener or observer can show it. The
     * fragments are added only on a fresh start.
     */
    @SuppressLint("SetTextI18n")
    private fun initView(savedInstanceState: Bundle?) {
        mIvQrScan = findViewById(R.id.iv_scan)
        mIvSearch = findViewById(R.id.iv_search)
        mRlTopScanResult = findViewById(R.id.rl_scan_result)
        mIvTopScanDevIcon = findViewById(R.id.iv_scan_result)
        mTvTopScanDevCount = findViewById(R.id.tv_scan_result_num)
        mTopStickyLayout = findViewById(R.id.styContent)
        mContainerManualDevList = findViewById(R.id.rlManualConfig)
        mContainerAutoScan = findViewById(R.id.rlAutoConfig)

        mSearchBoxRoot = findViewById(R.id.searchBoxRoot)
        mEtSearch = findViewById(R.id.etSearch)

        // Must run before the search observer can fire, or showFindNewDeviceTip would find a null
        // popup and silently skip.
        initTipView()

        // Each clickable view gets an ActivatorHomeClickDispatcher with this activity and its own
        // index: 0 icon, 1 search icon, 2 tip view, 3 search box.
        mIvTopScanDevIcon.setOnClickListener(ActivatorHomeClickDispatcher(this, 0))
        mIvSearch.setOnClickListener(ActivatorHomeClickDispatcher(this, 1))
        // Initial QR icon visibility follows camera support. Once auto scan is on, the sticky
        // observer overrides it.
        mIvQrScan.visibility = if (ActivatorStateFromConstant.isSupportCameraScan()) View.VISIBLE else View.GONE

        // 添加手动配网列表Fragment
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores fragments itself, so adding again would
            // stack a duplicate list.
            supportFragmentManager.beginTransaction().apply {
                add(R.id.rlManualConfig, ActivatorDeviceListFragment(), null)
            }.commit()
        }

        // Runs after the manual list is added and shows the auto scan area or the static search
        // box.
        loadViewByConfigs(savedInstanceState)
    }

    private fun loadViewByConfigs(savedInstanceState: Bundle?) {
        val isSupportAutoScan = ActivatorStateFromConstant.isSupportAutoScan()
        if (isSupportAutoScan) {
            // The auto scan fragment goes into its own container, with the same fresh-start guard
            // as the manual list.
            mContainerAutoScan.visibility = View.VISIBLE
            // 添加自动配网Fragment
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.rlAutoConfig, AutoScanFragment(), null)
                }.commit()
            }

            // 悬浮层滑动/回弹监听
            mTopStickyLayout.setOnViewStatusListener(object : HikScrollParentView.OnViewStatusListener {
                // A visible top view means Expanded and a hidden one Collapsed. The state goes
                // through AutoScanLiveData and returns to the sticky observer in initObservers.
                override fun onVisiableChanged(isVisiable: Boolean) {
                    if (isVisiable) {
                        AutoScanLiveData.notifyStickyBarState(StickyBarState.Expanded)
                    } else {
                        AutoScanLiveData.notifyStickyBarState(StickyBarState.Collapsed)
                    }

                }

                // While the layout scrolls, the tip is faded to 0.2 alpha instead of being
                // dismissed.
                override fun onScrollStatusChanged(isScrolling: Boolean) {
                    notifyFindDeviceTipWindowChanged(isScrolling)
                }
            })
        } else {
            // Without auto scan, the sticky icons and result area have no use, so only the search
            // box remains.
            mContainerAutoScan.visibility = View.GONE
            mRlTopScanResult.visibility = View.GONE

            mSearchBoxRoot.visibility = View.VISIBLE
            mSearchBoxRoot.setOnClickListener(ActivatorHomeClickDispatcher(this, 3))
            // Returning true for every event keeps the EditText from handling touches. Only
            // ACTION_UP opens the search page, so one tap opens it once.
            mEtSearch.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    goSearchActivity()
                }
                true
            }
        }

        // The result icon follows camera support, the same test used for the QR icon.
        mIvTopScanDevIcon.visibility = if (ActivatorStateFromConstant.isSupportCameraScan()) View.VISIBLE else View.GONE
    }

    /**
     * Badge rules. Not collapsed hides the whole area. A count of 0 hides the badge. 1 to 99 shows
     * the number at theme size t1. Above 99, for example 150, shows "99+" at the smaller 9dp size
     * to fit.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTopSearchResultLayout() {
        if (curStickyBarState != StickyBarState.Collapsed) {
            mRlTopScanResult.visibility = View.GONE
            return
        }
        val resultDeviceList = mAutoScanViewModel.searchedDeviceList
        val deviceCount = resultDeviceList.size
        // Exposure is reported every time this runs, with whether any device was found.
        ThingActivatorEventPointsUploadKit.getInstance().exposeAutoScanIcon(deviceCount != 0)
        if (deviceCount == 0) {
            mTvTopScanDevCount.visibility = View.GONE
        } else if (deviceCount > 99) {
            mTvTopScanDevCount.visibility = View.VISIBLE
            mTvTopScanDevCount.text = "99+"
            val newSize = mTvTopScanDevCount.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_9)
            mTvTopScanDevCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize.toFloat())
        } else {
            mTvTopScanDevCount.visibility = View.VISIBLE
            mTvTopScanDevCount.text = deviceCount.toString()
            val newSize = mTvTopScanDevCount.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t1)
            mTvTopScanDevCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize.toFloat())
        }
    }

    /**
     * Stops scanning, cancels the animations and resets the shared room id before the activity
     * finishes.
     */
    override fun onBackPressed() {
        mAutoScanViewModel.closeAutoScan()
        cancelAnimations()
        ActivatorContext.mCurrentRoomId = 0
        super.onBackPressed()
    }

    /**
     * The room id lives in shared ActivatorContext. Without the extra it is reset to 0, so a value
     * left by an earlier entry is not reused.
     */
    private fun initData() {
        if (intent.hasExtra("roomId")) {
            val roomId = intent.getLongExtra("roomId", 0L)
            ActivatorContext.mCurrentRoomId = roomId
            logd("Home roomId:$roomId")
        } else {
            ActivatorContext.mCurrentRoomId = 0L
            logd("Home roomId:0 reset")
        }
        // Registers for ActivityCloseEventModel delivery to onEvent. onDestroy unregisters.
        ThingSmartSdk.getEventBus().register(this)
        getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(commonConfigBean: CommonConfigBean) {
                // Caches the FAQ config. A failure is ignored and leaves any earlier value.
                PreferencesUtil.set("common_config_faq", commonConfigBean.faq)
            }

            override fun onError(code: String, error: String) {
            }
        })

        // Handles the current location state, and the Bluetooth prompt only when location is
        // Available. onResume repeats this after GPS settings.
        val result = AutoScanActivatorHelper.obtainLocationState(this)
        handleLocationChanged(result)
        if (result is HardwareModuleState.Available) {
            if (PermissionUtil.isBleSupported(this) && PermissionUtil.checkBLEEnabled(this)) {
                return
            }
            showBlueDialog()
        }
    }

    override fun getPageName(): String {
        return TAG
    }


    /**
     * Routes through onBackPressed, so the same scan shutdown and room reset run.
     */
    fun goBack(view: View?) {
        onBackPressed()
    }

    /**
     * The last flag is the inverse of isDarkActivatorColor, chosen from the theme color.
     */
    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(),
            true,
            !isDarkActivatorColor()
        )
    }

    /**
     * 打开摄像头扫码
     */
    fun openCameraScan(view: View?) {
        // Records the scan entry, opens the QR scanner, then stops the view model's auto scan work
        // because the user is leaving.
        ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("scan")

        RouterOperator.openScanQrCode(this)
        mAutoScanViewModel.stopBeforeGoActivator()
    }

    /**
     * 打开搜索
     */
    fun startCategorySearchForResult() {
        // Public entry that uses the same path as the search icon, stopping the scan before
        // opening search.
        goSearchActivity()
    }

    /**
     * 处理位置权限变化
     */
    private fun handleLocationChanged(module: HardwareModuleState) {
        // Closed asks for GPS. Unavailable asks for permission only with code 11. Available closes
        // a showing location dialog. Other states do nothing.
        when (module) {
            is HardwareModuleState.Closed -> {
                showGuideOpenGpsDialog()
            }

            is HardwareModuleState.Unavailable -> {
                if (module.errorCode == 11) {
                    showLocationRequestDialog()
                }
            }

            is HardwareModuleState.Available -> {
                // The field is cleared only if the dialog was showing. A dismissed dialog stays
                // referenced.
                mLocationGuideDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                        mLocationGuideDialog = null
                    }
                }
            }

            else -> {}
        }
    }


    /**
     * Only Available acts: it closes a showing Bluetooth tip. Other states leave the dialog as it
     * is.
     */
    private fun handleBlueChanged(module: HardwareModuleState) {
        if (module is HardwareModuleState.Available) {
            if (null != blueDialog && blueDialog!!.isShowing) {
                blueDialog!!.dismiss()
                blueDialog = null
            }
        }
    }

    /**
     * Clears any pending settings return and returns early while a dialog is showing, so repeated
     * Closed events do not stack dialogs.
     */
    private fun showGuideOpenGpsDialog() {
        haveSetGPS = false
        if (mLocationGuideDialog != null && mLocationGuideDialog!!.isShowing) {
            return
        }
        mLocationGuideDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.thing_simple_confirm_title),
            getString(R.string.open_gps_tip),
            getString(R.string.setup),
            getString(R.string.thing_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Set before leaving, so onResume re-reads the location state after settings.
                    haveSetGPS = true
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }

                override fun onCancelClick() {
                }
            })
    }

    /**
     * Closes the GPS dialog first so the permission UI is not covered. Bluetooth support decides
     * whether Bluetooth permission is asked for too.
     */
    private fun showLocationRequestDialog() {
        if (mLocationGuideDialog != null && mLocationGuideDialog!!.isShowing) {
            mLocationGuideDialog!!.dismiss()
        }
        if (ActivatorStateFromConstant.isSupportBluetooth()) {
            PermissionUtil.requestLocationAndBluePermission(
                this@ActivatorHomeActivity,
                TAG, false, object : PermissionUIListener {
                    override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {
                        // Only when everything is granted are location and then Bluetooth checked
                        // again, the same as initData.
                        if (isAllGranted) {
                            val result =
                                AutoScanActivatorHelper.obtainLocationState(this@ActivatorHomeActivity)
                            if (result is HardwareModuleState.Available) {
                                if (PermissionUtil.isBleSupported(this@ActivatorHomeActivity) && PermissionUtil.checkBLEEnabled(this@ActivatorHomeActivity)) {
                                    return
                                }
                                showBlueDialog()
                            }
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>?) {

                    }

                    override fun onPermissionOriginResult(
                        permissions: Array<out String>?,
                        grantResults: IntArray?
                    ) {

                    }
                }, object : PermissionUIDismissListener {
                    override fun onDismiss() {
                        // Dismissal and deny-cancel both call PermissionUtil.dismissPermission.
                        // Deny-confirm does nothing here.
                        PermissionUtil.dismissPermission()
                    }

                    override fun onDenyConfirmClick() {
                    }

                    override fun onDenyCancelClick() {
                        PermissionUtil.dismissPermission()
                    }
                },
                { }
            )
        } else {
            // Location-only request. Grant and denial lead to no later check here.
            PermissionUtil.requestLocationPermission(
                this@ActivatorHomeActivity,
                TAG, false, object : PermissionUIListener {
                    override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {

                    }

                    override fun onDenied(permissions: MutableList<String>?) {

                    }

                    override fun onPermissionOriginResult(
                        permissions: Array<out String>?,
                        grantResults: IntArray?
                    ) {

                    }
                }, object : PermissionUIDismissListener {
                    override fun onDismiss() {
                        PermissionUtil.dismissPermission()
                    }

                    override fun onDenyConfirmClick() {
                    }

                    override fun onDenyCancelClick() {
                        PermissionUtil.dismissPermission()
                    }
                },
                { }
            )
        }
    }

    /**
     * Does nothing when Bluetooth is off in config. Otherwise it reuses one dialog, shows it if
     * hidden, and refreshes its Bluetooth state on every call.
     */
    private fun showBlueDialog() {
        if (ActivatorStateFromConstant.isSupportBluetooth()) {
            if (null == blueDialog) {
                blueDialog = DialogBleTip(this)
            }
            if (null != blueDialog && !blueDialog!!.isShowing) blueDialog!!.show()
            blueDialog?.updateBlueState()
        }
    }

    /**
     * 显示浮动搜索到的设备列表提示view
     */
    private fun showFindNewDeviceTip(view: View) {
        // Once the user picks "no more", the tip stays hidden. It is positioned against the first
        // child of the content view.
        if (!isClickNoMoreShowTip) {
            newDeviceTipPopupWindow?.let { tipView ->
                val targetView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                tipView.show(view, targetView)
            }
        }
    }

    /**
     * 浮动搜索到的设备列表进入动画
     */
    private fun showSearchIconAnim() {
        // Makes the result area visible, then scales the icon 1.0 to 1.3 about its center over 640
        // ms. Without fillAfter it springs back. At the end the badge is refreshed.
        mRlTopScanResult.visibility = View.VISIBLE
        mIvTopScanDevIcon.visibility = View.VISIBLE

        if (null == mTopScanIconEnterInAnimation) {
            mTopScanIconEnterInAnimation = ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        } else {
            // A running pulse is cancelled, so a new result restarts it from scale 1.0.
            mTopScanIconEnterInAnimation!!.cancel()
        }
        mTopScanIconEnterInAnimation!!.duration = DEFAULT_DURATION_ICON_ANIM
        mTopScanIconEnterInAnimation!!.interpolator = AccelerateDecelerateInterpolator()
        mTopScanIconEnterInAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                updateTopSearchResultLayout()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        mIvTopScanDevIcon.startAnimation(mTopScanIconEnterInAnimation)
    }

    /**
     * 浮动搜索到的设备列表出去动画
     */
    private fun hideSearchIconAnim() {
        // The badge hides at once. The icon shrinks 1 to 0, and fillAfter keeps it at zero
        // although its visibility stays VISIBLE.
        mTvTopScanDevCount.visibility = View.GONE

        if (null == mTopScanIconEnterOutAnimation) {
            mTopScanIconEnterOutAnimation = ScaleAnimation(1F, 0F, 1F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        } else {
            mTopScanIconEnterOutAnimation?.cancel()
        }
        mTopScanIconEnterOutAnimation?.duration = DEFAULT_DURATION_ICON_ANIM
        mTopScanIconEnterOutAnimation?.fillAfter = true

        mIvTopScanDevIcon.startAnimation(mTopScanIconEnterOutAnimation)
    }

    /**
     *  处理AutoScanTipView展示状态，悬浮层滑动时为true
     */
    private fun notifyFindDeviceTipWindowChanged(isScrolling: Boolean) {
        // Dims to 0.2 while scrolling and restores full opacity when scrolling stops.
        newDeviceTipPopupWindow?.alpha = if (isScrolling) 0.2f else 1f
    }

    /**
     * 隐藏浮动提示view
     */
    private fun dismissFindNewDeviceTip() {
        newDeviceTipPopupWindow?.dismiss()
    }

    /**
     * 跳转到分类搜索页
     */
    private fun goSearchActivity() {
        // Scanning is stopped before leaving. The result comes back to onActivityResult under
        // REQ_CATEGORY_SEARCH.
        mAutoScanViewModel.stopBeforeGoActivator()
        BaseActivityUtils.startActivityForResult(this, Intent(this, CategorySearchActivity::class.java), REQ_CATEGORY_SEARCH, 0, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful result with data. A missing or blank category code is ignored.
        if (requestCode == REQ_CATEGORY_SEARCH && resultCode == RESULT_OK && data != null) {
            val categoryCode = data.getStringExtra("extra_category_code") ?: ""
            if (categoryCode.isNotBlank()) {
                // Posted to the decor view, so the lookup runs on the main thread after this
                // callback returns.
                window?.decorView?.post {
                    gotoDeviceGuideFromSearchResult(categoryCode)
                }
            }
        }
    }

    /**
     * 根据搜索结果的品类码跳转到配网引导页
     */
    private fun gotoDeviceGuideFromSearchResult(categoryCode: String) {
        // Requests third-level category details for the code. Both callbacks check isFinishing and
        // isDestroyed, because the reply may arrive after the screen has gone.
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelThirdDetailData(
            0,
            categoryCode,
            object : IResultResponse<CategoryLevelThirdBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (!isFinishing && !isDestroyed) {
                        NetworkErrorHandler.showErrorTip(this@ActivatorHomeActivity, errorCode, errorMessage)
                    }
                }

                override fun onSuccess(result: CategoryLevelThirdBean?) {
                    if (!isFinishing && !isDestroyed && result != null) {
                        // An empty category in the reply is filled with the searched code, so the
                        // guide still receives one.
                        if (result.category.isNullOrEmpty()) {
                            result.category = categoryCode
                        }
                        val commonBizOpt = ThingActivatorCoreKit.getCommonBizOpt()
                        DeviceTypePresenter.gotoTipActivity(
                            this@ActivatorHomeActivity,
                            result,
                            commonBizOpt.getCacheCableGatewayData(),
                            commonBizOpt.getCacheWifiGatewayData(),
                            null,
                            false
                        )
                    }
                }
            })
    }

    /**
     * Unregisters events, closes the scan, cancels animations, stops the hardware monitor started
     * in initObservers and clears gateway caches before super.
     */
    override fun onDestroy() {
        ThingSmartSdk.getEventBus().unregister(this)
        mAutoScanViewModel.closeAutoScan()
        cancelAnimations()
        HardwareModuleStateManager.onDestroy()
        GatewayAbilityUtils.clearAllCache()
        super.onDestroy()
    }

    /**
     * Shared by back press and destroy. Both animations are null-safe, since either may never have
     * been created.
     */
    private fun cancelAnimations() {
        mTopScanIconEnterInAnimation?.cancel()
        mTopScanIconEnterOutAnimation?.cancel()
    }

    /**
     * The first callback turns on "no more tips". The second stops the view model's countdown. A
     * tip click uses dispatcher index 2.
     */
    private fun initTipView() {
        newDeviceTipPopupWindow = FindNewDeviceTipView(
            this,
            {
                isClickNoMoreShowTip = true
            },
            {
                mAutoScanViewModel.stopCountDown()
            })
        newDeviceTipPopupWindow!!.setOnClickListener(ActivatorHomeClickDispatcher(this, 2))
    }

    @Suppress(
        "BooleanLiteralArgument",
        "ThrowableNotThrown",
        "FunctionParameterNaming",
        "CheckReturnValue",
        "UNUSED_PARAMETER",
        "MemberVisibilityCanBePrivate",
        "CanBeParameter"
    )
    companion object {
        private const val TAG = ("ActivatorHomeActivity")
        /**
         * Duration in milliseconds for both the grow and the shrink animation.
         */
        private const val DEFAULT_DURATION_ICON_ANIM: Long = 640
        /**
         * Request code for the category search, matched in onActivityResult.
         */
        private const val REQ_CATEGORY_SEARCH = 8821

        /**
         * Expands the sticky bar through both the LiveData and the layout itself, then reports the
         * click with whether any device was found.
         */
        @JvmStatic
        fun forwardScanIconClick(activity: ActivatorHomeActivity, view: View?) = with(activity) {
            AutoScanLiveData.notifyStickyBarState(StickyBarState.Expanded)
            mTopStickyLayout.setTopViewVisable(true)
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickAutoScanIcon(mAutoScanViewModel.searchedDeviceList.size != 0)
        }

        /**
         * The search icon and the search box (below) both open the category search.
         */
        @JvmStatic
        fun forwardSearchIconClick(activity: ActivatorHomeActivity, view: View?) = activity.goSearchActivity()

        /**
         * The view model decides where a tip tap goes.
         */
        @JvmStatic
        fun forwardTipViewClick(activity: ActivatorHomeActivity, view: View?) {
            activity.mAutoScanViewModel.dispatchActivatorNavigation(activity)
        }

        @JvmStatic
        fun forwardSearchBoxClick(activity: ActivatorHomeActivity, view: View?) = activity.goSearchActivity()
    }

    /**
     * A null event is ignored. The screen finishes when actionList contains "activity_all_dms" or
     * type equals "close_all"; TextUtils.equals also accepts a null type.
     */
    fun onEvent(event: ActivityCloseEventModel?) {
        event?.let {
            if (it.actionList?.contains("activity_all_dms") == true || TextUtils.equals(it.type, "close_all")) {
                finish()
            }
        }
    }

}
