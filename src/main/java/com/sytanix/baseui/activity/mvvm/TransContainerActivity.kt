/*
 * Turns the base container into a screen with an empty content layout, a translucent root
 * background and a hidden title bar, all applied after the base initView.
 */
package com.sytanix.baseui.activity.mvvm

import android.view.View
import androidx.viewbinding.ViewBinding
import com.sytanix.baseui.R
import com.sytanix.baseui.mvvm.base.BaseViewModel

/**
 * 透明的容器activity
 */
abstract class TransContainerActivity<VM : BaseViewModel, VB : ViewBinding> : BaseCustomActivity<VM, VB>() {

    override fun layoutContentId(): Int {

        return R.layout.layout_no_content

    }

    override fun initView() {
        super.initView()

        getLlRootView().setBackgroundColor(resources.getColor(com.sytanix.common.resource.R.color.translucent))

        getTitleBar().setVisibility(View.GONE)

    }

}
