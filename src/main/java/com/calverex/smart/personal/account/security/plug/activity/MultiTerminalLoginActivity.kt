/*
 * Shows the terminals the account is logged in on, as a list fed by a view model. onCreate sets up
 * the list and adapter, registers the LiveData observer, and only then asks the view model to
 * load. Each emitted value hands its terminal list to the adapter. The view model is taken from
 * SharedViewModelStore instead of this activity, so its lifetime follows that store and not this
 * screen.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.personal.account.security.plug.adapter.MultiTerminalAdapter
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel
import com.calverex.smart.personal.account.security.plug.viewmodel.SharedViewModelStore
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.PadUtil

class MultiTerminalLoginActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    private var mAdapter: MultiTerminalAdapter? = null

    /**
     * Because SharedViewModelStore is the owner, the instance outlives this activity, and any
     * other code using the same store gets the same object.
     */
    private val viewModel: MultiTerminalLoginViewModel by lazy {
        ViewModelProvider(SharedViewModelStore)[MultiTerminalLoginViewModel::class.java]
    }

    companion object {
        const val TAG = "MultiTerminalLoginActivity"
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this, getLoginColor(this), true, !isDarkColor(this)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.user_login_management_title)
        hideTitleBarLine()
        toolBar.setBackgroundColor(
            resources.getColor(
                com.calverex.smart.theme.R.color.thing_theme_color_b1
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_account_multi_terminal_activity)
        initToolbar()
        initView()
        // Registering the observer before the load starts ensures the adapter receives the first
        // result.
        observeViewModel()
        viewModel.loadUserLoginData()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val animator = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            // Without change animations, rows refreshed by notifyData redraw in place with no
            // cross-fade.
            animator.supportsChangeAnimations = false
            // disable item change animation
            animator.changeDuration = 0L
        }
        mAdapter = MultiTerminalAdapter(this)
        recyclerView.adapter = mAdapter
        // The lookup is nullable, so a layout without this view is skipped. On pads the width is
        // pinned to a fixed dimension; elsewhere the layout's own width stays.
        findViewById<View?>(R.id.layout_screen_area)?.let { root ->
            if (PadUtil.isPad()) {
                root.layoutParams.width = root.resources
                    .getDimensionPixelOffset(com.calverex.smart.base.R.dimen.thing_mg_360)
            }
        }
    }

    private fun observeViewModel() {
        // A null value object passes a null list to notifyData, so the adapter must handle null.
        viewModel.userLoginData.observe(this) { userLoginMultiterminalVO ->
            mAdapter?.notifyData(userLoginMultiterminalVO?.terminalLoginList)
        }
    }
}
