package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityZigbeeInstallcodeGuideBinding
import com.calverex.smart.activator.ui.kit.route.SearchResultRouteParams
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * The guide for a Zigbee sub-device scanned with its install code: it shows the code and, on
 * next, searches for the sub-device under the gateway with that code.
 */
class ZigbeeInstallCodeGuideActivity : BaseActivity() {

    /**
     * The same keys name the intent extras and the entries forwarded to the search result page, so
     * both sides read identical names.
     */
    companion object {
        private const val GATEWAY_ID = "config_gwid"
        private const val SOURCE = "extra_source_from"
        private const val INSTALL_CODE = "config_install_code"
        private const val MAC = "config_sub_dev_mac"
        private const val PID = "config_pid"

        @JvmStatic
        fun actionStart(
            context: Context, gatewayId: String?, source: String?, installCode: String?,
            mac: String?, pid: String?, finish: Boolean,
        ) {
            val intent = Intent(context, ZigbeeInstallCodeGuideActivity::class.java)
                .putExtra(GATEWAY_ID, gatewayId).putExtra(SOURCE, source).putExtra(INSTALL_CODE, installCode)
                .putExtra(MAC, mac).putExtra(PID, pid)
            // A context that is not an Activity is passed on as null; the finish flag goes to
            // BaseActivityUtils with it.
            BaseActivityUtils.startActivity(context as? Activity, intent, 0, finish)
        }
    }

    override fun getPageName(): String = "ZigbeeInstallCodeGuideActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivatorActivityZigbeeInstallcodeGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        // A missing extra gives null, which leaves the text view empty.
        findViewById<TextView>(R.id.tv_content).text = intent.getStringExtra(INSTALL_CODE)
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            // Only the gateway id goes through the route params. The other four extras are copied
            // under their own keys below, and a missing one is put as null.
            val bundle = SearchResultRouteParams(ConfigModeEnum.ZIGSUB.type, gwId = intent.getStringExtra(GATEWAY_ID))
                .toBundle()
            // Example: with SOURCE and PID set and MAC absent, the bundle gets SOURCE and PID
            // values and a null MAC.
            for (key in listOf(SOURCE, INSTALL_CODE, MAC, PID)) bundle.putString(key, intent.getStringExtra(key))
            UrlRouter.execute(UrlRouter.makeBuilder(this, "activator-search-result", bundle))
            // Closes the guide after routing, so going back from the search result skips it.
            finish()
        }
    }
}
