/*
 * Shows a centered dialog that asks the user to confirm the Wi-Fi name and password before going
 * on. The constructor's init block builds the whole view and wires both buttons before the dialog
 * is shown. Each button dismisses the dialog and then reports the choice through OnClickListener:
 * true for next, false for cancel. Only the next button may save the "don't show again" flag, and
 * only if the checkbox is ticked.
 */
package com.calverex.smart.activator.device.guide.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorDialogCheckWifiInfoBinding
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.dp2px
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

class CheckWifiInfoDialog(
    context: Context,
    private val ssid: String,
    private val pwd: String?,
    private val onClickListener: OnClickListener
) : Dialog(context) {

    private fun initView() {
        val binding = ActivatorDialogCheckWifiInfoBinding.inflate(
            LayoutInflater.from(context)
        )
        setContentView(binding.root)
        // The width is the first element of the activity's safe size, minus 64dp. For example, a
        // safe width of 1080 px with dp2px(64) returning 192 gives 888 px.
        val widthLimit = ActivatorLargeScreenWrapper.getActivitySafeSize(context)[0] - dp2px(64)
        val heightLimit = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setLayout(
            widthLimit,
            heightLimit
        )
        window!!.setGravity(Gravity.CENTER)
        window!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.activator_shape_b4_all_c2
            )
        )

        binding.tvSsid.text = ssid
        // pwd is nullable and is passed to the TextView as it is.
        binding.tvPwd.text = pwd
        binding.btnNext.setOnClickListener {
            // The flag is written only when the checkbox is ticked and next is tapped. Cancel
            // never writes it, and an unticked box leaves any earlier stored value unchanged.
            if (binding.checkbox.isChecked) {
                logi("next_dont_tip checkbox is true ")
                ThingSecurityPreferenceGlobalUtil.set(NOT_SHOW_WIFI_CHECK_TIP, true)
            }
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // closed.
            dismiss()
            onClickListener.onClick(true)
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
            onClickListener.onClick(false)
        }
    }

    init {
        initView()
    }

    interface OnClickListener {
        fun onClick(isConfirm: Boolean)
    }

    companion object {
        /**
         * Preference key under which true is stored when next is confirmed with the checkbox
         * ticked.
         */
        const val NOT_SHOW_WIFI_CHECK_TIP = "activator_wifi_check_dont_tip"
    }
}
