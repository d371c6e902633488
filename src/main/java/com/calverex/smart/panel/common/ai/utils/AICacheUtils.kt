/*
 * Stores AI pull-hint and floating-button preferences in two MMKVManager stores reached through
 * one shared instance. Per-app show flags go to the app store. Three-day snooze timestamps, the
 * floating button position, and per-pid info and show times go to the mini store. initManager must
 * run first: until then every setter does nothing and every getter returns its default.
 */
package com.calverex.smart.panel.common.ai.utils

import android.content.Context
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class AICacheUtils {
    companion object {
        private const val TAG = "AICacheUtils"
        private const val APP_GLOBAL_KEY = "app_global_base_key"
        private const val MINI_GLOBAL_KEY = "miniapp_global_base_key"
        private const val KEY_AI_PULL_INFO = "key_ai_pull_info_"
        private const val KEY_AI_PULL_HINT_SHOW = "key_ai_pull_hint_show"
        private const val KEY_AI_PULL_IN_WEEK = "key_ai_pull_in_week"
        private const val KEY_AI_FLOATING_SHOW = "key_ai_floating_show"
        private const val KEY_AI_FLOATING_WEEK = "key_ai_floating_week"
        private const val KEY_AI_FLOATING_X = "key_ai_floating_x"
        private const val KEY_AI_FLOATING_Y = "key_ai_floating_y"
        private const val KEY_AI_FLOATING_AST_SHOW_TIME = "key_ai_floating_last_show_time_"
        private const val KEY_AI_FLOATING_FIRST_SHOW = "key_ai_floating_first_show"

        @JvmStatic
        var instanceInternal: AICacheUtils? = null
            get() {
                if (field == null) {
                    synchronized(AICacheUtils::class.java) {
                        if (field == null) {
                            field = AICacheUtils()
                        }
                    }
                }
                return field
            }
            private set

        @JvmStatic
        fun getInstance(): AICacheUtils {
            return instance
        }

        /**
         * Filled when the companion initialises by calling the getter above, so the !! cannot
         * fail.
         */
        private val instance: AICacheUtils = instanceInternal!!
    }

    private var miniManager: MMKVManager? = null
    private var appManager: MMKVManager? = null

    /**
     * 初始化下更新manager
     */
    fun initManager(context: Context) {
        if (null == appManager) {
            // Each store is created once; later calls with another context keep the first stores.
            appManager = MMKVManager(context, APP_GLOBAL_KEY)
        }
        if (null == miniManager) {
            miniManager = MMKVManager(context, MINI_GLOBAL_KEY)
        }
    }

    /**
     * 清除
     */
    fun clear() {
        // Only the mini store is cleared; the app store's show flags survive.
        miniManager?.clear()
    }

    /**
     * 设置AI下拉提示显示
     */
    fun setShowAIPullHint(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_PULL_HINT_SHOW, isShow)
    }

    /**
     * 设置AI下拉在三天内不显示提示
     */
    fun setNoShowAIPullInWeek() {
        miniManager?.putLong(KEY_AI_PULL_IN_WEEK, System.currentTimeMillis())
    }

    /**
     * 询问是否显示AI下拉提示
     */
    fun isShowAIPullHint(): Boolean {
        return appManager?.getBoolean(KEY_AI_PULL_HINT_SHOW, true) ?: true
    }

    /**
     * 询问距上次设置不显示是否已超过三天
     */
    fun isShowAIPullInWeek(): Boolean {
        // With nothing stored, last is 0, so the check passes and the hint shows.
        val last = miniManager?.getLong(KEY_AI_PULL_IN_WEEK, 0L) ?: 0L
        val current = System.currentTimeMillis()
        // The window is three days: 3*24*60*60*1000 = 259,200,000 ms, which still fits in Int.
        return current - last > 3 * 24 * 60 * 60 * 1000
    }

    /**
     * 设置AI浮标显示
     */
    fun setShowFloating(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_FLOATING_SHOW, isShow)
    }

    /**
     * 设置AI浮标在三天内不显示
     */
    fun setNoShowFloatingInWeek() {
        miniManager?.putLong(KEY_AI_FLOATING_WEEK, System.currentTimeMillis())
    }

    /**
     * 询问是否显示AI浮标
     */
    fun isShowFloating(): Boolean {
        return appManager?.getBoolean(KEY_AI_FLOATING_SHOW, true) ?: true
    }

    /**
     * 询问距上次设置不显示AI浮标是否已超过三天
     */
    fun isShowFloatingInWeek(): Boolean {
        // Same three-day rule as isShowAIPullInWeek, applied to the floating button's own
        // timestamp.
        val last = miniManager?.getLong(KEY_AI_FLOATING_WEEK, 0L) ?: 0L
        val current = System.currentTimeMillis()
        return current - last > 3 * 24 * 60 * 60 * 1000
    }

    /**
     * 设置AI浮标显示的坐标
     */
    fun setAIFloatingXLocation(x: Float, y: Float) {
        miniManager?.putFloat(KEY_AI_FLOATING_X, x)
        miniManager?.putFloat(KEY_AI_FLOATING_Y, y)
    }

    /**
     * 获取AI浮标显示的坐标
     */
    fun getAIFloatingXLocation(): Pair<Float, Float> {
        // Float.MIN_VALUE serves as the no-saved-position value, returned when nothing was stored
        // or the store is not initialised.
        val locationX = miniManager?.getFloat(KEY_AI_FLOATING_X, Float.MIN_VALUE) ?: Float.MIN_VALUE
        val locationY = miniManager?.getFloat(KEY_AI_FLOATING_Y, Float.MIN_VALUE) ?: Float.MIN_VALUE
        return Pair(locationX, locationY)
    }

    /**
     * 获取AI信息-key+pid
     */
    fun getAIInfoCache(pid: String): String {
        // Keys are suffixed with pid, so each product has its own entry; an empty string is
        // returned when absent.
        return miniManager?.getString(KEY_AI_PULL_INFO + pid, "") ?: ""
    }

    /**
     * 保存AI信息-key+pid
     */
    fun setAIInfoCache(pid: String, value: String) {
        miniManager?.putString(KEY_AI_PULL_INFO + pid, value)
    }

    /**
     * 保存AI浮标上一次显示时间
     */
    fun setLastShowTime(showTime: Long, pid: String) {
        miniManager?.putLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, showTime)
    }

    /**
     * 获取AI浮标上一次显示时间
     */
    fun getLastShowTime(pid: String): Long {
        // 0 when no time was stored for this pid.
        return miniManager?.getLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, 0L) ?: 0L
    }
}
