/*
 * Keeps AI pull and floating-ball settings in two MMKVManager stores, with app-level flags in
 * appManager and timestamps, per-pid info and the floating position in miniManager. initManager
 * must run first. Until then every getter returns its default (true, 0, "" or 0f) and every setter
 * does nothing. One shared instance is created lazily under a class lock, and the pair of cooldown
 * methods is time based.
 */
package com.calverex.smart.uibizcomponents.pull.utils

import android.content.Context
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class AICacheUtils {

    private var miniManager: MMKVManager? = null
    private var appManager: MMKVManager? = null

    companion object {
        @JvmStatic
        var instanceInternal: AICacheUtils? = null
            get() {
                // The second null check inside the lock makes sure that threads racing on the
                // first read create only one instance.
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

        /**
         * Read once when the companion is initialised, so instance forces creation and then stays
         * the same reference.
         */
        @JvmStatic
        val instance = instanceInternal!!

        private const val TAG = "AICacheUtils"

        private const val MINI_GLOBAL_KEY = "miniapp_global_base_key"
        private const val APP_GLOBAL_KEY = "app_global_base_key"

        private const val KEY_AI_PULL_HINT_SHOW = "key_ai_pull_hint_show"
        private const val KEY_AI_FLOATING_SHOW = "key_ai_floating_show"
        private const val KEY_AI_FLOATING_WEEK = "key_ai_floating_week"
        private const val KEY_AI_PULL_IN_WEEK = "key_ai_pull_in_week"

        private const val KEY_AI_PULL_INFO = "key_ai_pull_info_"

        private const val KEY_AI_FLOATING_AST_SHOW_TIME = "key_ai_floating_last_show_time_"

        private const val KEY_AI_FLOATING_X = "key_ai_floating_x"
        private const val KEY_AI_FLOATING_Y = "key_ai_floating_y"

        private const val KEY_AI_FLOATING_FIRST_SHOW = "key_ai_floating_first_show"

    }

    /**
     * Calling this again replaces both managers with new ones on the same store names.
     */
    fun initManager(context: Context) {
        appManager = MMKVManager(context, APP_GLOBAL_KEY)
        miniManager = MMKVManager(context, MINI_GLOBAL_KEY)
    }

    fun isShowAIPullHint() = appManager?.getBoolean(KEY_AI_PULL_HINT_SHOW, true) ?: true

    fun isShowFloating() = appManager?.getBoolean(KEY_AI_FLOATING_SHOW, true) ?: true

    fun setShowFloating(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_FLOATING_SHOW, isShow)
    }

    fun setShowAIPullHint(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_PULL_HINT_SHOW, isShow)
    }

    fun isShowFloatingInWeek(): Boolean {
        val current = System.currentTimeMillis()
        val last = miniManager?.getLong(KEY_AI_FLOATING_WEEK, 0) ?: 0
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, a three-day window, which still fits in Int.
        // With no stored time, last is 0, so the check is true.
        return (current - last) > 3 * 24 * 60 * 60 * 1000
    }

    /**
     * Stores now, so isShowFloatingInWeek returns false for the next three days.
     */
    fun setNoShowFloatingInWeek() {
        miniManager?.putLong(KEY_AI_FLOATING_WEEK, System.currentTimeMillis())
    }

    fun isShowAIPullInWeek(): Boolean {
        val current = System.currentTimeMillis()
        val last = miniManager?.getLong(KEY_AI_PULL_IN_WEEK, 0) ?: 0
        return (current - last) > 3 * 24 * 60 * 60 * 1000
    }

    fun setNoShowAIPullInWeek() {
        miniManager?.putLong(KEY_AI_PULL_IN_WEEK, System.currentTimeMillis())
    }

    /**
     * Each pid gets its own key, the prefix plus pid, and an unset entry reads as "".
     */
    fun getAIInfoCache(pid: String): String {
        return miniManager?.getString(KEY_AI_PULL_INFO + pid, "") ?: ""
    }

    fun setAIInfoCache(pid: String, value: String) {
        miniManager?.putString(KEY_AI_PULL_INFO + pid, value)
    }

    fun getLastShowTime(pid: String) = miniManager?.getLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, 0) ?: 0

    fun setLastShowTime(showTime: Long, pid: String) {
        miniManager?.putLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, showTime)
    }

    /**
     * Only the mini store is wiped. The hint and floating flags in appManager remain.
     */
    fun clear() {
        miniManager?.clear()
    }

    /**
     * Both coordinates default to 0f, which FloatingLifecycleListener treats as an unset y.
     */
    fun getAIFloatingXLocation(): Pair<Float, Float> {
        val x = miniManager?.getFloat(KEY_AI_FLOATING_X, 0f)?: 0f
        val y = miniManager?.getFloat(KEY_AI_FLOATING_Y, 0f)?: 0f
        return Pair(x, y)
    }

    fun setAIFloatingXLocation(x: Float, y: Float) {
        miniManager?.putFloat(KEY_AI_FLOATING_X, x)
        miniManager?.putFloat(KEY_AI_FLOATING_Y, y)
    }
}
