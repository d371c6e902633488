/*
 * Builds the gateway picker list from gateway device beans in two passes. convertToGatewayPopItems
 * turns each bean into a GatewayPopItem: getProtocolName supplies the subtitle, and online state,
 * ability category and the current target category decide the gray-out and tip flags.
 * buildPopListResult then turns those items into PopListItem rows, chooses a position-based
 * background for each, and can add a trailing settings row. It also returns a devId-to-item map so
 * a tapped row id can be traced back to its GatewayPopItem.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.bean.GatewayPopItem
import com.calverex.smart.activator.ui.kit.bean.PopListBuildResult
import com.calverex.smart.activator.ui.kit.bean.PopListItem
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.theme.ThingTheme

/**
 * Utility class for transformation between gateway configuration items and unified pop list items
 */
object GatewayItemTransformUtils {

    /**
     * Constant for gateway system settings item ID
     */
    const val CONFIG_GATEWAY_SYSTEM_SETTINGS_ID = "gateway_system_settings"

    /**
     * Transform DeviceGatewayBean list to GatewayPopItem list
     */
    fun convertToGatewayPopItems(gatewayBeans: List<DeviceGatewayBean>?): List<GatewayPopItem> {
        // A null or empty input yields an empty list and no string resources are read.
        return if (!gatewayBeans.isNullOrEmpty()) {
            // Both texts are resolved once per call and shared by every bean in the loop.
            val offlineText = "${getString(R.string.thing_smart_scene_device_offline)}"
            val noCapabilityText = "${getString(R.string.act_gateway_limit_support_none)}"

            // mapNotNull drops every bean whose protocol text is empty, so the result can be
            // shorter than the input while keeping input order.
            gatewayBeans.mapNotNull { bean ->
                getProtocolName(bean).let { protocolText ->
                    if (protocolText.isEmpty()) return@mapNotNull null

                    // Both flags start false and are set only inside the branches of the when
                    // below.
                    var showTip = false
                    var isNeedGrayOut = false
                    // Branch order matters: an offline gateway takes the first branch even if it
                    // is SUPPORT_NONE or SUPPORT_FIXED, so it shows only the offline text, is
                    // grayed and gets no tip.
                    val suffixText = when {
                        // 离线
                        !bean.isOnline -> {
                            isNeedGrayOut = true
                            offlineText
                        }

                        // 完全不支持子设备
                        bean.abilityCategory == "SUPPORT_NONE" -> {
                            // A gateway that supports no sub-devices is both grayed and tipped,
                            // and its suffix reads "protocol | none text".
                            showTip = true
                            isNeedGrayOut = true
                            "$protocolText | $noCapabilityText"
                        }

                        // 支持部分类目
                        bean.abilityCategory == "SUPPORT_FIXED" -> {
                            // Uses only the first third-category detail of each category info,
                            // drops empty names and joins the rest with "、"; for example names A
                            // and B give "A、B", and null categoryInfos gives "".
                            val formatSupportableCategoryNames =
                                bean.categoryInfos?.asSequence()
                                    ?.mapNotNull { it.thirdCategoryDetails.firstOrNull() }
                                    ?.map { it.thirdCategoryName }
                                    ?.filter { it.isNotEmpty() }
                                    ?.joinToString("、").orEmpty()

                            // Append category information if available
                            val categoryText = formatSupportableCategoryNames.takeIf { it.isNotEmpty() }
                                ?.let { "(${getString(R.string.act_gateway_limit_category, it)})" }
                                .orEmpty()
                            // Tip and gray-out follow the target-category check, so a
                            // SUPPORT_FIXED gateway stays normal when it supports the target or
                            // when no target category is set.
                            val abilityMismatch = !checkoutItemAbilityMatch(bean)
                            showTip = abilityMismatch
                            isNeedGrayOut = abilityMismatch
                            protocolText + categoryText
                        }

                        else -> protocolText
                    }

                    // A null devId or devName becomes an empty string, so several such beans share
                    // the id "".
                    GatewayPopItem(
                        bean.devId ?: "",
                        bean.devName ?: "",
                        suffixText,
                        showTip,
                        isNeedGrayOut
                    )
                }
            }
        } else {
            emptyList()
        }
    }

