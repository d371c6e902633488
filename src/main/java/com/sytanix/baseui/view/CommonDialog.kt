/*
 * Builds a confirmation dialog with a title, content text and two buttons from a layout binding.
 * The Builder collects texts, visibility flags and click listeners through chainable setters. Its
 * create() makes a CommonDialog with a fixed theme, copies those values onto the bound views and
 * wires the button clicks. Each constructor inflates the binding and sizes the window, so the
 * views exist before create() writes to them. A private flag, which create() copies from the
 * builder, decides whether the back key closes the dialog.
 */
package com.sytanix.baseui.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.sytanix.baseui.databinding.DialogCommonBinding
import com.sytanix.common.resource.R

class CommonDialog : Dialog {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {

        initView()
    }

    /**
     * Both constructors call this, so binding is set before any caller can read it. The window
     * fills the screen width and wraps its content height. Touching outside cancels the dialog
     * here by default, until create() applies the builder's choice.
     */
    private fun initView() {
        binding = DialogCommonBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val dialogWindow: Window? = window
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)
    }

    /**
     * This is set inside initView during construction, not by an initializer, so it has to be
     * lateinit.
     */
    lateinit var binding: DialogCommonBinding

    /**
     * Exposes the content view so callers can restyle or change it after create().
     */
    fun layoutContentTv(): TextView = binding.tvDialogContent


    /**
     * Settings wait here until create(). Each setter returns this same Builder so calls can chain,
     * and one Builder can create several dialogs that share its values.
     */
    class Builder(val context: Context) {
        var title: String? = null
        /**
         * 设置内容区域文字
         */
        var content: String? = null

        /**
         * 左右按钮文字
         */
        var confirmText: String? = null
        var cancelText: String? = null
        /**
         * 左右按钮监听
         */
        var confirmListener: OnConfirmListener = object : OnConfirmListener {
            override fun onClick(dialog: Dialog) {
                dialog.dismiss()
            }
        }
        var cancelListener: OnCancelListener = object : OnCancelListener {
            override fun onClick(dialog: Dialog) {
                dialog.dismiss()
            }
        }
        var contentGravity: Int = Gravity.CENTER
        /**
         * 按钮可见性的显示
         */
        var confirmIsVisibility = true
        var cancelIsVisibility = true
        /**
         * 顶部标题
         */
        var canTitleIsVisibility = true
        /**
         * 设置是否在触摸其他区域取消弹窗
         */
        var canceledOnTouchOutside: Boolean = true
        /**
         * When false, the dialog's onBackPressed ignores the back key.
         */
        var backPress: Boolean = true
        fun setOnConfirmListener(confirmListener: OnConfirmListener): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun setOnCancelListener(cancelListener: OnCancelListener): Builder {
            this.cancelListener = cancelListener
            return this
        }

        /** The same listeners given as lambdas of the dialog. */
        fun setOnConfirmListener(onClick: (Dialog) -> Unit): Builder = setOnConfirmListener(object : OnConfirmListener { override fun onClick(dialog: Dialog) = onClick(dialog) })

        fun setOnCancelListener(onClick: (Dialog) -> Unit): Builder = setOnCancelListener(object : OnCancelListener { override fun onClick(dialog: Dialog) = onClick(dialog) })

        fun setConfirmIsVisibility(vis: Boolean): Builder {
            confirmIsVisibility = vis
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Each _2 setter passes its argument unchanged to the plain setter of the same name.
         */
        fun setTitle_2(title: String): Builder = setTitle(title)
        fun setConfirmText_2(confirmText: String): Builder = setConfirmText(confirmText)
        fun setCancelText_2(cancelText: String): Builder = setCancelText(cancelText)
        fun setBackPress_2(backPress: Boolean): Builder = setBackPress(backPress)
        fun setCancelIsVisibility_2(cancelIsVisibility: Boolean): Builder = setCancelIsVisibility(cancelIsVisibility)

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setContentGravity(gravity: Int): Builder {
            this.contentGravity = gravity
            return this
        }

        fun setConfirmText(confirmText: String): Builder {
            this.confirmText = confirmText
            return this
        }

        fun setCancelIsVisibility(cancelIsVisibility: Boolean): Builder {
            this.cancelIsVisibility = cancelIsVisibility
            return this
        }

        fun setTitleIsVisibility(visibility: Boolean): Builder {
            this.canTitleIsVisibility = visibility
            return this
        }

        fun setCancelText(cancelText: String): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setBackPress(backPress: Boolean): Builder {
            this.backPress = backPress
            return this
        }

        fun create(): CommonDialog {
            // instantiate the dialog with the custom Theme
            val dialog: CommonDialog = CommonDialog(context, R.style.Theme_AudioDialog)
            // A null or empty title falls back to the dialog_alert string, so setTitle("") still
            // shows the default title.
            dialog.binding.tvDialogTitle.text = if (title != null && title!!.length > 0) title else context.getString(R.string.dialog_alert)
            dialog.binding.tvDialogTitle.visibility = if (canTitleIsVisibility) View.VISIBLE else View.GONE

            dialog.binding.tvDialogContent?.text = content

            dialog.binding.tvDialogContent?.gravity = contentGravity

            // Only null falls back to ps_confirm here, so an empty string leaves the button blank.
            dialog.binding.btDialogConfirm?.text = if (confirmText == null) context.getString(R.string.ps_confirm) else confirmText
            // The cancel text is set only while that button is shown. Hiding it shows the spacer
            // views vSpace1 and vSpace2 instead.
            if (cancelIsVisibility) {
                dialog.binding.btDialogCancel?.text = if (cancelText != null) cancelText else context.getString(R.string.delete_dialog_cancel)
                dialog.binding.btDialogConfirm?.visibility = View.VISIBLE
            } else {
                dialog.binding.btDialogCancel?.visibility = View.GONE
                dialog.binding.vSpace1.visibility = View.VISIBLE
                dialog.binding.vSpace2.visibility = View.VISIBLE
            }
            // This runs after the cancel branch, so confirmIsVisibility alone decides the confirm
            // button's final visibility.
            if (confirmIsVisibility) {
                dialog.binding.btDialogConfirm?.visibility = View.VISIBLE
            } else {
                dialog.binding.btDialogConfirm?.visibility = View.GONE
            }
            // The lambda reads the builder's cancelListener at click time, not at create(). A
            // listener set on the builder after create() still takes effect for that dialog.
            dialog.binding.btDialogCancel?.setOnClickListener {
                cancelListener.onClick(dialog)
            }
            dialog.binding.btDialogConfirm?.setOnClickListener {
                confirmListener.onClick(dialog)
            }

            // This replaces the true value set in initView.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.backPress = backPress
            return dialog
        }
    }


    /**
     * Stays true for a dialog built directly without the Builder.
     */
    private var backPress = true
    /**
     * When backPress is false the super call is skipped, so the back key neither cancels nor
     * dismisses the dialog.
     */
    override fun onBackPressed() {
        if (backPress) {
            super.onBackPressed()
        }
    }

    /**
     * Both interfaces have the same method, but separate types keep confirm and cancel handlers
     * apart in the setters.
     */
    interface OnCancelListener {
        fun onClick(dialog: Dialog)
    }

    interface OnConfirmListener {
        fun onClick(dialog: Dialog)
    }

}
