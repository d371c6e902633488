/*
 * Fills a home-screen device card's UI bean from a HomeItemUIBean: icon, name with an inline group
 * or hint icon, room, sensor status, on/off switch, quick-function list, scene recommendation and
 * hidden tag. setDataToDeviceCardUIBean is the entry point; with no payloads it runs the full
 * update sequence, and with Bundle payloads it re-runs only the updaters tied to changed attribute
 * keys. The updaters write straight into IHomeDeviceCardUIBean and install click listeners that
 * forward to IDeviceListController, with vibration on switch actions and a 3-second throttle on
 * function-item clicks. The offline or upgrading style is applied after the switch and function
 * updaters so it can hide what they just showed, and write-only switches play a short cross-fade
 * when tapped.
 */
package com.calverex.smart.device.list.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.SimpleColorFilter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.CrossFadeDrawable
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.util.iconFont
import com.calverex.smart.device.list.util.getMonitorTypeface
import com.calverex.smart.device.list.util.getSenseInfo
import com.calverex.smart.device.list.util.getSenseStateType
import com.calverex.smart.device.list.util.isBleAndXActivation
import com.calverex.smart.device.list.util.isDeviceOnline
import com.calverex.smart.device.list.util.isShowUsualFunctions
import com.calverex.smart.device.list.util.vibrate
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uispecs.component.imagetext.CenteredImageSpan
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.ThingColorUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.util.concurrent.TimeUnit

/**
 * The class is open and most updaters are open, so a subclass can replace single steps while
 * keeping the full-update and payload dispatch below.
 */
open class DataToDeviceCardConvertImpl: IDataToDeviceCardConvert {

    companion object {
        /**
         * Set as the description of every quick-function item built from a boolean data point;
         * other items get an empty description.
         */
        const val SWITCH_CONTENT_DESCRIPTION = "homepage_fold_switch"

        /** The card's function arrow, as the shared click router hands it on. */
        @JvmStatic
        fun handleFunctionArrowClick(controller: IDeviceListController, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, v: View) {
            // Builds a one-off FunctionArrowListener, so a caller outside the card gets the same
            // bottom-dialog plus callback behaviour as tapping the arrow itself.
            FunctionArrowListener(controller, data, uiBean).onClick(v)
        }
    }

