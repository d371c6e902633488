package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.activator.ui.kit.databinding.DialogWifiCenterDisplayBinding

/**
 * The warning that the phone is on a 5 GHz network the device can't join: the user switches
 * network, goes on anyway, or closes it. [tips] replaces the default warning text when given.
 */
class WifiCenterDisplayDialog(context: Context, private val tips: CharSequence?) : Dialog(context) {

    interface DisplayClickListener {
        fun onConfirm()

        fun onContinue()

        fun onClose()
    }

    private var listener: DisplayClickListener? = null

    fun setWifiCenterDisplayListener(listener: DisplayClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogWifiCenterDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tips?.let { binding.tvShowWifiTips.text = it }
        binding.recyclerview.visibility = View.GONE
        binding.tvCancel.setOnClickListener { dismiss(); listener?.onConfirm() }
        binding.tvContinue.setOnClickListener { dismiss(); listener?.onContinue() }
        binding.llClose.setOnClickListener { dismiss(); listener?.onClose() }
    }
}
