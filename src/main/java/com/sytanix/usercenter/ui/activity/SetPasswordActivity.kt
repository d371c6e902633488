/*
 * Collects a new password twice and submits it to one account operation chosen by the AccountParam
 * carried in the launching Intent. initView reads that parameter and binds the two password
 * layouts. The text watchers set in initListener call checkTwoInput so the hints track both fields
 * as the user types. The next button makes onClick check both entries again and then branch on
 * accType and opType: registering or recovering a password opens the main page and finishes, while
 * changing the password logs the user out and opens the login page.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.sytanix.basesdk.usercenter.model.EmailRegisterBean
import com.sytanix.basesdk.usercenter.model.FindPasswordByEmailBean
import com.sytanix.basesdk.usercenter.model.FindPasswordByPhoneBean
import com.sytanix.basesdk.usercenter.model.LogoutBean
import com.sytanix.basesdk.usercenter.model.PhoneRegisterBean
import com.sytanix.basesdk.usercenter.model.UpdatePasswordEmailBean
import com.sytanix.basesdk.usercenter.model.UpdatePasswordPhoneBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.common.eventbus.FindPasswordSuccessEvent
import com.sytanix.common.eventbus.LogoutEvent
import com.sytanix.common.eventbus.RegisterSuccessEvent
import com.sytanix.common.eventbus.UpdateAccountSuccessEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActySetPasswordBinding
import com.sytanix.usercenter.databinding.LayoutInputPasswordBinding
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.utils.UserCenterUtil
import com.sytanix.usercenter.viewmodel.UserViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetPasswordActivity : BaseCustomActivity<UserViewModel, ActySetPasswordBinding>(), View.OnClickListener {

    private lateinit var passwordBinding: LayoutInputPasswordBinding
    private lateinit var rePasswordBinding: LayoutInputPasswordBinding
    /**
     * Set only in initView, and only when the Intent carries the JSON extra that launch writes;
     * onClick reads it without a guard, so this screen must be started with that extra.
     */
    private lateinit var accountParam: AccountParam

    override fun layoutContentId(): Int {
        return R.layout.acty_set_password
    }

    override fun initView() {
        super.initView()
        // If the extra is missing or fails to parse, the let block is skipped and accountParam
        // stays uninitialized.
        intent.ext_getFromJsonByClassKey(AccountParam::class.java)?.let { accountParam = it }
        passwordBinding = LayoutInputPasswordBinding.bind(binding.cvPassword)
        rePasswordBinding = LayoutInputPasswordBinding.bind(binding.cvRePassword)

        // Paired with unbindEditViews in onDestroy, which releases these two EditText references
        // when the activity goes away.
        binding.cbNext.bindEditViews(arrayListOf<EditText>(passwordBinding.etPassword, rePasswordBinding.etPassword))
        titleView.text = getString(com.sytanix.common.resource.R.string.set_password)

        binding.cvRePassword.setPasswordIconHidden()
        binding.cvPassword.setPasswordIconHidden()
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.cbNext.setOnClickListener(this)
        // Both fields share the same watcher logic, so editing either one re-evaluates the pair
        // together in checkTwoInput.
        binding.cvRePassword.inputTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkTwoInput()
            }
        }


        binding.cvPassword.inputTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkTwoInput()
            }
        }
    }

    /**
     * Updates the format hint and the mismatch tip for the two password inputs
     */
    private fun checkTwoInput() {

        val inputFirst = passwordBinding.etPassword.text.toString()
        val inputSecond = rePasswordBinding.etPassword.text.toString()

        // Two empty fields show only the format hint, which is the state the screen starts in.
        val noInput = inputFirst.isEmpty() && inputSecond.isEmpty()
        if (noInput) {
            binding.tvBottomTip.visibility = View.GONE
            binding.tvFormatAlert.visibility = View.VISIBLE
            return
        }
        // The same check runs with false here and with true in onClick; only the submit path
        // passes true.
        val firstFormatValid =
            UserCenterUtil.checkPassword(inputFirst, com.sytanix.common.resource.R.string.password_format_error, false)
        // An invalid first entry hides both the format hint and the mismatch tip, whatever is in
        // the confirm field.
        if (!firstFormatValid) {
            binding.tvFormatAlert.visibility = View.GONE
            binding.tvBottomTip.visibility = View.GONE
            return
        }
        // A valid first password with an empty confirm field keeps the format hint. The bottom tip
        // is hidden.
        if (inputSecond.isEmpty()) {
            binding.tvFormatAlert.visibility = View.VISIBLE
            binding.tvBottomTip.visibility = View.GONE
            return
        }

        val secondFormatValid =
            UserCenterUtil.checkPassword(inputSecond, com.sytanix.common.resource.R.string.password_format_error, false)

        if (!secondFormatValid) {
            binding.tvFormatAlert.visibility = View.GONE
            binding.tvBottomTip.visibility = View.GONE
            return
        }

        if (inputFirst.isEmpty()) {
            binding.tvFormatAlert.visibility = View.VISIBLE
            return
        }


        // Reached only when both entries pass the format check. For example, "Abcd1234" and
        // "Abcd1235" show the not-same tip and hide the format hint, while two identical entries
        // do the reverse.
        if (inputFirst != inputSecond) {
            binding.tvFormatAlert.visibility = View.GONE
            binding.tvBottomTip.text = resources.getString(com.sytanix.common.resource.R.string.two_pswd_not_same)
            binding.tvBottomTip.visibility = View.VISIBLE
            return
        } else {
            binding.tvBottomTip.visibility = View.GONE
            binding.tvFormatAlert.visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View?) {
        if (v == binding.cbNext) {
            val inputFirst = passwordBinding.etPassword.text.toString()

            // The entries are checked in order: the first password, then the confirmation, then
            // whether they are equal. The first failure stops the submit, so a bad first entry is
            // reported before a mismatch.
            if (!UserCenterUtil.checkPassword(
                    inputFirst,
                    com.sytanix.common.resource.R.string.password_format_error,
                    true
                )
            ) {
                return
            }

            val reInput = rePasswordBinding.etPassword.text.toString()

            if (!UserCenterUtil.checkPassword(
                    reInput,
                    com.sytanix.common.resource.R.string.password_format_error,
                    true
                )
            ) {
                return
            }


            // Format checks pass, but the texts differ, so the user gets a toast and no request is
            // sent.
            if (inputFirst != reInput) {
                val message = resources.getString(com.sytanix.common.resource.R.string.two_pswd_not_same)
                toast(this, message)
                return
            }

            // accType 1 builds Email* requests and accType 2 builds Phone* requests. Within each,
            // opType 1 registers, 2 recovers a password and 9 updates it. Any other pair matches
            // no branch, so the click does nothing after validation.
            val accType = accountParam.accType
            when (accType) {
                1 -> {
                    when (accountParam.opType) {
                        1 -> {
                            // Registration sends the verification code, the new password and the
                            // country code, but not accountParam.account.
                            mViewModel.successLoadingCall<com.sytanix.basesdk.usercenter.bean.User?>(
                                EmailRegisterBean.Send(
                                    accountParam.vfcode,
                                    inputFirst,
                                    accountParam.countryCode
                                )
                            ) {
                                // Listeners get RegisterSuccessEvent before the main page opens
                                // and this screen finishes.
                                EventBus.getDefault().post(RegisterSuccessEvent())
                                toast(this, getString(com.sytanix.common.resource.R.string.register_success))
                                goMain()
                                finish()
                            }
                        }
                        2 -> {
                            // Recovery also sends the account, in addition to the code and country
                            // code used for registration.
                            mViewModel.successLoadingCall<com.sytanix.basesdk.usercenter.bean.User?>(
                                FindPasswordByEmailBean.Send(
                                    accountParam.account,
                                    inputFirst,
                                    accountParam.vfcode,
                                    accountParam.countryCode
                                )
                            ) {
                                EventBus.getDefault().post(FindPasswordSuccessEvent())
                                toast(this, getString(com.sytanix.common.resource.R.string.find_password_success))
                                goMain()
                                finish()
                            }
                        }
                        9 -> {

                            // On success the update shows a toast and then, in a coroutine, logs
                            // out, posts LogoutEvent and opens the login page. This branch does
                            // not call finish itself.
                            mViewModel.successLoadingCall<UpdatePasswordEmailBean.Result?>(
                                UpdatePasswordEmailBean.Send(
                                    inputFirst,
                                    accountParam.vfcode,
                                )
                            ) {
                                toast(this, getString(com.sytanix.common.resource.R.string.change_psd_success))

                                mViewModel.launch {

                                    // The logout request is built with isShowErrorToast(false), so
                                    // a failed logout shows no error toast here. The result goes
                                    // through checkResult before the event is posted.
                                    mViewModel.checkResult( mViewModel.loadingCall(LogoutBean.Send().isShowErrorToast(false)))
                                    EventBus.getDefault().post(LogoutEvent())
                                    // The qualified this@SetPasswordActivity is needed because
                                    // plain this inside the launch lambda does not refer to the
                                    // activity.
                                    UserManager.instance.startLoginPage(this@SetPasswordActivity, true)
                                }

                            }
                        }
                    }
                }
                // Mirrors the accType 1 branch, with the phone beans in place of the email beans
                // and the same opType values.
                2 -> {
                    when (accountParam.opType) {
                        1 -> {
                            mViewModel.successLoadingCall<com.sytanix.basesdk.usercenter.bean.User?>(
                                PhoneRegisterBean.Send(
                                    accountParam.vfcode,
                                    inputFirst,
                                    accountParam.countryCode
                                )
                            ) {
                                EventBus.getDefault().post(RegisterSuccessEvent())
                                toast(this, getString(com.sytanix.common.resource.R.string.register_success))
                                goMain()
                                finish()
                            }
                        }
                        2 -> {
                            // Same argument order as the email recovery request: account, new
                            // password, verification code, country code.
                            mViewModel.successLoadingCall<com.sytanix.basesdk.usercenter.bean.User?>(
                                FindPasswordByPhoneBean.Send(
                                    accountParam.account,
                                    inputFirst,
                                    accountParam.vfcode,
                                    accountParam.countryCode
                                )
                            ) {
                                EventBus.getDefault().post(FindPasswordSuccessEvent())
                                toast(this, getString(com.sytanix.common.resource.R.string.find_password_success))
                                goMain()
                                finish()
                            }
                        }
                        9 -> {
                            // The phone update request takes only the new password and the
                            // verification code, like its email counterpart.
                            mViewModel.successLoadingCall<UpdatePasswordPhoneBean.Result?>(
                                UpdatePasswordPhoneBean.Send(inputFirst,accountParam.vfcode)
                            ) {
                                toast(this, getString(com.sytanix.common.resource.R.string.change_psd_success))

                                mViewModel.launch {

                                    // Same logout sequence as the email update branch: the request
                                    // is built with isShowErrorToast(false), then LogoutEvent is
                                    // posted and the login page opens.
                                    mViewModel.checkResult( mViewModel.loadingCall(LogoutBean.Send().isShowErrorToast(false)))
                                    EventBus.getDefault().post(LogoutEvent())
                                    UserManager.instance.startLoginPage(this@SetPasswordActivity, true)
                                }


                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by the register and recover paths, each of which calls finish right after this call.
     */
    private fun goMain() {
        AppGlobalManager.instance.startMainPage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, and then the edit views bound in initView are released.
        binding.cbNext.unbindEditViews()
    }

    companion object {
        /**
         * The parameter is stored as a JSON extra that initView reads back by class key. Use this
         * entry point, or accountParam is never set.
         */
        fun launch(activity: Activity, accountParam: AccountParam) {
            activity.startActivity(
                Intent(activity, SetPasswordActivity::class.java)
                    .ext_putJsonExtra(accountParam)
            )
        }
    }

    /**
     * Handled on the main thread: when another screen reports a successful account update, this
     * screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateAccountSuccessEvent){
        finish()
    }
}
