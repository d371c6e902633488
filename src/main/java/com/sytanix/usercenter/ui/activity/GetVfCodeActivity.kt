/*
 * Collects an email address or phone number, asks the server to send a verification code for the
 * purpose given by the AccountParam in the intent, and then opens InputVfCodeActivity. initView
 * reads that AccountParam. From it, initView picks the title, the agreement footer and which input
 * card is shown. onClick validates the input and stores it in accountParam. It then either
 * requests the code or first shows the agreement dialog, whose confirm button ticks the box and
 * retries. Switching between email and phone finishes this screen and relaunches it with the same
 * AccountParam. Success events posted on EventBus close the screen.
 */
package com.sytanix.usercenter.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.sytanix.baselib.utils.AppUtils
import com.sytanix.basesdk.usercenter.model.GetEmailVfCodeBean
import com.sytanix.basesdk.usercenter.model.GetPhoneVfCodeBean
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_doubleClick
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.common.eventbus.FindPasswordSuccessEvent
import com.sytanix.common.eventbus.RegisterSuccessEvent
import com.sytanix.common.eventbus.UpdateAccountSuccessEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.usercenter.databinding.ActivityGetVfcodeBinding
import com.sytanix.usercenter.databinding.LayoutInputAccountBinding
import com.sytanix.usercenter.databinding.LayoutInputPhoneBinding
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.popup.DialogAgreement
import com.sytanix.usercenter.utils.UserCenterUtil
import com.sytanix.usercenter.viewmodel.UserViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetVfCodeActivity : BaseCustomActivity<UserViewModel, ActivityGetVfcodeBinding>(),
    View.OnClickListener {

    private lateinit var inputAccountBinding: LayoutInputAccountBinding
    private lateinit var inputPhoneBinding: LayoutInputPhoneBinding
    private lateinit var accountParam: AccountParam

    companion object {

        const val TAG = "GetVfCodeActivity"

        /**
         * The AccountParam is written into the intent as JSON and read back in initView by its
         * class key.
         */
        fun launch(activity: Activity, accountParam: AccountParam = AccountParam(2, 1)) {
            activity.startActivity(
                Intent(activity, GetVfCodeActivity::class.java).ext_putJsonExtra(
                    accountParam
                )
            )
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.usercenter.R.layout.activity_get_vfcode
    }

    /**
     * Set in initView, shown as the "+code" phone prefix, and copied into accountParam just before
     * the next screen is launched.
     */
    var countryCode = "1"

    /**
     * Maps opType to the reason sent with the code request. For example, opType 5 or 6 gives
     * "bind_account". Types 7 and 8 have titles in initView but fall to else here and send an
     * empty reason.
     */
    private fun getReasonCode(): String {
        return when (accountParam.opType) {
            1 -> {
                "register"
            }
            2 -> {
                "forget_password"
            }
            9 -> {
                "update_password"
            }
            5, 6 -> {
                "bind_account"
            }
            else -> {
                ""
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // accountParam is lateinit and only assigned here, so the launching intent must carry an
        // AccountParam extra.
        intent.ext_getFromJsonByClassKey(AccountParam::class.java)?.let { accountParam = it }
        inputAccountBinding = LayoutInputAccountBinding.bind(binding.cvAccount)
        inputPhoneBinding = LayoutInputPhoneBinding.bind(binding.cvPhone)
        UserCenterUtil.setAgreementText(binding.tvAgreeText, this)
        // Only opType 1 (register) shows llBottom, the agreement area. This matches onClick, which
        // requires the agreement checkbox only when opType is 1. An opType not listed leaves the
        // title and llBottom as the layout set them.
        when (accountParam.opType) {
            1 -> {
                titleView.text = getString(R.string.register)
                binding.llBottom.visibility = View.VISIBLE
            }
            2 -> {
                titleView.text = getString(R.string.forget_password)
                binding.llBottom.visibility = View.GONE
            }
            9 -> {
                titleView.text = getString(R.string.modify_login_password)
                binding.llBottom.visibility = View.GONE
            }
            5 -> {
                titleView.text = getString(R.string.bing_phone)
                binding.llBottom.visibility = View.GONE
            }
            6 -> {
                titleView.text = getString(R.string.bing_email)
                binding.llBottom.visibility = View.GONE
            }
            7 -> {
                titleView.text = getString(R.string.change_phone)
                binding.llBottom.visibility = View.GONE
            }
            8 -> {
                titleView.text = getString(R.string.change_email)
                binding.llBottom.visibility = View.GONE
            }
        }
        // A non-empty code passed in wins; an empty one falls back to the app's local country
        // code.
        countryCode = accountParam.countryCode.ifEmpty {
            AppGlobalManager.getInstance().localCountryCode
        }
        if (!SdkGlobalManager.instance.isChina()) {
            //不是大陆区域的时候不让显示其他方式登录
            binding.llOtherLogin.visibility = View.GONE
            binding.llOtherLoginTitle.visibility = View.GONE
        } else {
            binding.llOtherLogin.visibility = View.VISIBLE
            binding.llOtherLoginTitle.visibility = View.VISIBLE
        }
        // accType 1 shows the account card and accType 2 the phone card. The Next button is bound
        // to the field that is visible. Each case sets the switch icon ivRegisterType to the other
        // type's image.
        when (accountParam.accType) {
            1 -> {
                binding.cvPhone.visibility = View.GONE
                binding.cvAccount.visibility = View.VISIBLE
                binding.ivRegisterType.setImageResource(com.sytanix.usercenter.R.mipmap.ic_login_phone)
                binding.cbNext.bindEditViews(
                    arrayListOf(
                        inputAccountBinding.etAccount
                    )
                )

            }
            2 -> {
                binding.cvPhone.visibility = View.VISIBLE
                binding.cvAccount.visibility = View.GONE
                binding.ivRegisterType.setImageResource(com.sytanix.usercenter.R.mipmap.ic_login_email)
                binding.cbNext.bindEditViews(
                    arrayListOf(
                        inputPhoneBinding.etPhone,
                    )
                )
                // The country cannot be changed here, so the prefix is fixed. For example,
                // countryCode "86" shows "+86".
                binding.cvPhone.setSelectCountryDisabled()
                inputPhoneBinding.tvPhoneTag.text = "+${countryCode}"
            }
        }

    }

    override fun initListener() {
        // Next goes through ext_doubleClick, while the switch icon uses a plain click listener;
        // both end in onClick.
        binding.cbNext.ext_doubleClick(this)
        binding.ivRegisterType.setOnClickListener(this)
    }

    override fun initData() {

    }

    /**
     * Picks the email or phone request from the account text itself, not from accType. When the
     * account maps to neither 1 nor 2, nothing is sent. The lambda runs only when the call
     * succeeds; it saves countryCode into accountParam, opens the code-entry screen and shows a
     * toast.
     */
    private fun getVfCode() {
        when (UserCenterUtil.getAccountType(accountParam.account)) {
            1 -> {
                mViewModel.successLoadingCall<GetEmailVfCodeBean.Result?>(
                    GetEmailVfCodeBean.Send(
                        accountParam.account, getReasonCode()
                    )
                ) {
                    accountParam.countryCode = countryCode
                    InputVfCodeActivity.launch(this, accountParam)
                    toast(this, getString(R.string.vfcode_send_success))
                }
            }
            2 -> {
                mViewModel.successLoadingCall<GetPhoneVfCodeBean.Result?>(
                    GetPhoneVfCodeBean.Send(
                        accountParam.account, getReasonCode()
                    )
                ) {
                    accountParam.countryCode = countryCode
                    InputVfCodeActivity.launch(this, accountParam)
                    toast(this, getString(R.string.vfcode_send_success))
                }
            }
        }


    }

    /**
     * Validates the raw text but returns it trimmed. An empty string means invalid input or an
     * unknown accType.
     */
    private fun getAccount(): String {
        return when (accountParam.accType) {
            1 -> {
                if (UserCenterUtil.checkEmail(inputAccountBinding.etAccount.text.toString()))
                    inputAccountBinding.etAccount.text.toString()
                        .trim()
                else ""
            }
            2 -> {
                if (UserCenterUtil.checkPhone(inputPhoneBinding.etPhone.text.toString()))
                    inputPhoneBinding.etPhone.text.toString().trim()
                else ""
            }
            else -> {
                ""
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.cbNext) {
            AppUtils.closeKeyboard(this)
            val account = getAccount().replace(" ", "")
            // Invalid input stops here without any message.
            if (account.isEmpty()) {
                return
            }
            // The account is stored before the agreement check, so the dialog's retry finds it
            // already set.
            accountParam.account = account
            // Every opType except 1 skips the agreement requirement.
            if (binding.cbAgree.isChecked || accountParam.opType != 1) {
                getVfCode()
            } else {
                showAgreementDialog()
            }
        } else if (v == binding.ivRegisterType) {
            //切换登录方式
            when (accountParam.accType) {
                // The same accountParam object, with its flipped accType, is handed to the new
                // instance; this one is finished first.
                1 -> {
                    finish()
                    accountParam.accType = 2
                    launch(this, accountParam)
                }
                2 -> {
                    finish()
                    accountParam.accType = 1
                    launch(this, accountParam)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the fields that were bound to the Next button in initView.
        binding.cbNext.unbindEditViews()
    }

    /**
     * 接受注册成功- 关闭界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        // The screen closes only when it was opened for registration.
        if (accountParam.opType == 1) {
            finish()
        }
    }

    /**
     * 接受找回密码成功- 关闭界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FindPasswordSuccessEvent) {
        // The screen closes only for the forgot-password flow.
        if (accountParam.opType == 2) {
            finish()
        }
    }

    /**
     * 接受找修改帐号成功- 关闭界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateAccountSuccessEvent) {
        // Closes on any account update, whatever the opType.
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun showAgreementDialog() {
        // The four text pieces are joined with "*" between them into one string for the dialog's
        // content.
        val agreeAppContent = (getString(R.string.agree_device_protocol) + "*"
                + getString(R.string.privacy_protocol) + "*"
                + getString(R.string.and) + "*"
                + getString(R.string.user_protocol))
        DialogAgreement.Builder(this)
            .setCanceledOnTouchOutside(true)
            .setContentText(
                agreeAppContent
            )
            .setOnConfirmListener { dialog: Dialog ->
                dialog.dismiss()
                // Ticking the box first means the retried click passes the check in onClick and
                // goes on to getVfCode.
                binding.cbAgree.isChecked = true
                binding.cbNext.getRealBtn().performClick()
            }
            .create().show()
    }

}
