/*
 * Provides extension helpers that adapt login views for screen readers: they enlarge touch
 * targets, show and announce error text, present custom views as Button or ImageButton, and
 * describe the checked state of compound buttons. Every public helper reads the shared
 * isFeatureEnabled switch. Announcements and role overrides also need isA11yModeEnabled, which
 * adds LoginA11yUiConfig's service query. Touch expansion runs through two queued posts, and state
 * announcement installs a change listener, so both take effect after the call returns.
 */
package com.calverex.smart.login.core.a11y

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 无障碍访问辅助工具
 */
object AccessibilityHelper {
    @JvmStatic
    var isFeatureEnabled: Boolean = true
    // ── 公开：触摸热区扩大 ───────────────────────────────────────────────────

    /**
     * 为当前 View 扩大触摸热区 [extraDp] dp（默认 12dp）。
     */
    @JvmStatic
    @JvmOverloads
    fun View.expandTouchArea(extraDp: Int = 12) {
        if (!isFeatureEnabled) return
        val density = resources.displayMetrics.density
        // Converts dp to px and truncates the result. For example, 12 dp at density 2.75 gives 33
        // px, and at density 1.5 gives 18 px. A result of 0 is then ignored by expandTouchAreaPx.
        val extraPx = (extraDp * density).toInt()
        expandTouchAreaPx(extraPx)
    }

    /**
     * 按像素值扩大触摸热区。
     */
    @JvmStatic
    fun View.expandTouchAreaPx(extraPx: Int) {
        if (!isFeatureEnabled || extraPx <= 0) return
        // The hit rect is read only after this post and a second post on the parent have both run.
        // If the view has no ViewGroup parent when the first post runs, postToParent returns and
        // nothing is set.
        post { postToParent(this, extraPx) }
    }

    private fun postToParent(
        view: View,
        extraPx: Int
    ) {
        // 使用 TouchDelegate：将 view 的 hit rect 向四周扩展后委托给自身
        // 以 view.parent 作为宿主
        val parent = view.parent as? ViewGroup ?: return
        parent.post { setTouchDelegateInset(view, extraPx, parent) }
    }

    private fun setTouchDelegateInset(
        view: View,
        extraPx: Int,
        parent: ViewGroup
    ) {
        val rect = Rect()
        view.getHitRect(rect)
        // Negative insets grow every side. A 100x40 hit rect with extraPx 33 becomes 166x106. The
        // rect stays in the parent's coordinates, which is why the parent hosts the delegate.
        rect.inset(-extraPx, -extraPx)
        // A ViewGroup holds one touch delegate, so this replaces any delegate the parent already
        // had, including one this helper set for a sibling.
        parent.touchDelegate = TouchDelegate(rect, view)
    }

    @JvmStatic
    fun isA11yModeEnabled(): Boolean {
        // True only when the local switch is on and EaaService reports accessibility mode. A
        // service that cannot be found counts as off.
        return isFeatureEnabled && LoginA11yUiConfig.isEnabled()
    }

    /**
     * 向当前 TextView 填入错误文案并显示，无障碍模式下通过 announceForAccessibility 播报。
     * 功能关闭时仅设置文字。
     *
     * @param errorMsg            错误文案
     * @param announceImmediately 是否立即 announce（默认 true）
     */
    @JvmStatic
    @JvmOverloads
    fun TextView.announceError(errorMsg: String, announceImmediately: Boolean = true) {
        if (!isFeatureEnabled) {
            text = errorMsg
            return
        }
        text = errorMsg
        visibility = View.VISIBLE
        // Blank messages are shown but never announced. Outside accessibility mode nothing is
        // spoken, even though the text and visibility were updated.
        if (announceImmediately && isA11yModeEnabled() && errorMsg.isNotBlank()) {
            // TalkBack 朗读错误文本
            announceForAccessibility(errorMsg)
        }
    }

    /**
     * 按字符串资源 [errorMsgResId] 填入错误文案并 announce。
     */
    @JvmStatic
    @JvmOverloads
    fun TextView.announceError(
        errorMsgResId: Int,
        announceImmediately: Boolean = true
    ) {
        announceError(context.getString(errorMsgResId), announceImmediately)
    }

    /**
     * 清除错误状态。
     */
    @JvmStatic
    fun TextView.clearError() {
        text = ""
        visibility = View.GONE
    }


