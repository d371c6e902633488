/*
 * Base activity for guide screens with a fixed onCreate order: window setup, content view, intent
 * extras, widgets, then data. It holds an optional presenter of type T, created in initData
 * through providePresenter, which returns null unless a subclass overrides it. onDestroy forwards
 * to that presenter when one exists. The activator color is applied to the system bar only when a
 * subclass returns true from needImmerseSystemBar; otherwise the base class handles it.
 */
package com.calverex.smart.activator.device.guide.base

import android.os.Bundle
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

abstract class HBaseActivity<T : BasePresenter?> : BaseActivity() {

    var mPresenter: T? = null
    private val defaultSystemBarColor: Int = ThingTheme.b3
    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initWindow runs before setContentView, so any window setup a subclass does there is in
        // place before the layout is inflated.
        initWindow()
        // getLayoutResId is called before initBundle, so the layout choice cannot depend on values
        // that initBundle reads from the extras.
        setContentView(getLayoutResId())
        // Extras are null when the activity is started without any, so overrides of initBundle
        // must accept null.
        initBundle(intent.extras)
        initWidget()
        initData()
    }

    open fun initData() {
        // A subclass that overrides initData without calling super leaves mPresenter null.
        mPresenter = providePresenter()
    }

    open fun initWidget() {
        this.initToolbar()
    }

    open fun initBundle(bundle: Bundle?) {}

    open fun initWindow() {}

    abstract fun getLayoutResId(): Int

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the default case, where providePresenter returned null and there is
        // nothing to destroy.
        mPresenter?.onDestroy()
    }

    override fun initSystemBarColor() {
        if (needImmerseSystemBar()) {
            // systemBarColor is evaluated twice here, so an override should return the same color
            // on each call.
            CommonUtil.initSystemBarColor(
                this,
                systemBarColor(),
                true,
                ThingTheme.isLightColor(systemBarColor())
            )
        } else {
            super.initSystemBarColor()
        }
    }

    open fun needImmerseSystemBar() = false

    open fun systemBarColor(): Int {
        return this.getActivatorColor()
    }

    open fun providePresenter(): T? {
        return null
    }

}
