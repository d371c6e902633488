package com.calverex.smart.activator.panel.search.presenter

import com.calverex.smart.android.mvp.presenter.BasePresenter

/**
 * A page of this module with its presenter, which the page creates in one of its init hooks and
 * which ends with the page.
 */
abstract class DefaultBaseActivityImplWithPresenter<P : BasePresenter?> : DefaultBaseActivityImpl() {
    var mPresenter: P? = null

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }
}
