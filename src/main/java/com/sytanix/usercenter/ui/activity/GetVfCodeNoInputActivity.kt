/*
 * Shows a notice that a verification code will go to the account passed in, then sends that code
 * when Next is tapped. initView reads an AccountParam from the launching intent and fills the
 * title and tip. The Next click calls getVfCode, which sends an email or SMS code with the purpose
 * "update_password". On success it opens InputVfCodeActivity with the same AccountParam, so that
 * parameter travels through the whole flow.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_doubleClick
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.basesdk.usercenter.model.GetEmailVfCodeBean
import com.sytanix.basesdk.usercenter.model.GetPhoneVfCodeBean
import com.sytanix.usercenter.R
import com.sytanix.common.resource.R as CommonR
import com.sytanix.usercenter.databinding.ActivityGetVfcodeNoInputBinding
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.utils.UserCenterUtil
import com.sytanix.usercenter.viewmodel.UserViewModel

class GetVfCodeNoInputActivity : BaseCustomActivity<UserViewModel, ActivityGetVfcodeNoInputBinding>(),
    View.OnClickListener {

    /**
     * Set only in initView from the intent extra; onClick and getVfCode read it later, so it must
     * be present before the button is tapped.
     */
    private lateinit var accountParam: AccountParam

    private fun getVfCode() {
        // The channel is chosen from the account text through UserCenterUtil, not from accType,
        // which drives the tip. A result other than 1 or 2 sends nothing and shows no feedback.
        when (UserCenterUtil.getAccountType(accountParam.account)) {
            1 -> {
                mViewModel.successLoadingCall<GetEmailVfCodeBean.Result?>(
                    GetEmailVfCodeBean.Send(accountParam.account, "update_password")
                ) {
                    // Success opens the code-entry screen first and then toasts. Both branches
                    // continue the flow in the same way and differ only in the request type.
                    InputVfCodeActivity.launch(this, accountParam)
                    toast(this, getString(CommonR.string.vfcode_send_success))
                }
            }
            2 -> {
                mViewModel.successLoadingCall<GetPhoneVfCodeBean.Result?>(
                    GetPhoneVfCodeBean.Send(accountParam.account, "update_password")
                ) {
                    InputVfCodeActivity.launch(this, accountParam)
                    toast(this, getString(CommonR.string.vfcode_send_success))
                }
            }
        }
    }

    companion object {

        const val TAG = "GetVfCodeActivity"

        fun launch(
            activity: Activity,
            accountParam: AccountParam =
                AccountParam(2, 1)
        ) {
            activity.startActivity(Intent(activity, GetVfCodeNoInputActivity::class.java).ext_putJsonExtra(accountParam))
        }

    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnNext -> {
                getVfCode()
            }
        }
    }

    override fun layoutContentId() = R.layout.activity_get_vfcode_no_input

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        intent.ext_getFromJsonByClassKey(AccountParam::class.java)?.let {
            accountParam = it
        }
        // Only opType 9 changes the title. Any other value keeps the title set by the base class.
        if (accountParam.opType == 9) {
            titleView.text = getString(CommonR.string.modify_login_password)
        }

        when (accountParam.accType) {
            1 -> {
                binding.tvTip.text = getString(CommonR.string.alert_send_get_email_vfcode, accountParam.account)
            }
            2 -> {
                // The phone tip joins country code and number with a dash, e.g. countryCode 86 and
                // account 12345 give "86-12345".
                binding.tvTip.text =
                    getString(CommonR.string.alert_send_get_phone_vfcode, "${accountParam.countryCode}-${accountParam.account}")
            }
        }

    }

    override fun initListener() {

        // The click is wired through ext_doubleClick, with this activity as the handler.
        binding.btnNext.ext_doubleClick(this)

    }
}
