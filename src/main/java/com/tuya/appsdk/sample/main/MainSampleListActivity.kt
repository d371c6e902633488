package com.tuya.appsdk.sample.main

import com.calverex.smart.framework.pipeline.PipeLineManagerImpl
import android.content.ActivityNotFoundException
import android.content.res.ColorStateList
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.CellConfig
import com.calverex.smart.scene.business.NewSceneTabGetter
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.personal.PersonalTabGetterNew
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.basesdk.system.model.GetBannerListBean
import com.tuya.appsdk.sample.sharing.DeviceShareInviteCoordinator
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.push.PushLaunchRouter
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.user.info.AppExperiencePreferences
import com.tuya.appsdk.sample.user.info.ProfileSettingsActivity
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The home screen: the current home's devices with their quick controls, the home picker, and
 * the scene, store and profile tabs. Helpers in this package (click listeners, callbacks and the numbered
 * dispatch tasks) act on it through the members below.
 */
@AndroidEntryPoint
class MainSampleListActivity : Hilt_MainSampleListActivity() {

    enum class MainTab { HOME, SCENE, STORE, PROFILE }

    enum class DeviceSection { OWNED, SHARED }

    enum class DeviceDisplayMode { GRID, LIST }

    /** A room tab of the current home with the ids of the devices in it. */
    class RoomFilter(@JvmField val roomId: Long, @JvmField val name: String, @JvmField val deviceIds: Set<String>)

    sealed class HomeDeviceItem {
        data class Header(val section: DeviceSection, val title: String) : HomeDeviceItem()

        data class Device(val bean: DeviceBean, val section: DeviceSection) : HomeDeviceItem() {
            val device: DeviceBean get() = bean
        }
    }

    /** The one-tap control a device card offers, chosen from the device's data points. */
    sealed class DeviceQuickControl {
        class Toggle(@JvmField val kind: String, @JvmField val isOn: Boolean) : DeviceQuickControl()

        class Action(@JvmField val code: String) : DeviceQuickControl()

        class SlideAction(@JvmField val kind: String, @JvmField val code: String) : DeviceQuickControl()

        class ModeSelector(
            @JvmField val options: List<ModeOption>,
            @JvmField val valueMap: Map<String, Any>,
            @JvmField val modeValues: Map<String, Any>,
            @JvmField val currentMode: String?,
        ) : DeviceQuickControl()

        class ModeOption(@JvmField val value: String, @JvmField val title: String)
    }

    data class BottomSheetAction(
        val title: String,
        val description: String? = null,
        val iconRes: Int = 0,
        val active: Boolean = false,
        val action: () -> Unit,
    ) {
        val onSelected: () -> Unit get() = action
    }

    /** The home's banners the brand's server lists, in order, and the activity they make up. */
    class BannerResponse internal constructor(
        internal val banners: List<HomeBannerItem>,
        internal val activitySnapshot: AppExperiencePreferences.ActivitySnapshot,
    )

    /** The banner pages: each shows its banner's title; a tap goes to [onClick] (HomeBannerClickHandler). */
    internal class BannerAdapter(private val onClick: (HomeBannerItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<HomeBannerItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_banner, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val banner = items[position]
            holder.itemView.findViewById<TextView>(R.id.bannerTitle).text = banner.title
            holder.itemView.setOnClickListener { onClick(banner) }
        }

        override fun getItemCount(): Int = items.size
    }

    data class DeviceMetric(val label: String, val text: String)

    data class DailyStatisticsRange(val startMs: Long, val endMs: Long)

    /** The home items in display order: a header before each non-empty section. */
    class DeviceAdapter(
        private val activity: MainSampleListActivity,
        val items: MutableList<HomeDeviceItem> = mutableListOf(),
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            companion object {
                const val VIEW_TYPE = 0
            }

            val nameView: TextView = view.findViewById(R.id.deviceName)
            val statusView: TextView = view.findViewById(R.id.deviceStatus)
            val actionButton: MaterialButton = view.findViewById(R.id.deviceAction)
            val moreButton: View = view.findViewById(R.id.deviceMore)
            val switchView: CompoundButton = view.findViewById(R.id.deviceSwitch)
            @JvmField val modeSelector: HomeModeSelectorView = view.findViewById(R.id.deviceModeSelector)
            /** The card's slide actions: the first value of its control data point, and the last on the second slide. */
            @JvmField val slideActionView: HomeSlideActionView = view.findViewById(R.id.deviceSlideAction)
            @JvmField val pendingSlideView: HomeSlideActionView = view.findViewById(R.id.devicePendingSlide)

            fun bind(activity: MainSampleListActivity, device: DeviceBean) {
                nameView.text = device.name ?: device.devId
                val power = activity.deviceStatusValues[device.devId]
                statusView.setText(
                    when {
                        !device.isOnline -> R.string.main_device_offline
                        power == null -> R.string.main_device_online
                        power != 0 -> R.string.main_device_power_on
                        else -> R.string.main_device_power_off
                    },
                )
                itemView.setOnClickListener { activity.openDevice(device) }
                // The card's switch: the device's switch data point, sent on a tap of an online device.
                val control = activity.quickControlOf(device)
                switchView.setOnCheckedChangeListener(null)
                switchView.visibility = if (control is DeviceQuickControl.Toggle) View.VISIBLE else View.GONE
                if (control is DeviceQuickControl.Toggle) {
                    switchView.isChecked = control.isOn
                    switchView.isEnabled = device.isOnline
                    switchView.setOnCheckedChangeListener(QuickControlToggleListener(activity, device, control, device.isOnline, 0))
                }
                // The card's one command button (QuickControlClickListener); enabled again once the device answers.
                actionButton.visibility = if (control is DeviceQuickControl.Action) View.VISIBLE else View.GONE
                if (control is DeviceQuickControl.Action) {
                    actionButton.text = control.code
                    actionButton.isEnabled = device.isOnline
                    actionButton.setOnClickListener(QuickControlClickListener(activity, device, control, device.isOnline))
                }
                val slides = if (control is DeviceQuickControl.SlideAction) activity.slideActionsOf(device) else emptyList()
                bindSlide(slideActionView, slides.firstOrNull(), device.isOnline, SlideActionCallback(this, activity, device, control))
                val second = slides.getOrNull(1)
                bindSlide(pendingSlideView, second, device.isOnline, SlideActionCallback(second, this, activity, device))
                // The mode choice: a tap on an option sends its value; the choice snaps back when the command fails.
                modeSelector.removeAllViews()
                modeSelector.visibility = if (control is DeviceQuickControl.ModeSelector) View.VISIBLE else View.GONE
                if (control is DeviceQuickControl.ModeSelector) {
                    val colors = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(Color.rgb(30, 136, 229), Color.GRAY))
                    control.options.forEach { option ->
                        modeSelector.addView(TextView(activity).apply {
                            text = option.title
                            tag = option.value
                            setTextColor(colors)
                            setPadding(activity.dpToPx(6), 0, activity.dpToPx(6), 0)
                            setOnClickListener { activity.changeMode(this@DeviceViewHolder, device, control, option.value) }
                        })
                    }
                    modeSelector.selectMode(control.currentMode)
                    modeSelector.isEnabled = device.isOnline
                    modeSelector.alpha = if (device.isOnline) 1f else 0.48f
                }
            }

