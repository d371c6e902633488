/*
 * Applies per-page theme settings. It decides whether a theme mode value means dark, sets up a
 * page's navigation bar from its MiniAppPageConfig, and installs the window insets listener and
 * status bar style for an activity.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 更新各个界面上关键组件的主题的工具类。
 */
object MiniAppThemeUtil {
    /**
     * 判断主题是否为暗黑模式，包含跟随应用当前深浅色的情况。
     * @param currentMode 主题模式，1为暗黑模式，3为跟随应用当前深浅色。
     * @return true为暗黑模式，false为亮色模式。
     */
    fun isDarkModeStyle(currentMode: Int): Boolean {
        // Mode 1 is always dark and mode 3 follows the host app's current setting. Every other
        // value means light.
        return when (currentMode) {
            1 -> true

            3 -> GZLWrapper.isAppCurrentDark()

            else -> false
        }
    }

    fun applyNavigationBarStyle(
        app: MiniApp?,
        pageConfig: MiniAppPageConfig,
        bar: GZLNavigationBar?,
        releaseMode: Boolean?
    ) {
        if (bar != null) {
            // A custom navigation style hides the native bar, but the colors below are still
            // applied to it.
            if (pageConfig.isNavigationStyleCustom) {
                bar.visibility = View.GONE
            } else {
                // 设置导航标题
                bar.visibility = View.VISIBLE
                // The title is set only when releaseMode is true, so false or null leave the
                // current title alone.
                if (releaseMode == true) {
                    bar.setNavigationBarTitle(pageConfig.getNavigationBarTitleText(app), null)
                }
            }

            bar.setNavigationBarColor(
                pageConfig.getNavigatorBarTextColor(app?.miniAppId),
                pageConfig.getNavigationBarBackgroundColor(app?.miniAppId),
                null,
                null
            )
        }
    }

    fun applyStatusBarStyle(activity: FragmentActivity, backgroundColor: String?) {
        val rootView: View = activity.findViewById(android.R.id.content)
        // The insets listener is attached to the content view before the status bar style is
        // applied.
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
            StatusBarUtilListener(rootView)
        )
        StatusBarUtil.applyThemeStatusBarStyle(activity, backgroundColor)
    }
}
