/*
 * Runs one lightning-mode activation for the gateway id passed in the intent and keeps two lists:
 * activated devices, unique by devId, and limited devices, unique by uuid. Each new entry in
 * either list adds a tile to a four-column grid and updates the found count. An activation error
 * while both lists are empty stops the search and shows the timeout popup, whose try-again starts
 * a fresh activation; once anything is found, errors are ignored. Complete, the back icon and
 * onDestroy each stop the activation.
 */
package com.calverex.smart.activator.panel.search.lightning.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.databinding.ActivityDeviceLightningConfigBinding
import com.calverex.smart.activator.panel.search.presenter.DefaultBaseActivityImpl
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.panel.base.event.RouteGatewayDevicesChangeEventModel
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The route gateway's pairing page: pairs the devices its gateway finds by the lightning way, shows
 * each paired one and its count, and tells the gateway's panel of every device added. Complete
 * opens the results; a scan that ends with nothing found offers to scan again.
 */
class DeviceLightningConfigActivity : DefaultBaseActivityImpl(), TimeoutPopupWindow.OnClickTimeoutListener {
    /**
     * Bound in initView; startSearch, showFound and stopSearch all use it, so none of them may run
     * before initView.
     */
    private lateinit var binding: ActivityDeviceLightningConfigBinding
    private var mGatewayId: String? = null
    /**
     * Replaced by a new manager on every startSearch; stopSearch and onDestroy stop only the
     * latest one.
     */
    private var mActiveManager: IThingActiveManager? = null
    /**
     * Devices that finished activation; Complete hands this list to the results page.
     */
    private val mDeviceList = ArrayList<DeviceBean>()
    /**
     * Devices refused because of a limit; they count toward the found total and also go to the
     * results page.
     */
    private val mLimitBeanList = ArrayList<ThingDeviceActiveLimitBean>()

    override fun getLayoutId(): Int = R.layout.activity_device_lightning_config

    override fun initData() {
        // startLightningAction always puts this extra, but its value may be null, and it is passed
        // on as it is.
        mGatewayId = intent.getStringExtra(GATEWAY_ID)
    }

    override fun initView() {
        // Binds to the view with id rlTopContainer, so the layout from getLayoutId must contain
        // that view.
        binding = ActivityDeviceLightningConfigBinding.bind(findViewById(R.id.rlTopContainer))
        binding.tvConfigSeeHelp.setOnClickListener { SubDeviceConfigHelpListActivity.actionStart(this, mGatewayId) }
        binding.btnComplete.setOnClickListener {
            // Stops the activation before the lists are handed on, so nothing is added to them
            // while the results page opens.
            stopSearch()
            RouterOperator.goToSearchResult(this, mDeviceList, mLimitBeanList, false)
            finish()
        }
        setDisplayLeftFirstIcon {
            stopSearch()
            finish()
        }
        // The search starts as soon as the views are set up, with no user action.
        startSearch()
    }

    override fun initTitle() {
        setTitle(R.string.config_sub_device_search_config_title)
    }

    private fun startSearch() {
        binding.mRippleView.startRippleAnimation()
        // Scopes the activation to this gateway and the current space, in lightning mode, with
        // TIME_OUT as its time-out value.
        val builder = ThingDeviceActiveBuilder()
            .setGwId(mGatewayId)
            .setTimeOut(TIME_OUT)
            .setRelationId(SDKOperateManager.getSpaceId())
            .setActiveModel(ThingDeviceActiveModeEnum.LIGHTNING)
            .setListener(object : IThingDeviceActiveListener {
                // Find and bind events are not shown; only activated and limited devices reach the
                // page.
                override fun onFind(devId: String) {}

                override fun onBind(devId: String) {}

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A device reported twice is listed, shown and announced only on its first
                    // success.
                    if (mDeviceList.none { it.devId == deviceBean.devId }) {
                        mDeviceList.add(deviceBean)
                        showFound(deviceBean.name)
                        // Tells event-bus listeners that the gateway's devices changed, once for
                        // each new device.
                        ThingSmartSdk.getEventBus().post(RouteGatewayDevicesChangeEventModel())
                    }
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    // A limited device gets a tile but is not announced on the event bus.
                    if (mLimitBeanList.none { it.uuid == limitBean.uuid }) {
                        mLimitBeanList.add(limitBean)
                        showFound(limitBean.name)
                    }
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // With devices found the page stays for Complete; with none it offers a new scan.
                    if (mDeviceList.isEmpty() && mLimitBeanList.isEmpty()) {
                        // Stops the ripple and the activation before the popup, so try-again
                        // starts from a stopped state.
                        stopSearch()
                        // Skips the popup when the page is already closing.
                        if (!isFinishing) {
                            TimeoutPopupWindow.show(this@DeviceLightningConfigActivity,
                                getString(R.string.thing_activator_lightning_device_timeout_content), this@DeviceLightningConfigActivity)
                        }
                    }
                }
            })
        mActiveManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        mActiveManager?.startActive(builder)
    }

    private fun showFound(name: String?) {
        // The tile is inflated with no parent, so its size and position come only from the layout
        // params built below.
        val item = View.inflate(this, R.layout.config_item_free_device, null)
        item.findViewById<TextView>(R.id.tv_config_scan_name).text = name
        // Four to a row, in the order they were found.
        val index = binding.rlRectContainer.childCount
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // For index 5, column 5 % 4 = 1 and row 5 / 4 = 1, giving a left margin of 180 and a top
        // margin of 240; the margins are raw pixels, not scaled by density.
        params.setMargins(index % 4 * ITEM_WIDTH, index / 4 * ITEM_HEIGHT, 0, 0)
        binding.rlRectContainer.addView(item, params)
        binding.tvConfigFreeTip.text =
            String.format(getString(R.string.config_sub_device_search_config_success_tip), mDeviceList.size + mLimitBeanList.size)
        // The first found device shows Complete and hides the help link; each later device sets
        // the same state again.
        binding.btnComplete.visibility = View.VISIBLE
        binding.tvConfigSeeHelp.visibility = View.GONE
    }

    private fun stopSearch() {
        binding.mRippleView.stopRippleAnimation()
        // When no search has started, the manager is still null and only the animation is stopped.
        mActiveManager?.stopActive()
    }

    override fun onClickTryAgain() {
        // Both lists are empty here, because the popup appears only when nothing was found.
        startSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the latest activation however the page closes, not only through Complete or back.
        mActiveManager?.stopActive()
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"
        private const val TIME_OUT = 120L
        /**
         * Grid cell size in pixels for showFound: 180 wide and 240 tall.
         */
        private const val ITEM_WIDTH = 180
        private const val ITEM_HEIGHT = 240

        @JvmStatic
        fun startLightningAction(context: Context, gwId: String?) {
            context.startActivity(Intent(context, DeviceLightningConfigActivity::class.java).putExtra(GATEWAY_ID, gwId))
        }
    }
}
