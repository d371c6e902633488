/*
 * Builds a full-width agreement dialog through its Builder. The init block inflates the view
 * binding, and Builder.create then fills in the title, agreement text and confirm button and wires
 * the listeners. Confirm calls confirmListener, while cancelling calls cancelListener; both
 * default to just dismissing. Taps on the root outside llDialog dismiss only when
 * canceledOnTouchOutside is set.
 */
package com.sytanix.usercenter.ui.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import com.sytanix.common.resource.R
import com.sytanix.usercenter.databinding.DialogAgreementBinding
import com.sytanix.usercenter.utils.UserCenterUtil

class DialogAgreement : Dialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle)

    /**
     * Assigned in initView during init, so it is ready before Builder.create touches it.
     */
    private lateinit var binding: DialogAgreementBinding
    /**
     * The root view's click handler reads this copy to decide whether a tap beside the dialog body
     * dismisses it.
     */
    private var canceledOnTouchOutside = false
    private fun initView() {
        binding = DialogAgreementBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        binding.root.setOnClickListener {
            if (canceledOnTouchOutside) {
                dismiss()
            }
        }
        // The empty listener consumes taps on the dialog body, so they never reach the root
        // handler and cannot dismiss the dialog.
        binding.llDialog.setOnClickListener {  }

    }

    class Builder(val context: Context) {
        var content: String = ""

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
        /**
         * Defaults to true here, unlike the dialog's own false default, so built dialogs close on
         * outside taps unless told otherwise.
         */
        private var canceledOnTouchOutside = true

        fun setOnConfirmListener(confirmListener: OnConfirmListener): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun setContentText(content: String): Builder {
            this.content = content
            return this
        }

        fun setOnCancelListener(cancelListener: OnCancelListener): Builder {
            this.cancelListener = cancelListener
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {

            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }


        @SuppressLint("SetTextI18n")
        fun create(): DialogAgreement {
            val dlg = DialogAgreement(context, R.style.Theme_AudioDialog)
            dlg.binding.apply {
                btnConfirm?.setOnClickListener {
                    confirmListener.onClick(dlg)
                }
            }
            // Both flags are set: the platform one governs touches outside the window, and the
            // field governs the root view's click handler.
            dlg.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dlg.canceledOnTouchOutside = canceledOnTouchOutside
            dlg.setOnCancelListener { cancelListener.onClick(dlg) }
            //设置协议文本
            UserCenterUtil.setAgreementText(dlg.binding.tvDialogContent,context as Activity,content)
            // The cast just above requires the Builder's context to be an Activity. Otherwise
            // create throws before reaching this line.
            dlg.binding.btnConfirm.text =  context.getString(R.string.agree_and_continue)
            dlg.binding.tvDialogTitle.text = context.getString(R.string.read_and_agree_protocol)
            return dlg
        }


    }

    /**
     * Declared as a fun interface, so setOnConfirmListener accepts a lambda. OnCancelListener
     * needs an object expression.
     */
    fun interface OnConfirmListener {
        fun onClick(dialog: Dialog)
    }

    interface OnCancelListener {
        fun onClick(dialog: Dialog)
    }

    /**
     * Runs in both secondary constructors after the Dialog constructor, so binding exists as soon
     * as an instance is made.
     */
    init {
        initView()
    }

}
