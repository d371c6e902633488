/*
 * Picks the enter and exit animation pair used when mini app pages open or close. The pair is
 * applied with overridePendingTransition, which affects the transition just started by
 * startActivity or finish on that activity. In both methods the branches are checked in order, so
 * explicit animation settings win over the page style, and the first match is used.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.sytanix.R

/**
 * 创建一个用于处理各页面动画的辅助类。
 */
object PageAnimUtil {
    @JvmStatic
    fun applyOpenAnimation(activity: Activity?, animationType: String?, animMode: Int, pageStyle: Int?) {
        // Checks, in order, animMode 1, then type "bottom", then "right", then pageStyle 3, and
        // finally a default that is the same as "bottom". TextUtils.equals returns false for a
        // null type, so null falls through to later checks. A null activity makes every branch do
        // nothing.
        if (1 == animMode) {
            if (activity != null) {
                activity.overridePendingTransition(
                    R.anim.gzl_miniapp_open_miniapp_in,
                    R.anim.gzl_miniapp_gradient_out
                )
            }
        } else if (TextUtils.equals(animationType, "bottom")) {
            if (activity != null) {
                activity.overridePendingTransition(
                    R.anim.gzl_miniapp_open_miniapp_in,
                    R.anim.gzl_miniapp_slide_out_bottom
                )
            }
        } else if (TextUtils.equals(animationType, "right")) {
            if (activity != null) {
                activity.overridePendingTransition(
                    R.anim.gzl_miniapp_slide_in_left,
                    R.anim.gzl_miniapp_slide_out_right
                )
            }
        } else if (pageStyle == 3) {
            // 页面样式为3时使用左右滑动动画
            if (activity != null) {
                activity.overridePendingTransition(
                    R.anim.gzl_miniapp_slide_in_left,
                    R.anim.gzl_miniapp_slide_out_right
                )
            }
        } else {
            if (activity != null) {
                activity.overridePendingTransition(
                    R.anim.gzl_miniapp_open_miniapp_in,
                    R.anim.gzl_miniapp_slide_out_bottom
                )
            }
        }
    }

    fun applyCloseAnimation(
        activity: GZLBaseActivityZero,
        pageStyle: Int?,
        animationType: String?
    ) {
        // Closing also accepts "fade", and animMode is not checked here. pageStyle 3 slides
        // sideways only outside normal pad mode, and in pad mode the bottom pair is used.
        if (TextUtils.equals(animationType, "bottom")) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_slide_in_bottom,
                R.anim.gzl_miniapp_open_miniapp_out
            )
        } else if (TextUtils.equals(animationType, "right")) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_slide_in_right,
                R.anim.gzl_miniapp_slide_out_left
            )
        } else if (TextUtils.equals(animationType, "fade")) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_fade_in,
                R.anim.gzl_miniapp_fade_out
            )
        } else if (pageStyle == 3 && !GZLPadUtil.isNormalPadMode()) {
            // 页面样式为3且非平板模式时使用左右滑动动画
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_slide_in_right,
                R.anim.gzl_miniapp_slide_out_left
            )
        } else {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_slide_in_bottom,
                R.anim.gzl_miniapp_open_miniapp_out
            )
        }
    }
}
