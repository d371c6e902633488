package com.calverex.smart.family.base

import android.os.Bundle
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.base.activity.BaseActivity

/**
 * A family screen that shows its view model's load state: a full-page loader while loading, then
 * its content, its empty layout or its error layout. initView then initData run once, from
 * onCreate.
 */
abstract class BaseStateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    fun initStateObserver(viewModel: BaseRoleViewModel) {
        viewModel.stateData.observe(this) { state ->
            if (state != BaseRoleViewModel.STATE_LOADING) {
                ProgressUtils.hideLoadingViewFullPage()
            }
            when (state) {
                BaseRoleViewModel.STATE_LOADING -> onLoading()
                BaseRoleViewModel.STATE_EMPTY -> showEmptyLayout()
                BaseRoleViewModel.STATE_ERROR -> showErrorLayout()
            }
        }
    }

    open fun onLoading() {
        ProgressUtils.showLoadingViewFullPage(this)
    }

    open fun showEmptyLayout() {
    }

    open fun showErrorLayout() {
    }
}
