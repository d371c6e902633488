package com.sytanix.usercenter.ui.activity

import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActivityVfcodeNotReceivedBinding
import com.sytanix.usercenter.viewmodel.UserViewModel

class VfcodeNotReceivedActivity : BaseCustomActivity<UserViewModel, ActivityVfcodeNotReceivedBinding>() {
    override fun layoutContentId(): Int = R.layout.activity_vfcode_not_received

    /**
     * The resource must have at least one character; with an empty string, substring(0, -1)
     * throws.
     */
    override fun initView() {
        super.initView()
        // Title is the string without its last character
        titleView?.text = getString(com.sytanix.common.resource.R.string.no_received_vfcode).let { it.substring(0, it.length - 1) }
    }

    override fun initData() {

    }

    override fun initListener() {
    }
}
