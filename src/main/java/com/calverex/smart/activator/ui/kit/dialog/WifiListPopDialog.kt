/*
 * Shows a Wi-Fi list pop-up on top of CommonListPopDialog, with rows built by
 * WifiItemTransformUtils from two 5G flags. onCreate turns the nullable constructor flags into
 * those flags, then either scans through WifiScanCacheManager behind a full-page loading view or
 * submits the items it was given. Because buildUi reads the flags on every submit, changing
 * show5GOnly and resubmitting rawItems filters the rows again without a new scan. Closing through
 * this class's dismiss clears the scan cache.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.ui.kit.bean.PopListBuildResult
import com.calverex.smart.activator.ui.kit.bean.PopListItem
import com.calverex.smart.activator.ui.kit.bean.WifiPopItem
import com.calverex.smart.activator.ui.kit.utils.WifiItemTransformUtils
import com.calverex.smart.activator.ui.kit.utils.WifiScanCacheManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.uispecs.component.ProgressUtils

class WifiListPopDialog(
    private val context: Activity,
    private val isEnterFrom5G: Boolean? = false,
    private val isNeed5GEntrance: Boolean? = true,
    private val onWifiSelected: ((WifiPopItem.WifiItem) -> Unit)? = null,
    private val autoRequestOnCreate: Boolean = false,
    private val initialWifiItems: List<WifiPopItem.WifiItem> = emptyList(),
) : CommonListPopDialog<WifiPopItem.WifiItem>(context) {

    /**
     * Both flags are read by buildUi on every submit and are reset in onCreate from the
     * constructor arguments.
     */
    private var show5GOnly: Boolean = false
    private var showExpand5GEntry: Boolean = true

    /**
     * The loading view stays up until the callback returns, and each result replaces the list and
     * scrolls to the top.
     */
    private fun requestWifiList(forceRefresh: Boolean) {
        ProgressUtils.showLoadingViewFullPage(context)
        WifiScanCacheManager.requestWifiList(
            context, forceRefresh,
        ) { foregroundItems ->
            ProgressUtils.hideLoadingViewFullPage()
            submitItems(foregroundItems, true)
        }
    }

    override fun buildUi(items: List<WifiPopItem.WifiItem>): PopListBuildResult<WifiPopItem.WifiItem> {
        return WifiItemTransformUtils.buildPopListResult(items, show5GOnly, showExpand5GEntry, true)
    }

    override fun dismiss() {
        // The cache is cleared before the parent dismiss, so selection, the settings row and any
        // other dismiss call all drop the cached scan.
        WifiScanCacheManager.clearCache()
        super.dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A comparison with true maps null to false; for example, a null isNeed5GEntrance turns
        // showExpand5GEntry off even though the parameter defaults to true.
        show5GOnly = isEnterFrom5G == true
        showExpand5GEntry = isNeed5GEntrance == true
        // When auto-request is on, initialWifiItems is ignored and a cached scan is allowed.
        if (autoRequestOnCreate) {
            requestWifiList(forceRefresh = false)
        } else {
            submitItems(initialWifiItems, false)
        }
    }

    override fun onExtraItemClick(item: PopListItem) {
        when (item.id) {
            "expand_5g" -> {
                // Only the filter changes: the held rawItems are resubmitted in 5G-only mode and
                // scrolled to the top.
                show5GOnly = true
                submitItems(rawItems, true)
            }

            "system_setting" -> {
                Wifi.openWifiSetting()
                dismiss()
            }
        }
    }

    /**
     * A manual refresh forces a new scan instead of reusing the cache.
     */
    override fun onRefreshClicked() {
        requestWifiList(forceRefresh = true)
    }
    override fun onDataItemSelected(data: WifiPopItem.WifiItem) {
        onWifiSelected?.invoke(data)
        dismiss()
    }
    val activityContext get() = context


    companion object {
        /**
         * 先显示 loading，拿到 WiFi 列表后隐藏 loading 再构造弹窗展示。
         */
        fun showAfterLoaded(
            activity: Activity,
            isEnterFrom5G: Boolean = false,
            isNeed5GEntrance: Boolean = true,
            forceRefresh: Boolean = true,
            onWifiSelected: ((WifiPopItem.WifiItem) -> Unit)? = null,
        ) {
            // The dialog is built with autoRequestOnCreate false and the loaded items as its
            // initial list, so onCreate does not scan a second time.
            ProgressUtils.showLoadingViewFullPage(activity)
            WifiScanCacheManager.requestWifiList(activity, forceRefresh) { items ->
                ProgressUtils.hideLoadingViewFullPage()
                WifiListPopDialog(
                    activity, isEnterFrom5G, isNeed5GEntrance, onWifiSelected,
                    false, items,
                ).show()
            }
        }

    }
}
