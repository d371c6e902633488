/*
 * Hosts the router activation flow. onCreate sets the layout, adds a close action to the toolbar
 * and installs a navigation graph that starts at the router type fragment. It then stores the
 * launch token in RouterActivateViewModel and asks the view model for the connection type list.
 * Closing from the toolbar and pressing back both cancel activation through the view model and
 * finish.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityRouterActivateBinding
import com.calverex.smart.activator.device.guide.viewmodel.RouterActivateViewModel
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class RouterActivateActivity : BaseActivity() {
    private lateinit var binding: ActivatorActivityRouterActivateBinding
    private val viewModel: RouterActivateViewModel by viewModels()
    private val TAG = "RouterConnectTypeActivity"

    private fun initNavigation() {
        // The graph is inflated in code and its start destination is set before it is assigned, so
        // the nav host opens on fragment_activate_router_type. This needs the content view from
        // onCreate to exist first.
        val navController = findNavController(R.id.nav_host_fragment)
        navController.graph = navController.navInflater
            .inflate(R.navigation.activator_router_activate_navigation)
            .also { navGraph ->
                navGraph.setStartDestination(R.id.fragment_activate_router_type)
            }
    }

    private fun initView() {

        binding.toolbar.apply {
            hideTitleBarLine()
            // Finishes first, then cancels activation in the view model.
            addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId
                ) {
                    finishActivity()
                    viewModel.cancelActivate()
                }
            )
            getLeftAction(0)?.contentDescription = getString(R.string.vo_close)
        }

    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * super runs before cancelActivate and finishActivity, and the toolbar close action calls the
     * same pair in the reverse order.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.cancelActivate()
        finishActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityRouterActivateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initNavigation()

        // Set before getConnectTypeList so that the request has the token. The key "token" matches
        // the one written in actionStart.
        viewModel.token = intent.getStringExtra("token")
        viewModel.getConnectTypeList(this@RouterActivateActivity)
    }

    companion object {
        fun actionStart(activity: Activity, token: String?, direction: Int, finish: Boolean) {
            val intent = Intent(
                activity,
                RouterActivateActivity::class.java
            )
            intent.putExtra("token", token)
            BaseActivityUtils.startActivity(activity, intent, direction, finish)
        }
    }
}
