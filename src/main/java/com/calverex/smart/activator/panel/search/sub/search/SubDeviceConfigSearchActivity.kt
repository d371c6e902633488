/*
 * Runs the screen that scans for sub-devices under one gateway while a ripple animation plays.
 * actionStart puts the gateway id, rescan flag and timeout into the intent. initData reads them
 * and builds the presenter, and initView binds the views and starts the scan. The presenter then
 * calls back through the Contract.View methods: each found device adds a bubble, the count tip is
 * updated, and a timeout popup or failure dialog appears on errors. The complete button hands the
 * presenter's device list to the result page and stops the scan.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.presenter.DefaultBaseActivityImplWithPresenter
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil

class SubDeviceConfigSearchActivity :
    DefaultBaseActivityImplWithPresenter<SubDeviceConfigSearchPresenter>(),
    TimeoutPopupWindow.OnClickTimeoutListener, Contract.View {
    private var tvConfigSeeHelp: TextView? = null
    private var btnComplete: Button? = null
    private var rlRectContainer: RelativeLayout? = null
    private var tvConfigFreeTip: TextView? = null
    private var mRippleView: RippleView? = null
    private var imgBackPress: ImageView? = null

    /**
     * When this is null, neither the scan nor the pid lookup starts, because both are guarded by
     * let.
     */
    private var mGatewayId: String? = null
    /**
     * These two values are passed unchanged to the presenter constructor.
     */
    private var mReScan: Boolean = true
    private var mTimeOut: Long = 120

    /**
     * The scan and ripple are stopped after the default back handling, so they do not keep running
     * once the screen closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        stopSearchConfig()
    }

    private fun getByIntent() {
        mGatewayId = intent.getStringExtra(GATEWAY_ID)
        mReScan = intent.getBooleanExtra(RESCAN, true)
        // The default of 2 * 60 equals the field initializer and actionStart's default, so a
        // missing extra changes nothing.
        mTimeOut = intent.getLongExtra(TIMEOUT, 2 * 60)
    }

    /**
     * 获取设备支持的 pid 列表
     */
    private fun getDevicePidSupport() {
        mGatewayId?.let {
            mPresenter?.getDevicePidSupport(it)
        }
    }

    private fun getRoomCount(): Int {
        // If the presenter is absent, this counts as 0 rooms, which skips the pid lookup.
        return mPresenter?.getRoomCount() ?: 0
    }

    /**
     * The supported pid list is requested only when at least one room exists.
     */
    private fun getRoomInfoAndPidSupport() {
        if (getRoomCount() > 0) {
            getDevicePidSupport()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.config_activity_sub_device_config_search
    }

    override fun initData() {
        getByIntent()
        // The presenter is built after getByIntent, so it receives the intent's rescan flag and
        // timeout rather than the field defaults.
        mPresenter = SubDeviceConfigSearchPresenter(this, this, mReScan, mTimeOut)
        // The room and pid lookup is enabled per build through a boolean resource.
        if (resources.getBoolean(R.bool.is_support_sub_devices_select_room)) {
            getRoomInfoAndPidSupport()
        }
    }

    override fun initEvent() {
        tvConfigSeeHelp?.setOnClickListener { v ->
            SubDeviceConfigHelpListActivity.actionStart(this, mGatewayId)
        }
        // Routing happens only when the presenter's device list is non-null. The room-support flag
        // falls back to false. The scan is stopped whether or not routing happened.
        btnComplete?.setOnClickListener { v ->
            mPresenter?.mDeviceList?.let {
                val limitBeanList = mPresenter?.mLimitBeanList
                RouterOperator.goToSearchResult(
                    this,
                    it,
                    limitBeanList,
                    mPresenter?.isSubDevicesSupportRoom ?: false
                )
            }
            stopSearchConfig()
        }
        // The toolbar's first left icon stops the scan before finishing, unlike system back, which
        // finishes through super first.
        imgBackPress = setDisplayLeftFirstIcon {
            stopSearchConfig()
            finish()
        }
    }

    /**
     * Starts the ripple even when there is no gateway id or presenter, in which case no scan
     * actually begins.
     */
    private fun startSearchConfig() {
        mRippleView?.startRippleAnimation()
        mGatewayId?.let {
            mPresenter?.startScanGWSubDevice(it)
        }
    }

    private fun stopSearchConfig() {
        mRippleView?.stopRippleAnimation()
        mPresenter?.stopScanGWSubDevice()
    }

    override fun initSystemBarColor() {
        // The last argument is true only when theme color b1 is not dark.
        val color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(this, color, true, !ThingTheme.isDarkColor(color))
    }

    override fun initTitle() {
        initToolbar()
        setTitle(R.string.config_sub_device_search_config_title)
        toolBar.setBackgroundColor(ThingTheme.b1)
        hideTitleBarLine()
    }

    override fun initView() {
        tvConfigSeeHelp = findViewById<TextView>(R.id.tvConfigSeeHelp)
        btnComplete = findViewById<Button>(R.id.btnComplete)
        rlRectContainer = findViewById<RelativeLayout>(R.id.rlRectContainer)
        tvConfigFreeTip = findViewById<TextView>(R.id.tvConfigFreeTip)
        mRippleView = findViewById(R.id.mRippleView)
        // Scanning starts as soon as the views are bound. It depends on mPresenter and mGatewayId
        // set in initData, or the ?. calls skip the scan.
        startSearchConfig()
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"

        // 扫描到网关下的子设备后，是否重新扫描
        private const val RESCAN = "reScan"

        // 扫描网关下子设备的超时时间
        private const val TIMEOUT = "timeout"

        /**
         * Uploads an entry-type event tagged "panel" before launching. The defaults are rescan
         * true and timeout 120.
         */
        fun actionStart(
            ctx: Context,
            gwId: String?,
            reScan: Boolean = true,
            timeout: Long = 2 * 60L
        ) {
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("panel")
            val intent = Intent(ctx, SubDeviceConfigSearchActivity::class.java)
            intent.putExtra(GATEWAY_ID, gwId)
            intent.putExtra(RESCAN, reScan)
            intent.putExtra(TIMEOUT, timeout)
            ctx.startActivity(intent)
        }
    }

    // <editor-fold defaultstate="collapsed" desc="override">
    override fun onClickTryAgain() {
        // The timeout popup's retry restarts both the ripple and the presenter scan.
        startSearchConfig()
    }

    override fun showScanError() {
        // The scan is stopped before the popup is shown, and the popup is skipped if the activity
        // is already finishing.
        stopSearchConfig()
        if (!isFinishing) {
            TimeoutPopupWindow.show(
                this,
                this.getString(R.string.thing_activator_lightning_device_timeout_content),
                this
            )
        }
    }

    override fun showScanFailureMsg(errMsg: String) {
        // The dialog has an empty title. Confirming closes the screen, and cancelling only
        // dismisses the dialog.
        FamilyDialogUtils.showConfirmDialog(this, "", errMsg, getString(R.string.got_it), object :
            FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {
                finish()
            }

            override fun onCancelClick() {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int) {
        // A null rect drops the result entirely: no bubble is added and the buttons stay
        // unchanged.
        if (rect != null) {
            runOnUiThread {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                val itemView = View.inflate(this, R.layout.config_item_free_device, null)
                val icon: ImageView = itemView.findViewById(R.id.config_scan_img)
                val name: TextView = itemView.findViewById(R.id.tv_config_scan_name)
                // An empty icon URL or name leaves the layout's default image or text in place.
                if (!TextUtils.isEmpty(configBean.deviceConfigIcon)) {
                    Glide.with(this)
                        .load(configBean.deviceConfigIcon)
                        .into(icon)
                }
                if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
                    name.text = configBean.deviceConfigName
                }
                // For example, a rect with left 40 and top 100 gives margins of left 50, top 100,
                // right 10 and bottom 0. Each result adds another bubble to the container.
                params.setMargins(rect.left + 10, rect.top, 10, 0)
                rlRectContainer?.addView(itemView, params)
                // Once any device is shown, the complete button appears and the help link is
                // hidden.
                btnComplete?.visibility = View.VISIBLE
                tvConfigSeeHelp?.visibility = View.GONE
            }
        }
    }

    override fun startScanAgain() {
        startSearchConfig()
    }

    override fun updateScanTotalCount(count: Int) {
        runOnUiThread {
            // If the tip view is not bound, the update is silently dropped.
            val tip = tvConfigFreeTip ?: return@runOnUiThread
            val message = this.getString(R.string.config_sub_device_search_config_success_tip)
            // The count is formatted into the success tip resource; for example, 3 fills the
            // resource's placeholder with 3.
            tip.text = String.format(message, count)
        }
    }
    // </editor-fold>
}
