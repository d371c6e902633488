/*
 * A full-width wheel picker dialog built from dialog_wheel. Builder collects the title, options,
 * start position and confirm listener, and create wires them into a new dialog whose wheel adapter
 * reads the builder's own options list. Confirm passes the wheel's current item to the listener
 * and does not dismiss the dialog by itself; the default listener only dismisses.
 */
package com.sytanix.baseui.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.contrarywind.adapter.WheelAdapter
import com.sytanix.baselib.interf.Judgable
import com.sytanix.baseui.databinding.DialogWheelBinding
import com.sytanix.common.resource.R

/**
 * A dialog that offers text options on a wheel (dialog_wheel): confirm hands the wheel's current
 * position to the listener, cancel closes it.
 */
class CommonWheelDialog(context: Context, themeStyle: Int) : Dialog(context, themeStyle) {

    /**
     * Inflated without a parent; init then makes the window full width, with its height wrapping
     * the content.
     */
    val binding: DialogWheelBinding = DialogWheelBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    class Builder(val context: Context) {
        private var title: String? = null
        private val options = ArrayList<String>()
        /**
         * Start index, not checked against the option count.
         */
        private var selected = 0
        private var confirmListener: OnConfirmListener = object : OnConfirmListener {
            override fun onClick(dialog: Dialog, position: Int) {
                dialog.dismiss()
            }
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Copies the list, so later changes to the caller's list do not reach the wheel.
         */
        fun setOptions(options: ArrayList<String>, selected: Int = 0): Builder {
            this.options.clear()
            this.options.addAll(options)
            this.selected = selected
            return this
        }

        fun setOnConfirmListener(confirmListener: OnConfirmListener): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun create(): CommonWheelDialog {
            val dialog = CommonWheelDialog(context, R.style.Theme_AudioDialog)
            // A null or empty title hides the title view, which then takes no room.
            if (TextUtils.isEmpty(title)) {
                dialog.binding.tvDialogTitle.visibility = View.GONE
            } else {
                dialog.binding.tvDialogTitle.text = title
            }
            dialog.binding.btDialogConfirm.text = context.getString(R.string.ps_confirm)
            dialog.binding.wheelView.setCyclic(false)
            dialog.binding.wheelView.setAdapter(object : WheelAdapter<String> {
                override fun getItemsCount(): Int = options.size
                override fun getItem(index: Int): String = options[index]
                // Gives -1 for a string that is not among the options.
                override fun indexOf(o: String): Int = options.indexOf(o)
            })
            // Example: options Low, Mid, High with selected 2 open on High.
            dialog.binding.wheelView.setCurrentItem(selected)
            dialog.binding.btDialogCancel.setOnClickListener { dialog.dismiss() }
            dialog.binding.btDialogConfirm.setOnClickListener {
                // The position is read at tap time, so it is wherever the user left the wheel.
                confirmListener.onClick(dialog, dialog.binding.wheelView.getCurrentItem())
            }
            return dialog
        }
    }

    interface OnConfirmListener {
        /** @param position the option the wheel stands on */
        fun onClick(dialog: Dialog, position: Int)
    }

    companion object {
        /** Clears the choice of every option (Judgable.judgeValue). */
        fun Any.ext_setAllFalse(list: List<Judgable>) {
            // The receiver is unused; each item's judgeValue becomes false.
            for (judgable in list) {
                judgable.judgeValue = false
            }
        }

        /**
         * Takes the owner as a plain argument, under the JVM name setAllFalse.
         */
        @JvmName("setAllFalse")
        fun ext_setAllFalse(owner: Any, list: List<Judgable>) = owner.ext_setAllFalse(list)
    }
}
