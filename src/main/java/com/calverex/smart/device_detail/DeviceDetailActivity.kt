/*
 * Shows the detail page for one device or one group as a list of configurable cells, which an
 * ArcherListManager builds from a JSON cell configuration and optional plugin services. onCreate
 * passes the launch intent to the view model, builds the list manager, and subscribes to the view
 * model's room-name and exit LiveData. Later lifecycle, permission and result callbacks are
 * forwarded to that manager. A group-info update event and onResume share two fields and the
 * isResume flag, so the update dialog only appears while the page is resumed. A page-close event,
 * or an exit value from the view model, finishes the page.
 */
package com.calverex.smart.device_detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.ArcherUIListener
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.archer.bean.ArcherSortBean
import com.calverex.smart.device_detail.databinding.ActivityDeviceDetailBinding
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.view.IDeviceDetailView
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.panel.base.event.GroupInfoUpdateEventModel
import com.calverex.smart.panel.base.event.IGroupInfoUpdateEvent
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCellConfigService
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailLifecycleService
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.event.EventSender
import com.calverex.stencil.event.PageCloseEvent
import com.calverex.stencil.event.type.PageCloseEventModel
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "device_detail")
class DeviceDetailActivity : BaseActivity(), LifecycleObserver, PageCloseEvent, IDeviceDetailView,
    IGroupInfoUpdateEvent {
    private val TAG: String = "DeviceDetailActivity"

    /**
     * Holds the latest group update event until showDialog can show it; it is cleared when the
     * user confirms.
     */
    private var mGroupInfoUpdateEventModel: GroupInfoUpdateEventModel? = null
    /**
     * Set when a group update event arrives and cleared on confirm; showDialog needs it true
     * together with a non-null event model.
     */
    private var mIsGetGroupUpdate: Boolean = false
    /**
     * Once this is assigned, showDialog never builds a second dialog, because nothing in this
     * class sets it back to null.
     */
    var showConfirmAndCancelDialog: Dialog? = null

    /**
     * Sets the result with the intent only when one is given, finishes the page, then applies the
     * slide-out animation pair.
     */
    override fun exit(code: Int, intent: Intent?) {
        if (intent == null) {
            setResult(code)
        } else {
            setResult(code, intent)
        }
        finish()
        overridePendingTransition(
            com.calverex.smart.base.R.anim.slide_in_left,
            com.calverex.smart.base.R.anim.slide_out_right
        )
    }

    /**
     * The list manager must receive the result too, because its cells start the activities that
     * produce these results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * True from onResume until onStop, so it remains true while the page is paused but still
     * visible.
     */
    var isResume: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stores the open time in the secure preference store, next to the load-timing events sent
        // to the page count service.
        ThingSecurityPreferenceGlobalUtil.set(
            "device_detail_start_mills",
            System.currentTimeMillis()
        )
        absPageCountService?.apply {
            processStart("device_detail_page")
        }
        absPageCountService?.apply {
            eventStart("device_detail_page", "PageLoadingTime")
        }
        binding = ActivityDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideTitleBarLine()
        initToolbar()
        // The view model takes the intent before any LiveData is observed, so observers see values
        // derived from this launch's extras.
        viewmodel.setIntentData(intent)
        lifecycle.addObserver(this)
        // Inside apply, this is the lifecycle object supplied by the plugin service, not the
        // activity.
        lifecycleService?.lifecycle?.apply {
            lifecycle.addObserver(this)
        }
        // The plugin can supply a replacement config file; when that is null, or its loader
        // returns an empty list, the bundled deviceDetail.json is read instead.
        var replace: String? = reloadCellConfigService?.replaceConfigFile()
        L.e(TAG, "onCreate" + viewmodel)
        var readJsonConfig: MutableList<ArcherConfigGroupData> = mutableListOf()
        replace?.let {
            val loader = ArcherConfigJsonLoader(it)
            readJsonConfig = loader.readJsonConfig()
        }
        if (readJsonConfig.isEmpty()) {
            val loader = ArcherConfigJsonLoader("deviceDetail.json","")
            readJsonConfig = loader.readJsonConfig();
        }
        viewmodel.currentRoomName.observe(this, DeviceDetailObserver(this, 0))
        ThingSdk.getEventBus().register(this)
        val customCells = reloadCellConfigService?.replaceCells() ?: emptyList<CustomCell>()
        val customShow = reloadCellConfigService?.replaceShows() ?: emptyList()
        // A zero change duration and disabled change animations stop cells from cross-fading each
        // time the list manager refreshes them.
        binding.rvRecyclerDeviceInfo.setAnimation(null)
        val defaultItemAnimator = binding.rvRecyclerDeviceInfo.getItemAnimator();
        defaultItemAnimator?.setChangeDuration(0);
        if (defaultItemAnimator != null) {
            L.e(TAG,"itemAnimator")
            (defaultItemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        // The listener reports the loaded cell list together with the launch extras to StatUtil
        // once the list has loaded.
        val builder = ArcherListManager.Builder().setActivity(this)
            .setRecyclerView(binding.rvRecyclerDeviceInfo).setArcherSortList(readJsonConfig)
            .setCustomCell(customCells)
            .setCustomShow(customShow)
            .setListener(object : ArcherUIListener {
                override fun loadArcherSuccess(mAdapterList: List<ArcherSortBean>) {
                    StatUtil.setSubFunctionListEvent(mAdapterList, intent.extras)
                }
            })
        // The rebind hook is set only when the cell-config plugin exists; otherwise the builder
        // keeps its default.
        reloadCellConfigService?.let {
            builder.setRebindView(it)
        }
        // archerListManager is lateinit, so every callback that forwards to it depends on this
        // line having run in onCreate.
        archerListManager = builder.build()
        viewmodel.exitState.observe(this, DeviceDetailObserver(this, 2))
        viewmodel.exitBleState.observe(this, DeviceDetailObserver(this, 1))
    }

    lateinit var archerListManager: ArcherListManager
    lateinit var binding: ActivityDeviceDetailBinding

    override fun getPageName(): String {
        return "deviceDetail"
    }

    /**
     * Both buttons post true to exitState, which closes the page; confirm opens the system
     * Bluetooth settings first.
     */
    private fun showBleDeviceRmSuccessPrompt() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.ble_system_unbind_alert_title),
            getString(R.string.ble_system_unbind_alert_message),
            getString(R.string.ble_system_unbind_alert_confirm_title),
            getString(com.calverex.smart.base.R.string.thing_cancel),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any): Boolean {
                    viewmodel.exitState.postValue(true)
                    return true
                }

                override fun onConfirm(o: Any): Boolean {
                    startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    viewmodel.exitState.postValue(true)
                    return true
                }
            })
    }

    private val viewmodel: DeviceDetailViewModel by viewModels()
    /**
     * Each lazy service is looked up on first access only and stays null when the service manager
     * finds no implementation.
     */
    val reloadCellConfigService: IPluginDeviceDetailCellConfigService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(IPluginDeviceDetailCellConfigService::class.java.name) as IPluginDeviceDetailCellConfigService?
    }
    val lifecycleService: IPluginDeviceDetailLifecycleService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(IPluginDeviceDetailLifecycleService::class.java.name) as IPluginDeviceDetailLifecycleService?
    }

    val absPageCountService: AbsPageCountService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsPageCountService::class.java.name) as AbsPageCountService?
    }

    override fun hideLoading() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
    }

    /**
     * 页面关闭事件
     */
    override fun onEvent(model: PageCloseEventModel?) {
        //关闭自己
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMiniAppInterfaceService::class.java.name) as AbsMiniAppInterfaceService?
        val openId: String? = if (viewmodel.mIsGroup) {
            viewmodel.mGroupId.toString()
        } else {
            viewmodel.mDevId
        }
        // The service's openPage with these arguments exits the mini app of this device or group.
        service?.openPage(this, viewmodel.mMiniAppId, openId)
        finishActivity()
    }

    /**
     * Unregisters from the event bus that onCreate registered with, and lets the list manager
     * release its cells.
     */
    override fun onDestroy() {
        super.onDestroy()
        archerListManager.onDestroy(this)
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * When the event arrives while the page is not resumed, showDialog does nothing, and the
     * dialog appears on the next onResume.
     */
    override fun onEvent(eventModel: GroupInfoUpdateEventModel?) {
        mIsGetGroupUpdate = true
        mGroupInfoUpdateEventModel = eventModel
        showDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Calls showDialog again so that a group update received while the page was stopped is shown
     * now.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        showDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    override fun showLoading() {
        ProgressUtils.showLoadingViewFullPage(this)
    }

    // Group info changed: ask once, and on confirm go back to the device list
    private fun showDialog() {
        // All three conditions are needed: the page is resumed, an update was flagged, and its
        // model is still present.
        if (isResume && mIsGetGroupUpdate && (mGroupInfoUpdateEventModel != null)) {
            // The body runs on the main thread, whichever thread called showDialog.
            runOnUiThread {
                L.d(
                    "RNPanelPresenter",
                    "mIsGetGroupUpdate:" + mIsGetGroupUpdate + "  mGroupInfoUpdateEventModel:" + mGroupInfoUpdateEventModel
                )
                if (showConfirmAndCancelDialog == null) {
                    // The dialog is attached to whichever activity ActivityStackUtil reports as
                    // foreground, which may not be this one.
                    showConfirmAndCancelDialog =
                        FamilyDialogUtils.showConfirmAndCancelDialog(
                            ActivityStackUtil.getForeActivity(),
                            "",
                            getString(R.string.group_dp_info_update),
                            {
                                // Clearing both fields before routing to the device list stops a
                                // later onResume from asking again.
                                mIsGetGroupUpdate = false
                                mGroupInfoUpdateEventModel = null
                                UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "devList"))
                            }
                        )
                }
            }

        }
    }

    companion object {
        /**
         * The request code that goDeviceDetailActivity uses to start this page for a result.
         */
        val REQUEST_PANEL_MORE = 1092

        @JvmStatic
        fun onRoomNameChanged(activity: DeviceDetailActivity, roomName: String?) {
            L.e(activity.TAG, "12312")
        }

        @JvmStatic
        fun onExitBleStateChanged(activity: DeviceDetailActivity, exit: Boolean?) = onExitStateChanged(activity, exit)

        @JvmStatic
        fun onExitStateChanged(activity: DeviceDetailActivity, exit: Boolean?) {
            activity.exit(-1, activity.viewmodel.getIntent())
            EventSender.closeBeforeActivity()
        }

        /**
         * Packs the arguments into intent extras that onCreate passes to the view model.
         * EXTRA_IS_GROUP is derived from the group id: 0 gives false and 15 gives true.
         */
        fun goDeviceDetailActivity(
            activity: Activity,
            type: Int,
            devId: String?,
            panelName: String?,
            groupId: Long,
            miniAppId: String?
        ) {
            val intent = Intent(activity, DeviceDetailActivity::class.java)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE, type)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, devId)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_NAME, panelName)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, groupId)
            intent.putExtra(DeviceDetailConstant.EXTRA_IS_GROUP, groupId > 0)
            intent.putExtra(DeviceDetailConstant.EXTRA_MINI_APP_ID, miniAppId)
            ActivityUtils.startActivityForResult(activity, intent, REQUEST_PANEL_MORE, 0, false)
        }
    }


}
