package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.utils.ApHotspotScanUtil
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean

/**
 * Callback for the AP hotspot WiFi scan.
 * Navigates to the home WiFi password guide when a prefix-matched hotspot is found,
 * otherwise to the search failure page.
 */
class ApHotspotScanCallback(private val fragment: SearchLoadingFragment) : ApHotspotScanUtil.Callback {

    override fun onSuccess(
        prefixMatched: List<ThingActiveWifiInfoBean>,
        raw: List<WifiScanBean>
    ) {
        // Results that arrive after the fragment is gone are ignored. The failure branch checks
        // again, including isDetached.
        if (!fragment.isAdded) return
        logi("ApHotspotScan onSuccess: prefixMatched =$prefixMatched, raw size=${raw.size}")

        // Any prefix match counts as found. Raw results are only logged.
        if (prefixMatched.isNotEmpty()) {
            // Found matching AP hotspot - navigate to the home WiFi password guide page
            fragment.presenter.navigateGuidePageToHomeWifiPassword()
        } else {
            // No matching AP hotspot found - navigate to failure page
            val actionLoadingToSearchFailure = R.id.action_loading_to_search_failure
            val bundle: Bundle? = fragment.arguments
            if (!fragment.isAdded || fragment.isDetached) return
            fragment.nav().navigateAction(actionLoadingToSearchFailure, bundle, 500)
        }
    }

    /**
     * errorCode and errorMessage may be null and are only logged. Every error leads to the failure
     * page.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        logw("ApHotspotScan onError: $errorCode , $errorMessage")
        // WiFi scanning failed - navigate to failure page
        val actionLoadingToSearchFailure = R.id.action_loading_to_search_failure
        val bundle: Bundle? = fragment.arguments
        if (!fragment.isAdded || fragment.isDetached) return
        fragment.nav().navigateAction(actionLoadingToSearchFailure, bundle, 500)
    }

    /**
     * A timeout is handled the same way as an error.
     */
    override fun onTimeout() {
        logi("ApHotspotScan onTimeout")
        // WiFi scanning timed out - navigate to failure page
        val actionLoadingToSearchFailure = R.id.action_loading_to_search_failure
        val bundle: Bundle? = fragment.arguments
        if (!fragment.isAdded || fragment.isDetached) return
        fragment.nav().navigateAction(actionLoadingToSearchFailure, bundle, 500)
    }
}
