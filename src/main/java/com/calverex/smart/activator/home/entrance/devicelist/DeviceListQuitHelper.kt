/*
 * Routes a user who picked a device category to its pairing guide, adding gateway steps when the
 * category's first link mode is ZIGSUB or SUB433. gotoTipActivity is the entry point. It stores
 * the category in ActivatorContext.targetActivatorCategory, then either opens the guide directly
 * or goes through handleSubDeviceConfig. That path uses a given gateway id, lets the user pick an
 * already activated gateway, or asks the user to set up a gateway type first. The list of gateway
 * types comes from the cached list on the common biz opt, from a network request, or from the wifi
 * and cable beans passed in. The gateway pickers read targetActivatorCategory back, so it must be
 * set before they are shown, and isFinish decides whether the host Activity closes after
 * navigating or cancelling.
 */
package com.calverex.smart.activator.home.entrance.devicelist

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog
import com.calverex.smart.activator.ui.kit.dialog.GatewayPopDialog
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.GatewayDataUtils
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

object DeviceListQuitHelper {

    /**
     * Makes the chosen gateway type the activation target, replacing the sub-device category. It
     * then opens the gateway's guide with no gateway id and mode -1, so goConfigGuideView uses the
     * bean's first link mode, and closes the host when asked. A null bean does nothing; context
     * must be an Activity when isFinish is true.
     */
    internal fun gotoConnectGatewayActivity(context: Context, categoryBean: CategoryLevelThirdBean?, isFinish: Boolean) {
        categoryBean?.run {
            ActivatorContext.targetActivatorCategory = this
            goConfigGuideView(context, this,null, -1)
            if (isFinish) {
                (context as Activity).finish()
            }
        }
    }

    /**
     * Builds one label per gateway type by putting its name into the prefix string. Labels stay in
     * the same order as categoryBeans, so a clicked position maps straight back to its bean.
     */
    @SuppressLint("StringFormatInvalid")
    private fun gotoGatewayConfigDialog(context: Context, categoryBeans: List<CategoryLevelThirdBean>, isFinish: Boolean) {
        val list = mutableListOf<String>()
        for (i in categoryBeans.indices) {
            val name = String.format(context.getString(R.string.gateway_guide_title_prefix), categoryBeans[i].name)
            list.add(name)
        }
        showGatewayConfigDialog(context, list, categoryBeans, isFinish)
    }

