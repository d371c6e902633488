package com.calverex.smart.activator.device.guide.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.calverex.smart.activator.device.guide.R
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

    private var title: TextView? = null
    private var tvTip : TextView? = null
    private var imgTip : ImageView? = null
    private var tvIgnore : TextView? = null

    /**
     * The views are looked up before checkWifiState, which reads them.
     */
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.activator_dialog_wifi_tip, null, false)
        setContentView(view)
        val mParams = view.findViewById<ConstraintLayout>(R.id.cl_root)
        title = view.findViewById(R.id.tv_title)
        tvTip = view.findViewById(R.id.tv_wifi_tip)
        imgTip = view.findViewById(R.id.img_wifi_tip)
        tvIgnore = view.findViewById(R.id.tv_ignore)

        setWindowParams(mParams, window)
        // Closing reports an ignore event with linkMode. The tvIgnore button below dismisses
        // without reporting.
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
            ThingActivatorEventPointsUploadKit.getInstance().clickWifiConnectDialogIgnore(linkMode)
        }
        // This opens system Wi-Fi settings and leaves the dialog showing.
        view.findViewById<Button>(R.id.btn_setting).setOnClickListener {
            Wifi.openWifiSetting()
            ThingActivatorEventPointsUploadKit.getInstance().clickWifiConnectDialogGoSetting(linkMode)
        }
        tvTip?.setOnClickListener {
            // If fetching the help URL fails, nothing happens and no page opens.
            CommonServiceManager.getHelpUrl {
                CommonServiceManager.jumpHelp(context, it.router_help)
            }
        }
        tvIgnore?.setOnClickListener {
            dismiss()
        }
        checkWifiState()
    }

    /**
     * The first lines set the defaults for a 5G-capable device, where the tip is disabled and not
     * tappable. Only the non-5G branch makes the tip a tappable help link and may replace the
     * image.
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
            // A null or blank iconUrl falls back to the bundled 2.4G image.
            if (iconUrl.isNullOrBlank()) {
                imgTip?.setImageResource(R.drawable.activator_connect_two_four_wifi_tip)
            } else {
                // With the application context, the Glide request follows the application
                // lifecycle rather than this activity's.
                Glide.with(context.applicationContext).load(iconUrl).centerInside()
                    .into(imgTip!!)
            }
        }
    }

    fun getDialogContext(): Activity {
        return context
    }
}