    /**
     * Routes a name tap to AbsHomeCommonLogicService as a named event, passing the view two levels
     * above the tapped one together with the item.
     */
    class ViewClick(
        private val homeItemUIBean: HomeItemUIBean,
        private val event: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // If the service is not registered, the safe call makes the tap do nothing.
            serviceOf(AbsHomeCommonLogicService::class)?.executeBlockEx(
                event,
                DeviceCardClickInfo(v.parent.parent as View, homeItemUIBean)
            )
        }

    }

    //region clickListeners

    private class SwitchClickListener(private val data: HomeItemUIBean, private val convert: DataToDeviceCardConvertImpl, private val controller: IDeviceListController?, private val uiBean: IHomeDeviceCardUIBean): View.OnClickListener {
        /**
         * Installed only for online devices whose switch is shown; see updateSwitchButtonStatus.
         */
        override fun onClick(v: View) {
            // A switchType of -2 is what updateSwitchButtonStatus logs as a write-only switch; for
            // it the views coded "N" and "B" are looked up in the enclosing card and cross-faded.
            if (data.switchType == -2) {
                val n = convert.findViewByCode(v, "N")
                val b = convert.findViewByCode(v, "B")

                // If the card has no view for either code, the animation is skipped but the click
                // still goes on to the controller.
                if (n != null && b != null) {
                    convert.animateWriteOnly(n as ImageView, b)
                }
            }

            // With no controller (as when offlineUpdate passes null) there is no vibration, no
            // switch command and no switchViewClickCallback.
            if (controller != null) {
                vibrate(v.context)
                controller.onSwitchClick(data)
                uiBean.switchViewClickCallback?.onClick(v)
            }
        }
    }

    // type: 0 switch open, 1 switch close, 2 useful tools, 3 scene recommend
    private class CardActionClickListener(private val controller: IDeviceListController?, private val data: HomeItemUIBean, private val type: Int): View.OnClickListener {
        /**
         * Types 0 and 1 vibrate and need a controller, returning early without one; types 2 and 3
         * give no vibration and are simply skipped when the controller is null; any other type
         * does nothing.
         */
        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    if (controller == null) return
                    vibrate(v.context)
                    controller.onSwitchOpen(data)
                }

                1 -> {
                    if (controller == null) return
                    vibrate(v.context)
                    controller.onSwitchClose(data)
                }

                2 -> {
                    controller?.onShowUsefulTools(data)
                }

                3 -> {
                    controller?.onDeviceSceneClick(data)
                }

                else -> {}
            }
        }
    }

    private class FunctionArrowListener(private val controller: IDeviceListController?, private val data: HomeItemUIBean, private val uiBean: IHomeDeviceCardUIBean): View.OnClickListener {
        /**
         * Asks the controller to open the shortcuts bottom dialog first, then lets the card's own
         * callback react to the same view.
         */
        override fun onClick(v: View) {
            controller?.onDeviceShortcutsBottomDialog(data)
            uiBean.functionArrowViewClickCallback?.onClick(v)
        }
    }

    private class DevFuncConsumer(private val emitter: ObservableEmitter<HomeDeviceFunctionDataBean>,
                                  private val convert: DataToDeviceCardConvertImpl,
                                  private val data: HomeItemUIBean,
                                  private val controller: IDeviceListController?
    ) : OnDeviceFunctionClickListener {
        /**
         * Feeds each clicked item into the emitter of the stream built in
         * setDevFuncItemClickListener, where the throttle and the click handling live.
         */
        override fun deviceFunctionItemClick(data: HomeDeviceFunctionDataBean?) {
            emitter.onNext(data!!)
        }

    }

    //endregion

    private fun findViewByCode(v: View, code: String): View? {
        // Resolves a view code against the nearest ancestor card, so it works from any view nested
        // inside that card.
        return findContainer(v)?.getViewByCode(code)
    }

    /**
     * Walks up the parent chain recursively, returning the view itself if it is a card, and null
     * once a view has no parent.
     */
    private fun findContainer(v: View): IHomeDeviceCard? {
        if (v is IHomeDeviceCard) {
            return v
        }

        if (v.parent != null) {
            return findContainer(v.parent as View)
        }
        return null
    }

    // item clicks are emitted through an observable so repeated clicks can be throttled
    @SuppressLint("CheckResult")
    private fun setDevFuncItemClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        var devFuncClick: OnDeviceFunctionClickListener? = null
        // throttleFirst lets the first click through and drops any others for 3000 ms, e.g. clicks
        // at 0 s, 1 s and 3.5 s reach deviceShortClick at 0 s and 3.5 s only.
        Observable
            .create<HomeDeviceFunctionDataBean> {
                devFuncClick = DevFuncConsumer(it, this, data, controller)
            }
            .throttleFirst(3000, TimeUnit.MILLISECONDS)
            .subscribe(
                { deviceSpecificationBean ->
                    try {
                        // Exceptions from the handler are caught and logged here so they never
                        // reach onError, which would end the stream and silence later clicks.
                        deviceShortClick(data, deviceSpecificationBean, controller)
                    } catch (e: Exception) {
                        DevFuncErrorHandler(e)
                    }
                },
                { DevFuncErrorHandler(it) }
            )
        uiBean.setDeviceFunctionItemClickListener(devFuncClick)
    }

    /**
     * Shared by the per-click catch and the stream's onError; it only logs the message under this
     * class's tag.
     */
    private object DevFuncErrorHandler: Function1<Throwable, Unit> {
        override fun invoke(th: Throwable) {
            L.e(
                "DataToDeviceCardConvertImpl",
                " devFuncItemClick event error:${th.message}"
            )
        }
    }

    //region update
    @Deprecated("use the one with context ", ReplaceWith("update(context, bean, uiBean, controller)"))
    override fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        // Deprecated overloads here and below delegate with the application context.
        setDataToDeviceCardUIBean(MicroContext.getApplication(), homeItemUIBean, deviceCardUIBean, payloads, controller)
    }

    override fun setDataToDeviceCardUIBean(
        context: Context,
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        // A non-empty payload list means a partial rebind of the same item; null or empty means a
        // full bind.
        if (payloads != null && payloads.isNotEmpty()) {
            applyPayloads(context, homeItemUIBean, deviceCardUIBean, payloads, controller)
            return
        }
        update(context, homeItemUIBean, deviceCardUIBean, controller)
    }

    @Deprecated("use the one with context ", ReplaceWith("update(context, bean, uiBean, controller)"))
    open fun update(bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        update(MicroContext.getApplication(), bean, uiBean, controller)
    }

    /**
     * The order matters: setItemBackgroundStyle runs after the switch and function-arrow updaters,
     * so for an offline or upgrading device it can hide the switch and functions they just showed.
     */
    open fun update(context: Context, bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        updateIcon(bean, uiBean)
        updateNameGroupIcon(context, bean, uiBean)
        updateRoomName(bean, uiBean)
        updateSwitchButtonStatus(bean, uiBean, controller)
        updateDeviceSceneRecommendText(bean, uiBean, controller)
        updateSensorState(bean, uiBean)
        updateFunctionArrowStatus(context, bean, uiBean, controller)
        setItemBackgroundStyle(context, bean, uiBean, controller)
        updateHideTagStatus(bean, uiBean)
    }

    open fun applyPayloads(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        applyPayloads(MicroContext.getApplication(), data, uiBean, payloads, controller)
    }

    open fun applyPayloads(
        context: Context,
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        // A HashSet, so a key present in several bundles is handled once; handling order follows
        // set iteration, not payload order.
        val realChangeSet = HashSet<String>()
        // Payloads that are not Bundles are ignored, as are Bundle keys missing from
        // data.attrsSet.
        val bundles = payloads.filterIsInstance<Bundle>()

        bundles.flatMap { it.keySet() }.forEach { bundleKey ->
            if (data.attrsSet.contains(bundleKey)) {
                realChangeSet.add(bundleKey)
            }
        }
        // Several keys share updaters (updateSensorState is reached from most of them), so one
        // pass can run the same updater more than once; keys not listed here are skipped by the
        // when.
        realChangeSet.forEach {
            when(it) {
                "monitor" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                }
                "switchStatus" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                }
                "sensorList" -> {
                    updateSensorState(data, uiBean)
                }
                "name" -> {
                    updateNameGroupIcon(context, data, uiBean)
                }
                "iconUrl" -> {
                    updateIcon(data, uiBean)
                }
                "onlineStatus" -> {
                    setItemBackgroundStyle(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }
                "upgradeStatus" -> {
                    setItemBackgroundStyle(context, data, uiBean, controller)
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }
                "roomBelong" -> {
                    updateRoomName(data, uiBean)
                    updateSensorState(data, uiBean)
                }
                "bleOnlineStatus" -> {
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }
                "quickOpList" -> {
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }
                "hasQuickOps" -> {
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                }
                "isQuickOpsExpand" -> {
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                }
                "scenerecommend" -> {
                    updateDeviceSceneRecommendText(data, uiBean, controller)
                }
                "hintInfo" -> {
                    updateNameGroupIcon(context, data, uiBean)
                }
                "hideStatus" -> {
                    updateHideTagStatus(data, uiBean)
                    updateSensorState(data, uiBean)
                }
                "extraInfo" -> {
                    onExtraInfoChanged(data, uiBean, controller)
                }
            }
        }

    }

    /**
     * Empty hook reached only through the "extraInfo" payload key, for subclasses to override.
     */
    open fun onExtraInfoChanged(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {

    }
    open fun updateName(bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {

    }

    open fun updateIcon(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // defaultIconRes of 0 means none was set, so the module's default device icon is used as
        // the placeholder.
        val placeHolder = data.defaultIconRes.takeIf {
            it != 0
        } ?: com.calverex.smart.device.list.R.drawable.homepage_dev_default_icon
        uiBean.setDeviceImageViewPlaceHolder(placeHolder)

        // With no icon URL the placeholder resource itself becomes the icon, so the card never
        // keeps a previous item's image.
        if (!data.iconUrl.isNullOrEmpty()) {
            uiBean.setDeviceImageViewIconUri(data.iconUrl)
        } else {
            uiBean.setDeviceImageViewIconRes(placeHolder)
        }
    }

    /**
     * Groups and devices with a non-empty hint get a small icon drawn in front of the title; other
     * devices get the plain title and no name click.
     */
    open fun updateNameGroupIcon(context: Context, bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        isDarkMode().let { isDarkMode ->
            if (bean.isGroup) {
                // The two leading spaces are placeholders that setSpan turns into the icon and a
                // fixed gap.
                val spannableString = SpannableStringBuilder("  " + bean.title)
                val iconRes = ContextCompat.getDrawable(
                    context,
                    if (isDarkMode)  com.calverex.smart.device.list.R.drawable.icon_group_dark
                    else com.calverex.smart.device.list.R.drawable.icon_group
                )
                // If the drawable cannot be loaded, the name text is not set here and keeps
                // whatever the card showed before.
                iconRes?.let {
                    setSpan(context, it, spannableString, isDarkMode)
                    uiBean.setDeviceNameViewText(spannableString)
                }
                // Group names are not clickable; only the hint icon case below installs a name
                // listener.
                uiBean.setDeviceNameClickListener(null)

            } else {
                val hint = bean.deviceCardHint
              if (hint != null && !hint.hint.isNullOrEmpty()) {
                    val spannableString = SpannableStringBuilder("  " + bean.title)
                    val iconRes = ContextCompat.getDrawable(
                        context,
                        if (isDarkMode) com.calverex.smart.device.list.R.drawable.icon_device_unactive_dark
                        else com.calverex.smart.device.list.R.drawable.icon_device_unactive
                    )
                    iconRes?.let {
                        setSpan(context, it, spannableString, isDarkMode)
                        uiBean.setDeviceNameViewText(spannableString)
                    }


                    // Tapping the name of a device with a hint sends the
                    // "device_card_group_icon_click" event through ViewClick.
                    uiBean.setDeviceNameClickListener(ViewClick(bean, "device_card_group_icon_click"))
                } else {
                  uiBean.setDeviceNameClickListener(null)
                  uiBean.setDeviceNameViewText(bean.title)
                }
            }
        }

        // The separate group icon view is hidden and cleared in every case, because the icon is
        // drawn inline in the name instead.
        uiBean.setGroupIconViewVisible(View.GONE)
        uiBean.setGroupIconViewIconFontKey("")
        uiBean.setGroupIconClickListener(null)
    }

    open fun updateRoomName(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.setRoomViewText(data.roomName)
        // The text is set even when empty, and the room view is then hidden, so stale room text
        // never shows.
        val dataNull = data.roomName.isNullOrEmpty()
        if (dataNull) {
            uiBean.setRoomViewVisible(View.GONE)
        } else {
            uiBean.setRoomViewVisible(View.VISIBLE)
        }
    }

    open fun updateSensorState(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {

        val isBleAndXActivation = isBleAndXActivation(data)
        // isBleNetType is true when the device is not in the BLE-plus-X activation state and BLE
        // reports offline; in that case the status text is suppressed like empty sensor info.
        val isBleNetType = !isBleAndXActivation && (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE)
        val sensorInfo = getSenseInfo(data, isBleAndXActivation)
        // 隐藏设备
        if (data.isHide) {
            // For a hidden device, the divider before the hide tag shows when status text is shown
            // or, without status, when there is a room name: e.g. no status and room "Kitchen"
            // gives VISIBLE, no status and no room gives GONE.
            if(sensorInfo.isNullOrEmpty() || isBleNetType) {
                if (data.roomName.isNullOrEmpty()) {
                    uiBean.setHideTagDivideViewVisible(View.GONE)
                } else {
                    uiBean.setHideTagDivideViewVisible(View.VISIBLE)
                }
            } else {
                uiBean.setHideTagDivideViewVisible(View.VISIBLE)
            }
        } else {
            uiBean.setHideTagDivideViewVisible(View.GONE)
        }

        // The status text is cleared as well as hidden so a reused card does not keep an old
        // reading.
        if (sensorInfo.isNullOrEmpty() || isBleNetType) {
            uiBean.setDivideViewVisible(View.GONE)
            uiBean.setStatusViewText("")
            uiBean.setStatusViewVisible(View.GONE)
        } else {
            // The divider between room and status only shows when both are present.
            if (!data.roomName.isNullOrEmpty()) {
                uiBean.setDivideViewVisible(View.VISIBLE)
            } else {
                uiBean.setDivideViewVisible(View.GONE)
            }
            // ALERT and WARNING get their own colours; every other state type uses the theme's
            // normal status colour.
            val statusColor = when (getSenseStateType(data, isBleAndXActivation)) {
                ThingHomeDeviceCardSensorStatusType.ALERT -> ThingTheme.m2
                ThingHomeDeviceCardSensorStatusType.WARNING -> Color.parseColor("#FFA000")
                else -> ThingTheme.B3().n3
            }
            uiBean.setStatusViewTextColor(statusColor)
            uiBean.setStatusViewText(sensorInfo)
            uiBean.setStatusViewVisible(View.VISIBLE)
            uiBean.setStatusViewTypeface(getMonitorTypeface(data) ?: Typeface.DEFAULT)
        }
    }

    private fun updateDeviceSceneRecommendText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        // The recommendation block shows only when the bean exists and its name is non-empty;
        // otherwise it is hidden and its text and click cleared.
        if (data.sceneRecommendUIBean != null && data.sceneRecommendUIBean.name?.isNotEmpty() == true) {
            uiBean.setRecommendSceneViewVisible(View.VISIBLE)
            uiBean.setRecommendSceneViewText(data.sceneRecommendUIBean.name)
            uiBean.setRecommendTypeLogoUrl(data.sceneRecommendUIBean.iconUrl)
            uiBean.setRecommendTypeText(data.sceneRecommendUIBean.iconTitle)
            // The background value is normalised to start with "#" before parsing, e.g. "FFA000"
            // becomes "#FFA000"; a null background passes null, and a value Color.parseColor
            // cannot read throws.
            uiBean.setRecommendTypeBgColor(data.sceneRecommendUIBean.background?.run {
                Color.parseColor(if (startsWith("#")) this else "#${this}")
            })
            val listener = CardActionClickListener(controller, data, 3)
            uiBean.setRecommendViewClickListener(listener)
            return
        }

        // 隐藏
        uiBean.setRecommendSceneViewVisible(View.GONE)
        uiBean.setRecommendSceneViewText("")
        uiBean.setRecommendViewClickListener(null)
    }

    open fun updateFunctionArrowStatus(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        updateFunctionArrowStatus(MicroContext.getApplication(), data, uiBean, controller)
    }

    open fun updateFunctionArrowStatus(context: Context, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        val isShowUsualFunc = isShowUsualFunctions(data)
        // The label text is set on every call from the application context, whether or not the
        // function area ends up shown.
        uiBean.setDevFunctionTextViewText(
            MicroContext.getApplication().getString(com.calverex.smart.device.list.R.string.device_functions_off)
        )
        // When isShowUsualFunctions is false, everything is handed to hideDevFunction, which also
        // removes the item click listener.
        if (isShowUsualFunc) {
            uiBean.setFunctionArrowViewVisible(View.VISIBLE)
            uiBean.setFunctionArrowViewClickListener(FunctionArrowListener(controller, data, uiBean))
            uiBean.setDevFunctionTextViewVisible(View.VISIBLE)
            uiBean.setDevFunctionTextViewClickListener(CardActionClickListener(controller, data, 2))
            uiBean.setDeviceFunctionItemTypeface(iconFont)
            // Each call builds a fresh throttled click stream and gives its listener to the card.
            setDevFuncItemClickListener(data, uiBean, controller)
            // Expanded cards get the up-arrow key and a freshly built item list; collapsed cards
            // get the down-arrow key and the list data cleared to null.
            if (data.isShowAllSubItems) {
                uiBean.setDevFunctionTextViewIconFontKey("home_card_arrow_up_IC3_N4")
                uiBean.setDevFunctionRecyclerViewVisible(View.VISIBLE)
                uiBean.setDevFunctionRecyclerViewData(getHomeDeviceFuncUIList(context, data.deviceUiBeanList))
            } else {
                uiBean.setDevFunctionTextViewIconFontKey("home_card_arrow_down_IC3_N4")
                uiBean.setDevFunctionRecyclerViewVisible(View.GONE)
                uiBean.setDevFunctionRecyclerViewData(null)
            }
            return
        }
        hideDevFunction(data, uiBean)
    }

    open fun updateSwitchButtonStatus(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?, showSwitch: Boolean? = null) {
        // A BLE-offline device shows the offline label instead of the switch and returns before
        // the visibility reset below, so the offline view stays visible and no switch listeners
        // remain.
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            logI(data,"ble offline")
            uiBean.setSwitchViewClickListener(null)
            uiBean.setSwitchLeftViewClickListener(null)
            uiBean.setSwitchRightViewClickListener(null)
            uiBean.setSwitchViewVisible(View.GONE)
            // The offline label colour comes from the card's feature bean; a missing bean passes
            // null to ThingColorUtils.getColor.
            uiBean.setOfflineViewTextColor(ThingColorUtils.getColor(uiBean.featureBean?.bleOfflineColor ?: null))
            uiBean.setOfflineViewVisible(View.VISIBLE)

            return
        }
        // Everything is reset to GONE first, so each early return below leaves the switch, switch
        // compat and offline view hidden.
        uiBean.setSwitchCompatVisibility(View.GONE)
        uiBean.setOfflineViewVisible(View.GONE)
        uiBean.setSwitchViewVisible(View.GONE)

        // showSwitch overrides the default rule; offlineUpdate passes false, which always hides
        // the switch for reachable devices.
        val switchVisibility = showSwitch ?: isShowSwitch(data)
        val isBleAndXActivation = isBleAndXActivation(data)
        val isDeviceOnline = isDeviceOnline(data, isBleAndXActivation)
        if (!switchVisibility || !isDeviceOnline) {
            logI(data,"switchCompat gone")
            uiBean.setSwitchCompatVisibility(View.GONE)
            return
        }

        // Three looks: write-only (-2) uses the "switch_new" key and a theme colour, switchStatus
        // 1 the on key and colour, anything else the off key and colour.
        if (data.switchType == -2) {
            logI(data,"switchType: write only")
            uiBean.setSwitchViewIconFontKey("switch_new")
            uiBean.setSwitchViewTextColor(getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n4))
        }  else if (data.switchStatus == 1) {
            logI(data,"switchType: switch status on")
            uiBean.setSwitchViewIconFontKey("home_card_switch_on_IC5_M3")
            uiBean.setSwitchViewTextColor(ThingColorUtils.getColor(uiBean.featureBean?.switchOpenColor ?: null))
        } else {
            logI(data,"switchType: switch status off")
            uiBean.setSwitchViewIconFontKey("home_card_switch_off_IC5_N6")
            uiBean.setSwitchViewTextColor(ThingColorUtils.getColor(uiBean.featureBean?.switchCloseColor ?: null))
        }
        // The whole switch toggles through SwitchClickListener, while the left and right parts
        // send explicit open (type 0) and close (type 1).
        uiBean.setSwitchViewClickListener(SwitchClickListener(data, this, controller, uiBean))
        uiBean.setSwitchLeftViewClickListener(CardActionClickListener(controller, data, 0))
        uiBean.setSwitchRightViewClickListener(CardActionClickListener(controller, data, 1))
        uiBean.setSwitchViewVisible(View.VISIBLE)
    }

    private fun setItemBackgroundStyle(context: Context, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        // Groups are never styled as offline or upgrading, whatever their isOnline or isUpdating
        // flags say.
        val isOffline = !data.isOnline && !data.isGroup
        val isUpgrading  = (data.isUpdating) && !data.isGroup
        if (isOffline || isUpgrading) {
            offlineUpdate(data, uiBean)
        } else {
            onlineUpdate(context, data, uiBean, controller)
        }
    }

    open fun offlineUpdate(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // Passing a null controller and showSwitch false hides the switch and installs no switch
        // listeners.
        updateSwitchButtonStatus(data, uiBean, null, false)
        hideDevFunction(data, uiBean)
    }

    open fun onlineUpdate(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        onlineUpdate(MicroContext.getApplication(), data, uiBean, controller)
    }

    /**
     * Re-runs the switch and function updaters with the real controller, so a device coming back
     * online gets its controls again.
     */
    open fun onlineUpdate(context: Context, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        updateSwitchButtonStatus(data, uiBean, controller)
        updateFunctionArrowStatus(context, data, uiBean, controller)
    }

    //endregion

    //region anim

    internal class WriteOnlyDrawableCallback(private val contentView: View, private val b: View, private val convert: DataToDeviceCardConvertImpl): AnimatorListenerAdapter() {
        /**
         * When notified that an animation has ended, re-applies the image view's current drawable
         * through onFadeIn.
         */
        override fun onAnimationEnd(animation: Animator) = onFadeIn((contentView as ImageView).drawable)

        fun onFadeIn(drawable: Drawable?) {
            (contentView as ImageView).setImageDrawable(drawable)
            // After setting the drawable, starts the alpha cross-fade between the image view and
            // view b.
            convert.animate(contentView, b)
        }

        fun onFadeOut(drawable: Drawable?) {

        }

    }

    private class AnimateListener(private val switchCompat: View, private val switchView: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Runs when the 200 ms cross-fade ends: the view that faded out gets alpha 1 again and
            // the one that faded in gets alpha 0, restoring the starting look.
            switchCompat.alpha = 1F
            switchView.alpha = 0F
        }
    }

    /**
     * Starts the write-only tap feedback: a CrossFadeDrawable tinted with the theme colour m3,
     * whose callback later triggers the alpha cross-fade.
     */
    private fun animateWriteOnly(n: ImageView, b: View) {
        val dr = CrossFadeDrawable(n.context, WriteOnlyDrawableCallback(n, b, this))
        val color = ContextCompat.getColor(n.context, com.calverex.smart.theme.R.color.thing_theme_color_m3)
        dr.setColorFilter(SimpleColorFilter(color))
        n.setImageDrawable(dr)
        // Posted to the view's message queue, so the drawable runs after setImageDrawable has been
        // processed on the UI thread.
        n.post { dr.run() }
    }

    /**
     * Fades n from 1 to 0 while s fades from 0 to 1 over 200 ms; from animateWriteOnly, s is the
     * "N" view and n is the "B" view.
     */
    internal fun animate(s: View, n: View) {
        val set = AnimatorSet()
        set.duration = 200
        set.addListener(AnimateListener(n, s))
        set.playTogether(ObjectAnimator.ofFloat(n, View.ALPHA, 1F, 0F),
            ObjectAnimator.ofFloat(s, View.ALPHA, 0F, 1F)
        )
        set.start()
    }

    //endregion

    //region  private func

    private fun getColor(res: Int): Int {
        // The colour is resolved against the device list controller's activity; the service lookup
        // uses !!, so the AbsDeviceListService must be registered.
        val fragmentActivity = serviceOf(AbsDeviceListService::class)!!.getDeviceListConfig().deviceListController.getActivity()
        if (fragmentActivity != null) {
            return ContextCompat.getColor(fragmentActivity, res)
        }
        // With no activity available the method returns 0 in place of a theme colour.
        return 0
    }

    /**
     * Write-only switches are always shown; otherwise any non-zero switchStatus shows it, e.g.
     * status 0 hides it, status 1 shows it in the on look, and any other non-zero status shows it
     * in the off look.
     */
    private fun isShowSwitch(data: HomeItemUIBean): Boolean {
        val isWriteOnlyDevice = data.switchType == -2
        val isSwitchStatusDevice = data.switchStatus != 0
        return if (isWriteOnlyDevice) {
            true
        } else isSwitchStatusDevice
    }

    @Deprecated("use the one with context ", ReplaceWith("getHomeDeviceFuncUIList(context, deviceUiBeanList)"))
    open fun getHomeDeviceFuncUIList(deviceUiBeanList: List<ClientDpUiBean>?): List<HomeDeviceFunctionDataBean> {
        return getHomeDeviceFuncUIList(MicroContext.getApplication(), deviceUiBeanList)
    }

    /**
     * A null source list gives an empty list; otherwise each ClientDpUiBean maps to one
     * HomeDeviceFunctionDataBean in the same order.
     */
    open fun getHomeDeviceFuncUIList(context: Context, deviceUiBeanList: List<ClientDpUiBean>?): List<HomeDeviceFunctionDataBean> {
        val bean = ArrayList<HomeDeviceFunctionDataBean>()
        deviceUiBeanList?.forEach {
            HomeDeviceFunctionDataBean().apply {
                parentId = it.parentId
                id = it.id
                title = it.title
                titleColor = it.getNameColor(context)
                status = it.status
                statusColor = it.getStatusColor(context)
                icon = it.iconFontContent
                // iconColor is parsed with Color.parseColor, which throws on an unreadable colour
                // string.
                iconColor = Color.parseColor(it.iconColor)
                isBoolDp = it.isBoolDp
                description = if (it.isBoolDp) SWITCH_CONTENT_DESCRIPTION else ""
            }.let { hdf ->
                bean.add(hdf)
            }
        }
        return bean
    }

    /**
     * Hides the whole function area and clears its data and all three listeners, including the
     * throttled item listener.
     */
    open fun hideDevFunction(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.setFunctionArrowViewVisible(View.GONE)
        uiBean.setFunctionArrowViewClickListener(null)
        uiBean.setDevFunctionTextViewVisible(View.GONE)
        uiBean.setDevFunctionRecyclerViewVisible(View.GONE)
        uiBean.setDevFunctionRecyclerViewData(null)
        uiBean.setDevFunctionTextViewClickListener(null)
        uiBean.setDeviceFunctionItemClickListener(null)
    }


    private fun setSpan(
        context: Context, iconRes: Drawable,
        spannableString: SpannableStringBuilder,
        isDarkMode: Boolean
    ) {
        // In dark mode the drawable is used as it is; in light mode it is tinted with the theme
        // colour b3_n4.
        val finalRes: Drawable = (iconRes
            .takeIf { isDarkMode }
            ?: DrawableUtils.tintDrawable(
                iconRes,
                ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n4)
            ))!!

        // An ImageSpan drawable needs bounds; using the intrinsic size keeps the icon at its
        // natural size.
        finalRes.setBounds(0, 0, finalRes.intrinsicWidth, finalRes.intrinsicHeight)

        // The image replaces the first placeholder space; with an exclusive end, the space
        // inserted at index 1 next does not widen this span.
        spannableString.setSpan(CenteredImageSpan(finalRes), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // left space
        spannableString.insert(1, " ")
        // This span takes one space's measured width but draws nothing, giving a gap between icon
        // and title that does not depend on how the font renders the character.
        val spaceSpan = object : ReplacementSpan() {
            override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
                return paint.measureText(" ").toInt()
            }

            override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            }
        }
        // After the insert the text is icon, gap span, the second original space, then the title.
        spannableString.setSpan(spaceSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Builds a ClientDpUiBean carrying only the parent id and id of the tapped item and passes it
     * to the controller.
     */
    open fun deviceShortClick(data: HomeItemUIBean, dataBean: HomeDeviceFunctionDataBean, controller: IDeviceListController?) {
        val bean = ClientDpUiBean()
        bean.setParentId(dataBean.parentId)
        bean.setId(dataBean.id)

        controller?.onDeviceShortcutsClick(data, bean)
    }

    /**
     * Prefixes each message with the item id and title so switch decisions can be traced per card.
     */
    private fun logI(data: HomeItemUIBean, msg: String) {
        L.i("DataToDeviceCardConvertImpl", "${data.id},${data.title} ${msg}")
    }

    /**
     * Shows the hidden tag only while data.isHide is true; its divider is handled in
     * updateSensorState.
     */
    private fun updateHideTagStatus(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        logDevList("updateHideTagStatus:${data.isHide}")
        if (data.isHide) {
            uiBean.setDevHideTagVisibility(View.VISIBLE)
        } else {
            uiBean.setDevHideTagVisibility(View.GONE)
        }
    }
    //endregion

}
