/*
 * Bottom sheet telling the user to connect manually to a Wi-Fi network, with a stricter 2.4 GHz
 * variant when the device lacks 5 GHz support. The init block binds the layout, keeps references
 * to the title, tip text, image and ignore button, and gives four clickable views a
 * WifiTipClickListener with indices 0 to 3. checkWifiState then fills in the texts and image. The
 * companion functions carry out close, setting, help and ignore. Close and setting also report
 * analytics events tagged with linkMode.
 */
package com.calverex.smart.activator.device.guide.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorDialogWifiTipBinding
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.dialog.BaseBottomDialog
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.theme.ThingTheme

class WifiTipDialog(
    private val context: Activity,
    private val isSupport5G: Boolean,
    private val iconUrl: String?,
    private val linkMode: Int
) : BaseBottomDialog(context) {

    companion object {
        @JvmStatic
        fun onIgnoreClick(dialog: WifiTipDialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onSettingClick(dialog: WifiTipDialog, view: View) {
            // Opening settings does not dismiss the dialog, so it is still there when the user
            // returns.
            Wifi.openWifiSetting()
            ThingActivatorEventPointsUploadKit.getInstance().clickWifiConnectDialogGoSetting(dialog.linkMode)
        }

        @JvmStatic
        fun onHelpClick(dialog: WifiTipDialog, view: View) {
            // The help page opens only inside the callback, using the router_help field of the
            // result and the dialog's Activity.
            CommonServiceManager.getHelpUrl {
                CommonServiceManager.jumpHelp(dialog.context, it.router_help)
            }
        }

        // Closing reports an ignore event with linkMode. The ignore button dismisses without
        // reporting.
        @JvmStatic
        fun onCloseClick(dialog: WifiTipDialog, view: View) {
            dialog.dismiss()
            ThingActivatorEventPointsUploadKit.getInstance().clickWifiConnectDialogIgnore(dialog.linkMode)
        }
    }

    private var title: TextView? = null
    private var tvTip : TextView? = null
    private var imgTip : ImageView? = null
    private var tvIgnore : TextView? = null

    /**
     * The nullable view fields are declared above this block, so they are initialized to null
     * first and then assigned here. If this block were moved above them, the assignments would be
     * overwritten with null.
     */
    init {
        val binding = ActivatorDialogWifiTipBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        title = binding.tvTitle
        tvTip = binding.tvWifiTip
        imgTip = binding.imgWifiTip
        tvIgnore = binding.tvIgnore

        setWindowParams(binding.clRoot, window)
        binding.imgClose.setOnClickListener(WifiTipClickListener(this, 3))
        binding.btnSetting.setOnClickListener(WifiTipClickListener(this, 1))
        binding.tvWifiTip.setOnClickListener(WifiTipClickListener(this, 2))
        binding.tvIgnore.setOnClickListener(WifiTipClickListener(this, 0))
        // This runs after the fields are assigned. Otherwise its safe calls would skip every view.
        checkWifiState()
    }

    /**
     * The general texts, default image, disabled tip in color n1 and visible ignore button are
     * applied first. The 2.4 GHz case then overrides the title, the message, and the tip's enabled
     * state and color. For example, isSupport5G false with a blank iconUrl gives the 2.4 GHz
     * texts, an enabled tip in color m4 and the bundled 2.4 GHz drawable.
     */
    private fun checkWifiState() {
        title?.setText(getString(R.string.thing_activator_manual_connect_wifi_title))
        tvTip?.setText(getString(R.string.thing_activator_manual_connect_wifi_message))
        imgTip?.setImageResource(R.drawable.activator_connect_wifi_tip)
        tvTip?.isEnabled = false
        tvTip?.setTextColor(ThingTheme.B4().n1)
        tvIgnore?.visibility = View.VISIBLE
        if (!isSupport5G) {
            title?.setText(getString(R.string.thing_activator_manual_connect_wifi_2_4G_title))
            tvTip?.setText(getString(R.string.thing_activator_manual_connect_wifi_2_4G_message))
            tvTip?.isEnabled = true
            tvTip?.setTextColor(ThingTheme.m4)
            if (iconUrl.isNullOrBlank()) {
                imgTip?.setImageResource(R.drawable.activator_connect_two_four_wifi_tip)
            } else {
                // imgTip is non-null here because init assigned it before calling this method.
                // Glide is given the application context, not the Activity.
                Glide.with(context.applicationContext).load(iconUrl).centerInside()
                    .into(imgTip!!)
            }
        }
    }

    /**
     * The Activity is exposed here because the context property is private.
     */
    fun getDialogContext(): Activity {
        return context
    }
}
