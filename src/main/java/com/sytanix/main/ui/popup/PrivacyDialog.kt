/*
 * Presents a privacy-consent dialog whose text gets spans applied by MainUtil. Cancel and agree
 * taps go to a PrivacyListener set through confirmListener, which receives the dialog and decides
 * whether to close it. Outside touches and the back key do nothing, so only the two buttons end
 * it.
 */
package com.sytanix.main.ui.popup

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import com.sytanix.main.databinding.DiaPrivacydialogBinding
import com.sytanix.main.utils.MainUtil

class PrivacyDialog : Dialog {
    var mListener: PrivacyListener? = null
    lateinit var binding: DiaPrivacydialogBinding

    /**
     * A theme id of 0 makes Dialog use its default theme.
     */
    constructor(context: Context) : this(context, 0)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    private fun initView() {
        binding = DiaPrivacydialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        MainUtil.setSpan(binding.contentPri)
        binding.cancel.setOnClickListener {
            if (mListener != null && mListener != null) {
                mListener!!.cancel(this)
            }
        }
        binding.agree.setOnClickListener {
            if (mListener != null && mListener != null) {
                mListener!!.confirm(this)
            }
        }
        setCanceledOnTouchOutside(false)
    }

    /**
     * This empty override stops the back key from closing the dialog.
     */
    override fun onBackPressed() {

    }

    /**
     * Returns the dialog so the call can be chained.
     */
    fun confirmListener(listener: PrivacyListener): PrivacyDialog {
        this.mListener = listener
        return this
    }

    interface PrivacyListener {
        fun cancel(dialog: Dialog)

        fun confirm(dialog: Dialog)
    }

}
