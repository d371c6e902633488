/*
 * Turns Wi-Fi scan results into display items, then into popup list rows. transformWifiScanBean
 * sorts the scan beans and splits them into type-2 items, shown as 5GHz, and all others. It marks
 * the first and last item of each group and puts the non-type-2 group first; null or empty input
 * gives one placeholder item instead. buildPopListResult turns those items into rows plus a map
 * from each row id back to its item. It can also append a 5G entry row and a system settings row.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.PopListBuildResult
import com.calverex.smart.activator.ui.kit.bean.PopListItem
import com.calverex.smart.activator.ui.kit.bean.WifiPopItem.WifiItem
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

object WifiItemTransformUtils {
    const val WIFI_5G_ID = "expand_5g"
    const val WIFI_SYSTEM_ID = "system_setting"

    /**
     * Rows are added in a fixed order: Wi-Fi rows, then the 5G entry, then the system entry. Only
     * Wi-Fi rows are put in itemMap; the two entry rows carry the constant ids.
     */
    fun buildPopListResult(
        wifiItems: List<WifiItem>,
        show5GOnly: Boolean,
        showExpand5GEntry: Boolean = true,
        showSystemEntry: Boolean = true
    ): PopListBuildResult<WifiItem> {

        val result = ArrayList<PopListItem>()
        val itemMap = LinkedHashMap<String, WifiItem>()

        val has5GWifi = wifiItems.any { it.wifiType == 2 }

        // The 5G entry is offered only while type-2 items are hidden and at least one exists, so
        // it never appears when show5GOnly is true.
        val shouldShow5GEntry =
            !show5GOnly && showExpand5GEntry && has5GWifi

        /**
         * is5GExpandMode：当前是 5G 展开模式，5G 列表追加在 2.4G 列表之后
         */
        val is5GExpandMode = show5GOnly

        // =========================
        // 1️⃣ 构造 WiFi 列表
        // =========================

        val filteredItems = if (is5GExpandMode) {
            wifiItems.filter { it.wifiType != 2 }  // 只保留 2.4G
        } else {
            wifiItems.filter { it.wifiType != 2 }
        }

        // In expand mode the type-2 items are appended after the others, keeping their input
        // order.
        val displayItems = if (is5GExpandMode) {
            filteredItems + wifiItems.filter { it.wifiType == 2 }
        } else {
            filteredItems
        }

        // Background example for three rows: with the 5G entry they get top, mid, mid, and the
        // entry takes the bottom shape; without it they get top, mid, bottom. A single row without
        // the entry gets the all-round shape.
        displayItems.forEachIndexed { index, wifi ->

            val key = "wifi_${wifi.ssid}_${wifi.wifiType}_${index}"

            // The index in the key keeps two rows with the same SSID and type from overwriting
            // each other in itemMap. The map's insertion order matches the row order.
            itemMap[key] = wifi

            val bg = when {
                displayItems.size == 1 && !shouldShow5GEntry ->
                    R.drawable.pop_list_item_all_bg

                index == 0 ->
                    R.drawable.pop_list_item_top_bg

                !shouldShow5GEntry && index == displayItems.lastIndex ->
                    R.drawable.pop_list_item_bottom_bg

                else ->
                    R.drawable.pop_list_item_mid_bg
            }

            // Any type other than 1 or 2 is labelled dual-band.
            val subtitle = when (wifi.wifiType) {
                1 -> "2.4GHz"
                2 -> "5GHz"
                else -> "2.4GHz & 5GHz"
            }

            result.add(
                PopListItem.PrimarySecondary(
                    id = key,
                    title = wifi.ssid,
                    subtitle = subtitle,
                    backgroundRes = bg
                )
            )
        }

        // =========================
        // 2️⃣ 添加 5G 入口
        // =========================

        if (shouldShow5GEntry) {

            result.add(
                PopListItem.TitleOnly(
                    id = WIFI_5G_ID,
                    title = getString(R.string.act_combine_show_5Gwifi),
                    backgroundRes = R.drawable.pop_list_item_bottom_bg
                )
            )
        }

        // =========================
        // 3️⃣ 系统设置入口
        // =========================

        if (showSystemEntry) {
            val systemBg = R.drawable.pop_list_item_all_bg

            result.add(
                PopListItem.TitleArrow(
                    id = WIFI_SYSTEM_ID,
                    title = getString(R.string.act_combine_goto_system),
                    backgroundRes = systemBg
                )
            )
        }

        return PopListBuildResult(result, itemMap)
    }

    fun transformWifiScanBean(context: Context, originList:List<WifiScanBean>?):List<WifiItem>{
        val resultList = mutableListOf<WifiItem>()
        // Null and empty input both yield one placeholder flagged noFindWifi and marked both first
        // and bottom, so the result is never empty.
        if(originList.isNullOrEmpty()){
            val item = WifiItem(
                isFirst = true,
                isBottom = true,
                noFindWifi = true,
                ssid = "no wifi",
                needWifiPwd = true,
                wifiType = 2,
                signalStrengthLevel = 4
            )
            resultList.add(item)
        }else{
            val group24g = mutableListOf<WifiItem>()
            val group5g = mutableListOf<WifiItem>()

            val currentSsid = Wifi.getCurrentSsid()
            // Reads storage once per distinct trimmed, non-empty SSID to check for a non-empty
            // stored password. The comparator below then reads this map instead of storage on
            // every comparison.
            val hasSavedPwdCache = originList
                .asSequence()
                .mapNotNull { it.ssid?.trim() }
                .filter { it.isNotEmpty() }
                .distinct()
                .associateWith { ssid ->
                    val key = "THING_WIFI_PASSWD" + ssid
                    ThingSecurityPreferenceGlobalUtil.getString(key).isNotEmpty()
                }

            // The connected SSID sorts first, then networks with a stored password, then higher
            // signal levels. A null SSID looks up an empty key, which is absent and counts as no
            // saved password.
            val sortedList = originList.sortedWith(
                compareByDescending<WifiScanBean> { it.ssid == currentSsid }
                    .thenByDescending { hasSavedPwdCache[it.ssid?.trim().orEmpty()] == true }
                    .thenByDescending { it.signalStrengthLevel }
            )
            sortedList.forEach {
                val wifiType = it.wifiType
                val wifiItem = WifiItem(
                    ssid = it.ssid,
                    needWifiPwd = it.isNeedPwd,
                    wifiType = wifiType,
                    signalStrengthLevel = it.signalStrengthLevel
                )

                if (wifiType == 2){
                    group5g.add(wifiItem)
                }else{
                    group24g.add(wifiItem)
                }
            }
            logi("2.4g list = $group24g")
            logi("5g list = $group5g")
            // A group with one item gets both flags on that item.
            if (group24g.isNotEmpty()) {
                group24g.first().isFirst = true
                group24g.last().isBottom = true
                resultList.addAll(group24g)
            }

            if (group5g.isNotEmpty()) {
                group5g.first().isFirst = true
                group5g.last().isBottom = true
                resultList.addAll(group5g)
            }
        }
        logi("resultList = $resultList")
        return resultList
    }

}
