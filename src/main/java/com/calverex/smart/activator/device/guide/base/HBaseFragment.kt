/*
 * Base fragment for guide screens. It inflates the layout from getLayoutResId, then, once the view
 * exists, reads arguments, sets up widgets and loads data in that order. It also keeps an optional
 * presenter of type T, which is created in initData and destroyed with the fragment.
 */
package com.calverex.smart.activator.device.guide.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.stencil.base.fragment.BaseFragment

abstract class HBaseFragment<T : BasePresenter> : BaseFragment() {

    var mPresenter: T? = null
    override fun getPageName(): String {
        return javaClass.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initWindow runs before inflation, the same order the activity base class uses.
        initWindow()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The inflater comes from the fragment's context rather than from the
        // inflater parameter.
        return LayoutInflater.from(context).inflate(
            getLayoutResId(),
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read only after inflation, so getLayoutResId cannot depend on them.
        // The view passed to initWidget is the one returned from onCreateView.
        initBundle(arguments)
        initWidget(view)
        initData()
    }

    open fun initData() {
        mPresenter = providePresenter()
    }

    open fun initWidget(contentView: View) {}

    open fun initBundle(bundle: Bundle?) {}

    open fun initWindow() {}

    abstract fun getLayoutResId(): Int

    override fun onDestroy() {
        // The presenter is destroyed in onDestroy, not onDestroyView, so it outlives any view that
        // is recreated while the fragment stays alive.
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    open fun providePresenter(): T? {
        return null
    }
}
