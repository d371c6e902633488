/*
 * Shows the phone or SMS alarm-reminder settings for the current home, with a reminder list, a
 * paged device list and a purchase area for the paid notification service. The intent's tag picks
 * pushType and serverType in initMyToolbar, which onCreate runs before any view or observer setup
 * so every later request uses the right channel. RepeatRemindViewModel supplies the reminder rows,
 * AlarmRemindViewModel supplies device pages, service status and charge or mini-app payment
 * targets, and LiveData observers registered in onCreate redraw the views as results arrive.
 * statDuration and miniAppStatus carry state across pause and resume, timing payment entry points
 * and refreshing counts after a mini-app payment screen closes.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.smart.message.base.activity.message.WindowInsetsDispatcher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.identity.auth.device.authorization.a_2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.base.activity.remind.adapter.AlarmDeviceListAdapter
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.message.base.activity.remind.dialog.SubscribeServiceDialogFragment
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.view.ServiceTipTextView
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.PayWidgetViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RepeatRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.adapter.MenuList3Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.RecyclerViewUtils

class AlarmPhoneSMSActivity : BaseActivity() {

    /**
     * Each ViewModel is created on first access and scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel: RepeatRemindViewModel by lazy {
        ViewModelProvider(this, RepeatRemindViewModel.Companion.factory).get(
            RepeatRemindViewModel::class.java
        )
    }

    private val payWidgetViewModel: PayWidgetViewModel by lazy {
        ViewModelProvider(this)[PayWidgetViewModel::class.java]
    }

    private val alarmViewModel: AlarmRemindViewModel by lazy {
        ViewModelProvider(
            this,
            AlarmRemindViewModel.getFactory()
        )[AlarmRemindViewModel::class.java]
    }

    private val remindTimeViewModel: RemindTimeViewModel by lazy {
        ViewModelProvider(this)[RemindTimeViewModel::class.java]
    }

    private val subscribeServiceViewModel: SubscribeServiceViewModel by lazy {
        ViewModelProvider(this)[SubscribeServiceViewModel::class.java]
    }

    private val mMenuList3Adapter: MenuList3Adapter by lazy {
        MenuList3Adapter(this)
    }

    /**
     * Fed only with snapshot copies of deviceList, never the mutable list itself.
     */
    private val deviceListAdapter = AlarmDeviceListAdapter()

    private var mTitle = ""

    private var pushType = PushType.PUSH_ALARM_PHONE

    private var serverType = ServerType.PHONE

    private var serverStatus = ServerStatus.NONE

    /**
     * Accumulates every device page received; onActivityResult replaces single entries in place by
     * clickPosition.
     */
    private val deviceList = ArrayList<WarnDeviceBean.WarnDevice>()

    /**
     * Current non-repeat reminder value; starts at 1 until noRepeatRemindLiveData delivers the
     * server value, and is the starting value shown by RemindTimeDialogFragment.
     */
    private var minute = 1

    /**
     * Index of the device row last tapped; -1 means none, and onActivityResult ignores any value
     * outside deviceList's indices.
     */
    private var clickPosition = -1

    /**
     * Cycles NONE → OPEN when a mini-app payment starts, OPEN → BACK in onPause, and BACK → NONE
     * in onResume after refreshing the alarm count.
     */
    private var miniAppStatus = MiniAppStatus.NONE

    /**
     * uptimeMillis at the last onResume; every duration sent onward is (now − statDuration) / 1000
     * in whole seconds, e.g. resumed at 10 000 ms and tapped at 25 500 ms gives 15.
     */
    private var statDuration = -1L

    /**
     * Read from the intent; hides the service tip and makes leaving the page finish it instead of
     * opening NodisturbSwitchActivity.
     */
    private var isHideServiceTip = false

    override fun getPageName(): String {
        return "AlarmPhoneSMSActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_phone_sms)
        // Must run first: it reads the intent and sets pushType and serverType, which initView and
        // both observer setups read.
        initMyToolbar()
        initView()
        initRemindObserver()
        initServerObserver()
        idlePreLoad()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the timing window on every resume, so durations count only time since the page
        // was last shown.
        statDuration = SystemClock.uptimeMillis()
        // BACK means a mini-app payment was opened and the page has now returned, so the alarm
        // count is fetched again once and the state reset.
        if (miniAppStatus == MiniAppStatus.BACK) {
            alarmViewModel.getAlarmTimesCount(serverType)
            miniAppStatus = MiniAppStatus.NONE
            L.i("onResume", "MiniApp callback getAlarmTimesCount")
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a pause that follows a payment launch is marked; ordinary pauses leave the state at
        // NONE.
        if (miniAppStatus == MiniAppStatus.OPEN) {
            miniAppStatus = MiniAppStatus.BACK
        }
    }

    private fun idlePreLoad() {
    }

    private fun initView() {
        initCurrentFamily()
        initRemindList()
        initDeviceList()
        initServiceButton()
        val topView = findViewById<View>(com.calverex.smart.uispecs.R.id.toolbar_top_view)
        val bottomView = findViewById<View>(R.id.activity_alarm_phone_sms)
        ViewCompat.setOnApplyWindowInsetsListener(topView, WindowInsetsDispatcher(topView, bottomView, 2))
    }

    private fun initDeviceList() {
        // Any server type other than SMS or PHONE falls back to the phone wording.
        findViewById<TextView>(R.id.tvDeviceTip).text = when (serverType) {
            ServerType.SMS -> getString(R.string.thing_device_warin_short_note_for_device)
            ServerType.PHONE -> getString(R.string.thing_device_warin_phone_for_device)
            else -> getString(R.string.thing_device_warin_phone_for_device)
        }
        val rlLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDeviceList).layoutManager = rlLayoutManager
        findViewById<RecyclerView>(R.id.rvDeviceList).adapter = deviceListAdapter
        findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setOnLoadMoreListener(AlarmPhoneSmsListener(this))
        // The tapped position is kept so the result from AlarmListActivity, matched by
        // REQUEST_CODE, can update that same row.
        deviceListAdapter.setOnItemClickListener { position: Int, item: WarnDeviceBean.WarnDevice ->
            clickPosition = position
            AlarmListActivity.launchForResult(
                this@AlarmPhoneSMSActivity,
                item.deviceId,
                serverType,
                REQUEST_CODE
            )
        }
    }

    private fun initRemindList() {
        // Built from locally stored values with the default minute; the observers in
        // initRemindObserver rebuild it once server values arrive.
        val list = viewModel.getRemindListByLocal(minute, pushType)
        val rlLayoutManager = LinearLayoutManager(this)
        val rvRemindList = findViewById<RecyclerView>(R.id.rvRemindList)
        rvRemindList.layoutManager = rlLayoutManager
        RecyclerViewUtils.initRecycler(rvRemindList)
        rvRemindList.addItemDecoration(MenuItem3Decoration(rvRemindList, rlLayoutManager, mMenuList3Adapter))
        rvRemindList.adapter = mMenuList3Adapter
        // Row taps and switch changes reach onRemindItemClick and onRemindSwitchChanged through AlarmPhoneSmsListener.
        val listener = AlarmPhoneSmsListener(this)
        mMenuList3Adapter.setOnItem2ClickListener(listener)
        mMenuList3Adapter.setOnSwitchCheckedListener(listener)
        mMenuList3Adapter.setData(list)
    }

    private fun initRemindObserver() {
        // Server requests for the switch state and the non-repeat value; the observers below
        // redraw the list when their LiveData emit.
        viewModel.getRemindSwitchByServer(pushType)
        viewModel.getNonRepeatRemindMinute(pushType)
        viewModel.errorTipLiveData.observe(this) { pair ->
            NetworkErrorHandler.showErrorTip(this, pair.first, pair.second)
        }
        // Rebuilds the rows with the currently held minute, so a switch update keeps the last
        // known value.
        viewModel.remindUpdateLiveData.observe(this) {
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }
        viewModel.noRepeatRemindLiveData.observe(this) {
            // Stored before the rebuild so later redraws and the time dialog use the new value.
            minute = it
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(it, pushType))
        }
        remindTimeViewModel.timeLiveData.observe(this) {
            // A value picked in RemindTimeDialogFragment is sent on through the view model for the
            // current push type.
            viewModel.setNonRepeatRemindMinute(pushType, it)
        }
        subscribeServiceViewModel.finishLiveData.observe(this) {
            // Closing from the subscribe dialog leaves the page the same way as a back press with
            // nothing to offer.
            backPressPage()
        }
        subscribeServiceViewModel.openServer.observe(this) {
            // Seconds since the last resume go with the charge request.
            val duration = (SystemClock.uptimeMillis() - statDuration)/1000
            alarmViewModel.getChargeURL(serverType, duration)
        }
    }

    private fun initServerObserver() {
        alarmViewModel.requestDeviceList(serverType)
        alarmViewModel.serverStatus.observe(this) { updateServerStatus(it) }
        alarmViewModel.deviceList.observe(this) {
            // Each emitted page is appended, and the adapter gets a fresh copy of the whole
            // accumulated list.
            deviceList.addAll(it)
            deviceListAdapter.submitList(deviceList.toList())
            // The empty layout replaces the list only when no device has been received at all.
            if (deviceList.isEmpty()) {
                findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvDeviceList).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvDeviceList).visibility = View.VISIBLE
            }
            // Ends the load-more spinner once a page has arrived.
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
        }
        alarmViewModel.hasMore.observe(this) { hasMore ->
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
            // Load-more stays possible only while the view model reports more pages.
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadMoreEnabled(hasMore)
        }
        alarmViewModel.errorTipLiveData.observe(this) { pair ->
            NetworkErrorHandler.showErrorTip(this, pair.first, pair.second)
            // A failure clears both the load-more spinner and the full-page loader that the
            // audition confirm step shows.
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
            ProgressUtils.hideLoadingViewFullPage()
        }
        alarmViewModel.phoneAuditionSuccess.observe(this) {
            showAuditionSuccessDialog()
        }
        alarmViewModel.bindMobile.observe(this) {
            showBindMobileDialog()
        }
        alarmViewModel.miniAppCategoryCode.observe(this) { categoryCode ->
            miniAppStatus = MiniAppStatus.OPEN
            val duration = (SystemClock.uptimeMillis() - statDuration)/1000
            payWidgetViewModel.goMiniAppPay(this, categoryCode, duration)
        }
        alarmViewModel.chargeUrl.observe(this) {
            // The charge URL is routed to the "thingweb" target.
            val bundle = a_2.createStringBundle("Uri", it)
            UrlRouter.execute(UrlRouter.makeBuilder(this, "thingweb", bundle))
        }
    }

    private fun initServiceButton() {
        // Captured by the open-service click handler below; phone gets "phone_notify_serve" and
        // the audition button, every other type gets "sms_notification" with audition hidden.
        var categoryCode = ""
        if (serverType == ServerType.PHONE) {
            findViewById<TextView>(R.id.tvAudition).visibility = View.VISIBLE
            categoryCode = "phone_notify_serve"
        } else {
            findViewById<TextView>(R.id.tvAudition).visibility = View.GONE
            categoryCode = "sms_notification"
        }

        findViewById<TextView>(R.id.tvAudition).setOnClickListener { onAuditionClick(this, it) }

        findViewById<TextView>(R.id.tvOpenServer).setOnClickListener {
            onOpenServerClick(this, categoryCode, it)
        }

        // The tip is hidden again after each status update, as updateServerStatus also checks this
        // flag.
        if (isHideServiceTip) {
            findViewById<ServiceTipTextView>(R.id.tvServiceTip).visibility = View.GONE
        }
    }

    private fun initMyToolbar() {
        initToolbar()
        // A missing tag is treated as phone; an unrecognised tag sets the phone title and push
        // type and leaves serverType at its PHONE default.
        val tag = intent.getStringExtra(REMIND_TAG) ?: "TAG_ALARM_PHONE"
        isHideServiceTip = intent.getBooleanExtra(HIDE_SERVICE_TIP, false)
        if (tag == "TAG_ALARM_PHONE") {
            mTitle = getString(R.string.thing_phone_remind)
            pushType = PushType.PUSH_ALARM_PHONE
            serverType = ServerType.PHONE
        } else if (tag == "TAG_ALARM_MESSAGE") {
            mTitle = getString(R.string.thing_sms_remind)
            pushType = PushType.PUSH_ALARM_SMS
            serverType = ServerType.SMS
        } else {
            mTitle = getString(R.string.thing_phone_remind)
            pushType = PushType.PUSH_ALARM_PHONE
        }
        title = mTitle
        setDisplayHomeAsUpEnabled()
    }

    override fun isSystemBarsPadding(): Boolean {
        return false
    }

    private fun showBindMobileDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.scene_usage_tip),
            getString(R.string.scene_bind_phone_tips),
            getString(com.calverex.smart.base.R.string.activate),
            getString(com.calverex.smart.base.R.string.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Opens the "completeInformation" route with the mobile and viewType extras
                    // set here.
                    val bundle = Bundle()
                    bundle.putString("mobile", "")
                    bundle.putInt("viewType", 7)
                    val builder =
                        UrlBuilder(this@AlarmPhoneSMSActivity, "completeInformation")
                    builder.putExtras(bundle)
                    UrlRouter.execute(builder)
                }

                override fun onCancelClick() {
                }

            })
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun initCurrentFamily() {
        // The home name comes from the family service found through MicroContext, read once when
        // the page is built.
        val absFamilyService =
            MicroContext.findServiceByInterface<AbsFamilyService?>(AbsFamilyService::class.java.name)
        findViewById<TextView>(R.id.tvFamily).text = getString(R.string.thing_current_family) +
                ':' + absFamilyService?.currentHomeName
    }

    private fun showAuditionConfirmDialog() {
        // Without a bound phone number the bind prompt is shown instead of the audition confirm.
        if (alarmViewModel.isNeedBindPhone()) {
            showBindMobileDialog()
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                "",
                getString(R.string.thing_try_listener_confirm_tip),
                getString(com.calverex.smart.base.R.string.thing_confirm),
                getString(com.calverex.smart.base.R.string.cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // This loader is cleared by showAuditionSuccessDialog on success or by the
                        // error observer on failure.
                        ProgressUtils.showLoadingViewFullPage(this@AlarmPhoneSMSActivity)
                        alarmViewModel.sendAlarmPhoneAudition(serverType)
                    }

                    override fun onCancelClick() {

                    }

                })
        }
    }

    private fun showAuditionSuccessDialog() {
        FamilyDialogUtils.showConfirmDialog(
            this,
            getString(R.string.thing_try_listen_title),
            getString(R.string.thing_try_listen_desc),
            getString(R.string.thing_try_listen_ok), null as FamilyDialogUtils.ConfirmListener?
        )
        ProgressUtils.hideLoadingViewFullPage()
    }

    /**
     * Applies a status from AlarmRemindViewModel: the tip's action requests a charge URL, BOUGHT
     * hides the purchase area, and EXPIRED or USED_UP switch the button to the "open again" label.
     */
    private fun updateServerStatus(serverStatus: ServerStatus) {
        this.serverStatus = serverStatus
        findViewById<ServiceTipTextView>(R.id.tvServiceTip).setServiceTip(serverType, serverStatus) {
            val duration = (SystemClock.uptimeMillis() - statDuration)/1000
            alarmViewModel.getChargeURL(serverType, duration)
        }
        if (isHideServiceTip) {
            findViewById<ServiceTipTextView>(R.id.tvServiceTip).visibility = View.GONE
        }
        if (serverStatus == ServerStatus.BOUGHT) {
            findViewById<LinearLayout>(R.id.layoutServer).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layoutServer).visibility = View.VISIBLE
        }
        if (serverStatus == ServerStatus.EXPIRED || serverStatus == ServerStatus.USED_UP) {
            findViewById<TextView>(R.id.tvOpenServer).text = getString(R.string.thing_open_service_again)
        } else {
            findViewById<TextView>(R.id.tvOpenServer).text = getString(R.string.thing_open_service)
        }
    }

    /**
     * With the tip hidden the page just finishes; otherwise NodisturbSwitchActivity is started
     * with CLEAR_TOP.
     */
    private fun backPressPage() {
        if (isHideServiceTip) {
            finishActivity()
        } else {
            val intent = Intent(
                this@AlarmPhoneSMSActivity,
                NodisturbSwitchActivity::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ActivityUtils.startActivity(
                this@AlarmPhoneSMSActivity,
                intent,
                1, true
            )
        }
    }

    /**
     * Accepts only an OK result for REQUEST_CODE with a non-negative "select" and a valid
     * clickPosition; e.g. tapping row 3 and getting select 2 back stores a clone of device 3 with
     * notice number 2, then resubmits the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            val select = data?.getIntExtra("select", -1) ?: -1
            if (select >= 0 && clickPosition in deviceList.indices) {
                // The row is cloned and replaced, not changed in place, so the previously
                // submitted list keeps its old object.
                val device = deviceList[clickPosition].clone()
                device.setNoticeNum(select)
                deviceList[clickPosition] = device
                deviceListAdapter.submitList(deviceList.toList())
            }
        }
    }

    /**
     * When the reminder switch for this channel is on but the service isn't BOUGHT, the subscribe
     * dialog is shown instead of leaving; its finish signal later reaches backPressPage.
     */
    override fun onBackPressed() {
        val hasOpen = when(serverType) {
            ServerType.SMS -> SwitchUtils.isAlarmSMSSwitch()
            ServerType.PHONE -> SwitchUtils.isAlarmPhoneSwitch()
            else -> SwitchUtils.isAlarmPhoneSwitch()
        }
        if (serverStatus != ServerStatus.BOUGHT && hasOpen) {
            SubscribeServiceDialogFragment.newInstance().show(supportFragmentManager,
                SubscribeServiceDialogFragment::class.java.name)
        } else {
            backPressPage()
        }
    }

    companion object {

        /**
         * Intent extra keys shared by both launch overloads and initMyToolbar.
         */
        private const val REMIND_TAG = "tag"

        private const val HIDE_SERVICE_TIP = "hide_service_tip"

        /**
         * Matches the AlarmListActivity result back to the device row in onActivityResult.
         */
        private const val REQUEST_CODE = 1

        // Pads the toolbar by the top system-bar inset and the root view by the bottom one, through
        // WindowInsetsDispatcher type 2.
        @JvmStatic
        fun applyInsets(
            topView: View,
            bottomView: View,
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            topView.setPadding(topView.paddingLeft,
                innerPadding.top,
                topView.paddingRight,
                topView.paddingBottom)
            bottomView.setPadding(bottomView.paddingLeft,
                bottomView.paddingTop,
                bottomView.paddingRight,
                innerPadding.bottom)
            return WindowInsetsCompat.CONSUMED
        }

        /**
         * Requests the next device page for the current server type; its result reaches the
         * deviceList and hasMore observers.
         */
        @JvmStatic
        fun loadMoreDevices(activity: AlarmPhoneSMSActivity) {
            activity.alarmViewModel.loadMoreDeviceList(activity.serverType)
        }

        /**
         * Only the row tagged TAG_REPEAT_REMIND opens the time dialog, started from the activity's
         * current minute.
         */
        @JvmStatic
        fun onRemindItemClick(activity: AlarmPhoneSMSActivity, bean: MenuBean) {
            if (bean.tag == "TAG_REPEAT_REMIND") {
                RemindTimeDialogFragment.newInstance(activity.minute).show(activity.supportFragmentManager,
                    RemindTimeDialogFragment::class.java.name)
            }
        }

        /**
         * Only the switch tagged TAG_OPEN_REMIND sends a change, using the activity's push type.
         */
        @JvmStatic
        fun onRemindSwitchChanged(activity: AlarmPhoneSMSActivity, bean: MenuBean, isChecked: Boolean) {
            if (bean.tag == "TAG_OPEN_REMIND") {
                activity.viewModel.updateRemindSwitch(activity.pushType, isChecked)
            }
        }

        /**
         * Leaves HIDE_SERVICE_TIP unset, so the page reads it as false.
         */
        @JvmStatic
        fun launch(activity: Activity, tag: String) {
            val intent = Intent(activity, AlarmPhoneSMSActivity::class.java)
            intent.putExtra(REMIND_TAG, tag)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launch(activity: Activity, tag: String, isHideServiceTip: Boolean) {
            val intent = Intent(activity, AlarmPhoneSMSActivity::class.java)
            intent.putExtra(REMIND_TAG, tag)
            intent.putExtra(HIDE_SERVICE_TIP, isHideServiceTip)
            activity.startActivity(intent)
        }

        @JvmStatic
        private fun onAuditionClick(activity: AlarmPhoneSMSActivity, view: View) {
            activity.showAuditionConfirmDialog()
        }

        /**
         * Computes the seconds since resume first; with no bound phone it shows the bind prompt
         * and logs a stat event with binding_status "0", otherwise it requests the charge URL.
         */
        @JvmStatic
        private fun onOpenServerClick(
            activity: AlarmPhoneSMSActivity,
            categoryCode: String,
            view: View
        ) {
            val duration = (SystemClock.uptimeMillis() - activity.statDuration)/1000
            if (activity.alarmViewModel.isNeedBindPhone()) {
                activity.showBindMobileDialog()

                // A new random rt id per tap goes into the event's utm_rtid field.
                val rtid = RandomStringGenerator.generateRandomRtId()
                val event: MutableMap<String, String> = HashMap()
                event["container_type"] = "native"
                event["utm_source"] = "app"
                event["utm_medium"] = "message_organic"
                event["utm_rtid"] = rtid
                event["duration"] = duration.toString()
                event["category_code"] = categoryCode
                event["binding_status"] = "0"
                StatUtils.event("thing_d8vo1rfhuvmwfvudaacxwi1y04svg80n", event)
            } else {
                activity.alarmViewModel.getChargeURL(activity.serverType, duration)
            }
        }

    }

    /**
     * Tracks a mini-app payment launch across pause and resume.
     */
    enum class MiniAppStatus {
        NONE, OPEN, BACK
    }

}
