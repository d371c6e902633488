/*
 * Shows the shared no-content layout with no title bar. Its lazy-load, listener, data and click
 * hooks are all empty, so nothing loads or reacts to taps.
 */
package com.sytanix.main.ui.fragment

import android.view.View

import com.sytanix.baseui.databinding.LayoutNoContentBinding
import com.sytanix.baseui.fragment.mvvm.BaseCustomFragment
import com.sytanix.main.viewmodel.MainViewModel

class MineFragment : BaseCustomFragment<MainViewModel, LayoutNoContentBinding>(), View.OnClickListener {

    override fun layoutContentId() = com.sytanix.baseui.R.layout.layout_no_content

    override fun hasTitleBar() = false

    override fun lazyLoad() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
    }

}