            private fun bindSlide(view: HomeSlideActionView, action: DeviceQuickControl.SlideAction?, online: Boolean, onSlide: () -> Any?) {
                view.reset()
                view.visibility = if (action != null) View.VISIBLE else View.GONE
                view.labelView.text = action?.code
                view.busy = false
                view.isEnabled = online
                view.onSlide = onSlide
            }
        }

        override fun getItemViewType(position: Int): Int =
            if (items[position] is HomeDeviceItem.Header) HEADER_TYPE else DeviceViewHolder.VIEW_TYPE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == HEADER_TYPE) {
                object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_main_section_header, parent, false)) {}
            } else {
                DeviceViewHolder(inflater.inflate(R.layout.item_main_device, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is HomeDeviceItem.Header -> (holder.itemView as TextView).apply {
                    text = item.title
                    setOnClickListener(DeviceMenuClickListener(1, activity, item))
                }
                is HomeDeviceItem.Device -> (holder as DeviceViewHolder).bind(activity, item.device)
            }
        }

        override fun getItemCount(): Int = items.size

        fun refreshItem(devId: String?) {
            val index = items.indexOfFirst { it is HomeDeviceItem.Device && it.device.devId == devId }
            if (index >= 0) notifyItemChanged(index)
        }

        fun notifyDeviceChanged(devId: String) = refreshItem(devId)

        /** A row's identity for DeviceSectionsDiffCallback: its section, and a device's id. */
        fun keyOf(item: HomeDeviceItem): String = when (item) {
            is HomeDeviceItem.Header -> "header:${item.section}"
            is HomeDeviceItem.Device -> "device:${item.section}:${item.bean.devId}"
        }

        fun submit(newItems: List<HomeDeviceItem>) {
            val oldItems = items.toList()
            items.clear()
            items.addAll(newItems)
            DiffUtil.calculateDiff(DeviceSectionsDiffCallback(oldItems, this)).dispatchUpdatesTo(this)
        }
    }

    /** The devices of one section in the reorder sheet; a touch on a row's handle starts its drag. */
    class DeviceReorderAdapter(
        @JvmField val items: MutableList<DeviceBean>,
        @JvmField val onDragStart: (Holder) -> Unit,
    ) : RecyclerView.Adapter<DeviceReorderAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val nameView: TextView = view.findViewById(R.id.reorderDeviceName)
            val handle: View = view.findViewById(R.id.reorderHandle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_reorder_device, parent, false)).also {
                it.handle.setOnTouchListener(ReorderTouchListener(this, it))
            }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.nameView.text = items[position].name ?: items[position].devId
        }

        override fun getItemCount(): Int = items.size
    }

    var currentTab = MainTab.HOME
    /** The personal centre tab (its page shows under the profile rows). */
    private val profileTab: BaseTabWidget = PersonalTabGetterNew()
    /** The scene tab, as the scene module gives it: its page is made on the first visit. */
    val sceneTab = NewSceneTabGetter()
    private var deviceDisplayMode = DeviceDisplayMode.LIST
    var homeList: List<HomeBean> = emptyList()
    val homes: List<HomeBean> get() = homeList
    var hasHomes = false
    var currentHomeId = 0L
    @JvmField var ownedDevices: List<DeviceBean> = emptyList()
    @JvmField var sharedDevices: List<DeviceBean> = emptyList()
    /** The room tab shown; null shows all devices. Only own devices are filtered by room. */
    @JvmField var selectedRoomId: Long? = null
    @JvmField var roomFilters: List<RoomFilter> = emptyList()
    var isLoading = false
    var deviceRefreshRequestId = 0
    var homePicker: BottomSheetDialog? = null
    val requestGate = HomeLoadRequestGate()
    var busy = false
    /** A reload asked for while the home load restarts, and a refresh held back (MainSampleLayoutTask kinds 4 and 5). */
    var reloadPending = false
    var deferRefresh = false
    /** Set while the list must not reload on its own; MainPageAction checks it before prompting. */
    var suppressAutoRefresh = false
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    lateinit var currentHomeButton: MaterialButton
    lateinit var homeSwipeRefresh: SwipeRefreshLayout
    lateinit var deviceList: RecyclerView
    val deviceAdapter = DeviceAdapter(this)

    /** The power state (1 on, 0 off) last read for each device, shown on its card. */
    val deviceStatusValues = mutableMapOf<String, Int>()
    /** Devices whose state read is in flight, and those asked to refresh again meanwhile. */
    val loadingStatusDeviceIds = mutableSetOf<String>()
    val pendingStatusRefreshIds = mutableSetOf<String>()
    /** Raised whenever the listed devices are replaced, so a read of the old list is dropped. */
    var deviceStatusGeneration = 0
    private val statusExecutor = Executors.newSingleThreadExecutor()
    /** When each device row is due to be redrawn, the switch and mode each device was last sent, and the refresh delay (0: none). */
    val deviceUpdateDeadlines = mutableMapOf<String, Long>()
    val pendingSwitches = mutableMapOf<String, Boolean>()
    val pendingModes = mutableMapOf<String, String>()
    var refreshDelay = 0L

    /** The Bluetooth check before pairing, made on the first add-device tap. */
    val bleScanPreflight: BleScanPreflight by lazy { MainPageAction(7, this).invoke() as BleScanPreflight }

    /** The store tab's page, made on its first load, and the address it shows (the shop's link at first). */
    var storeWebView: WebView? = null
    var storeUrl: String = JdStoreLink.storeUri.toString()
    /** When set, back leaves the store tab without walking its page history. */
    var storeBackDisabled = false
    lateinit var storeToolbar: MaterialToolbar
    lateinit var storeProgress: ProgressBar
    lateinit var storeWebContainer: ViewGroup
    lateinit var storeLoading: View
    lateinit var storeError: View
    /** A page of the store has shown; until then each load shows the loading overlay. */
    var storePageReady = false
    /** The history before the first page shown is cleared once per web view. */
    var historyCleared = false

    /** The banners above the device list, their pager and page dots, and whether a banner request is running. */
    lateinit var homeBannerContainer: View
    lateinit var bannerPager: ViewPager2
    lateinit var bannerIndicator: LinearLayout
    private val bannerAdapter = BannerAdapter(HomeBannerClickHandler(this))
    internal var banners: List<HomeBannerItem> = emptyList()
    var bannerLoading = false
    val handler: Handler get() = mainHandler
    internal lateinit var badgeCoordinator: ProfileBadgeCoordinator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_sample_list)
        setupLayout()
        onBackPressedDispatcher.addCallback(this, ActivityBackCallback(this))
        loadHomeList(userInitiated = false, forceDeviceRefresh = true)
        // The tabs' launcher pipeline (PIPE_LINE_TAB_LAUNCHER_STARTED), once per process.
        PipeLineManagerImpl.startTabLauncherPipeLine()
        if (savedInstanceState == null) openPushDestination(intent)
        DeviceShareInviteCoordinator.presentPendingInvite(this)
    }

    /** Back on the home screen from another screen: the homes are read again (MainSampleLayoutTask). */
    override fun onRestart() {
        super.onRestart()
        mainHandler.post(MainSampleLayoutTask(1, this))
    }

    /** The push receivers open this screen again (single top) with the tapped message's extras. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openPushDestination(intent)
        // A share link opened while this screen lives brings it to the front (single top).
        DeviceShareInviteCoordinator.presentPendingInvite(this)
    }

    /**
     * A tapped push that resolves to the message centre (its flag or payload keys) opens the message
     * list; one that names a device opens its panel: once the homes are shown, looked for in the
     * current home first (findDevice), else among the account's homes (PendingPushHomeListCallback).
     */
    private fun openPushDestination(intent: Intent?) {
        when (val destination = PushLaunchRouter.resolveDestination(intent)) {
            PushLaunchRouter.Destination.MessageCenter -> UrlRouter.execute(UrlRouter.makeBuilder(this, "messageCenter"))
            is PushLaunchRouter.Destination.Device -> if (hasHomes) {
                findDevice(destination.deviceId, currentDevices().toMutableList(), 1)
            } else {
                searchHomesForDevice(destination.deviceId)
            }
            null -> Unit
        }
    }

    override fun onDestroy() {
        badgeCoordinator.isFinished = true
        statusExecutor.shutdown()
        super.onDestroy()
    }

    fun setupLayout() {
        currentHomeButton = findViewById(R.id.currentHomeButton)
        homeSwipeRefresh = findViewById(R.id.homeSwipeRefresh)
        deviceList = findViewById(R.id.deviceList)
        deviceList.adapter = deviceAdapter
        applyDisplayMode()
        homeBannerContainer = findViewById(R.id.homeBannerContainer)
        // The banners keep their aspect as their width changes (shown, or the window resized).
        homeBannerContainer.addOnLayoutChangeListener { view, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) view.post(MainSampleLayoutTask(3, this))
        }
        bannerIndicator = findViewById(R.id.homeBannerIndicator)
        bannerPager = findViewById(R.id.homeBannerPager)
        bannerPager.adapter = bannerAdapter
        bannerPager.registerOnPageChangeCallback(BannerPageChangeCallback(this))
        currentHomeButton.setOnClickListener(MainSampleClickListener(1, this))
        // Add device: home creation without a home, else the add-device entrance (kind 2).
        findViewById<View>(R.id.addDeviceButton).setOnClickListener(MainSampleClickListener(2, this))
        // Share devices: the current home's devices to share (kind 3); Scenes: its scene list (kind 4).
        findViewById<View>(R.id.shareDevicesButton).setOnClickListener(MainSampleClickListener(3, this))
        findViewById<View>(R.id.sceneManagementButton).setOnClickListener(MainSampleClickListener(4, this))
        // A pull restarts the home load (MainSampleLayoutTask kind 4): a running load's result is dropped.
        homeSwipeRefresh.setOnRefreshListener(MainSampleLayoutTask(4, this)::run)
        // The profile tab: its toolbar opens the settings, its edit row the profile editor, its
        // account row the account screen.
        findViewById<MaterialToolbar>(R.id.profileToolbar).setOnMenuItemClickListener(MainSampleMenuListener(0, this))
        // The store tab: its toolbar (refresh, open in a browser, back through the page history),
        // progress bar, loading overlay and error view with its retry.
        storeToolbar = findViewById(R.id.storeToolbar)
        storeProgress = findViewById(R.id.storeProgress)
        storeWebContainer = findViewById(R.id.storeWebContainer)
        storeLoading = findViewById(R.id.storeLoading)
        storeError = findViewById(R.id.storeError)
        storeToolbar.setOnMenuItemClickListener(MainSampleMenuListener(1, this))
        storeToolbar.setNavigationOnClickListener(MainSampleClickListener(15, this))
        findViewById<View>(R.id.storeRetry).setOnClickListener(MainSampleClickListener(16, this))
        findViewById<View>(R.id.rowProfileEdit).setOnClickListener(MainSampleClickListener(8, this))
        findViewById<View>(R.id.rowProfileAccount).setOnClickListener(MainSampleClickListener(9, this))
        // The personal centre's entries: the message centre, shown as its cell config says, and
        // the settings list (push settings and cache), opened by their routes.
        findViewById<View>(R.id.rowProfileMessages).apply {
            visibility = if (CellConfig.showMessageCell()) View.VISIBLE else View.GONE
            setOnClickListener { UrlRouter.execute(context, RouterConstants.getUri("messageCenter")) }
        }
        findViewById<View>(R.id.rowProfileMoreSettings).setOnClickListener {
            UrlRouter.execute(this, RouterConstants.getUri("setting"))
        }
        // The device-update row opens the firmware list of the current home (MainSampleClickListener kind 12).
        val deviceUpgradesRow = findViewById<View>(R.id.rowProfileDeviceUpgrades)
        deviceUpgradesRow.setOnClickListener(MainSampleClickListener(12, this))
        val bottomNav = findViewById<BottomNavigationView>(R.id.mainBottomNav)
        // The dots of the messages and device-update rows and of the profile tab, checked per home.
        badgeCoordinator = ProfileBadgeCoordinator(this, bottomNav, deviceUpgradesRow, findViewById(R.id.rowProfileMessages))
        // The scene tab shows when its getter gives it a tab item (the app is built with scenes).
        bottomNav.menu.findItem(R.id.tabScene).isVisible = sceneTab.getIndicatorView(this) != null
        bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.tabHome -> selectTab(MainTab.HOME)
                R.id.tabScene -> selectTab(MainTab.SCENE)
                R.id.tabStore -> selectTab(MainTab.STORE)
                R.id.tabProfile -> selectTab(MainTab.PROFILE)
                else -> return@setOnItemSelectedListener false
            }
            true
        }
    }

    fun selectTab(tab: MainTab) {
        val left = currentTab
        currentTab = tab
        findViewById<View>(R.id.sceneContent).visibility = if (tab == MainTab.SCENE) View.VISIBLE else View.GONE
        if (tab == MainTab.SCENE && left != MainTab.SCENE) enterSceneTab()
        if (left == MainTab.SCENE && tab != MainTab.SCENE) sceneTab.onLeave()
        findViewById<View>(R.id.homeContent).visibility = if (tab == MainTab.HOME) View.VISIBLE else View.GONE
        findViewById<View>(R.id.storeContent).visibility = if (tab == MainTab.STORE) View.VISIBLE else View.GONE
        if (tab == MainTab.STORE && storeWebView == null) loadStorePage(storeUrl)
        findViewById<View>(R.id.profileContent).visibility = if (tab == MainTab.PROFILE) View.VISIBLE else View.GONE
        if (tab == MainTab.PROFILE && left != MainTab.PROFILE) {
            badgeCoordinator.refreshBadges(currentHomeId)
            enterProfileTab()
        }
        if (left == MainTab.PROFILE && tab != MainTab.PROFILE) profileTab.onLeave()
    }

    /** The profile tab's personal centre page, from the app's tab getter, added when the tab first opens. */
    private fun enterProfileTab() {
        if (supportFragmentManager.findFragmentById(R.id.profileCenterContainer) == null) {
            supportFragmentManager.beginTransaction().add(R.id.profileCenterContainer, profileTab.fragment).commitNow()
        }
        profileTab.onEnter()
    }

    /**
     * The scene tab's page goes in on the first visit (or is handed back after a restore), for the
     * current home; then the tab is entered.
     */
    private fun enterSceneTab() {
        // The scene pages read the current home from the biz bundle's relation, as pairing does.
        (application as? BaseApplication)?.syncCurrentHome(currentHomeId, currentHomeButton.text?.toString())
        val shown = supportFragmentManager.findFragmentById(R.id.sceneContent)
        if (shown != null) {
            sceneTab.updateCurrentFragment(shown)
        } else {
            sceneTab.fragment?.let { supportFragmentManager.beginTransaction().add(R.id.sceneContent, it).commitNow() }
        }
        sceneTab.onEnter()
    }

    fun selectMainTab(tab: MainTab) {
        findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = when (tab) {
            MainTab.HOME -> R.id.tabHome
            MainTab.SCENE -> R.id.tabScene
            MainTab.STORE -> R.id.tabStore
            MainTab.PROFILE -> R.id.tabProfile
        }
    }

    fun setDisplayMode(mode: DeviceDisplayMode) {
        if (deviceDisplayMode == mode) return
        deviceDisplayMode = mode
        applyDisplayMode()
    }

    private fun applyDisplayMode() {
        deviceList.layoutManager = if (deviceDisplayMode == DeviceDisplayMode.GRID) {
            GridLayoutManager(this, 2).also { it.spanSizeLookup = DeviceLayoutSpanSizeLookup(this, it) }
        } else {
            LinearLayoutManager(this)
        }
    }

    /**
     * Loads the account's homes; the stored current home is kept when it is still among them.
     * Each load is a new request of [requestGate]: QueryHomesCallback hands its result (or its
     * failure) to HomeLoadResultTask (or HomeLoadFailedTask), and a result of an older request is
     * dropped. The current home's devices are always read again ([forceDeviceRefresh] is kept for
     * the callers).
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadHomeList(userInitiated: Boolean, forceDeviceRefresh: Boolean) {
        if (deferRefresh) {
            mainHandler.removeCallbacks(hideRefreshTask)
            deferRefresh = false
        }
        homeSwipeRefresh.isRefreshing = userInitiated
        val requestId = ++deviceRefreshRequestId
        isLoading = true
        requestGate.generation += 1L
        val request = HomeLoadRequestGate.Request(requestGate.generation, currentHomeId)
        requestGate.pendingRequest = request
        val completion = LoadCompletionCallback(requestId, this, Ref.IntRef().apply { element = 1 })
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(QueryHomesCallback(this, request, completion))
    }

    fun isCurrentRequest(request: HomeLoadRequestGate.Request): Boolean = requestGate.pendingRequest == request

    /** Reloads the homes; asked while a load runs, the reload waits for that load's end ([reloadPending], showLoading). */
    fun reloadHome() {
        if (isLoading) {
            reloadPending = true
            return
        }
        reloadPending = false
        loadHomeList(userInitiated = false, forceDeviceRefresh = true)
    }

    fun showLoadFailure() {
        homeSwipeRefresh.isRefreshing = false
        showToast(R.string.main_load_failed)
    }

    /** The listed home becomes the current one, the biz bundle's too (its pages judge the user's rights there). */
    fun switchToHome(homeId: Long) {
        currentHomeId = homeId
        HomeModel.setCurrentHome(this, homeId)
        (application as? BaseApplication)?.syncCurrentHome(homeId, null)
        badgeCoordinator.refreshBadges(homeId)
    }

    /** Shows the devices of the home: own devices first, then the ones shared with the user. */
    fun loadDevices(homeId: Long, userInitiated: Boolean) {
        switchToHome(homeId)
        val requestId = ++deviceRefreshRequestId
        isLoading = true
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                runOnUiThread {
                    if (requestId != deviceRefreshRequestId) return@runOnUiThread
                    isLoading = false
                    showHomeDevices(bean)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                runOnUiThread {
                    if (requestId != deviceRefreshRequestId) return@runOnUiThread
                    isLoading = false
                    if (userInitiated) showToast(R.string.main_load_failed)
                }
            }
        })
    }

    /**
     * Lists the home's devices (own ones, then shared ones) and reads each one's state again: a
     * state changed elsewhere meanwhile (a scene's run, a panel) shows.
     */
    fun showHomeDevices(bean: HomeBean?) {
        val devices = bean?.deviceList.orEmpty()
        ownedDevices = savedOrder(DeviceSection.OWNED, devices.filterNot { it.getIsShare() == true })
        sharedDevices = savedOrder(DeviceSection.SHARED, devices.filter { it.getIsShare() == true })
        roomFilters = bean?.rooms.orEmpty().map { room ->
            RoomFilter(room.roomId, room.name.orEmpty(), room.deviceList.orEmpty().mapNotNull { it.devId }.toSet())
        }
        if (roomFilters.none { it.roomId == selectedRoomId }) selectedRoomId = null
        updateRoomTabs()
        deviceStatusGeneration++
        loadingStatusDeviceIds.clear()
        pendingStatusRefreshIds.clear()
        refreshHomeViews()
        devices.forEach { refreshDeviceStatus(it, true) }
        loadHomeBanners()
    }

    /** The banners are kept and cached per home: the current home's id. */
    fun bannerScope(): String = currentHomeId.toString()

    /** Asks the brand's server for the current home's banners, unless a request is running. */
    fun loadHomeBanners() {
        if (bannerLoading) return
        bannerLoading = true
        requestBanners(1) {}
    }

    /** Reads the banners off the main thread; HomeRefreshTask takes the result (or failure) of [attempt]. */
    fun requestBanners(attempt: Int, callback: () -> Unit) {
        if (statusExecutor.isShutdown) return
        val scope = bannerScope()
        val language = Locale.getDefault().language
        statusExecutor.execute {
            val result = runCatching { requestData(scope, language) }
            runOnUiThread(HomeRefreshTask(this, scope, callback, result, attempt))
        }
    }

    /**
     * The banner list of the brand's server in [language] (shown ones only, by their order), each
     * with its image's version; the activity is the banners' ids and those versions. The [scope]
     * the request was made for is HomeRefreshTask's.
     */
    @Suppress("UNUSED_PARAMETER")
    internal fun requestData(scope: String, language: String): BannerResponse {
        val bean = GetBannerListBean.Send(language).apply() ?: error("no banner reply")
        check(bean.code == ErrorStatus.SUCCESS) { "banner list failed: ${bean.code} ${bean.message}" }
        val banners = (bean.result as GetBannerListBean.Result?)?.banner_list.orEmpty()
            .filter { it.is_show }
            .map {
                HomeBannerItem(
                    it.id, it.title, it.image_url, it.link_url, !it.link_url.isNullOrBlank(), it.order,
                    HomeBannerImageVersionCache.getImageSignature(this, it.image_url),
                )
            }
            .sortedWith(BannerOrderComparator())
        val versions = banners.filter { it.imageVersion != null }.associate { it.imageUrl to it.imageVersion }
        return BannerResponse(banners, AppExperiencePreferences.ActivitySnapshot(banners.map { it.id.toString() }, versions))
    }

    /** The banners cached for the current home, when written less than [maxAgeMs] ago; else null. */
    internal fun cachedBanners(maxAgeMs: Long): List<HomeBannerItem>? {
        val prefs = getSharedPreferences("sytanix_home_banner", MODE_PRIVATE)
        val scope = bannerScope()
        if (System.currentTimeMillis() - prefs.getLong("${scope}_time", 0L) > maxAgeMs) return null
        val array = runCatching { JSONArray(prefs.getString(scope, null)) }.getOrNull() ?: return null
        return (0 until array.length()).map(array::getJSONObject).map {
            HomeBannerItem(
                it.getInt("id"), it.getString("title"), it.getString("image_url"), stringValueOf(it.opt("link_url")),
                it.optBoolean("is_click_jump"), it.optInt("order"), null,
            )
        }
    }

    /** Shows [list] in the banner pager with a dot a page; no banners hides the pager. */
    internal fun showBanners(list: List<HomeBannerItem>) {
        banners = list
        bannerAdapter.items = list
        bannerAdapter.notifyDataSetChanged()
        homeBannerContainer.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        bannerIndicator.removeAllViews()
        list.indices.forEach { index ->
            bannerIndicator.addView(ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(dpToPx(7), dpToPx(7)).apply { marginEnd = dpToPx(4) }
                setImageResource(R.drawable.home_banner_indicator_dot)
                contentDescription = getString(R.string.main_banner_page, index + 1)
            })
        }
        updateBannerIndicator()
    }

    /** Marks the dot of the page shown. */
    fun updateBannerIndicator() {
        val current = bannerPager.currentItem
        for (index in 0 until bannerIndicator.childCount) bannerIndicator.getChildAt(index).isSelected = index == current
    }

    fun currentDevices(): List<DeviceBean> = ownedDevices + sharedDevices

    /**
     * Reads the device's power state off the main thread; MainSampleRunnable takes the reading
     * back. A state already read is kept unless [force]; a request while a read is in flight waits
     * for it.
     */
    fun refreshDeviceStatus(device: DeviceBean, force: Boolean) {
        val devId = device.devId ?: return
        if (statusExecutor.isShutdown) return
        if (devId in loadingStatusDeviceIds) {
            pendingStatusRefreshIds += devId
            return
        }
        if (!force && devId in deviceStatusValues) return
        loadingStatusDeviceIds += devId
        val generation = deviceStatusGeneration
        statusExecutor.execute {
            mainHandler.post(MainSampleRunnable(generation, this, devId, readPowerState(devId)))
        }
    }

    /**
     * A card's one-tap control: the device's switch data point (keyed as readPowerState reads it) as
     * a toggle; else the slide of its control data point; else, for a control reported by its code
     * (no schema), pause while started and start while paused; else the choice of its mode; else none.
     */
    fun quickControlOf(device: DeviceBean): DeviceQuickControl? {
        val key = switchDpIdOf(device) ?: "switch"
        (device.dps?.get(key) as? Boolean)?.let { return DeviceQuickControl.Toggle(key, it) }
        slideActionsOf(device).firstOrNull()?.let { return it }
        when (device.dps?.get("control")) {
            "start" -> return DeviceQuickControl.Action("pause")
            "pause" -> return DeviceQuickControl.Action("start")
        }
        val mode = enumSchemaOf(device, "work_mode", "mode") ?: return null
        val values = enumRangeOf(mode)
        if (values.isEmpty()) return null
        return DeviceQuickControl.ModeSelector(
            values.map { DeviceQuickControl.ModeOption(it, it) },
            values.associateWith { it },
            values.associateWith { it },
            device.dps?.get(mode.id)?.toString(),
        )
    }

    /** The slides of the device's enum "control" data point (open, close ...): its first value, and its last when it has more. */
    fun slideActionsOf(device: DeviceBean): List<DeviceQuickControl.SlideAction> {
        val schema = enumSchemaOf(device, "control") ?: return emptyList()
        val values = enumRangeOf(schema)
        return listOfNotNull(values.firstOrNull(), values.drop(1).lastOrNull()).map { DeviceQuickControl.SlideAction(schema.id, it) }
    }

    /** Sends the chosen mode of a card (ToggleStateCallback kind 1 takes the answer); a tap on the card's current mode sends nothing. */
    fun changeMode(holder: DeviceAdapter.DeviceViewHolder, device: DeviceBean, selector: DeviceQuickControl.ModeSelector, value: String) {
        if (!holder.modeSelector.isEnabled || value == selector.currentMode) return
        val dpValue = selector.valueMap[value] ?: return
        val schema = enumSchemaOf(device, "work_mode", "mode") ?: return
        holder.modeSelector.selectMode(value)
        holder.modeSelector.isEnabled = false
        val answer = ToggleStateCallback(holder, 1, selector, device.isOnline)
        controlDevice(device, schema.id, dpValue) { success ->
            answer.invoke(success)
            // The card is drawn again with the mode the device now reports.
            if (success) mainHandler.post(DeviceTaskRunnable(2, this, device))
        }
    }

    private fun enumSchemaOf(device: DeviceBean, vararg codes: String): SchemaBean? =
        codes.firstNotNullOfOrNull { code -> device.schemaMap?.values?.firstOrNull { it.code == code && enumRangeOf(it).isNotEmpty() } }

    /** An enum data point's values, from its schema's property ({"range": [...]}). */
    private fun enumRangeOf(schema: SchemaBean): List<String> {
        val range = runCatching { JSONObject(schema.property ?: return emptyList()).optJSONArray("range") }.getOrNull() ?: return emptyList()
        return (0 until range.length()).map(range::getString)
    }

    /** Sends [value] to the device's data point [code]; [callback] gets the outcome, then the card reads the device again. */
    fun controlDevice(device: DeviceBean, code: String, value: Any, callback: (Boolean) -> Any?) =
        setDeviceDp(this, device, code, value) { success ->
            callback(success)
            refreshDeviceStatus(device, true)
        }

    /** The device's switch data point as 1 or 0, found by its schema code; null when it has none. */
    private fun readPowerState(devId: String): Int? {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return null
        val dps = device.dps ?: return null
        return intValueOf(switchDpIdOf(device)?.let(dps::get) ?: dps["switch"])
    }

    /** The id of the device's switch data point, found by its schema code ("switch" or "switch_1"). */
    private fun switchDpIdOf(device: DeviceBean): String? =
        device.schemaMap?.values?.firstOrNull { it.code == "switch" || it.code == "switch_1" }?.id

    /** The preference key (in "sytanix_home") of a section's saved device order in the current home. */
    fun orderPrefKey(section: DeviceSection): String = "device_order_${currentHomeId}_${section.name.lowercase()}"

    /** [devices] in the section's saved order; devices the order doesn't name follow, as they came. */
    private fun savedOrder(section: DeviceSection, devices: List<DeviceBean>): List<DeviceBean> {
        val saved = getSharedPreferences("sytanix_home", MODE_PRIVATE).getString(orderPrefKey(section), null)
            ?: return devices
        val ids = runCatching { JSONArray(saved) }.getOrNull() ?: return devices
        val order = (0 until ids.length()).associateBy { ids.optString(it) }
        return devices.sortedBy { order[it.devId] ?: Int.MAX_VALUE }
    }

    /** The section's devices as listed: own devices only those of the selected room. */
    fun sectionDevices(section: DeviceSection): List<DeviceBean> {
        if (section == DeviceSection.SHARED) return sharedDevices
        val roomDevices = roomFilters.firstOrNull { it.roomId == selectedRoomId }?.deviceIds ?: return ownedDevices
        return ownedDevices.filter { it.devId in roomDevices }
    }

    /** The room tabs above the list (all devices, then each room of the home); hidden without rooms. */
    fun updateRoomTabs() {
        val tabs = findViewById<ViewGroup>(R.id.roomTabs)
        tabs.removeAllViews()
        (findViewById<View>(R.id.roomTabsScroll)).visibility = if (roomFilters.isEmpty()) View.GONE else View.VISIBLE
        (listOf<Pair<Long?, String>>(null to getString(R.string.main_room_all)) + roomFilters.map { it.roomId to it.name })
            .forEach { (roomId, name) ->
                val tab = layoutInflater.inflate(R.layout.item_main_room_tab, tabs, false) as TextView
                tab.text = name
                tab.isSelected = roomId == selectedRoomId
                tab.setOnClickListener(DeviceMenuClickListener(2, this, roomId))
                tabs.addView(tab)
            }
    }

    /** Lists the devices again (room or order changed); [keepPosition] false scrolls back to the top. */
    fun refreshDeviceList(keepPosition: Boolean) {
        refreshHomeViews()
        if (!keepPosition) deviceList.scrollToPosition(0)
    }

    /** A section header's tap: the sheet that reorders the section's listed devices (two or more). */
    fun onSectionHeaderClick(section: DeviceSection) {
        val devices = sectionDevices(section)
        if (devices.size < 2) return
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.main_reorder_sheet, null)
        val helper = Ref.ObjectRef<ItemTouchHelper?>()
        val adapter = DeviceReorderAdapter(devices.toMutableList(), ReorderDragCallback(helper, 0))
        val list = view.findViewById<RecyclerView>(R.id.reorderList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        helper.element = ItemTouchHelper(DeviceReorderTouchCallback(adapter)).also { it.attachToRecyclerView(list) }
        view.findViewById<View>(R.id.reorderSave).setOnClickListener(SaveDeviceOrderClickListener(this, section, adapter, dialog))
        dialog.setContentView(view)
        dialog.show()
    }

    fun refreshHomeViews() {
        val items = mutableListOf<HomeDeviceItem>()
        val owned = sectionDevices(DeviceSection.OWNED)
        if (owned.isNotEmpty()) {
            items += HomeDeviceItem.Header(DeviceSection.OWNED, getString(R.string.main_my_devices))
            owned.mapTo(items) { HomeDeviceItem.Device(it, DeviceSection.OWNED) }
        }
        if (sharedDevices.isNotEmpty()) {
            items += HomeDeviceItem.Header(DeviceSection.SHARED, getString(R.string.main_shared_devices))
            sharedDevices.mapTo(items) { HomeDeviceItem.Device(it, DeviceSection.SHARED) }
        }
        deviceAdapter.submit(items)
        findViewById<View>(R.id.homeEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The home management screens (homes, their settings, rooms and members) of the family module. */
    fun openHomeManagement() {
        UrlRouter.execute(UrlRouter.makeBuilder(this, "family_manage"))
    }

    fun showBottomSheet(title: String, description: String?, actions: List<BottomSheetAction>) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.main_bottom_sheet, null)
        view.findViewById<TextView>(R.id.sheetTitle).text = title
        view.findViewById<TextView>(R.id.sheetDescription).text = description
        val list = view.findViewById<ViewGroup>(R.id.sheetActions)
        actions.forEach { action ->
            val row = layoutInflater.inflate(R.layout.item_main_sheet_action, list, false) as TextView
            row.text = action.title
            row.isSelected = action.active
            row.setOnClickListener(DeviceMenuClickListener(0, dialog, action))
            list.addView(row)
        }
        dialog.setContentView(view)
        dialog.setOnShowListener(BottomSheetExpandListener(dialog))
        homePicker = dialog
        dialog.show()
    }

    /** Opens the device's panel through the app's "panelAction" route. */
    @JvmOverloads
    fun openDevice(device: DeviceBean, title: String? = device.name) {
        val extras = Bundle().apply {
            putString("extra_panel_dev_id", device.devId)
            putString("extra_panel_name", title)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(this, "panelAction", extras))
    }

    /** Takes the device's reported values into its card, then offers its actions in a sheet. */
    fun showDeviceMenu(devId: String, values: Map<String, Any?>) {
        val device = (ownedDevices + sharedDevices).firstOrNull { it.devId == devId } ?: return
        @Suppress("UNCHECKED_CAST")
        val reported = values.filterValues { it != null } as Map<String, Any>
        device.dps = (device.dps.orEmpty() + reported).toMutableMap()
        showBottomSheet(
            device.name ?: devId,
            getString(if (device.isOnline) R.string.main_device_online else R.string.main_device_offline),
            listOf(BottomSheetAction(title = getString(R.string.main_device_open_panel), action = { openDevice(device) })),
        )
    }

    /**
     * Finds the device among [homes], from [index] on, one home detail at a time; the home that
     * holds it becomes the current one and the device's panel opens.
     */
    fun openDeviceList(devId: String, homes: List<HomeBean>, index: Int) {
        val home = homes.getOrNull(index) ?: return showToast(R.string.main_device_not_found)
        ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                runOnUiThread {
                    val device = bean?.deviceList?.firstOrNull { it.devId == devId }
                    if (device == null) {
                        mainHandler.post(MainSampleRunnable(this@MainSampleListActivity, devId, homes, index))
                    } else {
                        if (home.homeId != currentHomeId) loadDevices(home.homeId, false)
                        openDevice(device)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                mainHandler.post(MainSampleRunnable(this@MainSampleListActivity, devId, homes, index))
            }
        })
    }

    /**
     * Opens the panel of the device the SDK's device cache holds, when the homes can't be searched
     * (their list failed to load); the home [homeId], when given, becomes the current one. A device
     * the cache doesn't hold ends in the not-found toast.
     */
    fun openDeviceByDevId(devId: String, homeId: Long?, name: String?) {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return showToast(R.string.main_device_not_found)
        if (homeId != null && homeId != currentHomeId) loadDevices(homeId, false)
        openDevice(device, name ?: device.name)
    }

    /**
     * Looks for the device in the current home's detail (ResolvePushDeviceHomeCallback, then
     * HomeRefreshTask); a home that doesn't hold it is read again, three attempts in all, then the
     * account's homes are searched. [devices] go along.
     */
    fun findDevice(devId: String, devices: List<DeviceBean>?, attempt: Int) {
        if (attempt > 3) return searchHomesForDevice(devId)
        ThingHomeSdk.newHomeInstance(currentHomeId)
            .getHomeDetail(ResolvePushDeviceHomeCallback(this, devId, devices.orEmpty().toMutableList(), attempt))
    }

    /** Searches the account's homes, current first, for the device and opens its panel. */
    fun searchHomesForDevice(devId: String) {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(PendingPushHomeListCallback(this, devId))
    }

    /** The home that holds the found device becomes the current one, and its panel opens. */
    fun onDeviceResolved(devId: String, home: HomeBean, device: DeviceBean) {
        if (home.homeId != currentHomeId) loadDevices(home.homeId, false)
        openDevice(device, device.name ?: devId)
    }

    /** Reads the listed device's state again (MainSampleListTask). */
    fun refreshDeviceState(devId: String) {
        currentDevices().firstOrNull { it.devId == devId }?.let { refreshDeviceStatus(it, true) }
    }

    /** Reloads the homes and their devices after [delay] ms. */
    fun scheduleRefresh(delay: Long, userInitiated: Boolean) {
        mainHandler.postDelayed({ loadHomeList(userInitiated, forceDeviceRefresh = true) }, delay)
    }

    /** Goes on looking for the device from the home at [index]; MainSampleRunnable passes the next one. */
    fun retryLoad(devId: String, homes: List<*>, index: Int) =
        openDeviceList(devId, homes.filterIsInstance<HomeBean>(), index)

    /** Shows or clears the refresh spinner for a device load, unless a newer load replaced it. */
    fun showLoading(requestId: Int, show: Boolean) {
        if (requestId != deviceRefreshRequestId) return
        if (show) {
            homeSwipeRefresh.isRefreshing = true
        } else if (!isLoading && reloadPending) {
            // A reload asked for during the load runs now.
            reloadHome()
        } else if (!deferRefresh) {
            // The spinner goes once the new list has been laid out (MainSampleLayoutTask kind 5);
            // a load started before then keeps it.
            deferRefresh = true
            mainHandler.post(hideRefreshTask)
        }
    }

    private val hideRefreshTask = MainSampleLayoutTask(5, this)

    /** Opens the link in whatever app handles it; false when none does. */
    fun tryOpenUri(uri: Uri): Boolean = try {
        startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /** Scrolls the device list to the section's header (none when the home has no device of it). */
    fun showDeviceSection(section: DeviceSection) {
        val index = deviceAdapter.items.indexOfFirst { it is HomeDeviceItem.Header && it.section == section }
        if (index >= 0) deviceList.scrollToPosition(index)
    }

    fun onProfileShortcutClick() = selectMainTab(MainTab.PROFILE)

    /** The account and security page of the personal settings. */
    fun onAccountActionClick() {
        UrlRouter.execute(UrlRouter.makeBuilder(this, "account_and_safety"))
    }

    fun refreshData(refreshRemote: Boolean, trigger: Boolean) =
        loadHomeList(userInitiated = trigger, forceDeviceRefresh = refreshRemote)

    /** Says which shop is opening and runs [opener]; a shop no app takes opens in the store tab. */
    fun openStore(opener: () -> Any?, messageRes: Int) {
        showToast(messageRes)
        if (opener() != true) selectMainTab(MainTab.STORE)
    }

    /** Loads [url] in the store tab's page, made here the first time. */
    fun loadStorePage(url: String) {
        val webView = requireStoreWebView()
        storeError.visibility = View.GONE
        storeUrl = url
        webView.loadUrl(url)
    }

    /** The store's web view, made with its clients (StoreWebViewClient, StoreWebChromeClient) when there is none. */
    fun requireStoreWebView(): WebView = storeWebView ?: WebView(this).also {
        it.settings.javaScriptEnabled = true
        it.settings.domStorageEnabled = true
        it.settings.setSupportMultipleWindows(true)
        it.webViewClient = StoreWebViewClient(this)
        it.webChromeClient = StoreWebChromeClient(this)
        storeWebContainer.addView(it, 0)
        storeWebView = it
    }

    /** A page a store pop-up asks for opens in the store tab. */
    fun openStoreUrl(url: String) = loadStorePage(url)

    /** A link the store's page can't show (another scheme) goes to the app that takes it. */
    fun openExternalUrl(uri: Uri) = openExternal(uri)

    /** A store load is running while its progress bar shows. */
    val isStoreLoading: Boolean get() = storeProgress.visibility == View.VISIBLE

    /** Hands [uri] to another app; when none takes it, says so. */
    fun openExternal(uri: Uri) {
        if (!tryOpenUri(uri)) showToast(R.string.main_store_no_app)
    }

    /** The store page failed: the error view with its retry replaces the page. */
    fun showStoreError() {
        storeLoading.visibility = View.GONE
        storeProgress.visibility = View.INVISIBLE
        storeError.visibility = View.VISIBLE
        storeError.bringToFront()
        refreshStoreChrome()
    }

    /** The store toolbar: the page's title, and the back arrow while the page has history. */
    fun refreshStoreChrome() {
        val webView = storeWebView
        storeToolbar.title = webView?.title?.takeIf { it.isNotBlank() } ?: getString(R.string.main_tab_store)
        storeToolbar.navigationIcon = if (webView?.canGoBack() == true) {
            ContextCompat.getDrawable(this, R.drawable.ic_miniapp_back)
        } else {
            null
        }
    }

    /** A store page finished: its cookies (the shop's sign-in) are written out. */
    fun onStorePageFinished() {
        CookieManager.getInstance().flush()
    }

    fun showToast(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        const val HEADER_TYPE = 1

        /** A raw data-point value as the device records report it: hexadecimal digits. */
        @JvmField
        val DP_VALUE_REGEX = Regex("^[0-9A-F]+$")

        @JvmField
        val REGEX = DP_VALUE_REGEX

        /** The value as an Int: numbers, numeric strings and booleans (1 or 0); otherwise null. */
        @JvmStatic
        fun intValueOf(value: Any?): Int? = when (value) {
            is Number -> value.toInt()
            is Boolean -> if (value) 1 else 0
            is String -> value.trim().toIntOrNull() ?: value.trim().toDoubleOrNull()?.toInt()
            else -> null
        }

        /** The value as a non-blank string; null for null, JSON null and blank text. */
        @JvmStatic
        fun stringValueOf(value: Any?): String? =
            value?.takeUnless { it == JSONObject.NULL }?.toString()?.takeUnless(String::isBlank)

        @JvmStatic
        fun isLatestRequest(activity: MainSampleListActivity, request: Any?): Boolean =
            !activity.isFinishing && !activity.isDestroyed &&
                (request !is HomeLoadRequestGate.Request || activity.isCurrentRequest(request))

        /** Sends one data point to the device; the callback gets true once the device took it. */
        @JvmStatic
        fun setDeviceDp(
            activity: MainSampleListActivity,
            device: DeviceBean,
            code: String,
            value: Any,
            callback: (Boolean) -> Unit,
        ) {
            val dps = JSONObject().put(code, value).toString()
            ThingHomeSdk.newDeviceInstance(device.devId).publishDps(dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    activity.runOnUiThread { callback(false) }
                }

                override fun onSuccess() {
                    activity.runOnUiThread { callback(true) }
                }
            })
        }

        /** Sends the value [code] to the data point [kind]. */
        @JvmStatic
        fun runDeviceAction(
            activity: MainSampleListActivity,
            device: DeviceBean,
            kind: String,
            code: String,
            callback: (Boolean) -> Unit,
        ) = setDeviceDp(activity, device, kind, code, callback)

        /** Writes reported data-point values into the cached device and redraws its card. */
        @JvmStatic
        fun applyDeviceValues(activity: MainSampleListActivity, devId: String?, values: Map<String, Any>) {
            val device = (activity.ownedDevices + activity.sharedDevices).firstOrNull { it.devId == devId } ?: return
            device.dps = (device.dps.orEmpty() + values).toMutableMap()
            activity.deviceAdapter.refreshItem(devId)
        }
    }
}
