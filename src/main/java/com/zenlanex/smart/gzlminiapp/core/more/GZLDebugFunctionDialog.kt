/*
 * Shows debug actions for one mini app and handles them in a single onClick. The handler compares
 * the clicked view by identity with four nullable button fields, so a branch runs only when its
 * field holds that exact view. The performance and experience branches need overlay permission;
 * without it they open system settings through activity and leave the dialog open. activity must
 * be assigned before either of those branches runs.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.performance.WebPerformanceWindowService
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil
import com.sytanix.R

open class GZLDebugFunctionDialog(
    context: Context,
    miniApp: MiniApp,
    themeResId: Int,
) : GZLBaseDialog(context, miniApp, themeResId), View.OnClickListener {

    var moreButton: TextView? = null
    var closeButton: TextView? = null
    var experienceButton: TextView? = null
    /**
     * The "more" branch passes the negation, so the default false turns VConsole debugging on.
     */
    var moreEnabled = false
    var performanceButton: TextView? = null
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. The settings
     * request and the performance actions both go through it.
     */
    lateinit var activity: Activity

    /**
     * Opens the system overlay-permission screen for this package with request code 1000.
     */
    fun requestOverlayPermission() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}")
        )
        activity.startActivityForResult(intent, 1000, null)
    }

    override fun onClick(v: View?) {
        if (v === moreButton) {
            //更多调试工具
            GZLMoreDelegate(context, miniApp).toggleVConsoleDebug(!moreEnabled)
            dismiss()
        } else if (v === performanceButton) {
            //性能检测
            if (!Settings.canDrawOverlays(context)) {
                requestOverlayPermission()
            } else {
                val performanceDataUtil = PerformanceDataUtil.instance
                val isPerformanceDebugOn = performanceDataUtil.isPerformanceDebugOn()
                // When the flag is on, a running window service is stopped and the open count
                // reset before the flag is stored as false. When it is off, the flag is stored as
                // true and the window is shown.
                if (isPerformanceDebugOn) {
                    if (
                        PerformanceDataUtil.instance.isPerformanceDebugOn() &&
                        WebPerformanceWindowService.isRunning()
                    ) {
                        activity.stopService(
                            Intent(
                                activity,
                                WebPerformanceWindowService::class.java
                            )
                        )
                        // The open count is cleared together with stopping the service.
                        PerformanceWindowManager.openCount.set(0)
                    }
                    PerformanceDataUtil.instance.mmkvManager
                        ?.set("mini_app_performance_debug_on_", !isPerformanceDebugOn)
                } else {
                    PerformanceDataUtil.instance.mmkvManager
                        ?.set("mini_app_performance_debug_on_", !isPerformanceDebugOn)
                    val miniAppId = miniApp.miniAppId
                    // Page rendering is launch end minus prepare start, and a missing value counts
                    // as 0. For example, 1500 and 1200 give "300ms".
                    val text =
                        activity.getString(R.string.miniapp_performance_launch_duration) +
                                MiniAppPerformanceDataUtil.sharedInstance.getLaunchTime(0, miniAppId) + "ms\n" +
                                activity.getString(R.string.miniapp_performance_download_duration) +
                                MiniAppPerformanceDataUtil.sharedInstance.getPackageDownloadTime(miniAppId) + "ms\n" +
                                activity.getString(R.string.miniapp_performance_preparatory_phase_duration) +
                                MiniAppPerformanceDataUtil.sharedInstance.getPrepareTime(0, miniAppId) + "ms\n" +
                                activity.getString(R.string.miniapp_performance_page_rendering) +
                                (((MiniAppPerformanceDataUtil.sharedInstance.dataMap[miniAppId + "_mini_app_launch_end_time"] as? Long)
                                    ?: 0L) -
                                        ((MiniAppPerformanceDataUtil.sharedInstance.dataMap[miniAppId + "_mini_app_prepare_start_time"] as? Long)
                                            ?: 0L)) + "ms\n"

                    // 加载页面
                    val extraInfoMap: MutableMap<String, Any?> = HashMap()
                    // The launch start time for index 0 is passed to the window under
                    // WEB_START_PAGE_TIME.
                    val time2 = MiniAppPerformanceDataUtil.sharedInstance.getLaunchStartTime(0)
                    extraInfoMap["WEB_START_PAGE_TIME"] = time2
                    PerformanceWindowManager.show(activity, text, extraInfoMap)
                }
                dismiss()
            }
        } else if (v === closeButton) {
            dismiss()
        } else if (experienceButton == v) {
            //调用更多-体验版
            val miniAppId = miniApp.miniAppId
            val version = miniApp.versionCode
            val sessionId = miniApp.sessionId
            // The experience session is looked up or created by mini app id, version and session
            // id.
            val collect = GZLExperienceManager.getOrCreate(miniAppId, version, sessionId)
            // An open session is stopped. Otherwise, after the permission check, the isExperience
            // flag is set and the mini app restarts. If the extra bundle is null, the flag is
            // skipped but the restart still happens.
            if (collect.isOpen) {
                collect.stopExperience(context, true)
            } else {
                if (!Settings.canDrawOverlays(context)) {
                    requestOverlayPermission()
                    return
                }
                miniApp.contextManager.getExtraBundle()?.putBoolean("isExperience", true)
                GZLMiniAppUtil.restartMiniApp(miniApp)
            }
            dismiss()
        }
    }

}
