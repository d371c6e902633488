/*
 * Drives the UI of a device search-and-pairing loading screen: it fills a ViewFlipper with
 * rotating tips chosen by the pairing mode, runs a timer-driven progress bar, reveals a delayed
 * Bluetooth "not found" tip, and handles location checks, permission prompts, dialogs and
 * navigation to guide pages. The pairing mode always comes from activityViewModel.linkmode, while
 * SSID, password and gateway id come from viewModel. Across calls it keeps the location dialog,
 * the gateway over-limit dialog, an externally set countdown job and one shared Timer. destroy()
 * cancels that Timer and closes the dialogs; a cancelled java.util.Timer throws
 * IllegalStateException if asked to schedule again, so startProgress cannot run after destroy.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.ui.fragment.BlueScanNotFindTipFragment
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.LinkModePriorityUtil
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment supplies the context and activity for every dialog and navigation call, so methods
 * that use requireContext or requireActivity need it attached; scope only hosts the Bluetooth tip
 * countdown.
 */
class SearchLoadingPresenter(
    val scope: CoroutineScope,
    val viewModel: SearchLoadingViewModel,
    private val activityViewModel: SearchActiveViewModel,
    val fragment: Fragment
) {
    /**
     * Number of one-second loop passes in showBlueNotFindTip: the card is made visible on pass
     * index 10, after ten 1000 ms delays, so about 10 seconds after the call.
     */
    private val BT_NOT_FIND_TIP_TIME: Int = 11
    /**
     * Holds only the sub-device over-limit dialog, separate from dialog, so dismissDialog never
     * closes it; it is cleared to null by its own buttons and by destroy.
     */
    private var mGatewayDialog: Dialog? = null
    /**
     * Built once at construction, so it holds the SSID that viewModel had at that moment.
     */
    private var pskWarningTip: String =""
    init {
        pskWarningTip =
            getString(R.string.thing_activator_linkmode_ap_psk_cycle_tip_wifi) + " " + viewModel.ssid
    }
    /**
     * Assigned by callers; popUpGwSubOverLimitTip cancels it once the over-limit dialog is up.
     */
    var countDownJob: Job? = null
    /**
     * The location-settings prompt from checkLocation; reused to avoid stacking a second prompt.
     */
    var dialog: Dialog? = null
    var startBt = false

    /**
     * Appends one inflated TextView per string without clearing existing children, so a second
     * call adds duplicates; only the first entry gets color, and flipping starts only with two or
     * more entries, so one tip stays still and an empty list adds nothing.
     */
    private fun applyTextView2Flipper(
        flipper: ViewFlipper,
        list: MutableList<String>,
        @ColorInt color: Int? = null
    ) {
        list.forEachIndexed { index, text ->
            LayoutInflater.from(flipper.context).inflate(R.layout.item_carousel_textview, null)
                .let {
                    // The cast requires item_carousel_textview's root to be a TextView, otherwise
                    // a ClassCastException is thrown.
                    val textView = it as TextView
                    if (index == 0 && color != null) {
                        textView.setTextColor(color)
                    }
                    textView.text = text
                    flipper.addView(textView)
                }
        }
        if (list.size > 1) {
            flipper.startFlipping()
        }
    }

    /**
     * Maps a link mode to its tip strings; any mode not listed returns an empty list. The gateway
     * arguments are read only for ZIGSUB and SUB433: with gatewayActive false the list has one
     * entry, with true or null it has three.
     */
    private fun getMarqueeList(
        linkmode: Int,
        gatewayName: String? = null,
        gatewayActive: Boolean? = false
    ): MutableList<String> {
        val res = ArrayList<String>()

        if (linkmode == ConfigModeEnum.EZ.type || linkmode == ConfigModeEnum.AP.type ||
            linkmode == ConfigModeEnum.ROUTER_BOARDBAND.type || linkmode == ConfigModeEnum.QC.type
        ) {
            res.add(getString(R.string.thing_activator_keep_power_on))
            res.add(getString(R.string.thing_activator_keep_network_stability))
            res.add(getString(R.string.thing_activator_confirm_device_near_router))
        } else if (linkmode == ConfigModeEnum.QC_NO_WIFI.type ||
            linkmode == ConfigModeEnum.BT_QRCODE.type || linkmode == ConfigModeEnum.QRCODE.type
        ) {
            res.add(getString(R.string.thing_activator_keep_power_on))
        } else if (linkmode == ConfigModeEnum.ZIGSUB.type || linkmode == ConfigModeEnum.SUB433.type) {
            // Only an explicit false takes this branch; null falls to the three-tip branch.
            if (gatewayActive == false) {
                // 网关离线
                res.add(
                    String.format(
                        getString(R.string.thing_activator_keep_gateway_online),
                        gatewayName
                    )
                )
            } else {
                res.add(
                    String.format(
                        getString(R.string.thing_activator_keep_gateway_online),
                        gatewayName
                    )
                )
                res.add(
                    String.format(
                        getString(R.string.thing_activator_keep_gateway_power_on),
                        gatewayName
                    )
                )
                res.add(
                    String.format(
                        getString(R.string.thing_activator_confirm_gateway_near_router),
                        gatewayName
                    )
                )
            }
        } else if (linkmode == ConfigModeEnum.WN.type) {
            res.add(getString(R.string.thing_activator_keep_power_on))
            res.add(getString(R.string.thing_activator_keep_device_connect_router))
        } else if (linkmode == ConfigModeEnum.BT.type) {
            res.add(getString(R.string.thing_activator_keep_power_on))
            res.add(getString(R.string.thing_activator_confirm_device_near_phone))
        } else if (linkmode == ConfigModeEnum.MATTER.type) {
            res.add(getString(R.string.thing_activator_keep_power_on))
            res.add(getString(R.string.thing_activator_confirm_device_near_router))
            res.add(getString(R.string.thing_activator_keep_network_stability))
        }
        return res
    }

    /**
     * Fetches the third-level category for pid and, on success with a non-null bean, opens the
     * device guide for the current link mode and NFC target UUID, then finishes the activity. An
     * error finishes the activity; a null bean leaves the screen as it is.
     */
    private fun navigateGuidePageForNfc(pid: String?) {
        if (pid.isNullOrEmpty()) return
        logi("navigateGuidePageForNfc pid: $pid", "NFC")
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelThirdDetailData(
            1, pid, object : IResultResponse<CategoryLevelThirdBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // The callback may arrive after the fragment detached, so requireActivity is
                    // only called while it is added.
                    if (fragment.isAdded) {
                        fragment.requireActivity().finish()
                    }
                }

                override fun onSuccess(categoryLevelThirdBean: CategoryLevelThirdBean?) {
                    if (categoryLevelThirdBean != null) {
                        categoryLevelThirdBean.pid = pid
                        // The bean's link modes are replaced by the priority-sorted list before it
                        // is passed to the guide.
                        categoryLevelThirdBean.linkModes =
                            LinkModePriorityUtil.sortLinkModesByPriority(categoryLevelThirdBean.linkModes)
                        if (fragment.isAdded) {
                            val context = fragment.requireContext()
                            RouterOperator.goToDeviceGuide(
                                context,
                                activityViewModel.linkmode,
                                categoryLevelThirdBean,
                                null,
                                activityViewModel.nfcTargetUuid,
                                null
                            )
                            fragment.requireActivity().finish()
                        }
                    }
                }
            })
    }

    /**
     * With GPS on, any earlier prompt is closed and result runs at once. Otherwise a prompt is
     * shown, unless one is already showing. Neither button invokes result: it only runs when a
     * later call finds GPS enabled.
     */
    fun checkLocation(result: () -> Unit) {
        if (PermissionUtil.checkSystemGPSLocation(fragment.requireContext())) {
            dismissDialog()
            result.invoke()
            return
        }
        dialog?.let {
            if (it.isShowing) {
                loge("gps request dialog is Showing")
                return
            }
        }

        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(
            fragment.requireActivity(),
            getString(R.string.thing_simple_confirm_title),
            getString(R.string.thing_notify_location_setup),
            getString(R.string.setup),
            getString(R.string.thing_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    dialog?.dismiss()
                    // Declining location ends the whole activity, not just the prompt.
                    fragment.requireActivity().finish()
                }

                override fun onConfirmClick() {
                    // Opens the system location settings; the screen stays alive so a later
                    // checkLocation call can succeed.
                    fragment.requireActivity()
                        .startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    dialog?.dismiss()
                }
            })
    }

    /**
     * Cancels the timer first so the progress task stops updating the bar, then removes permission
     * UI and both dialogs; Wi-Fi is released only in AP mode.
     */
    fun destroy() {
        timer.cancel()
        destroyPermissionUI()
        dismissDialog()

        if (activityViewModel.linkmode == ConfigModeEnum.AP.type) {
            WifiConnectHelper.getInstance().releaseWifi()
        }
        if (mGatewayDialog?.isShowing == true) {
            mGatewayDialog?.dismiss()
        }
        // Nulling the reference lets a later popUpGwSubOverLimitTip build a fresh dialog instead
        // of seeing a stale one.
        mGatewayDialog = null
    }

    fun destroyPermissionUI() {
        PermissionUtil.dismissPermission()
    }

    /**
     * Closes the location prompt but keeps the reference, so checkLocation still sees it as not
     * showing.
     */
    fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }


    /**
     * Always routes with the AP mode type, whatever the current link mode, tagged with a fixed
     * entrance string, then finishes this activity.
     */
    fun navigateGuidePageToHomeWifiPassword() {
        val context  = fragment.requireContext()
        RouterOperator.goToDeviceGuideHomeWifiPassword(
            context, ConfigModeEnum.AP.type, ActivatorContext.targetActivatorCategory,
            "search_loading_wifi_entrance"
        )
        fragment.requireActivity().finish()
    }

    /**
     * Shows the over-limit notice at most once at a time; both buttons clear the reference and
     * finish the activity, and the countdown job is cancelled so it does not keep running behind
     * the dialog.
     */
    fun popUpGwSubOverLimitTip() {

        if (mGatewayDialog?.isShowing == true) {
            loge("  GwSubOverLimitTip dialog is Showing")
            return
        }
        // Uses the nullable fragment.activity, so the string lookups yield null when the fragment
        // is detached.
        val activity = fragment.activity
        loge("popUpGwSubOverLimitTip")
        mGatewayDialog = FamilyDialogUtils.showConfirmDialog(
            activity,
            "",
            activity?.getString(R.string.current_sub_devices_over_the_limit),
            activity?.getString(R.string.got_it),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    mGatewayDialog = null
                    activity?.finish()
                }

                override fun onConfirmClick() {
                    mGatewayDialog = null
                    activity?.finish()
                }
            })
        mGatewayDialog?.show()
        countDownJob?.cancel()
    }


    /**
     * result runs from onPermissionOriginResult whatever the grant outcome, so the callback must
     * check permission state itself; cancelling or dismissing the deny explanation finishes the
     * activity.
     */
    fun requestLocationPermission(result: () -> Unit) {

        val denyListener = object : PermissionUIDismissListener {
            // The grant and deny callbacks are left empty; all progress goes through
            // onPermissionOriginResult.
            override fun onDenyConfirmClick() {
            }

            override fun onDenyCancelClick() {
                PermissionUtil.dismissPermission()
                fragment.requireActivity().finish()
            }

            override fun onDismiss() {
                PermissionUtil.dismissPermission()
                fragment.requireActivity().finish()
            }

        }
        val listener = object : PermissionUIListener {
            override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {
            }

            override fun onDenied(permissions: MutableList<String>?) {
            }

            override fun onPermissionOriginResult(
                permissions: Array<out String>?, grantResults: IntArray?
            ) {
                result.invoke()
            }
        }

        PermissionUtil.requestLocationPermission(
            fragment.requireActivity(), "", false, listener, denyListener, null
        )
    }

    /**
     * A device joined: in Matter mode a Wi-Fi device's network password is kept under its SSID,
     * and a device that came in under a gateway the user didn't pick names that gateway.
     */
    fun activeSuccess(
        value: Triple<com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum?,
            com.calverex.smart.sdk.bean.DeviceBean,
            com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean?>
    ) {
        // Every other link mode returns here with nothing stored or shown.
        if (activityViewModel.linkmode != ConfigModeEnum.MATTER.type) return
        if (activityViewModel.matterDeviceType == "matterWifi") {
            // Same key format as saveWifiInfo, so both write one entry per SSID.
            ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD" + viewModel.ssid, viewModel.password)
        }
        val parentDevId = value.second.parentDevId
        // The toast appears only when the device reports a parent and the user chose no gateway;
        // if the parent is not found locally, name is null and the message shows "null".
        if (!TextUtils.isEmpty(parentDevId) && TextUtils.isEmpty(viewModel.gwid)) {
            val name = com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit.getDataInstance()
                .getDev(parentDevId)?.name
            com.calverex.smart.widget.toast.ThingToastManager.newBuilder(fragment.requireContext()).content(
                String.format(getString(R.string.thing_act_matter_add_gateway_name), name)
            ).show()
        }
    }

    /**
     * Stores the Wi-Fi password under "THING_WIFI_PASSWD" plus the SSID only for modes where the
     * phone supplies router credentials; other modes store nothing.
     */
    fun saveWifiInfo() {

        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type ||
            activityViewModel.linkmode == ConfigModeEnum.AP.type ||
            activityViewModel.linkmode == ConfigModeEnum.QC.type ||
            activityViewModel.linkmode == ConfigModeEnum.BLE_WIFI.type ||
            activityViewModel.linkmode == ConfigModeEnum.MESH_GW.type
        ) {
            ThingSecurityPreferenceGlobalUtil.set(
                "THING_WIFI_PASSWD" + viewModel.ssid, viewModel.password
            )
        }
    }

    /**
     * One Timer is shared by startProgress and destroy; a second startProgress call schedules a
     * second task on it, and the bar then advances twice per second.
     */
    val timer = Timer()

    /**
     * Picks the card background by whether theme color b4 counts as dark, builds the two-part tip
     * text whose second part is tinted and opens BlueScanNotFindTipFragment when tapped, then
     * reveals the card after the countdown.
     */
    fun showBlueNotFindTip(cdNoDeviceFind: CardView, tvNoDeviceFind: TextView) {

        val theme = ThingTheme
        //是否是深色模式
        if(theme.isDarkColor(theme.b4)){
            cdNoDeviceFind.setBackgroundResource(R.drawable.popup_switch_activator_way_bg_night)
        }else{
            cdNoDeviceFind.setBackgroundResource(R.drawable.popup_switch_activator_way_bg)
        }


        val strTipBlue = getString(R.string.thing_activator_pairing_not_found_device)
        val strTipBlue2 = getString(R.string.thing_activator_pairing_more_device)
        val length1 = strTipBlue.length
        val length2 = strTipBlue2.length
        val spannableString = SpannableStringBuilder()
        spannableString.append(strTipBlue)
        spannableString.append(strTipBlue2)
        val foregroundColorSpan1: ForegroundColorSpan =
            ForegroundColorSpan(theme.m4)
        // The color span stops one character early (lengths 20 and 6 give 20 to 25), but the
        // clickable span covers 20 to 26 and paints m4 in updateDrawState, so the whole second
        // part still shows in m4.
        spannableString.setSpan(
            foregroundColorSpan1,
            length1,
            spannableString.length - 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BlueScanNotFindTipFragment().showNow(
                    fragment.parentFragmentManager,
                    "BlueScanNotFindTipFragment"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                // Turns off the default underline a ClickableSpan would draw.
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan,
            length1,
            length1 + length2,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the press background.
        tvNoDeviceFind.movementMethod = LinkMovementMethod.getInstance()
        tvNoDeviceFind.highlightColor = Color.TRANSPARENT
        tvNoDeviceFind.text = spannableString
        // Show the tip card on the last second of the countdown
        scope.launch {
            for (i in 0 until BT_NOT_FIND_TIP_TIME) {
                if (i == BT_NOT_FIND_TIP_TIME - 1) {
                    cdNoDeviceFind.visibility = View.VISIBLE
                }
                delay(1000L)
            }
        }

    }

    /**
     * The dialog cannot be closed by an outside touch or a close button, so the confirm button is
     * the only way out; navigation runs only when which is 0.
     */
    fun showNfcTimeoutDialog() {
        val context  = fragment.requireContext()
        ThingCommonDialog.Builder(context)
            .setTitle(getString(R.string.act_nfc_ble_reset_device_tip))
            .setPositiveButton(
                getString(R.string.Confirm),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        dialog.dismiss()
                        if (which == 0) {
                            navigateGuidePageForNfc(activityViewModel.nfcTargetPid)
                        }
                    }
                }
            )
            .setDismissOnTouchOutside(false)
            .setShowCloseButton(false)
            .setDoubleButtonsOrientation(1)
            .setDialogType(1)
            .show()
    }


    /**
     * Tips rotate every 3 seconds. For sub-device modes the gateway picked in viewModel.gwid is
     * looked up; when it is not active the single offline tip is shown in color m2, and with one
     * entry the flipper never starts flipping.
     */
    fun startMarqueeAnimation(flipper: ViewFlipper) {
        flipper.flipInterval = 3000
        if (activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type ||
            activityViewModel.linkmode == ConfigModeEnum.SUB433.type
        ) {
            val allGatewayList = DataFetchManager.getCurrentAllGatewayList()
            val isActiveGateway = DataFetchManager.isActiveGateway(allGatewayList, viewModel.gwid)
            val gatewayName = DataFetchManager.getGateWayNameById(allGatewayList, viewModel.gwid)
            val list =
                getMarqueeList(activityViewModel.linkmode, gatewayName, isActiveGateway)
            if (!isActiveGateway) {
                applyTextView2Flipper(flipper, list, ThingTheme.m2)
            } else {
                applyTextView2Flipper(flipper, list)
            }
        } else {
            val list = getMarqueeList(activityViewModel.linkmode)
            applyTextView2Flipper(flipper, list)
        }

    }

    /**
     * Moves the bar from its current value to 10000 in three bands: 0 to 2500 over 5% of the time,
     * 2500 to 7500 over 25%, and the rest over 70%. Each tick adds band size divided by band
     * seconds, truncated to an int.
     */
    fun startProgress(progressBar: ProgressBar, isMatterActive: Boolean = false) {
        val maxProgress = 10000
        // Matter activation takes priority over the link-mode check when isMatterActive is true.
        val totalSeconds = if (isMatterActive) {
            180 // Total time in seconds for Matter activation
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT_WIFI_MERGE.type) {
            20 // For BT_WIFI_MERGE linkmode, use a shorter time (20 seconds)
        } else {
            120 // Default time
        }

        progressBar.max = maxProgress

        val firstStage =
            totalSeconds.toDouble() * 0.05  // 5% of the total time for the first stage
        val secondStage =
            totalSeconds.toDouble() * 0.25 // 25% of the total time for the second stage
        // For the 120 s default: 6 s, 30 s and 84 s. For BT_WIFI_MERGE's 20 s: 1 s, 5 s and 14 s.
        val thirdStage = totalSeconds - firstStage - secondStage // remaining time for the third stage

        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // The band is chosen from the bar's current value on each tick, so overshoot from
                // one band carries into the next.
                val currentProgress = progressBar.progress
                val increment: Double
                val duration: Double

                when {
                    currentProgress < maxProgress / 4 -> {
                        increment = (maxProgress / 4).toDouble() // Increment to 1/4 of max progress
                        duration = firstStage.toDouble() // Time for first stage
                    }

                    currentProgress < (maxProgress / 4) * 3 -> {
                        increment = (maxProgress / 2).toDouble() // Increment to 3/4 of max progress
                        duration = secondStage.toDouble() // Time for second stage
                    }

                    else -> {
                        increment = (maxProgress / 4).toDouble() // Increment to max progress
                        duration = thirdStage.toDouble() // Time for third stage
                    }
                }

                // Truncation slows each band a little. With 120 s the steps are 416, 166 and 29:
                // the first band needs 7 ticks (6 give only 2496), and the bar reaches 10000 after
                // about 120 ticks in total.
                val step = increment / duration
                progressBar.progress += step.toInt()

                if (progressBar.progress >= maxProgress) {
                    // Stops the shared timer itself, so the later cancel in destroy has nothing
                    // left to stop.
                    timer.cancel() // Stop the timer when progress reaches maximum
                }
            }
        }, 0, 1000) // Delay and period are set to 0 and 1000 milliseconds respectively
    }
}
