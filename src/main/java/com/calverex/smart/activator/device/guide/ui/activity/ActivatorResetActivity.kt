/*
 * Hosts the device reset guide. It copies the link mode, gateway id, source and uuid from the
 * launching intent into ActivatorResetViewModel, then inflates the reset navigation graph and
 * picks its start fragment from the source and from whether only Wi-Fi is supported. actionStart
 * builds that intent, also adding a guide info bean, and the full extras are handed to the graph
 * as start arguments.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityResetBinding
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class ActivatorResetActivity : BaseActivity() {

    companion object {
        @JvmOverloads
        fun actionStart(
            context: Context,
            mode: Int? = -1,
            gwId: String? = "",
            uuid: String? = "",
            guideInfoBean: ThingPidGuideInfoBean? = null,
            sourceFrom: String? = null,
            direction: Int = 0,
            finish: Boolean = false
        ) {
            Intent(context, ActivatorResetActivity::class.java).apply {
                putExtra(LINK_MODE, mode)
                // A null gwId, sourceFrom or uuid is stored as a null extra and read back as ""
                // through the elvis defaults in initBundle.
                putExtra(GWID, gwId)
                putExtra(SOURCE_FROM, sourceFrom)
                putExtra(UUID, uuid)
                putExtra("guide_Info_bean", guideInfoBean)
                // A context that is not an Activity is passed on as null to BaseActivityUtils,
                // together with the direction and finish flags.
                BaseActivityUtils.startActivity(context as? Activity, this, direction, finish)
            }
        }

        const val LINK_MODE = "config_mode" //配网模式
        const val GWID = "config_gwid"
        const val SOURCE_FROM = "source_from"
        const val UUID = "uuid"
    }

    private lateinit var binding: ActivatorActivityResetBinding
    /**
     * The values set in initBundle live on this view model rather than on the activity, and
     * redirect reads sourceFrom and dataProvider from it.
     */
    private val viewModel: ActivatorResetViewModel by viewModels()
    override fun getPageName(): String {
        return "ActivatorResetActivity"
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(this),
            true,
            !isDarkActivatorColor(this)
        )
        ThingBarUtils.setStatusBarColor(
            this,
            getActivatorColor(this)
        )
        ViewCompat.getFitsSystemWindows(binding.root[0])
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityResetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initBundle must run before redirect, because the start destination is chosen from
        // viewModel.sourceFrom.
        initBundle()
        redirect()
    }

    private fun initBundle() {
        viewModel.linkmode = intent.getIntExtra(LINK_MODE, -1)
        viewModel.gwId = intent.getStringExtra(GWID) ?: ""
        viewModel.sourceFrom = intent.getStringExtra(SOURCE_FROM) ?: ""
        viewModel.uuid = intent.getStringExtra(UUID) ?: ""
        // isMergeCategory is set only when a target category exists. It becomes true when any of
        // its link modes has the BT_WIFI_MERGE type; with no category, the view model keeps its
        // own default.
        ActivatorContext.targetActivatorCategory?.let { category ->
            viewModel.isMergeCategory =
                category.linkModes.find { it.linkMode == ConfigModeEnum.BT_WIFI_MERGE.type } != null
        }
    }

    private fun redirect() {
        // The nav host fragment is found in the content view, so this call works only after
        // setContentView.
        val navController = findNavController(R.id.nav_host_fragment)
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.navigation_activator_reset)
        // Device reset is the start fragment whenever no later rule applies.
        graph.setStartDestination(R.id.fragment_device_reset)
        // The first matching branch wins. For example, sourceFrom "failure_entrance" starts at
        // confirm protocol even when dataProvider reports Wi-Fi only.
        when {
            TextUtils.equals(viewModel.sourceFrom, "search_loading_wifi_entrance") -> {
                graph.setStartDestination(R.id.fragment_home_wifi_choose)

            }
            TextUtils.equals(viewModel.sourceFrom, "failure_entrance") -> {
                graph.setStartDestination(R.id.fragment_confirm_protocol)

            }
            viewModel.dataProvider.onlySupportWifi() ||
                    TextUtils.equals(viewModel.sourceFrom, "replace_pid_scan_entrance") -> {
                graph.setStartDestination(R.id.fragment_wifi_input)
            }
        }
        // This check runs after the when, so "replace_pid_scan_entrance" first gets the Wi-Fi
        // input start in the third branch and then ends at confirm protocol.
        if (TextUtils.equals(viewModel.sourceFrom, "replace_pid_scan_entrance")) {
            graph.setStartDestination(R.id.fragment_confirm_protocol)
        }
        // The start destination has to be final before setGraph. The intent extras become the
        // arguments of that start fragment.
        navController.setGraph(graph, intent.extras)
    }

}
