/*
 * Drives a one-shot risk dialog through a LiveData state machine that moves from UNKNOWN (0) to
 * SHOW (1) and then to ACCEPTED (2) or REJECTED (3). It also keeps a per-user, per-app "no remind"
 * flag in MMKV. showRiskReminder subscribes the caller and moves the state to SHOW, and the UI
 * then calls accept or reject. No method sets the state back to UNKNOWN, so an instance asks for
 * the dialog at most once. The main-thread methods assign LiveData.value, which must be set on the
 * main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 轻量状态类：管理用户自建的风险提示框的显示、接受、拒绝和“不再提醒”偏好。
 * 不使用协程，采用 LiveData + 状态机实现。
 */
@Keep
class RiskReminder {
    companion object {
        // 内置状态常量
        private const val KEY_SELF_DIALOG_NO_REMIND = "miniapp_self_dialog_no_remind"
        const val STATE_UNKNOWN = 0
        const val STATE_SHOW = 1      // UI 应展示提示框
        const val STATE_ACCEPTED = 2
        const val STATE_REJECTED = 3
    }

    // 对外暴露 LiveData，只能读取不能外部设置
    private val stateData: MutableLiveData<Int> = MutableLiveData(STATE_UNKNOWN)
    val state: LiveData<Int>
        get() = stateData

    var safeWarnFlow: Boolean? = false
    var miniAppInfo: MiniAppInfo? = null

    /**
     * For example, uid u1, app a9 and sid s2 give "u1_a9_s2_miniapp_self_dialog_no_remind"; a
     * missing uid or sid becomes an empty segment.
     */
    private fun getStorageKey(miniAppId: String): String {
        val uid = GZLWrapper.getUid() ?: ""
        val sid = GZLWrapper.getSid() ?: ""
        return "${uid}_${miniAppId}_${sid}_$KEY_SELF_DIALOG_NO_REMIND"
    }

    /**
     * 检查该小程序在当前环境（Uid+Appid+Sid）下是否已经显示过（即用户是否选择了“不再提醒”）。
     * 使用 MMKV 持久化存储。
     */
    fun getIsReeminderShown(miniAppId: String): Boolean {
        val storageKey = getStorageKey(miniAppId)
        // An absent key reads as false, so an app that was never flagged reports not shown.
        return GZLMMKVManager.getMmkvManager().getBoolean(storageKey, false)
    }
    /**
     * 设置标志位：是否勾选了“不再提醒”。
     */
    fun setIsReeminderShown(miniAppId: String, noRemind: Boolean) {
        val uid = GZLWrapper.getUid() ?: ""
        val storageKey = getStorageKey(miniAppId)

        // 清除该小程序在当前 Uid 下的所有旧记录（不同 Sid 的记录）
        if (uid.isNotEmpty() && miniAppId.isNotEmpty()) {
            try {
                val all = GZLMMKVManager.getMmkvManager().getAllKeys()?.filterNotNull()?.toTypedArray()
                val keys = all ?: emptyArray()
                // 删除以 "{uid}_{appid}_" 开头，并以 "miniapp_self_dialog_no_remind" 结尾的所有键
                val prefix = "${uid}_${miniAppId}_"
                for (k in keys) {
                    if (k.startsWith(prefix) && k.endsWith(KEY_SELF_DIALOG_NO_REMIND)) {
                        GZLMMKVManager.getMmkvManager().remove(k)
                    }
                }
            } catch (_: Exception) {
                // 忽略清理错误，继续写入当前 key
            }
        }

        // The flag is written after cleanup, because the current key also matches the prefix and
        // would otherwise be deleted.
        GZLMMKVManager.setBoolean(storageKey, noRemind)
    }
    /**
     * 请求显示提示框
     */
    @MainThread
    fun requestShowReminder() {
        if (requireNotNull(stateData.value) == STATE_UNKNOWN) {
            stateData.value = STATE_SHOW
        }
    }
    /**
     * Asks for the safety dialog of [info]; [onResult] then hears each state, the user's accept
     * or reject among them. False when the dialog is already past its first state and is not
     * asked for again.
     */
    @MainThread
    fun showRiskReminder(info: MiniAppInfo, onResult: (Int?) -> Unit): Boolean {
        if (requireNotNull(stateData.value) != STATE_UNKNOWN) return false
        miniAppInfo = info
        // onResult receives the current value at once, so it sees 0 first, then 1 from
        // requestShowReminder, then 2 or 3 when the user answers.
        stateData.observeForever { onResult(it) }
        requestShowReminder()
        return true
    }

    /**
     * 用户选择接受
     */
    @MainThread
    fun accept() {
        // The change happens only from SHOW, so whichever of accept or reject comes first wins and
        // later calls change nothing.
        if (requireNotNull(stateData.value) == STATE_SHOW) {
            stateData.value = STATE_ACCEPTED
        }
    }

    /**
     * 用户选择拒绝
     */
    @MainThread
    fun reject() {
        if (requireNotNull(stateData.value) == STATE_SHOW) {
            stateData.value = STATE_REJECTED
        }
    }
}
