/*
 * Shows the account-and-safety screen with the area, a masked phone number and a masked email from
 * UserManager, or a "go bind" label when one is missing. Fresh user info is fetched on start and
 * again whenever an UpdateAccountSuccessEvent arrives. A fetched user is stored through
 * SdkUserCenterUtil and then the labels are redrawn. Each row opens a follow-up page with an
 * AccountParam whose account type is 2 for phone and 1 for email.
 */
package com.sytanix.usercenter.ui.activity

import android.view.View
import com.sytanix.basesdk.usercenter.model.UserInfoGet
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.common.eventbus.UpdateAccountSuccessEvent
import com.sytanix.common.utils.UserManager
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActyAccountSafeBinding
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.viewmodel.UserViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账号与安全
 */
class AccountAndSafeActivity : BaseCustomActivity<UserViewModel, ActyAccountSafeBinding>(), View.OnClickListener {

    override fun layoutContentId() = R.layout.acty_account_safe

    /**
     * Draws the cached UserManager values right away, so the labels have content before the
     * network fetch in initData returns.
     */
    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.acc_safe)
        refreshUserInfo()
        if (!SdkGlobalManager.instance.isChina) {
            //非中国区时隐藏手机号码一项
            binding.rlPhone.visibility = View.GONE
        }
    }

    private fun refreshUserInfo() {
        binding.tvArea.text = UserManager.instance.countryName
        if (UserManager.instance.phone.isNotEmpty()) {
            // Shows the country code, a hyphen and the masked phone, so a country code of 86 gives
            // "86-" followed by the masked number.
            binding.tvPhone.text = UserManager.instance.countryCode + "-" + UserManager.instance.blurPhoneAccount()
        } else {
            binding.tvPhone.text = getString(com.sytanix.common.resource.R.string.go_bind)
        }
        if (UserManager.instance.email.isNotEmpty()) {//如果已经绑定过邮箱
            binding.tvEmail.text = UserManager.instance.blurEmailAccount()
        } else {
            binding.tvEmail.text = getString(com.sytanix.common.resource.R.string.go_bind)
        }
    }

    /**
     * Requests the user info and updates the display only when the result is non-null. setUser
     * must come before refreshUserInfo, because refreshUserInfo reads from UserManager.
     */
    private fun getUserInfo() {
        mViewModel.successCall<com.sytanix.basesdk.usercenter.bean.User?>(UserInfoGet.Send()) {
            if (it != null) {
                SdkUserCenterUtil.setUser(it)
                refreshUserInfo()
            }
        }
    }

    override fun initData() {
        getUserInfo()
    }

    override fun initListener() {
        binding.rlPhone.setOnClickListener(this)
        binding.rlEmail.setOnClickListener(this)
        binding.rlModifyPassword.setOnClickListener(this)
        binding.rlDeleteAccount.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.rlPhone -> {
                // A bound phone leads to the change-account guide with operation 7. An unbound
                // phone goes straight to code entry with operation 5. The email row mirrors this
                // with operations 8 and 6.
                if (UserManager.instance.phone.isNotEmpty()) {
                    //修改绑定的手机
                    GuideChangeAccountActivity.launch(this, AccountParam(2, 7))
                } else {
                    //没有绑定
                    GetVfCodeActivity.launch(this, AccountParam(2, 5))
                }

            }
            binding.rlEmail -> {
                if (UserManager.instance.email.isNotEmpty()) {
                    //修改绑定的邮箱
                    GuideChangeAccountActivity.launch(this, AccountParam(1, 8))
                } else {
                    GetVfCodeActivity.launch(this, AccountParam(1, 6))
                }
            }
            binding.rlModifyPassword -> {//修改密码：以已绑定的手机或邮箱获取验证码
                // Prefers the phone when both are bound. Both branches use operation 9, and only
                // the phone branch sets a country code, because email has none.
                if (UserManager.instance.phone.isNotEmpty()) {//有绑定手机，就使用手机号去获取验证码
                    val param = AccountParam(2, 9)
                    param.account = UserManager.instance.phone
                    param.countryCode = UserManager.instance.countryCode
                    GetVfCodeNoInputActivity.launch(this, param)
                } else {//否则以邮箱去获取验证码
                    val param = AccountParam(1, 9)
                    param.account = UserManager.instance.email
                    GetVfCodeNoInputActivity.launch(this, param)
                }
            }
            binding.rlDeleteAccount -> {
                DeleteAccountActivity.launch(this)
            }
        }
    }

    /**
     * Runs on the main thread, so the fetch and the view updates it triggers start from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateAccountSuccessEvent) {
        getUserInfo()
    }
}
