/*
 * Fixes the setup order of an Activity: onCreate calls initBeforeLayout, sets the layout from
 * getLayoutId, then runs initPresenter, initToolbar, initTitle, initData, initView and initEvent
 * in that order, so subclasses override only the hooks they need.
 */
package com.calverex.smart.activator.panel.search.presenter

import android.os.Bundle

import com.calverex.stencil.base.activity.BaseActivity

/**
 * 抽象基础Activity类
 *
 */
abstract class DefaultBaseActivityImpl : BaseActivity() {
    override fun getPageName(): String = javaClass.simpleName

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so no views can be found here yet.
        initBeforeLayout()
        setContentView(getLayoutId())
        initPresenter()
        initToolbar()
        initTitle()
        initData()
        initView()
        initEvent()
    }

    open fun initBeforeLayout() {


    }

    open fun initPresenter() {}

    open fun initTitle() {}

    open fun initData() {}

    open fun initView() {}

    open fun initEvent() {}
}