    /**
     * Check if gateway device can support sub-devices of the target category
     */
    private fun checkoutItemAbilityMatch(itemBean: DeviceGatewayBean): Boolean {
        // With no target category set, every gateway counts as able to support it.
        val targetCategory = ActivatorContext.targetActivatorCategory ?: return true
        return GatewayAbilityUtils.checkAbilitySupport(
            bean = itemBean, abilityCode = targetCategory.firstCategoryCode
        )
    }

    /**
     * Get gateway protocol names based on ProductBean information
     */
    fun getProtocolName(bean: DeviceGatewayBean): String {
        // Collects protocol names in the fixed order ZigBee, 433, PLC, WiSun and joins them with
        // "&". A product with ZigBee and PLC gives "zigbeeText&plcText". A null productBean or no
        // matching protocol gives "", and the caller then drops that bean.
        val productBean = bean.productBean
        val protocolNames = mutableListOf<String>()
        productBean?.takeIf {
            it.hasZigBee()
        }?.let { _ ->
            protocolNames.add(getString(R.string.act_subdevice_protocol_zigbee))
        }
        productBean?.takeIf {
            it.has433()
        }?.let { _ ->
            protocolNames.add(getString(R.string.act_subdevice_protocol_433))
        }
        productBean?.takeIf {
            it.hasPLC()
        }?.let { _ ->
            protocolNames.add(getString(R.string.act_subdevice_protocol_plc))
        }
        productBean?.takeIf {
            it.hasWiSun()
        }?.let { _ ->
            protocolNames.add(getString(R.string.act_subdevice_protocol_wisun))
        }
        return protocolNames.joinToString("&")
    }

    /**
     * Turns gateway items into pop list rows in input order and maps each devId to its item. A
     * settings row is added last by default.
     */
    fun buildPopListResult(
        gatewayItems: List<GatewayPopItem>,
        showAddConfig: Boolean = true
    ): PopListBuildResult<GatewayPopItem> {
        val popListItems = mutableListOf<PopListItem>()
        // A duplicate devId overwrites the earlier map entry with the later item, but both rows
        // stay in popListItems.
        val idToItemMap = mutableMapOf<String, GatewayPopItem>()

        // Step 1: Add gateway items to pop list
        gatewayItems.forEachIndexed { index, item ->
            idToItemMap[item.devId] = item

            // Use different background resources based on position
            val backgroundRes = when {
                // A single item gets the fully rounded background; otherwise the first is top, the
                // last is bottom and the rest are mid. Three items give top, mid, bottom.
                gatewayItems.size == 1 -> {
                    R.drawable.pop_list_item_all_bg
                }

                index == 0 -> {
                    R.drawable.pop_list_item_top_bg
                }

                index == gatewayItems.lastIndex -> {
                    R.drawable.pop_list_item_bottom_bg
                }

                else -> {
                    R.drawable.pop_list_item_mid_bg
                }
            }

            // Grayed items use the same B4().n6 color for both title and subtitle, while normal
            // items use separate title and subtitle colors.
            popListItems.add(
                PopListItem.PrimarySecondary(
                    id = item.devId,
                    title = item.name,
                    subtitle = item.content,
                    titleColor = if (!item.isNeedGrayOut) ThingTheme.B1().n1
                    else ThingTheme.B4().n6,
                    subtitleColor = if (!item.isNeedGrayOut) ThingTheme.B4().n3
                    else ThingTheme.B4().n6,
                    backgroundRes = backgroundRes,
                    showTip = item.showTip
                )
            )
        }

        // Step 2: Add system settings item at the end if required
        if (showAddConfig) {
            // The settings row uses the constant id instead of a devId and is not added to
            // idToItemMap. It always uses the fully rounded background.
            popListItems.add(
                PopListItem.TitleArrow(
                    id = CONFIG_GATEWAY_SYSTEM_SETTINGS_ID,
                    title = getString(R.string.act_gateway_selection_title),
                    backgroundRes = R.drawable.pop_list_item_all_bg
                )
            )
        }
        // The rows keep the order they were added in; the map holds only gateway items.
        return PopListBuildResult(popListItems, idToItemMap)
    }
}
