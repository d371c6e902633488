/*
 * Base for dialog fragments anchored to the bottom of the screen. It applies the bottom dialog
 * style, stretches the window to full width with a transparent background, slides the content in,
 * and reports dismissal to an optional listener. Builder configures a popup before it is shown,
 * setting background transparency, arguments and the dismiss listener on the wrapped instance.
 * show adds the fragment through its own transaction instead of the DialogFragment one.
 */
package com.sytanix.baseui.fragment.mvvm

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager.LayoutParams.MATCH_PARENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.baseui.mvvm.base.BaseViewModel

/**
 * 类描述：BaseBottomPopup
 */
abstract class BaseBottomPopup<VM : BaseViewModel, VB : ViewBinding> : BaseDialogFragment<VM, VB>() {

    /**
     * Read in onStart, so it must be set before the dialog starts; true sets the dim behind the
     * dialog to zero.
     */
    protected var isBackgroundTransparent // 背景是否透明
            = false
    var onPopupDismissListener: OnPopupDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle only takes effect before the dialog is created, which is why it runs here in
        // onCreate.
        super.onCreate(savedInstanceState)
        // 修改Style
        setStyle(STYLE_NO_TITLE, com.sytanix.common.resource.R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        // Requires the dialog and its window to exist by onStart; the edited attributes are
        // assigned back to the window below so they are applied.
        val v = window!!.attributes
        v.gravity = Gravity.BOTTOM
        if (isBackgroundTransparent) {
            v.dimAmount = 0.0f
        }
        window.setWindowAnimations(com.sytanix.common.resource.R.style.dialogWindowAnim)
        v.width = MATCH_PARENT
        window.attributes = v
        // 去除背景
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slideToUp(view)
    }

    private fun slideToUp(view: View) {
        val slide: Animation = AnimationUtils.loadAnimation(activity, com.sytanix.common.resource.R.anim.slide_in_bottom)
        // fillAfter keeps the view at the animation's end position after the slide finishes.
        slide.fillAfter = true
        view.startAnimation(slide)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 这里是弹窗被取消时的回调
        if (onPopupDismissListener != null) {
            // No bundle is passed from here, so listeners always receive null on dismissal.
            onPopupDismissListener!!.onPopupDismiss(null)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Sets two private DialogFragment flags by name through reflection, then adds the fragment
        // itself instead of calling the superclass show.
        ReflectionTools.setFieldValue(this, "mDismissed", false)
        ReflectionTools.setFieldValue(this, "mShownByMe", false)
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss lets show run after the host has saved its state without
        // throwing, though the transaction can then be lost on state restore.
        ft.commitAllowingStateLoss()
    }

    /**
     * Wraps an existing popup and changes it directly; create returns that same instance.
     */
    class Builder(bottomPopup: BaseBottomPopup<*, *>) {

        private var bottomPopup: BaseBottomPopup<*, *>? = bottomPopup

        fun setBackgroundTransparent(isBackgroundTransparent: Boolean): Builder {
            if (bottomPopup != null) {
                bottomPopup!!.isBackgroundTransparent = isBackgroundTransparent
            }
            return this
        }

        fun putBundle(bundle: Bundle): Builder {
            if (bottomPopup != null) {
                bottomPopup!!.arguments = bundle
            }
            return this
        }

        /**
         * Reuses the popup's arguments when present, otherwise creates and attaches a new Bundle,
         * so repeated calls accumulate keys; a later putBundle replaces all of them.
         */
        fun putString(key: String, value: String?): Builder {
            var bundle = bottomPopup?.arguments
            if (bundle == null) {
                bundle = Bundle()
                if (bottomPopup != null) {
                    bottomPopup!!.arguments = bundle
                }
            }
            bundle.putString(key, value)
            return this
        }

        fun setOnPopupDismissListener(onPopupDismissListener: OnPopupDismissListener): Builder {
            if (bottomPopup != null) {
                bottomPopup!!.onPopupDismissListener = onPopupDismissListener
            }
            return this
        }

        fun create(): BaseBottomPopup<*, *> {
            return bottomPopup!!
        }
    }

    open fun callSuccess(result: Any?, callControl: CallControl) {

    }

    interface OnPopupDismissListener {
        fun onPopupDismiss(bundle: Bundle?)
    }
}