    // ── 公开：自定义View按钮 ──────────────────────────────────────────────────

    /**
     * 为自定义View实现Button语义
     *
     * @param onlyInA11yMode 仅在盲人模式时应用（默认true）
     * @param customDescription 自定义描述（可选）
     */
    @JvmStatic
    @JvmOverloads
    fun View.setAccessibilityAsButton(
        onlyInA11yMode: Boolean = true,
        customDescription: String? = null,
    ) {
        if (!isFeatureEnabled) return
        // With the default onlyInA11yMode, views set up while the mode is off keep their normal
        // semantics, and nothing here reapplies the delegate later.
        if (onlyInA11yMode && !isA11yModeEnabled()) return

        // 1. 设置自定义描述
        customDescription?.let { contentDescription = it }

        // 2. 语义声明：系统和无障碍服务理解此View代表Button
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // 告诉系统这个View应该被当作Button
                info.setClassName("android.widget.Button")
                info.setClickable(true)
            }
        })
    }

    /**
     * 为多个自定义View按钮应用Button语义
     */
    @JvmStatic
    fun setAccessibilityAsButtons(
        vararg views: View,
    ) {
        // Uses the default arguments, so each view changes only in accessibility mode and keeps
        // its current description.
        views.filterNotNull().forEach { it.setAccessibilityAsButton() }
    }

    // ── 公开：自定义图片按钮语义 ──────────────────────────────────────────

    /**
     * 为图片按钮实现ImageButton语义
     *
     * @param onlyInA11yMode 仅在盲人模式时应用（默认true）
     * @param customDescription 自定义描述（可选）
     */
    @JvmStatic
    @JvmOverloads
    fun View.setAccessibilityAsImageButton(
        onlyInA11yMode: Boolean = true,
        customDescription: String? = null,
    ) {
        if (!isFeatureEnabled) return
        if (onlyInA11yMode && !isA11yModeEnabled()) return

        // 1. 设置自定义描述
        customDescription?.let { contentDescription = it }

        // 2. 语义声明：告诉系统和无障碍服务这个View应该被当作ImageButton
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // 告诉系统这是可点击的图片按钮
                info.setClassName("android.widget.ImageButton")
                info.setClickable(true)
            }
        })
    }

    /**
     * 为多个图片按钮应用ImageButton语义
     */
    @JvmStatic
    fun setAccessibilityAsImageButtons(
        vararg views: View,
    ) {
        views.filterNotNull().forEach { it.setAccessibilityAsImageButton() }
    }


    // ── 公开：CompoundButton 的 Checked 语义 ─────────────────────────────────

    /**
     * 为 CheckBox / RadioButton / Switch 等 CompoundButton 动态更新 contentDescription，
     * 让 TalkBack 朗读当前选中状态。
     *
     * @param checkedDescriptionResId   选中时的描述文案资源
     * @param uncheckedDescriptionResId 未选中时的描述文案资源
     * @param announceStateChange       是否在用户操作后立即通过 announceForAccessibility 播报
     */
    @JvmStatic
    @JvmOverloads
    fun CompoundButton.setAccessibilityStateAnnouncement(
        checkedDescriptionResId: Int,
        uncheckedDescriptionResId: Int,
        announceStateChange: Boolean = true
    ) {
        if (!isFeatureEnabled) return
        // 初始状态描述
        updateStateDescription(checkedDescriptionResId, uncheckedDescriptionResId)

        // This replaces any listener already on the button, and a listener set later drops these
        // updates.
        setOnCheckedChangeListener { btn, isChecked ->
            updateStateDescription(checkedDescriptionResId, uncheckedDescriptionResId)
            if (announceStateChange && AccessibilityHelper.isA11yModeEnabled()) {
                val announcement = context.getString(
                    if (isChecked) checkedDescriptionResId
                    else uncheckedDescriptionResId
                )
                btn.announceForAccessibility(announcement)
            }
        }
    }

    private fun CompoundButton.updateStateDescription(
        checkedDescriptionResId: Int,
        uncheckedDescriptionResId: Int
    ) {
        // Reads isChecked at call time, so the description matches the state at that moment. It
        // runs both for the initial value and on each change.
        contentDescription = context.getString(
            if (isChecked) checkedDescriptionResId
            else uncheckedDescriptionResId
        )
    }

}
