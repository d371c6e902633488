/*
 * Fills a home-page device card's UI bean from a HomeItemUIBean, so the card can show its name,
 * icon, room, sensor status, on/off switch, shortcut-function area and a recommended scene.
 * Callers enter through setDataToDeviceCardUIBean. With no payloads, update rewrites every group
 * of fields; with Bundle payloads, applyPayloads reruns only the groups tied to the changed
 * attribute keys. Each group method writes a fixed set of uiBean properties by calling one
 * overridable per-property method that holds the actual rule. Many of those methods fall back to
 * the uiBean's current value, so the result depends on what an earlier bind left on the card.
 */
package com.calverex.smart.device.list.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View

import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.util.getMonitorTypeface
import com.calverex.smart.device.list.util.getSenseInfo
import com.calverex.smart.device.list.util.getSenseStateType
import com.calverex.smart.device.list.util.iconFont
import com.calverex.smart.device.list.util.isBleAndXActivation
import com.calverex.smart.device.list.util.isDeviceOnline
import com.calverex.smart.device.list.util.isShowUsualFunctions
import com.calverex.smart.device.list.util.vibrate
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.utils.ThingColorUtils

import io.reactivex.Observable

import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Open, so a subclass can replace any group method or any per-property method.
 */
@Deprecated(message = "use [DataToDeviceCardConvertImpl] instead")
open class DataToDeviceCardConvertImpl2 : IDataToDeviceCardConvert, IHomeDeviceCardProvider {

    /**
     * The switch counts as present for any switchStatus other than 0. Later, value 1 selects the
     * "on" icon and color, and any other nonzero value selects the "off" ones.
     */
    private fun isShowSwitch(bean: HomeItemUIBean): Boolean {
        return bean.switchStatus != 0
    }

    override fun setDataToDeviceCardUIBean(
        context: Context, homeItemUIBean: HomeItemUIBean, deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?, controller: IDeviceListController?,
    ) {
        // The Context argument is not used; this overload only forwards to the four-argument
        // version.
        setDataToDeviceCardUIBean(homeItemUIBean, deviceCardUIBean, payloads, controller)
    }

