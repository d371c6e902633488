/*
 * Walks the user through a two-step setup guide for one device and lets them pick the
 * network-configuration method before Wi-Fi entry. The ConfigNetworkParam and the starting step
 * arrive in the launch Intent. onClick advances from STEP1 to STEP2, then hands the param, stamped
 * with the chosen method, to InputWifiActivity. The toolbar's right view shows the selected
 * method's name and opens a popup to change it. initStepUI must run after every change to step or
 * currentConfigType, because it is where the views and that label are refreshed.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.baseui.utils.dp
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.ext_setRightImage
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.resource.R as CommonR
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivityWafo2GuideStepBinding
import com.sytanix.iot.adddevice.model.bean.ConfigNetworkParam
import com.sytanix.iot.adddevice.ui.popup.ConfigNetworkOptionsPopup

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Wafo2GuideStepActivity : BaseCustomActivity<SimpleViewModel, ActivityWafo2GuideStepBinding>(),
    View.OnClickListener {

    private lateinit var configNetworkParam: ConfigNetworkParam

    /**
     * Holds an option type, not an index. It stays 0 until initView sets it to the first option's
     * type, 3.
     */
    private var currentConfigType = 0

    override fun layoutContentId(): Int {
        return R.layout.activity_wafo2_guide_step
    }

    override fun initData() {}

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
        rightView.setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        // The options must be added before configs[0] is read below. Their order sets both the
        // popup order and the default: Bluetooth (type 3) first, hot config (type 1) second.
        configs.add(
            ConfigNetworkOptionsPopup.ConfigNetworkOption(
                getString(CommonR.string.bluetooth_config_network), 3
            )
        )
        configs.add(
            ConfigNetworkOptionsPopup.ConfigNetworkOption(
                getString(CommonR.string.hot_config), 1
            )
        )
        currentConfigType = configs[0].type
        configNetworkParam =
            intent.ext_getFromJsonByClassKey(ConfigNetworkParam::class.java) as ConfigNetworkParam
        // A missing extra defaults to STEP1, so a plain launch opens on the first step.
        step = intent.getIntExtra(STEP, STEP1)

        titleView.text = getString(CommonR.string.add_device)
        rightView.visibility = View.VISIBLE
        rightView.ext_setRightImage(R.mipmap.ic_wifi_change, 3.dp)
        // Captured before initStepUI can replace it, so going back to STEP1 restores the layout's
        // own background even if the activity opened on STEP2.
        step1Background = binding.llStep.background
        initStepUI()
    }

    override fun onClick(v: View) {
        if (v == binding.btnNext) {
            // From STEP1 the button only advances the guide; from any other step it leaves for
            // InputWifiActivity. apply changes configNetworkParam in place, so the field keeps the
            // chosen type afterward.
            if (step == STEP1) {
                step = STEP2
                initStepUI()
            } else {
                InputWifiActivity.launch(
                    this,
                    configNetworkParam.apply { configNetType = currentConfigType }
                )
            }
        } else if (v == rightView) {
            showSelectConfigNetwork()
        }
    }

    /**
     * The STEP2 branch changes views, and STEP1 restores the layout's initial state. The
     * label refresh below runs for every step.
     */
    private fun initStepUI() {
        if (step == STEP2) {
            binding.tvTip.visibility = View.GONE
            binding.llStep2Tip.visibility = View.VISIBLE
            binding.llStep.setBackgroundResource(R.mipmap.pic_config_wafo2_step2)
        } else {
            binding.tvTip.visibility = View.VISIBLE
            binding.llStep2Tip.visibility = View.GONE
            binding.llStep.background = step1Background
        }
        // Takes the name of the option whose type equals currentConfigType; with duplicate types
        // the last match wins, and with no match the label is blank. For type 1 the label becomes
        // the hot-config string.
        var typeValue = ""
        for (network in configs) {
            if (currentConfigType == network.type) {
                typeValue = network.name
            }
        }
        rightView.text = typeValue
    }

    private val configs = ArrayList<ConfigNetworkOptionsPopup.ConfigNetworkOption>()
    private var step: Int? = null
    private var step1Background: Drawable? = null

    private fun showSelectConfigNetwork() {
        // Turns the current type into the popup's preselected position: type 3 gives 0, type 1
        // gives 1, and an unknown type falls back to 0.
        var defaultSelected = 0
        for ((index, config) in configs.withIndex()) {
            if (config.type == currentConfigType) {
                defaultSelected = index
            }
        }
        ConfigNetworkOptionsPopup.Builder(this)
            .setOptions(configs, defaultSelected)
            .setShowCheckbox(true)
            .setOnItemClickListener(object : ConfigNetworkOptionsPopup.OnItemClickListener {
                override fun onItemClick(
                    option: ConfigNetworkOptionsPopup.ConfigNetworkOption,
                    position: Int,
                    isChecked: Boolean
                ) {
                    // A new choice restarts the guide at STEP1 even from STEP2.
                    currentConfigType = option.type
                    step = STEP1
                    initStepUI()
                }
            })
            .create()
            .show(rightView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindDeviceEvent(event: BindDeviceEvent) {
        if (event.isBindSuccess()) {
            finish()
        }
    }

    companion object {
        const val STEP1 = 1
        const val STEP2 = 2
        const val STEP = "step"
        /**
         * The param travels as a JSON extra that initView reads back by ConfigNetworkParam's
         * class.
         */
        fun launch(activity: Activity, configNetworkParam: ConfigNetworkParam, step: Int = STEP1) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                Wafo2GuideStepActivity::class.java,
                Intent().ext_putJsonExtra(configNetworkParam).putExtra(STEP, step)
            )
        }
    }
}
