/*
 * Sets up the hotspot connecting screen from launch extras. actionStart packs the SSID, password,
 * token, UUID, security config, link mode and an optional StaticIPConfig into an Intent. onCreate
 * inflates the layout, and initView then copies those extras into the activity-scoped
 * HotspotConnectViewModel and maps the link mode to a ConfigModeEnum. That mode decides which
 * fragment goes into R.id.frame, and the view model fields are always written before any fragment
 * is committed.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.calverex.smart.activator.core.kit.bean.StaticIPConfig
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityHotspotConnectBinding
import com.calverex.smart.activator.device.guide.ui.fragment.APNInfoInputFragment
import com.calverex.smart.activator.device.guide.ui.fragment.HotspotConnectFragment
import com.calverex.smart.activator.device.guide.ui.fragment.RouterConnectFragment
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * ap connecting page
 *
 */
class HotspotConnectActivity : BaseActivity() {
    /**
     * Null until onCreate inflates the layout, which dereferences it with !! right after assigning
     * it.
     */
    private var binding: ActivatorActivityHotspotConnectBinding? = null
    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel: HotspotConnectViewModel by viewModels()

    /**
     * Runs on every onCreate, including recreation, so the view model is refilled from the same
     * intent extras each time.
     */
    private fun initView() {
        // init viewmodel data
        viewModel.ssid = intent.getStringExtra(CONFIG_SSID)
        viewModel.pass = intent.getStringExtra(CONFIG_PASS)
        viewModel.token = intent.getStringExtra(CONFIG_TOKEN)
        viewModel.uuid = intent.getStringExtra(CONFIG_UUID)
        viewModel.securityConfig = intent.getStringExtra(CONFIG_AP_SECURITY_CONFIG)
        // Null when the extra is absent, as it is when actionStart gets no StaticIPConfig, or when
        // the extra holds another type.
        viewModel.staticIPConfig = intent.getSerializableExtra(CONFIG_STATIC_IP_CONFIG) as? StaticIPConfig
        // The int is compared with each enum's type. A missing extra falls back to 2 and is
        // matched the same way, and any value that matches none of the three, such as -1, becomes
        // AP.
        viewModel.linkMode = when (intent.getIntExtra(CONFIG_LINKMODE, 2)) {
            ConfigModeEnum.ROUTER_BOARDBAND.type -> ConfigModeEnum.ROUTER_BOARDBAND
            ConfigModeEnum.THING_4G_GW.type -> ConfigModeEnum.THING_4G_GW
            ConfigModeEnum.STATIC_IP_AP.type -> ConfigModeEnum.STATIC_IP_AP
            else -> ConfigModeEnum.AP
        }

        // set fragment
        if (supportFragmentManager.findFragmentById(R.id.frame) != null) return
        if (viewModel.linkMode == ConfigModeEnum.ROUTER_BOARDBAND) {
            // Each mode gets its own fragment in R.id.frame. AP and STATIC_IP_AP both share
            // HotspotConnectFragment. After recreation the restored fragment is kept as it is.
            supportFragmentManager.commit {
                replace(R.id.frame, RouterConnectFragment.newInstance())
            }
        } else if (viewModel.linkMode == ConfigModeEnum.THING_4G_GW) {
            supportFragmentManager.commit {
                replace(R.id.frame, APNInfoInputFragment.newInstance())
            }
        } else {
            supportFragmentManager.commit {
                replace(R.id.frame, HotspotConnectFragment.newInstance())
            }
        }
    }

    override fun getPageName(): String {
        return "HotspotConnectActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view holding R.id.frame is set before initView commits a fragment into it.
        binding = ActivatorActivityHotspotConnectBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        initView()
    }

    /**
     * Paints the system bars with the activator theme colour, where the last flag is true when
     * that colour is not dark, and then sets the status bar colour again through ThingBarUtils.
     */
    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this, getActivatorColor(this),
            true, !isDarkActivatorColor(this)
        )

        ThingBarUtils.setStatusBarColor(
            this, getActivatorColor(this)
        )

    }

    /**
     * The extra keys are private, so the intent is built through actionStart and read back in
     * initView with the same keys.
     */
    companion object {
        private const val CONFIG_SSID = "config_ssid"
        private const val CONFIG_PASS = "config_pass"
        private const val CONFIG_TOKEN = "config_token"
        private const val CONFIG_UUID = "config_uuid"
        private const val CONFIG_AP_SECURITY_CONFIG = "config_ap_security_config"
        private const val CONFIG_LINKMODE = "config_mode"


        private const val CONFIG_STATIC_IP_CONFIG = "static_ip_config"

        /**
         * The text parameters default to an empty string, but an explicit null is stored and read
         * back as null. A linkMode that matches no ConfigModeEnum type is treated as AP, and
         * direction and finish go straight to BaseActivityUtils.startActivity.
         */
        fun actionStart(
            activity: Context,
            ssid: String? = "",
            pass: String? = "",
            token: String? = "",
            uuid: String? = "",
            securityConfig: String? = "",
            linkMode: Int,
            direction: Int,
            finish: Boolean,
            staticIPConfig: StaticIPConfig? = null
        ) {
            val intent = Intent(activity, HotspotConnectActivity::class.java).apply {
                putExtra(CONFIG_SSID, ssid)
                putExtra(CONFIG_PASS, pass)
                putExtra(CONFIG_TOKEN, token)
                putExtra(CONFIG_LINKMODE, linkMode)
                putExtra(CONFIG_AP_SECURITY_CONFIG, securityConfig)
                putExtra(CONFIG_UUID, uuid)
                // Put only when non-null, so the receiving side gets null from its safe cast.
                staticIPConfig?.let {
                    putExtra(CONFIG_STATIC_IP_CONFIG, staticIPConfig)
                }
            }
            // A Context that is not an Activity reaches startActivity as null.
            BaseActivityUtils.startActivity(
                activity as? Activity, intent, direction, finish
            )
        }
    }
}