    override fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean, deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?, controller: IDeviceListController?,
    ) {
        // Null and empty payload lists both lead to a full rebind through update. Any non-empty
        // list goes only through applyPayloads, even one that carries no usable keys.
        if (payloads.isNullOrEmpty()) {
            update(homeItemUIBean, deviceCardUIBean, controller)
        } else {
            applyPayloads(homeItemUIBean, deviceCardUIBean, payloads, controller)
        }
    }

    /**
     * Partial refresh: a key triggers work only if it appears in a Bundle payload and also in
     * data.attrsSet, so keys the item does not list are ignored. Payload entries that are not
     * Bundles are dropped. If nothing matches, no uiBean field is touched, because the full update
     * does not run on this path.
     */
    open fun applyPayloads(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, payloads: List<Any>,
        controller: IDeviceListController?,
    ) {
        // The set removes duplicates, so a key present in three bundles still runs its refresh
        // once. Different keys that map to the same group, such as switchStatus and
        // bleOnlineStatus, still run that group once per key.
        val pairs = HashSet<String>()
        payloads.mapNotNull { if (it is Bundle) it else null }.forEach { bundle ->
            bundle.keySet().forEach { key ->
                if (data.attrsSet.contains(key)) {
                    pairs.add(key)
                }
            }
        }
        // HashSet iteration order is not defined, so the groups for several keys run in no fixed
        // order. Each group recomputes its fields from data and from the uiBean's current values.
        pairs.forEach {
            when (it) {
                "name" -> {
                    uiBean.deviceNameViewText = deviceNameViewText(data, uiBean)
                    uiBean.groupIconViewVisible = groupIconViewVisible(data, uiBean)
                }
                "hasQuickOps",
                "isQuickOpsExpand" -> {
                    updateFunctionArrowStatus(data, uiBean, controller)
                }
                "quickOpList" -> {
                    updateFunctionArrowStatus(data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }
                "bleOnlineStatus" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(data, uiBean, controller)
                }
                "roomBelong" -> {
                    updateRoomName(data, uiBean)
                    updateSensorState(data, uiBean)
                }
                "upgradeStatus",
                "onlineStatus" -> {
                    // Only these two keys pass checkUpdating = true, as the full update does, so
                    // an offline or updating non-group device has its switch and function area
                    // hidden. For the other keys the same methods skip that check.
                    updateFunctionArrowStatus(data, uiBean, controller, true)
                    updateSwitchButtonStatus(data, uiBean, controller, true)
                    updateSensorState(data, uiBean)
                }
                "switchStatus" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(data, uiBean, controller)
                }
                "sensorList" -> {
                    updateSensorState(data, uiBean)
                }
                "iconUrl" -> {
                    updateIcon(data, uiBean)
                }
                "scenerecommend" -> {
                    updateDeviceSceneRecommendText(data, uiBean, controller)
                }
                "monitor" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                }
            }
        }

    }

    /**
     * Full rebind in a fixed order: name and group icon, then icon, room, scene and sensor state,
     * and finally the switch and function area with checkUpdating = true.
     */
    open fun update(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        uiBean.deviceNameViewText = deviceNameViewText(data, uiBean)
        uiBean.groupIconViewVisible = groupIconViewVisible(data, uiBean)
        updateIcon(data, uiBean)
        updateRoomName(data, uiBean)
        updateDeviceSceneRecommendText(data, uiBean, controller)
        updateSensorState(data, uiBean)
        // With checkUpdating = true, a non-group item that is offline (isOnline false) or updating
        // (isUpdating true) gets its switch hidden, and its function controls are hidden or left
        // as they were.
        updateSwitchButtonStatus(data, uiBean, controller, true)
        updateFunctionArrowStatus(data, uiBean, controller, true)
    }

    open fun updateRoomName(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.roomViewText = roomViewText(data, uiBean)
        uiBean.roomViewVisible = roomViewVisible(data, uiBean)
    }

    /**
     * The three fields are set together. A non-empty iconUrl replaces the URI but keeps the
     * existing resource id. A null or empty one keeps the old URI and forces the default drawable
     * as the resource.
     */
    open fun updateIcon(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.deviceImageViewPlaceHolder = deviceImageViewPlaceHolder(data, uiBean)
        uiBean.deviceImageViewIconUri = deviceImageViewIconUri(data, uiBean)
        uiBean.deviceImageViewIconRes = deviceImageViewIconRes(data, uiBean)
    }

    /**
     * checkUpdating is passed to every per-property method in this group, where it enables the
     * offline/updating guard. Without it, only isShowUsualFunctions and isShowAllSubItems decide
     * what is shown.
     */
    open fun updateFunctionArrowStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean = false
    ) {
        uiBean.devFunctionTextViewText = devFunctionTextViewText(data, uiBean, checkUpdating)
        uiBean.devFunctionTextViewIconFontKey = devFunctionTextViewIconFontKey(
            data, uiBean, checkUpdating
        )
        uiBean.deviceFunctionItemTypeface = deviceFunctionItemTypeface(data, uiBean, checkUpdating)
        uiBean.functionArrowViewVisible = functionArrowViewVisible(data, uiBean, checkUpdating)
        uiBean.functionArrowViewClickListener = functionArrowViewClickListener(
            data, uiBean, controller, checkUpdating
        )
        uiBean.devFunctionTextViewVisible = devFunctionTextViewVisible(data, uiBean, checkUpdating)
        uiBean.devFunctionTextViewClickListener = devFunctionTextViewClickListener(
            data, uiBean, controller, checkUpdating
        )
        uiBean.deviceFunctionItemClickListener = deviceFunctionItemClickListener(
            data, uiBean, controller, checkUpdating
        )
        uiBean.devFunctionRecyclerViewVisible = devFunctionRecyclerViewVisible(
            data, uiBean, checkUpdating
        )
        uiBean.devFunctionRecyclerViewData = devFunctionRecyclerViewData(
            data, uiBean, checkUpdating
        )
    }

    /**
     * Each of the five getters calls isBleAndXActivation and getSenseInfo on its own. The text,
     * visibility, color and typeface therefore agree only as long as those helpers return the same
     * answer within one call of this method.
     */
    open fun updateSensorState(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.divideViewVisible = divideViewVisible(data, uiBean)
        uiBean.statusViewText = statusViewText(data, uiBean)
        uiBean.statusViewVisible = statusViewVisible(data, uiBean)
        uiBean.statusViewTextColor = statusViewTextColor(data, uiBean)
        uiBean.statusViewTypeface = statusViewTypeface(data, uiBean)
    }

    /**
     * Private, unlike the other group methods, so a subclass can change the scene row only by
     * overriding the three per-property methods it calls.
     */
    private fun updateDeviceSceneRecommendText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        uiBean.recommendSceneViewVisible = recommendSceneViewVisible(data, uiBean)
        uiBean.recommendSceneViewText = recommendSceneViewText(data, uiBean)
        uiBean.recommendViewClickListener = recommendViewClickListener(data, uiBean, controller)
    }

    /**
     * The write order does not matter here. Each getter reads only its own previous field or
     * featureBean, never a field set earlier in this method by another getter.
     */
    open fun updateSwitchButtonStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean = false
    ) {
        uiBean.switchViewIconFontKey = switchViewIconFontKey(data, uiBean, checkUpdating)
        uiBean.switchViewTextColor = switchViewTextColor(data, uiBean, checkUpdating)
        uiBean.switchViewClickListener = switchViewClickListener(data, uiBean, controller, checkUpdating)
        uiBean.switchViewVisible = switchViewVisible(data, uiBean, checkUpdating)
    }

    override fun deviceImageViewPlaceHolder(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        return R.drawable.homepage_dev_default_icon
    }

    /**
     * A non-empty iconUrl wins. For null or "", the URI already on the card is returned unchanged,
     * so an earlier URL stays until a new non-empty one arrives.
     */
    override fun deviceImageViewIconUri(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): String? {
        return if (data.iconUrl?.isNotEmpty() == true) {
            data.iconUrl
        } else {
            uiBean.deviceImageViewIconUri
        }
    }

    /**
     * Mirrors deviceImageViewIconUri. With a URL present, the card's current resource id is kept;
     * otherwise the default device drawable is used. Example: iconUrl = "" leaves the URI
     * unchanged and sets the resource to homepage_dev_default_icon.
     */
    override fun deviceImageViewIconRes(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        return if (data.iconUrl?.isNotEmpty() == true) {
            uiBean.deviceImageViewIconRes
        } else {
            R.drawable.homepage_dev_default_icon
        }
    }

    /**
     * The group badge is visible only for groups; every other item gets GONE, which hides a badge
     * left from an earlier bind.
     */
    override fun groupIconViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        return if (data.isGroup) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun deviceNameViewText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        return data.title
    }

    /**
     * The room label needs a non-null, non-empty roomName; divideViewVisible applies the same
     * requirement to the divider.
     */
    override fun roomViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        return if (!data.roomName.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun roomViewText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        return data.roomName
    }

    override fun devFunctionTextViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        // This guard recurs throughout the class. It applies only when checkUpdating is true and
        // the item is not a group, and then fires if the device is offline or updating. Example:
        // isOnline=false with isGroup=false returns GONE; isOnline=false with isGroup=true falls
        // through to isShowUsualFunctions.
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return View.GONE
        }
        return if (isShowUsualFunctions(data)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun devFunctionTextViewText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): CharSequence? {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return uiBean.devFunctionTextViewText
        }
        // Outside the guard the text is always the device_functions_off string, whatever
        // isShowUsualFunctions says; devFunctionTextViewVisible handles visibility separately.
        // Inside the guard the card's current text stays.
        return MicroContext.getApplication().getString(R.string.device_functions_off)
    }

    override fun devFunctionTextViewIconFontKey(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): String {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return uiBean.devFunctionTextViewIconFontKey
        }
        if (isShowUsualFunctions(data)) {
            // isShowAllSubItems picks the arrow direction: expanded shows the up arrow, collapsed
            // the down arrow. When functions are not shown, or the guard fires, the current key is
            // kept.
            return if (data.isShowAllSubItems) {
                "home_card_arrow_up_IC3_N4"
            } else {
                "home_card_arrow_down_IC3_N4"
            }
        }
        return uiBean.devFunctionTextViewIconFontKey
    }

    /**
     * The text click calls onShowUsefulTools. Returning null when functions are hidden or the
     * guard fires clears any listener set by an earlier bind.
     */
    override fun devFunctionTextViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return null
        }
        return if (isShowUsualFunctions(data)) {
            View.OnClickListener {
                controller?.onShowUsefulTools(data)
            }
        } else {
            null
        }
    }

    /**
     * Needs both isShowUsualFunctions and isShowAllSubItems. Example: functions shown but
     * collapsed gives GONE.
     */
    override fun devFunctionRecyclerViewVisible(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, checkUpdating: Boolean): Int {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return View.GONE
        }
        return if (isShowUsualFunctions(data) && data.isShowAllSubItems) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns null under exactly the conditions that make devFunctionRecyclerViewVisible return
     * GONE, so the data and its visibility stay in step.
     */
    override fun devFunctionRecyclerViewData(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, checkUpdating: Boolean): List<HomeDeviceFunctionDataBean>? {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return null
        }
        return if (isShowUsualFunctions(data) && data.isShowAllSubItems) {
            getHomeDeviceFuncUIList(data.deviceUiBeanList)
        } else {
            null
        }
    }

    /**
     * Maps each ClientDpUiBean to a function-list item, keeping input order. A null input gives an
     * empty list rather than null.
     */
    open fun getHomeDeviceFuncUIList(deviceUiBeanList: List<ClientDpUiBean>?): List<HomeDeviceFunctionDataBean> {
        val result = mutableListOf<HomeDeviceFunctionDataBean>()
        deviceUiBeanList?.forEach { uiBean ->
            result.add(HomeDeviceFunctionDataBean().apply {
                parentId = uiBean.parentId
                id = uiBean.id
                title = uiBean.title
                titleColor = uiBean.nameColor
                status = uiBean.status
                statusColor = uiBean.statusColor
                icon = uiBean.iconFontContent
                // iconColor must be a string that Color.parseColor accepts. Otherwise parseColor
                // throws IllegalArgumentException and the whole list build fails.
                iconColor = Color.parseColor(uiBean.iconColor)
                isBoolDp = uiBean.isBoolDp
                // Only bool dps carry SWITCH_CONTENT_DESCRIPTION. The same isBoolDp flag later
                // routes their clicks through the throttled stream in
                // deviceFunctionItemClickListener.
                description = if (uiBean.isBoolDp) SWITCH_CONTENT_DESCRIPTION else ""
            })
        }
        return result
    }

    /**
     * Visible only when a scene recommendation exists and its name is non-null and non-empty.
     * recommendSceneViewText and recommendViewClickListener apply the same test.
     */
    override fun recommendSceneViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        return if (data.sceneRecommendUIBean != null && data.sceneRecommendUIBean.name?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns "" rather than null when there is no named recommendation, so rebinding clears any
     * old scene text.
     */
    override fun recommendSceneViewText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): String? {
        return if (data.sceneRecommendUIBean != null && data.sceneRecommendUIBean.name?.isNotEmpty() == true) {
            data.sceneRecommendUIBean.name
        } else {
            ""
        }
    }

    override fun switchViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        // BLE_OFFLINE hides the switch before any other check, even for groups and even when
        // checkUpdating is false.
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            return View.GONE
        }
        // Example: checkUpdating=true, isGroup=false and isUpdating=true give showSwitch=false and
        // GONE. With checkUpdating=false, the same item shows the switch if switchStatus != 0 and
        // isDeviceOnline agrees.
        val showSwitch = if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            false
        } else {
            isShowSwitch(data)
        }
        return if (showSwitch && isDeviceOnline(data, isBleAndXActivation(data))) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun switchViewIconFontKey(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): String {
        val showSwitch = if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            false
        } else {
            isShowSwitch(data)
        }
        if (showSwitch && isDeviceOnline(data, isBleAndXActivation(data))) {
            // Unlike switchViewVisible, this getter does not test BLE_OFFLINE. When the switch is
            // not shown, it returns the key already on the card.
            return if (data.switchStatus == 1) {
                "home_card_switch_on_IC5_M3"
            } else {
                "home_card_switch_off_IC5_N6"
            }
        }
        return uiBean.switchViewIconFontKey
    }

    override fun switchViewTextColor(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        val showSwitch = if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            false
        } else {
            isShowSwitch(data)
        }
        // Colors come from the card's featureBean: switchStatus 1 uses switchOpenColor, any other
        // nonzero status uses switchCloseColor. When the switch is not shown, the current color
        // stays.
        if (showSwitch && isDeviceOnline(data, isBleAndXActivation(data))) {
            val featureBean = uiBean.featureBean
            return if (data.switchStatus == 1) {
                ThingColorUtils.getColor(featureBean?.switchOpenColor)
            } else {
                ThingColorUtils.getColor(featureBean?.switchCloseColor)
            }
        }
        return uiBean.switchViewTextColor
    }

    override fun switchViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE){
            return null
        }
        val showSwitch = if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            false
        } else {
            isShowSwitch(data)
        }
        if (showSwitch && isDeviceOnline(data, isBleAndXActivation(data))) {
            return View.OnClickListener {
                controller?.onSwitchClick(data)
            }
        } else {
            // When the switch is not shown, the listener already on the card is returned, so an
            // earlier listener stays attached. Only BLE_OFFLINE clears it to null.
            return uiBean.switchViewClickListener
        }
    }

    /**
     * Uses the same conditions as switchViewClickListener, but the listener vibrates and then
     * calls onSwitchClose. With a null controller a click does nothing, not even the vibration.
     * The fallback returns the card's switchViewClickListener.
     */
    override fun switchCloseViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE){
            return null
        }
        val showSwitch = if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            false
        } else {
            isShowSwitch(data)
        }
        if (showSwitch && isDeviceOnline(data, isBleAndXActivation(data))) {
            return View.OnClickListener {
                if (controller != null) {
                    // vibrate gets the clicked view's context, so the converter itself never holds
                    // a Context.
                    vibrate(it.context)
                    controller.onSwitchClose(data)
                }
            }
        } else {
            return uiBean.switchViewClickListener
        }
    }

    /**
     * Counterpart of switchCloseViewClickListener for the open side; it vibrates and then calls
     * onSwitchOpen.
     */
    override fun switchOpenViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener? {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE){
            return null
        }
        val showSwitch = if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            false
        } else {
            isShowSwitch(data)
        }
        if (showSwitch && isDeviceOnline(data, isBleAndXActivation(data))) {
            return View.OnClickListener {
                if (controller != null) {
                    vibrate(it.context)
                    controller.onSwitchOpen(data)
                }
            }
        } else {
            return uiBean.switchViewClickListener
        }
    }

    /**
     * Same rule as devFunctionTextViewVisible, so the arrow and the function text appear and
     * disappear together.
     */
    override fun functionArrowViewVisible(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, checkUpdating: Boolean
    ): Int {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return View.GONE
        }
        return if (isShowUsualFunctions(data)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The arrow opens the shortcuts bottom dialog through onDeviceShortcutsBottomDialog, while the
     * function text calls onShowUsefulTools.
     */
    override fun functionArrowViewClickListener(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?,
        checkUpdating: Boolean,
    ): View.OnClickListener? {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return null
        }
        return if (isShowUsualFunctions(data)) {
            View.OnClickListener {
                controller?.onDeviceShortcutsBottomDialog(data)
            }
        } else {
            null
        }
    }

    /**
     * The shared iconFont typeface is used when functions are shown and null when they are not.
     * Under the guard, the current typeface stays.
     */
    override fun deviceFunctionItemTypeface(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, checkUpdating: Boolean
    ): Typeface? {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return uiBean.deviceFunctionItemTypeface
        }
        return if (isShowUsualFunctions(data)) {
            iconFont
        } else {
            null
        }
    }

    /**
     * Each call creates a fresh listener with its own stream, so every rebind starts a new 3000 ms
     * throttle window.
     */
    override fun deviceFunctionItemClickListener(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?,
        checkUpdating: Boolean,
    ): OnDeviceFunctionClickListener? {
        if (checkUpdating && ((!data.isOnline && !data.isGroup) || (data.isUpdating && !data.isGroup))) {
            return null
        }

        if (!isShowUsualFunctions(data)) {
            return null
        }

        // Switch (bool dp) clicks go through the throttled stream, other clicks are handled at once
        var result: OnDeviceFunctionClickListener? = null
        // Observable.create runs this block synchronously during the subscribe call below, because
        // no scheduler is involved. That is why result is already assigned when the method returns
        // it.
        Observable.create<HomeDeviceFunctionDataBean> {
            result = object : OnDeviceFunctionClickListener {
                override fun onItemClick(dataBean: HomeDeviceFunctionDataBean) {
                    if (dataBean.isBoolDp) {
                        it.onNext(dataBean)
                    } else {
                        deviceShortClick(data, dataBean, controller)
                    }
                }
            }
        }.throttleFirst(3000, TimeUnit.MILLISECONDS).subscribe({
            // throttleFirst passes the first bool-dp click and drops any others within the next
            // 3000 ms. Example: clicks at 0, 1000 and 3500 ms send the first and third to
            // deviceShortClick. The try/catch keeps an exception from reaching onError, which
            // would end the stream and silence later switch clicks.
            try {
                deviceShortClick(data, it, controller)
            } catch (e: Exception) {
                Log.e("DataToDeviceCardConvert", "deviceShortClick failed", e)
            }
        }, {
        })

        // Non-null at this point whenever the guard and isShowUsualFunctions passed, because the
        // create block has already run.
        return result
    }


    /**
     * Scene clicks go to onDeviceSceneClick. The listener is null when there is no named
     * recommendation, matching recommendSceneViewVisible.
     */
    override fun recommendViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ): View.OnClickListener? {
        return if (data.sceneRecommendUIBean != null && data.sceneRecommendUIBean.name?.isNotEmpty() == true) {
            View.OnClickListener {
                controller?.onDeviceSceneClick(data)
            }
        } else {
            null
        }
    }

    /**
     * 分隔线是否可见，分隔线可见的条件是
     *
     * 1. 非蓝牙离线 [BleOnlineStatus.BLE_OFFLINE]
     *
     * 2. statusViewText/roomViewText 两者均非空
     *
     */
    override fun divideViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        // bleOnlineStatus here holds the result of isBleAndXActivation. A BLE_OFFLINE device
        // counts as offline only when that result is false, and the same flag is passed to
        // getSenseInfo.
        val bleOnlineStatus = isBleAndXActivation(data)
        val isBleOffline = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !bleOnlineStatus
        val statusViewText = getSenseInfo(data, bleOnlineStatus)
        return if (statusViewText.isNullOrEmpty() || isBleOffline
            || data.roomName.isNullOrEmpty()
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 传感器状态
     */
    override fun statusViewText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        // Returns "" instead of null, so a cleared status overwrites the previous text on the
        // card.
        val bleOnlineStatus = isBleAndXActivation(data)
        val isBleOffline = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !bleOnlineStatus
        val statusViewText = getSenseInfo(data, bleOnlineStatus)
        return if (statusViewText.isNullOrEmpty() || isBleOffline) {
            ""
        } else {
            statusViewText
        }
    }

    /**
     * 传感器状态的可见性
     */
    override fun statusViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        val bleOnlineStatus = isBleAndXActivation(data)
        val isBleOffline = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !bleOnlineStatus
        val statusViewText = getSenseInfo(data, bleOnlineStatus)
        return if (statusViewText.isNullOrEmpty() || isBleOffline) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun statusViewTextColor(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        val bleOnlineStatus = isBleAndXActivation(data)
        val isBleOffline = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !bleOnlineStatus
        val statusViewText = getSenseInfo(data, bleOnlineStatus)
        return if (statusViewText.isNullOrEmpty() || isBleOffline) {
            uiBean.statusViewTextColor
        } else {
            // getSenseStateType picks the color: ALERT uses ThingTheme.m2, WARNING a fixed hex
            // color, and anything else ThingTheme.B3().n3. When no status is shown, the card's
            // current color stays.
            when (getSenseStateType(data, bleOnlineStatus)) {
                ThingHomeDeviceCardSensorStatusType.ALERT -> {
                    ThingTheme.m2
                }
                ThingHomeDeviceCardSensorStatusType.WARNING -> {
                    Color.parseColor("#FFA000")
                }
                else -> {
                    ThingTheme.B3().n3
                }
            }
        }
    }

    override fun statusViewTypeface(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Typeface? {
        val bleOnlineStatus = isBleAndXActivation(data)
        val isBleOffline = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !bleOnlineStatus
        val statusViewText = getSenseInfo(data, bleOnlineStatus)
        return if (statusViewText.isNullOrEmpty() || isBleOffline) {
            uiBean.statusViewTypeface
        } else {
            // getMonitorTypeface may return null, in which case Typeface.DEFAULT is used. With no
            // status shown, the card keeps its current typeface.
            getMonitorTypeface(data) ?: Typeface.DEFAULT
        }
    }

    /**
     * Only parentId and id are copied into the ClientDpUiBean passed to onDeviceShortcutsClick;
     * title, status and colors are not carried over. Both the direct and the throttled click paths
     * end here.
     */
    open fun deviceShortClick(
        data: HomeItemUIBean,
        dataBean: HomeDeviceFunctionDataBean,
        controller: IDeviceListController?
    ) {
        val model = ClientDpUiBean().apply {
            parentId = dataBean.parentId
            id = dataBean.id
        }
        controller?.onDeviceShortcutsClick(data, model)
    }

    /**
     * Ignores checkUpdating and isOnline: returns VISIBLE exactly when bleOnlineStatus is
     * BLE_OFFLINE.
     */
    override fun offlineViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Int {
        return if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        /**
         * Content description set on bool-dp function items by getHomeDeviceFuncUIList; all other
         * items get "".
         */
        const val SWITCH_CONTENT_DESCRIPTION = "homepage_fold_switch"
    }
}
