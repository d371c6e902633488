/*
 * Walks the user through three device-preparation steps before entering Wi-Fi credentials. Each
 * Next tap advances step, and initStepUI redraws the tip, button label and step picture. After the
 * third step, the chosen config type is written into the ConfigNetworkParam and InputWifiActivity
 * is launched. The title bar's right view shows the selected config type and opens a popup to
 * switch it, which restarts the guide at step one. A successful BindDeviceEvent finishes the
 * screen.
 */
package com.sytanix.iot.adddevice.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.mvvm.base.SimpleViewModel
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.ext_setRightImage
import com.sytanix.baseui.utils.getDp
import com.sytanix.common.eventbus.BindDeviceEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.iot.adddevice.R
import com.sytanix.iot.adddevice.databinding.ActivityGuideStepBinding
import com.sytanix.iot.adddevice.model.bean.ConfigNetworkParam
import com.sytanix.iot.adddevice.ui.popup.ConfigNetworkOptionsPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuideStepActivity :
    BaseCustomActivity<SimpleViewModel, ActivityGuideStepBinding>(), View.OnClickListener {

    companion object {
        const val STEP = "step"
        const val STEP1 = 1
        const val STEP2 = 2
        const val STEP3 = 3
        /**
         * step lets a caller open the guide mid-way; it is read back with STEP1 as the default
         * when the extra is absent.
         */
        fun launch(activity: Activity, configNetworkParam: ConfigNetworkParam, step: Int = 1) {
            val intent = Intent().ext_putJsonExtra(configNetworkParam)
                .putExtra(STEP, step)
            ActivityLaunchUtils.launchByActivity(activity, GuideStepActivity::class.java, intent)
        }
    }
    /**
     * Options offered in the popup, filled once in initView and matched against currentConfigType
     * by their type field.
     */
    private val configs = ArrayList<ConfigNetworkOptionsPopup.ConfigNetworkOption>()
    private var step: Int? = null
    private lateinit var configNetworkParam: ConfigNetworkParam
    /**
     * Holds an option's type, not a list index; initView sets it to the first option's type, 3.
     */
    private var currentConfigType = 0
    override fun layoutContentId(): Int {
        return R.layout.activity_guide_step
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
        rightView.setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        // Config types: 3 for bluetooth, 1 for device hotspot
        configs.add(
            ConfigNetworkOptionsPopup.ConfigNetworkOption(
                getString(com.sytanix.common.resource.R.string.bluetooth_config_network),
                3
            )
        )
        configs.add(
            ConfigNetworkOptionsPopup.ConfigNetworkOption(
                getString(com.sytanix.common.resource.R.string.hot_config),
                1
            )
        )
        currentConfigType = configs[0].type
        configNetworkParam = intent.ext_getFromJsonByClassKey(ConfigNetworkParam::class.java)!!
        step = intent.getIntExtra(STEP, STEP1)
        titleView.text = getString(com.sytanix.common.resource.R.string.add_device)
        rightView.visibility = View.VISIBLE
        rightView.ext_setRightImage(
            R.mipmap.ic_wifi_change, getDp(3)
        )
        initStepUI()
    }

    private fun initStepUI() {
        // If several options share the type, the last match wins; if none matches, the label is
        // empty.
        var checkedName = ""
        configs.forEach {
            if (currentConfigType == it.type) {
                checkedName = it.name
            }
        }
        rightView.text = checkedName

        // A step value outside 1 to 3 leaves the tip, button and picture unchanged.
        when (step) {
            STEP1 -> {
                binding.tvTip.text = getString(com.sytanix.common.resource.R.string.tip_outage_10s_re_charged)
                binding.btnNext.text = getString(com.sytanix.common.resource.R.string.next)
                // configPics holds drawable resource ids indexed by step minus one, so when
                // present it needs at least three entries. A null productModel or configPics keeps
                // the current background.
                configNetworkParam.productModel?.configPics?.let {
                    binding.llStep.setBackgroundResource(it[0])
                }
            }
            STEP2 -> {
                binding.tvTip.text = getString(com.sytanix.common.resource.R.string.tip_config_network_step2)
                binding.btnNext.text = getString(com.sytanix.common.resource.R.string.next)
                configNetworkParam.productModel?.configPics?.let {
                    binding.llStep.setBackgroundResource(it[1])
                }
            }
            STEP3 -> {
                binding.tvTip.text = getString(com.sytanix.common.resource.R.string.tip_config_network_step3)
                binding.btnNext.text = getString(com.sytanix.common.resource.R.string.conform_light_next)
                configNetworkParam.productModel?.configPics?.let {
                    binding.llStep.setBackgroundResource(it[2])
                }
            }
        }

    }


    override fun onClick(v: View?) {
        if (v == binding.btnNext) {
            // Once step is STEP3, or any other value, Next hands off instead of advancing, and
            // this screen stays open until a successful bind event finishes it.
            when (step) {
                STEP1 -> {
                    step = STEP2
                    initStepUI()
                }
                STEP2 -> {
                    step = STEP3
                    initStepUI()
                }
                else -> {
                    // Example: after picking the hotspot option, configNetType becomes 1 before
                    // the param is passed on.
                    configNetworkParam.configNetType = currentConfigType
                    InputWifiActivity.launch(this, configNetworkParam)
                }
            }
        } else  if (v == rightView){
            showSelectConfigNetwork()
        }
    }
    private fun showSelectConfigNetwork() {
        // indexOfLast gives -1 when no option matches, and coerceAtLeast turns that into 0, so the
        // popup still has a valid preselection.
        val selected = configs.indexOfLast { currentConfigType == it.type }.coerceAtLeast(0)
        ConfigNetworkOptionsPopup.Builder(this)
            .setOptions(configs, selected)
            .setShowCheckbox(true)
            .setOnItemClickListener(object :ConfigNetworkOptionsPopup.OnItemClickListener{
                override fun onItemClick(option: ConfigNetworkOptionsPopup.ConfigNetworkOption, position: Int, isChecked: Boolean) {
                    currentConfigType = option.type
                    // Any choice, even the one already selected, restarts the guide at step one
                    // and refreshes the right-view label.
                    step = STEP1
                    initStepUI()
                }
            }).create().show(rightView)
    }


    override fun initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindDeviceEvent(event: BindDeviceEvent) {
        // Only a successful bind closes the guide; a failed one leaves it on its current step.
        if (event.isBindSuccess()) {
            finish()
        }
    }
}