    /**
     * Used when the category lists both ZIGSUB and SUB433. If either kind of gateway is already
     * active, the full gateway list is offered for picking. Otherwise the first link mode chooses
     * the gateway type list for ZIGSUB or the wifi gateway confirm dialog for SUB433; any other
     * value does nothing.
     */
    private fun handleCombinedConfig(
        context: Context,
        linkType: Int?,
        cableGatewayTypeBean: CategoryLevelThirdBean?,
        wifiGatewayTypeBean: CategoryLevelThirdBean?,
        isFinish: Boolean
    ) {
        if (isHasActivedGateview() || isHasActivated433Gateway()) {
            showGatewayPopDialog(context, GatewayDataUtils.getGatewayList(), cableGatewayTypeBean, wifiGatewayTypeBean)
        } else when (linkType) {
            ConfigModeEnum.ZIGSUB.type -> newRemindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish)
            ConfigModeEnum.SUB433.type -> remindToConfigGateway(context, wifiGatewayTypeBean, isFinish)
        }
    }

    /**
     * Like the combined case, except each mode checks and lists only its own kind of gateway. For
     * example, ZIGSUB with only a 433 gateway active goes to newRemindToConfigGateway.
     */
    private fun handleSingleConfig(
        context: Context,
        linkType: Int?,
        categoryBean: CategoryLevelThirdBean?,
        cableGatewayTypeBean: CategoryLevelThirdBean?,
        wifiGatewayTypeBean: CategoryLevelThirdBean?,
        isFinish: Boolean
    ) {
        when (linkType) {
            ConfigModeEnum.ZIGSUB.type -> {
                if (isHasActivedGateview()) {
                    showGatewayPopDialog(context, GatewayDataUtils.getZigbeeGatewayList(), cableGatewayTypeBean, wifiGatewayTypeBean)
                } else {
                    newRemindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish)
                }
            }
            ConfigModeEnum.SUB433.type -> {
                if (isHasActivated433Gateway()) {
                    showGatewayPopDialog(context, GatewayDataUtils.get433GatewayList(), cableGatewayTypeBean, wifiGatewayTypeBean)
                } else {
                    remindToConfigGateway(context, wifiGatewayTypeBean, isFinish)
                }
            }
        }
    }

    private fun handleSubDeviceConfig(
        context: Context,
        linkType: Int?,
        categoryBean: CategoryLevelThirdBean?,
        cableGatewayTypeBean: CategoryLevelThirdBean?,
        wifiGatewayTypeBean: CategoryLevelThirdBean?,
        gwId: String?,
        isCombine: Boolean,
        isFinish: Boolean
    ) {
        // A non-empty gwId wins: the guide opens bound to that gateway, no dialog is shown and
        // isFinish is not applied on this path.
        when {
            !TextUtils.isEmpty(gwId) -> {
                goConfigGuideView(context, categoryBean,gwId, -1)
            }
            isCombine -> handleCombinedConfig(context, linkType, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish)
            else -> handleSingleConfig(context, linkType, categoryBean, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish)
        }
    }

    /**
     * Scans every device in the current space and returns true at the first one that reports
     * configured sub-pieces; an empty device list gives false.
     */
    private fun isHasActivated433Gateway(): Boolean {
        val devRespBeans = SDKOperateManager.getDeviceList(SDKOperateManager.getSpaceId())
        for (bean in devRespBeans) {
            if (bean.hasConfigSubpieces()) {
                return true
            }
        }
        return false
    }

    /**
     * Same scan as above, but tests hasConfigZigbee.
     */
    private fun isHasActivedGateview(): Boolean {
        val devRespBeans = SDKOperateManager.getDeviceList(SDKOperateManager.getSpaceId())
        for (bean in devRespBeans) {
            if (bean.hasConfigZigbee()) {
                return true
            }
        }
        return false
    }

    /**
     * When a equals b a single contains check is enough. For example, listOf(1, 2).containsBoth(1,
     * 3) is false and listOf(1).containsBoth(1, 1) is true.
     */
    fun <T> List<T>.containsBoth(a: T, b: T): Boolean {
        return if (a == b) {
            contains(a)
        } else {
            contains(a) && contains(b)
        }
    }

    /**
     * Returns early on a null context, a non-empty sale field or empty linkModes. The
     * stop-auto-scan event is sent before the bean checks, so it fires even when no navigation
     * follows. A negative or unknown linkmode is replaced by the first linkModeTypes entry; for
     * example, -1 with [3, 5] routes with mode 3.
     */
    fun goConfigGuideView(
        context: Context?,
        categoryBean: CategoryLevelThirdBean?,
        gwId: String?, linkmode: Int
    ) {
        context ?: return
        var mode = linkmode
        ThingConfigEventSender.sendStopAutoScanEvent("goConfigGuideView")
        if (null != categoryBean) {
            if (!TextUtils.isEmpty(categoryBean.sale)) {
                return
            } else if (categoryBean.linkModes.isNullOrEmpty()) {
                return
            } else {
                val linkModes = categoryBean.linkModeTypes
                if (linkmode < 0 || ConfigModeEnum.getFromType(linkmode) == null) {
                    if (!linkModes.isNullOrEmpty()) {
                        mode = linkModes.first()
                    }
                }
            }
        }
        RouterOperator.goToDeviceGuide(context, mode, categoryBean!!,gwId, null, null)
    }

    /**
     * Does nothing when the category is null or has no link mode types. Only the first mode is
     * routed on, while isCombine looks at the whole list. For example, [ZIGSUB, SUB433] gives
     * linkType ZIGSUB and isCombine true, leading to handleCombinedConfig. Any other first mode
     * opens the guide directly with that mode.
     */
    fun gotoTipActivity(
        context: Context,
        categoryBean: CategoryLevelThirdBean?,
        cableGatewayTypeBean: CategoryLevelThirdBean?,
        wifiGatewayTypeBean: CategoryLevelThirdBean?,
        gwId: String?,
        isFinish: Boolean
    ) {
        val linkModes = categoryBean?.linkModeTypes
        if (!linkModes.isNullOrEmpty()) {
            // Set before any dialog, because the gateway pickers later read it back to open the
            // guide for a picked gateway.
            ActivatorContext.targetActivatorCategory = categoryBean
            val isCombine = linkModes.containsBoth(ConfigModeEnum.ZIGSUB.type, ConfigModeEnum.SUB433.type)
            val linkType = linkModes.firstOrNull()
            when (linkType) {
                in listOf(ConfigModeEnum.ZIGSUB.type, ConfigModeEnum.SUB433.type) -> {
                    handleSubDeviceConfig(context, linkType, categoryBean, cableGatewayTypeBean, wifiGatewayTypeBean, gwId, isCombine, isFinish)
                }
                else -> {
                    goConfigGuideView(context, categoryBean,null, linkType ?: -1)
                    if (isFinish) {
                        (context as Activity).finish()
                    }
                }
            }
        }
    }

    /**
     * Prefers the cached gateway type list. Without one it requests the list, and on failure or an
     * empty result it falls back to the passed beans. The callbacks run later, so the Activity may
     * be finishing by then; showGatewayConfigDialog checks for that before showing.
     */
    fun newRemindToConfigGateway(
        context: Context,
        cableGatewayTypeBean: CategoryLevelThirdBean?,
        wifiGatewayTypeBean: CategoryLevelThirdBean?,
        isFinish: Boolean
    ) {
        val cacheGatewayConfigureInfoData = ThingActivatorCoreKit.getCommonBizOpt().cacheGatewayConfigureInfoData
        if (!cacheGatewayConfigureInfoData.isNullOrEmpty()) {
            gotoGatewayConfigDialog(context, cacheGatewayConfigureInfoData, isFinish)
        } else {
            ThingActivatorCoreKit.getCommonBizOpt().requestGatewayConfigureInfoData(object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                    remindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                    if (!bizResult.isNullOrEmpty()) {
                        gotoGatewayConfigDialog(context, bizResult, isFinish)
                    } else {
                        remindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, isFinish)
                    }
                }

            })
        }
    }

    // Falls back to the locally known gateway types, wifi first, then cable
    private fun remindToConfigGateway(
        context: Context,
        cableGatewayTypeBean: CategoryLevelThirdBean?,
        wifiGatewayTypeBean: CategoryLevelThirdBean?,
        isFinish: Boolean
    ) {
        // Names and beans are appended in pairs, so each index refers to the same gateway in both
        // lists.
        val categoryBeans = ArrayList<CategoryLevelThirdBean>()
        val names = mutableListOf<String>()
        if (wifiGatewayTypeBean != null) {
            names.add(context.getString(R.string.thing_activator_config_wifi_gateway))
            categoryBeans.add(wifiGatewayTypeBean)
        }
        if (cableGatewayTypeBean != null) {
            names.add(context.getString(R.string.thing_activator_config_cable_gateway))
            categoryBeans.add(cableGatewayTypeBean)
        }
        if (categoryBeans.isNotEmpty()) {
            // Seeds the cache only when it is null, so an existing list, even an empty one, is
            // kept.
            if (ThingActivatorCoreKit.getCommonBizOpt().cacheGatewayConfigureInfoData == null) {
                ThingActivatorCoreKit.getCommonBizOpt().cacheGatewayConfigureInfoData = categoryBeans
            }
            showGatewayConfigDialog(context, names, categoryBeans, isFinish)
        }
    }

    private fun refreshCacheGatewayConfigureInfoData() {
        ThingActivatorCoreKit.getCommonBizOpt().requestGatewayConfigureInfoData(RefreshCacheGatewayConfigureInfoListener())
    }

    /**
     * Confirm hands the wifi gateway type to gotoConnectGatewayActivity through the listener;
     * cancel only closes the host when isFinish is true. The context is cast to Activity.
     */
    private fun remindToConfigGateway(
        context: Context,
        wifiGatewayTypeBean: CategoryLevelThirdBean?,
        isFinish: Boolean
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context as Activity,
            context.getString(R.string.no_activated_gateway),
            context.getString(R.string.no_activated_gateway_content),
            context.getString(R.string.thing_config),
            context.getString(R.string.thing_cancel),
            RemindToConfigGatewayListener(wifiGatewayTypeBean, context, isFinish)
        )
    }

    /**
     * The flag selects the Zigbee or the 433 gateway list. Choosing a gateway opens the guide for
     * the stored target category bound to that device id, then closes the host if isFromFailure is
     * true, and dismisses the dialog. Cancel and skip do nothing.
     */
    private fun showChooseGatewayDialog(context: Context, isZigbeeNot433: Boolean, isFromFailure: Boolean) {
        val gatewayList: List<DeviceGatewayBean> = if (isZigbeeNot433) {
            GatewayDataUtils.getZigbeeGatewayList()
        } else {
            GatewayDataUtils.get433GatewayList()
        }
        val dialog = BottomChooseGatewayDialog(context, gatewayList, true, isZigbeeNot433)
        dialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
            override fun onCancel() {
            }

            override fun onGatewayChoose(deviceId: String, deviceName: String) {
                if (ActivatorContext.targetActivatorCategory != null) {
                    goConfigGuideView(context, ActivatorContext.targetActivatorCategory, deviceId, -1)
                }
                if (isFromFailure) {
                    (context as Activity).finish()
                }
                dialog.dismiss()
            }

            override fun onSkip() {
            }

        })
        dialog.show()
    }

    /**
     * Clicking position pos opens that gateway type's guide, and positions past the end of
     * categoryBeans are ignored. The dialog is shown only for an Activity that is neither
     * finishing nor destroyed, so any other context shows nothing. The cache refresh starts either
     * way.
     */
    private fun showGatewayConfigDialog(context: Context, list: List<String>, categoryBeans: List<CategoryLevelThirdBean>, isFinish: Boolean) {
        val dialog: Dialog = ConfigGatewayDialog(context, list, context.getString(R.string.no_activated_gateway),
            context.getString(R.string.no_activated_gateway_content),
            object : ConfigGatewayDialog.OnItemClickListener {
                override fun onCancel() {
                    if (isFinish) {
                        (context as Activity).finish()
                    }
                }

                override fun onItemClick(pos: Int) {
                    if (pos < categoryBeans.size) {
                        gotoConnectGatewayActivity(context, categoryBeans[pos], isFinish)
                    }
                }
            }
        )
        if (context is Activity) {
            if (!(context.isFinishing || context.isDestroyed)) {
                dialog.show()
            }
        }
        refreshCacheGatewayConfigureInfoData()
    }


    /**
     * Returns silently on an empty list or a non-Activity context. Picking a node opens the guide
     * for the stored target category bound to node.devId. The second callback goes to gateway type
     * setup with isFinish false, so the host stays open.
     */
    private fun showGatewayPopDialog(
        context: Context,
        gatewayList: List<DeviceGatewayBean>?,
        cableGatewayTypeBean: CategoryLevelThirdBean?,
        wifiGatewayTypeBean: CategoryLevelThirdBean?
    ) {
        if (gatewayList.isNullOrEmpty()) {
            return
        }

        val activity = context as? Activity ?: return

        GatewayPopDialog.showAfterAbilityLoaded(
            activity,
            gatewayList,
            true,
            { node ->
                goConfigGuideView(context, ActivatorContext.targetActivatorCategory, node.devId, -1)
            },
            {
                newRemindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean, false)
            }
        )
    }
}

/**
 * Copies the constructor arguments into mutable fields in init. Confirm starts the wifi gateway
 * guide, where a null bean does nothing, and cancel closes the host Activity when isFinish is
 * true.
 */
private class RemindToConfigGatewayListener(wifiGatewayTypeBean: CategoryLevelThirdBean?, context: Context, isFinish: Boolean) : FamilyDialogUtils.ConfirmAndCancelListener {
    var wifiGatewayTypeBean: CategoryLevelThirdBean? = null
    var context: Context? = null
    var isFinish = false
    override fun onConfirmClick() {
        DeviceListQuitHelper.gotoConnectGatewayActivity(context!!, wifiGatewayTypeBean, isFinish)
    }

    override fun onCancelClick() {
        if (isFinish) {
            (context as Activity).finish()
        }
    }

    init {
        this.wifiGatewayTypeBean = wifiGatewayTypeBean
        this.context = context
        this.isFinish = isFinish
    }
}

/**
 * Both callbacks are empty, so this listener passes no result back to the helper.
 */
private class RefreshCacheGatewayConfigureInfoListener : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {}
    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {}
}
