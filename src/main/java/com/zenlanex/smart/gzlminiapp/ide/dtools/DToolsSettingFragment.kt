/*
 * Presents developer settings as radio groups plus a container-version text field, and restarts
 * the app to apply them. createContentView checks that every required group and button exists
 * before binding the layout into binding5. onViewCreated mirrors four view-model LiveData values
 * into the controls, with true, false and null mapped to the enable, disable and default buttons.
 * It then attaches a DToolsSettingChangeListener to each of the five groups. The right-hand action
 * saves the typed version, persists the view model's data and ends the process.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBindings
import com.zenlanex.smart.gzlminiapp.core.more.FunctionObserver
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSettingBinding
import com.sytanix.R
import kotlin.system.exitProcess

class DToolsSettingFragment : DToolsBaseFragment() {

    var binding5: DtoolsLayoutSettingBinding? = null

    override fun createContentView(container: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dtools_layout_setting, container, false)
        // missingId tracks the view being looked up, so an early exit from the run block leaves it
        // naming the first absent view for the exception below.
        var missingId = R.id.dtools_debug_server_enabled
        run {
            val debugServerEnabled: RadioGroup = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_debug_server_enabled_disable
            val debugServerDisable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_debug_server_enabled_enable
            val debugServerEnable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_jssdk_eager_init
            val jssdkEagerInit: RadioGroup = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_jssdk_eager_init_default
            val jssdkEagerInitDefault: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_jssdk_eager_init_disable
            val jssdkEagerInitDisable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_jssdk_eager_init_enable
            val jssdkEagerInitEnable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_mem_default
            val memDefault: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_mem_off
            val memOff: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_mem_on
            val memOn: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_mem_switch
            val memSwitch: RadioGroup = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_miniapp_container_version
            val miniappContainerVersion: EditText = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_new_launcher
            val newLauncher: RadioGroup = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_new_launcher_default
            val newLauncherDefault: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_new_launcher_disable
            val newLauncherDisable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_new_launcher_enable
            val newLauncherEnable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_view_use_raw_data
            val viewUseRawData: RadioGroup = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_view_use_raw_data_channel_default
            val rawDataDefault: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_view_use_raw_data_channel_disable
            val rawDataDisable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.dtools_view_use_raw_data_channel_enable
            val rawDataEnable: RadioButton = ViewBindings.a(missingId, view) ?: return@run
            // Casting the root throws ClassCastException if the layout is not rooted at a
            // LinearLayout.
            val layout = view as LinearLayout
            binding5 = DtoolsLayoutSettingBinding.bind(layout)
            return layout
        }
        // a required child view is missing from the layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once and reused by the observer lambdas below; throws if createContentView has
        // not set binding5.
        val binding = binding5!!
        val memCache = viewModel.memCache
        // Only one button is set per emission: true checks memOn, false checks memOff, and null
        // checks memDefault.
        memCache.observe(this, FunctionObserver(11) { value: Boolean? ->
            if (value == true) {
                binding.memOn.isChecked = true
            } else if (value == false) {
                binding.memOff.isChecked = true
            } else {
                binding.memDefault.isChecked = true
            }
        })
        val useNewLauncher = viewModel.useNewLauncher
        // Unlike the memory observer, all three buttons are assigned on each emission, so exactly
        // one is set to checked; for a null value only newLauncherDefault becomes true.
        useNewLauncher.observe(this, FunctionObserver(12) { value: Boolean? ->
            //若启动页UI更改了，要将显示视图进行相应改变
            binding.newLauncherEnable.isChecked = value == true
            binding.newLauncherDisable.isChecked = value == false
            binding.newLauncherDefault.isChecked = value == null
        })
        val jssdkEagerInit = viewModel.jssdkEagerInit
        // Same three-way mapping as the launcher setting: true selects enable, false selects
        // disable, null selects default.
        jssdkEagerInit.observe(this, FunctionObserver(13) { value: Boolean? ->
            binding.jssdkEagerInitEnable.isChecked = value == true
            binding.jssdkEagerInitDisable.isChecked = value == false
            binding.jssdkEagerInitDefault.isChecked = value == null
        })
        val containerVersion = viewModel.containerVersion
        // The field follows the stored version string on every emission, replacing any text typed
        // but not yet saved.
        containerVersion.observe(this, FunctionObserver(14) { value: String? ->
            binding.miniappContainerVersion.setText(value)
        })
        // Each group gets its own index, 0 to 4, in the listener class they share. viewUseRawData
        // and debugServerEnabled have no observer in this fragment, so their starting selection is
        // not set here.
        with(binding5!!) {
            memSwitch.setOnCheckedChangeListener(DToolsSettingChangeListener(this@DToolsSettingFragment, 0))
            newLauncher.setOnCheckedChangeListener(DToolsSettingChangeListener(this@DToolsSettingFragment, 1))
            jssdkEagerInit.setOnCheckedChangeListener(DToolsSettingChangeListener(this@DToolsSettingFragment, 2))
            viewUseRawData.setOnCheckedChangeListener(DToolsSettingChangeListener(this@DToolsSettingFragment, 3))
            debugServerEnabled.setOnCheckedChangeListener(DToolsSettingChangeListener(this@DToolsSettingFragment, 4))
        }
    }

    /**
     * Label for the right-hand action that onRightClick handles.
     */
    override fun getRightText(): String?{
        return "restart app"
    }

    /**
     * The left action only shows a tip toast and changes no setting.
     */
    override fun onLeftClick() {
        ToastUtils.showToast(R.string.dtools_miniapp_alter_Js_engine_tips)
    }

    /**
     * Steps run in order: the typed version is written to dToolsData (skipped when that is null),
     * posted to containerVersion, and persisted before exitProcess(0) ends the process.
     * exitProcess never returns, so no Boolean is ever returned, and the asynchronous postValue
     * may not reach observers before the process ends.
     */
    override fun onRightClick(): Boolean {
        val value = binding5!!.miniappContainerVersion.text.toString()
        viewModel.dToolsData?.containerVersion = value
        viewModel.containerVersion.postValue(value)
        viewModel.persistData()
        exitProcess(0)
    }

}
