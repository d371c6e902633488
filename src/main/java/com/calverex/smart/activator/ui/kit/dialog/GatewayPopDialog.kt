/*
 * Shows a pop-up list of gateways on top of CommonListPopDialog, where buildUi turns items into
 * list rows through GatewayItemTransformUtils and the overrides route row clicks to the
 * constructor callbacks. Items given at construction are submitted once in onCreate, and callers
 * can replace the list later through updateItems. Picking a gateway that is not grayed out fires
 * onGatewaySelected and closes the dialog, while a grayed-out one can at most show a toast. The
 * companion entry point first fetches ability data for DeviceGatewayBean objects, writes it back
 * onto those beans, converts them to rows and opens the dialog.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.bean.GatewayPopItem
import com.calverex.smart.activator.ui.kit.bean.PopListBuildResult
import com.calverex.smart.activator.ui.kit.bean.PopListItem
import com.calverex.smart.activator.ui.kit.utils.GatewayAbilityUtils
import com.calverex.smart.activator.ui.kit.utils.GatewayItemTransformUtils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.GatewayAvailableCategoryBean
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * showAddConfig is only forwarded to the row builder, and an empty initialGatewayItems means
 * onCreate submits nothing.
 */
class GatewayPopDialog(
    private val context: Activity,
    private val showAddConfig: Boolean = true,
    private val onGatewaySelected: ((GatewayPopItem) -> Unit)? = null,
    private val onGatewayConfig:(()->Unit)?=null,
    private val initialGatewayItems: List<GatewayPopItem>  = emptyList()
) : CommonListPopDialog<GatewayPopItem>(context) {

    override fun buildUi(items: List<GatewayPopItem>): PopListBuildResult<GatewayPopItem> {
        // Runs for every submitItems call, so the extra rows are rebuilt from showAddConfig each
        // time the list changes.
        return GatewayItemTransformUtils.buildPopListResult(items, showAddConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no initial items the list stays empty until updateItems is called.
        if (initialGatewayItems.isNotEmpty()) {
            submitItems(initialGatewayItems, false)
        }
    }

    override fun onExtraItemClick(item: PopListItem) {
        // Only the extra row with this id reacts, and any other extra row is ignored; the config
        // callback runs before the dialog closes.
        if (item.id == "gateway_system_settings") {
            onGatewayConfig?.invoke()
            dismiss()
        }
    }

    /**
     * The dialog never offers a refresh because its gateways always come from the caller.
     */
    override fun showRefresh() = false
    override fun titleId(): Int = R.string.thing_activator_choose_gateway_title
    fun updateItems(items: List<GatewayPopItem>, scrollToTop: Boolean = false) {
        submitItems(items, scrollToTop)
    }
    override fun onDataItemSelected(data: GatewayPopItem) {
        // A grayed-out item never fires the callback or dismisses, so the dialog stays open;
        // showTip only decides whether the unsupported toast appears.
        if(!data.isNeedGrayOut) {
            onGatewaySelected?.invoke(data)
            dismiss()
        } else {
            if (data.showTip) {
                GatewayAbilityUtils.showAbilityUnsupportedToast(context)
            }
        }

    }

    val activityContext get() = context

    companion object {

        /**
         * 将 [DeviceGatewayBean] 列表异步补齐能力信息后弹出 [GatewayPopDialog]，
         * 查询失败时按原数据弹出；已经 finish / 销毁的 [activity] 或空列表不弹窗。
         */
        fun showAfterAbilityLoaded(
            activity: Activity,
            gatewayList: List<DeviceGatewayBean>,
            showAddConfig: Boolean = true,
            onGatewaySelected: ((DeviceGatewayBean) -> Unit)? = null,
            onGatewayConfig: (() -> Unit)? = null,
        ) {
            if (activity.isFinishing || activity.isDestroyed) return
            if (gatewayList.isEmpty()) return
            // toMutableList makes a new list holding the same bean objects, so the fetch gets its
            // own list while the beans stay shared.
            val listCopy = gatewayList.toMutableList()
            GatewayAbilityUtils.fetchGatewayAbilityAsync(
                listCopy,
                object : IThingResultCallback<List<GatewayAvailableCategoryBean>> {
                    override fun onSuccess(result: List<GatewayAvailableCategoryBean>?) {
                        // The fetch is asynchronous, so the activity is checked again before a
                        // dialog is attached to it.
                        if (activity.isFinishing || activity.isDestroyed) return
                        applyAbilityResultToGatewayBeans(gatewayList, result)
                        // Conversion happens after the write-back so the rows carry the fetched
                        // ability data.
                        val items = GatewayItemTransformUtils.convertToGatewayPopItems(gatewayList)
                        // The row callback maps the chosen item back to its bean by devId; the
                        // first match wins, and with no match onGatewaySelected is not called.
                        GatewayPopDialog(
                            activity,
                            showAddConfig,
                            { item ->
                                gatewayList.firstOrNull { it.devId == item.devId }?.let { onGatewaySelected?.invoke(it) }
                            },
                            onGatewayConfig,
                            items,
                        ).show()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // The loading view is hidden before the activity check, so it is cleared
                        // even when no dialog is shown.
                        ProgressUtils.hideLoadingViewFullPage()
                        if (activity.isFinishing || activity.isDestroyed) return
                        // On failure the beans are converted unchanged, so the dialog still opens
                        // without ability data.
                        val items = GatewayItemTransformUtils.convertToGatewayPopItems(gatewayList)
                        GatewayPopDialog(
                            activity,
                            showAddConfig,
                            { item ->
                                gatewayList.firstOrNull { it.devId == item.devId }?.let { onGatewaySelected?.invoke(it) }
                            },
                            onGatewayConfig,
                            items,
                        ).show()
                    }
                },
            )
        }

        /**
         * 将查询到的能力分类和类目信息按 uuid 回写到对应的 [DeviceGatewayBean]。
         */
        private fun applyAbilityResultToGatewayBeans(
            gatewayList: List<DeviceGatewayBean>,
            result: List<GatewayAvailableCategoryBean>?,
        ) {
            // A null or empty result leaves every bean untouched.
            if (result.isNullOrEmpty()) return
            // Entries with a null uuid are skipped; if two entries share a uuid, the later one
            // overwrites the earlier.
            result.forEach { ability ->
                val uuid = ability?.uuid ?: return@forEach
                // Only the first bean with a matching uuId is updated, and abilities with no
                // matching bean are dropped.
                gatewayList.firstOrNull { it.uuId == uuid }?.apply {
                    abilityCategory = ability.availableCategoryEnum
                    setCategoryInfos(ability.firstCategoryInfos)
                }
            }
        }
    }
}
