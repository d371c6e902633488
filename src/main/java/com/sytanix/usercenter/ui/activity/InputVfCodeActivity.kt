/*
 * Shows a screen where the user types a verification code sent to an email or phone account. The
 * code is then used to bind that account, or traded for a temporary token that is passed on to
 * SetPasswordActivity. The AccountParam comes in as JSON in the launching Intent and is read back
 * in initView. Its accType and opType pick which request is sent once VfCodeInputText reports a
 * full code. Tapping the countdown view asks for a new code. The two event handlers close the
 * screen when the register or forgot-password flow reports success.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.sytanix.basesdk.usercenter.model.BindEmailBean
import com.sytanix.basesdk.usercenter.model.BindPhoneBean
import com.sytanix.basesdk.usercenter.model.CheckEmailVfCodeBean
import com.sytanix.basesdk.usercenter.model.CheckPhoneVfCodeBean
import com.sytanix.basesdk.usercenter.model.GetEmailVfCodeBean
import com.sytanix.basesdk.usercenter.model.GetPhoneVfCodeBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_doubleClick
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.common.eventbus.FindPasswordSuccessEvent
import com.sytanix.common.eventbus.RegisterSuccessEvent
import com.sytanix.common.eventbus.UpdateAccountSuccessEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActivityInputVfCodeBinding
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.view.VfCodeInputText
import com.sytanix.usercenter.utils.UserCenterUtil
import com.sytanix.usercenter.viewmodel.UserViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.sytanix.common.resource.R as CommonR

class InputVfCodeActivity : BaseCustomActivity<UserViewModel, ActivityInputVfCodeBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Puts accountParam into the Intent as JSON. initView reads it back with
         * ext_getFromJsonByClassKey using the same class.
         */
        fun launch(activity: Activity, accountParam: AccountParam) {
            activity.startActivity(
                Intent(activity, InputVfCodeActivity::class.java)
                    .ext_putJsonExtra(accountParam)
            )
        }

        const val TAG = "InputVfCode"
    }

    /**
     * Set only in initView. If the Intent has no AccountParam extra, the let there skips the
     * assignment. Any later read then throws UninitializedPropertyAccessException.
     */
    private lateinit var accountParam: AccountParam

    override fun layoutContentId(): Int {
        return R.layout.activity_input_vf_code
    }

    override fun initData() {
        // Picks the branch from the account string through getAccountType, not from accType. The
        // countdown starts only for results 1 or 2; any other value leaves it stopped.
        val accountType = UserCenterUtil.getAccountType(accountParam.account)
        when (accountType) {
            // email
            1 -> {
                binding.tvCountDown.start()
            }
            // phone
            2 -> {
                binding.tvCountDown.start()
            }
        }
    }


    private fun getVfCode() {
        // Asks again for a code of the same kind as in initData, with the reason from
        // getReasonCode. Only a successful reply restarts the countdown and shows the toast.
        // Account types other than 1 or 2 send nothing.
        val accountType = UserCenterUtil.getAccountType(accountParam.account)
        when (accountType) {
            // email
            1 -> mViewModel.successLoadingCall<GetEmailVfCodeBean.Result?>(
                GetEmailVfCodeBean.Send(
                    accountParam.account,
                    getReasonCode()
                )
            ) {
                binding.tvCountDown.start()
                toast(getString(CommonR.string.vfcode_send_success))
            }
            // phone
            2 -> mViewModel.successLoadingCall<GetPhoneVfCodeBean.Result?>(
                GetPhoneVfCodeBean.Send(
                    accountParam.account,
                    getReasonCode()
                )
            ) {
                binding.tvCountDown.start()
                toast(getString(CommonR.string.vfcode_send_success))
            }
        }

    }

    override fun initView() {
        super.initView()

        // Must run before accountParam is read below and in the listeners, since the field has no
        // value until this assignment.
        intent.ext_getFromJsonByClassKey(AccountParam::class.java)?.let { accountParam = it }


        titleView.text = ""
        titleBar.findViewById<View>(R.id.vLine).visibility = View.GONE
        binding.tvAccount.text = accountParam.account
        // A phone account (accType 2) is shown through handlePhoneInput rather than as the raw
        // string.
        if (accountParam.accType == 2) {
            binding.tvAccount.text = UserCenterUtil.handlePhoneInput(accountParam.account)
        }
        binding.vfcode.setOnInputListener(object : VfCodeInputText.OnInputListener {
            override fun onSuccess(code: String) {
                // Branches on accType, not on getAccountType as initData and getVfCode do. If the
                // two disagree, the send and check paths can differ. Example: accType 1 with
                // opType 6 sends BindEmailBean, posts UpdateAccountSuccessEvent, shows the
                // "modified" toast and closes.
                when (accountParam.accType) {
                    //如果是邮箱
                    1 -> {
                        when (accountParam.opType) {
                            // bind email
                            6 -> mViewModel.successCall<BindEmailBean.Result?>(
                                BindEmailBean.Send(
                                    accountParam.account,
                                    code
                                )
                            ) {
                                EventBus.getDefault().post(UpdateAccountSuccessEvent())
                                toast(
                                    getString(
                                        CommonR.string.modify_any_success,
                                        getString(CommonR.string.email)
                                    )
                                )
                                finish()
                            }
                            // opType 8 sends the same bind request as 6. Bind requests carry no
                            // reason string, so getReasonCode's empty result for 8 does not matter
                            // here.
                            8 -> mViewModel.successCall<BindEmailBean.Result?>(
                                BindEmailBean.Send(accountParam.account, code)
                            ) {
                                EventBus.getDefault().post(UpdateAccountSuccessEvent())
                                toast(
                                    getString(
                                        CommonR.string.modify_any_success,
                                        getString(CommonR.string.email)
                                    )
                                )
                                finish()
                            }
                            else -> mViewModel.successLoadingCall<CheckEmailVfCodeBean.Result>(
                                CheckEmailVfCodeBean.Send(
                                    accountParam.account,
                                    code,
                                    getReasonCode()
                                )
                            ) {
                                // The temp_token from the check is stored in the vfcode field and
                                // passed on to SetPasswordActivity. This screen stays open until
                                // an event handler below closes it.
                                accountParam.vfcode = it.temp_token
                                SetPasswordActivity.launch(this@InputVfCodeActivity, accountParam)
                            }
                        }
                    }
                    //如果是手机号
                    2 -> {
                        when (accountParam.opType) {
                            // bind phone
                            5 -> mViewModel.successCall<BindPhoneBean.Result?>(
                                BindPhoneBean.Send(accountParam.account, code)

                            ) {
                                EventBus.getDefault().post(UpdateAccountSuccessEvent())
                                toast(
                                    getString(
                                        CommonR.string.modify_any_success,
                                        getString(CommonR.string.phone)
                                    )
                                )
                                finish()
                            }
                            7 -> mViewModel.successCall<BindPhoneBean.Result?>(
                                BindPhoneBean.Send(
                                    accountParam.account,
                                    code
                                )
                            ) {
                                EventBus.getDefault().post(UpdateAccountSuccessEvent())
                                toast(
                                    getString(
                                        CommonR.string.modify_any_success,
                                        getString(CommonR.string.phone)
                                    )
                                )
                                finish()
                            }
                            else -> {
                                // Covers every opType except 5 and 7, for example 1 (register),
                                // which sends the reason "register". The reply's temp_token goes
                                // to SetPasswordActivity as in the email branch.
                                mViewModel.successLoadingCall<CheckPhoneVfCodeBean.Result>(
                                    CheckPhoneVfCodeBean.Send(
                                        accountParam.account,
                                        code,
                                        getReasonCode()
                                    )
                                ) {
                                    accountParam.vfcode = it.temp_token
                                    SetPasswordActivity.launch(this@InputVfCodeActivity, accountParam)
                                }
                            }
                        }
                    }
                }
            }

            // Partial input has no effect; only a full code reaches onSuccess.
            override fun onInput() {
            }

        })
        binding.vfcode.et_code.requestFocus()
        // Keeps the keyboard up so the code field, focused just above, can take input at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        binding.tvCountDown.disableUI()
    }

    /**
     * Maps opType to the reason string sent with get-code and check-code requests. 1 gives
     * "register", 2 gives "forget_password", 5 and 6 give "bind_account", 9 gives
     * "update_password". Any other value, such as 7 or 8, gives an empty string.
     */
    private fun getReasonCode(): String {
        return when (accountParam.opType) {
            1 -> {
                "register"
            }
            2 -> {
                "forget_password"
            }
            5, 6 -> {
                "bind_account"
            }
            9 -> {
                "update_password"
            }
            else -> ""
        }
    }

    override fun initListener() {
        binding.tvVfCodeAlert.setOnClickListener(this)

        // When the countdown ends, the link for "code not received" becomes visible.
        binding.tvCountDown.setOnFinishListener {
            binding.tvVfCodeAlert.visibility = View.VISIBLE
        }

        // Countdown taps go through ext_doubleClick to this activity's onClick, which then asks
        // for a new code.
        binding.tvCountDown.ext_doubleClick(this)
    }

    /**
     * Sends each tap to the view it came from. tvVfCodeAlert opens the help screen, and
     * tvCountDown asks for a new code. Other views are ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.tvVfCodeAlert) {
            ActivityLaunchUtils.launchByActivity(this, VfcodeNotReceivedActivity::class.java)
        } else if (v == binding.tvCountDown) {
            getVfCode()
        }
    }

    /**
     * Closes this screen only in the register flow (opType 1), after the later screen reports
     * success. Other flows ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        // register flow
        if (accountParam.opType == 1) {
            finish()
        }
    }

    /**
     * Closes this screen only in the forgot-password flow (opType 2), so a success in another flow
     * does not remove it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FindPasswordSuccessEvent) {
        // forgot password flow
        if (accountParam.opType == 2) {
            finish()
        }
    }
}
