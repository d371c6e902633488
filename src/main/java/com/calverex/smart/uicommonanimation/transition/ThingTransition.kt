/*
 * Wraps Activity, PopupWindow and Dialog animation setup behind a lazily created singleton reached
 * through instance. Window content transitions are enabled with requestFeature, and
 * showWindowAnimations then places a Transition built by an ITransitional into one of four window
 * slots. transitionsTo maps each TransitionStyle to a pair of anim resources and hands them to
 * overridePendingTransition. The PopupWindow overloads dim the activity window and restore it
 * after a delay once the popup is dismissed, while the Dialog variant sets animation style,
 * gravity and sometimes size on the dialog window.
 */
package com.calverex.smart.uicommonanimation.transition

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.transition.Transition
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityOptionsCompat
import com.calverex.smart.uicommonanimation.R
import com.calverex.smart.uicommonanimation.transition.enums.PopupAnimType
import com.calverex.smart.uicommonanimation.transition.enums.TransitionStyle
import com.calverex.smart.uicommonanimation.transition.enums.TransitionType

/**
 * The private constructor leaves the companion's instance as the only way to obtain an object.
 */
class ThingTransition private constructor() {
    /**
     * 激活窗口动画
     */
    fun requestFeature(activity: Activity) {
        // Has to be called before the activity adds its content, since the window rejects feature
        // requests after that.
        activity.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    /**
     * 显示窗口动画
     * */
    @RequiresApi
    fun showWindowAnimations(
        activity: Activity,
        type: TransitionType,
        transitionCallback: ITransitional
    ) {
        // Each call builds a new Transition from the callback and stores it in just one of the
        // four window slots, so setting all four takes four calls.
        when (type) {
            TransitionType.RETURN -> {
                activity.window.returnTransition = transitionCallback.buildTransition()
            }
            TransitionType.REENTER -> {
                activity.window.reenterTransition = transitionCallback.buildTransition()
            }
            TransitionType.EXIT -> {
                activity.window.exitTransition = transitionCallback.buildTransition()
            }
            TransitionType.ENTER -> {
                activity.window.enterTransition = transitionCallback.buildTransition()
            }
        }
    }

    /**
     * 以场景转场动画方式启动页面
     * */
    fun transitionToActivity(
        activity: Activity,
        intent: Intent,
    ) {
        // With no shared elements passed, the bundle only requests the window-level exit and enter
        // transitions of the two activities.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
        activity.startActivity(intent, options.toBundle())
    }

    /**
     * 使用系统方式 手动调用
     */
    fun transitionsTo(activity: Activity, style: TransitionStyle) {
        // Maps each style to an enter and exit anim pair; DEFAULT and BACK use the same pair, and
        // any other style falls to else and leaves the pending transition unchanged.
        when (style) {
            TransitionStyle.TR_STYLE_COMMON_DEFAULT -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
            }
            TransitionStyle.TR_STYLE_COMMON_FORWARD -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.slide_in_right, R.anim.slide_out_left
                )
            }
            TransitionStyle.TR_STYLE_COMMON_BACK -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
            }
            TransitionStyle.TR_STYLE_COMMON_EASE_IN_OUT -> {
                this.overridePendingTransition(activity, R.anim.easein, R.anim.easeout)
            }
            TransitionStyle.TR_STYLE_COMMON_SLIDE_TOP_FROM_BOTTOM -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time
                )
            }
            TransitionStyle.TR_STYLE_COMMON_SLIDE_BOTTOM_FROM_TOP -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom
                )
            }
            TransitionStyle.TR_STYLE_COMMON_SCALE_IN -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.popup_scale_in, R.anim.slide_none
                )
            }
            TransitionStyle.TR_STYLE_COMMON_SCALE_OUT -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.slide_none, R.anim.popup_scale_out
                )
            }
            TransitionStyle.TR_STYLE_COMMON_FADE -> {
                //fade animations
                this.overridePendingTransition(
                    activity,
                    R.anim.magnify_fade_in, R.anim.fade_out
                )
            }
            TransitionStyle.TR_STYLE_CUSTOM_SLIDE_ENTER_FROM_RIGHT -> {
                //slide animations
                this.overridePendingTransition(
                    activity,
                    R.anim.enter_from_right, R.anim.exit_to_left
                )
            }
            TransitionStyle.TR_STYLE_CUSTOM_SLIDE_EXIT_FROM_LEFT -> {
                //slide animations
                this.overridePendingTransition(
                    activity,
                    R.anim.enter_from_left, R.anim.exit_to_right
                )
            }
            TransitionStyle.TR_STYLE_CUSTOM_ENTER_FROM_BOTTOM -> {
                //slide animations
                this.overridePendingTransition(
                    activity,
                    R.anim.enter_from_bottom, R.anim.exit_to_alpha
                )
            }
            TransitionStyle.TR_STYLE_CUSTOM_EXIT_FROM_ALPHA -> {
                this.overridePendingTransition(
                    activity,
                    R.anim.enter_from_alpha, R.anim.exit_to_bottom
                )
            }

            else -> {}
        }
    }

    /**
     * 手动调用系统显示PopWindow动画
     */
    fun showPopupWindowAnimation(
        activity: Activity,
        popupWindow: PopupWindow,
        type: PopupAnimType
    ) {
        showPopupWindowAnimation(activity, popupWindow, type, false)
    }

    /**
     * 手动调用系统显示PopWindow动画
     */
    @SuppressLint("HandlerCheck")
    fun showPopupWindowAnimation(
        activity: Activity,
        popupWindow: PopupWindow,
        type: PopupAnimType,
        hasContentViewAni: Boolean,
    ) {
        // Nothing happens when the popup is already showing, so a repeated call neither re-dims
        // the window nor replaces its dismiss listener.
        if (!popupWindow.isShowing) {
            val lp = activity.window.attributes
            // Dims the whole activity window to 70% opacity while the popup is up; each dismiss
            // listener below sets alpha back to 1.
            lp.alpha = 0.7f
            activity.getWindow().setAttributes(lp)
            if (type == PopupAnimType.LT2RB) {
                popupWindow.animationStyle = R.style.LT2RBPopupAnimation
                popupWindow.setOnDismissListener {
                    // 延迟恢复页面透明度
                    Handler().postDelayed({
                        val attributes = activity.window.attributes
                        attributes.alpha = 1f
                        activity.window.attributes = attributes
                    }, 400)
                    popupWindow.dismiss()
                }
            } else if (type == PopupAnimType.RT2LB) {
                popupWindow.animationStyle = R.style.RT2LBPopupAnimation
                popupWindow.setOnDismissListener {
                    Handler().postDelayed({
                        val attributes = activity.window.attributes
                        attributes.alpha = 1f
                        activity.window.attributes = attributes
                    }, 400)
                    popupWindow.dismiss()
                }
            } else if (type == PopupAnimType.B2T) {
                popupWindow.animationStyle = R.style.B2TPopupAnimation
                popupWindow.setOnDismissListener {
                    Handler().postDelayed({
                        val attributes = activity.window.attributes
                        attributes.alpha = 1f
                        activity.window.attributes = attributes
                    }, 280)
                    popupWindow.dismiss()
                }
            } else if (type == PopupAnimType.T2B) {
                popupWindow.animationStyle = R.style.T2BPopupAnimation
                popupWindow.setOnDismissListener {
                    Handler().postDelayed({
                        val attributes = activity.window.attributes
                        attributes.alpha = 1f
                        activity.window.attributes = attributes
                    }, 280)
                    popupWindow.dismiss()
                    // For T2B with content animation, the decor view slides back from 100 px to 0
                    // when the popup closes.
                    if (hasContentViewAni) {
                        popContentAnimation(activity.window.decorView, false)
                    }
                }

                // Pushes the whole decor view down 100 px as the popup opens; hasContentViewAni
                // has this effect only for T2B.
                if (hasContentViewAni) {
                    popContentAnimation(activity.window.decorView, true)
                }
            }
        }
    }

    /**
     * 手动调用系统显示PopWindow动画
     */
    @RequiresApi
    fun showPopupWindowAnimation(
        popupWindow: PopupWindow,
        enterTran: Transition,
        exitTran: Transition
    ) {
        // Only stores the framework transitions on the popup; they apply on its later show and
        // dismiss, and no dimming or listener is set here.
        popupWindow.enterTransition = enterTran
        popupWindow.exitTransition = exitTran
    }

    /**
     * 手动调用系统显示Dialog动画
     */
    fun showDialogAnimation(
        dialog: Dialog, type: PopupAnimType) {
        // A dialog with no window is left alone, and any type other than B2T or T2B changes
        // nothing.
        val window = dialog.window
        if (window != null) {
            if (type == PopupAnimType.B2T) {
                // B2T makes the dialog full width and content height before anchoring it to the
                // bottom; T2B keeps the current layout size.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setWindowAnimations(R.style.B2TPopupAnimation)
                window.setGravity(Gravity.BOTTOM)
            } else if (type == PopupAnimType.T2B) {
                window.setWindowAnimations(R.style.T2BPopupAnimation)
                window.setGravity(Gravity.TOP)
            }
        }
    }

    private fun popContentAnimation(view: View, isShowOrHide: Boolean) {
        // true animates translationY from 0 to 100 px and false from 100 back to 0, each over 400
        // ms and starting from those fixed values rather than the view's current offset.
        val anim: ObjectAnimator = if (isShowOrHide) {
            ObjectAnimator.ofFloat(view, "translationY", 0f, 100f)
        } else {
            ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
        }
        anim.duration = 400
        anim.start()
    }

    /**
     * 页面切换动画
     * @param activity 目标页面
     * @param enterAnim 进入动画
     * @param exitAnim 退出动画
     */
    fun overridePendingTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        // Takes effect only when called right after startActivity or finish on the same activity,
        // so callers of transitionsTo have to invoke it at that point.
        activity.overridePendingTransition(enterAnim, exitAnim)
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls all get the same object.
         */
        val instance: ThingTransition by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThingTransition()
        }
    }
}
