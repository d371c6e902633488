/*
 * Login screen that accepts a phone number or an email address and signs in with either a password
 * or a verification code, depending on the AccountParam passed in the launch intent. initView
 * reads that parameter, picks the account input, and hands off to initLoginModeUI, which swaps the
 * password and code fields. onClick validates input and sends LoginBean.Send through the view
 * model. Changing the account type or country finishes this screen and starts a fresh one with an
 * updated parameter. EventBus login and registration events close the screen, and a touch outside
 * the focused field hides the keyboard.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.IBinder
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.sytanix.baselib.AppBack2FrontEvent
import com.sytanix.baselib.utils.AppUtils
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.basesdk.usercenter.model.GetCountryListBean
import com.sytanix.basesdk.usercenter.model.GetEmailVfCodeBean
import com.sytanix.basesdk.usercenter.model.GetPhoneVfCodeBean
import com.sytanix.basesdk.usercenter.model.LoginBean
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_doubleClick
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.eventbus.FirstPageShowEvent
import com.sytanix.common.eventbus.LoginEvent
import com.sytanix.common.eventbus.RegisterSuccessEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActivityLoginBinding
import com.sytanix.usercenter.databinding.LayoutInputAccountBinding
import com.sytanix.usercenter.databinding.LayoutInputPasswordBinding
import com.sytanix.usercenter.databinding.LayoutInputPhoneBinding
import com.sytanix.usercenter.databinding.LayoutInputVfcodeBinding
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.popup.DialogAgreement
import com.sytanix.usercenter.utils.UserCenterUtil
import com.sytanix.usercenter.viewmodel.UserViewModel
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.sytanix.common.resource.R as CommonR

/**
 * <b>@description<b/>   : 登陆页
 */
class LoginActivity : BaseCustomActivity<UserViewModel, ActivityLoginBinding>(), View.OnClickListener {
    /**
     * Each input binding wraps an included layout inside the main binding. They are bound in
     * initView, so any use before initView would throw.
     */
    private lateinit var inputPhoneBinding: LayoutInputPhoneBinding
    private lateinit var inputEmailBinding: LayoutInputAccountBinding
    private lateinit var inputPasswordBinding: LayoutInputPasswordBinding
    private lateinit var inputVfCodeBinding: LayoutInputVfcodeBinding
    /**
     * Points at the phone field when accType is 2 and at the email field otherwise. Both login and
     * code requests read the account from it, so neither needs to know which layout is showing.
     */
    private lateinit var accountEditText:EditText
    /**
     * Set only from the launch intent in initView. The login-mode and account-type switches change
     * it in place, and it is serialised again when the screen relaunches itself.
     */
    private lateinit var accountParam: AccountParam
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
     * always more than 2000 ms later and only shows the hint.
     */
    private var mExitTime: Long = 0
    /**
     * This starting value is replaced in initView, either by the code carried in accountParam or
     * by the locally stored country code.
     */
    var countryCode:String=if (SdkGlobalManager.instance.isChina()) "86" else "1"

    companion object {
        private const val FOR_VF_CODE = 12
        const val FOR_COUNTRY = 11
        /**
         * The parameter is stored in the intent as JSON and read back by class key in initView.
         * With no argument, the defaults (2, 3) are used.
         */
        fun launch(activity: Activity, accountParam: AccountParam = AccountParam(2, 3) ) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.ext_putJsonExtra(accountParam)
            activity.startActivity(intent)
        }
    }

    override fun layoutContentId() = R.layout.activity_login

    override fun hasTitleBar() = false

    private fun goMain() = AppGlobalManager.getInstance().startMainPage(this)
    /**
     * Shows the current country name in the local language. If the stored country's locale matches
     * the current language type, its own name is used. Otherwise the name is looked up by code in
     * the cached ordered list, and only when that list is empty is the country list fetched from
     * the server.
     */
    private fun showCountryName() {
        val currentCountry: Country = SdkGlobalManager.instance.country
        if (currentCountry.locale == LanguageUtils.getLanguageType(true)) {
            binding.tvChangeCountry.text = currentCountry.name
        } else {
            val orderedCountries: List<Country> =
                UserCenterUtil.getOrderedCountries()
            if (orderedCountries.isNotEmpty()) {
                // This loop stops at the first code match; the server branch below has no break,
                // so the last match wins.
                for (country in orderedCountries) {
                    if (currentCountry.code == country.code) {
                        binding.tvChangeCountry.text = country.name
                        break
                    }
                }
            } else {
                // The label is set asynchronously when the request succeeds; if no code matches,
                // it keeps whatever text it had.
                mViewModel.successLoadingCall<GetCountryListBean.Result>(
                    GetCountryListBean.Send(),
                    { resp ->
                        for (local_country in resp.country_list) {
                            if (currentCountry.code == local_country.code) {
                                binding.tvChangeCountry.text = local_country.name
                            }
                        }
                    },

                    )
            }
        }
    }


    override fun initView() {
        super.initView()
        inputPasswordBinding = LayoutInputPasswordBinding.bind(binding.cvPassword)
        inputPhoneBinding = LayoutInputPhoneBinding.bind(binding.cvPhone)
        inputEmailBinding = LayoutInputAccountBinding.bind(binding.cvEmail)
        inputVfCodeBinding = LayoutInputVfcodeBinding.bind(binding.cvVfCode)

        // If the intent carries no AccountParam, accountParam stays uninitialised and the next
        // line fails.
        intent?.ext_getFromJsonByClassKey(AccountParam::class.java)?.let {
            accountParam = it
        }
        // An empty code in the parameter falls back to the locally stored country code.
        countryCode= accountParam.countryCode.ifEmpty { AppGlobalManager.getInstance().localCountryCode }

        showCountryName()
        // accType 2 selects the phone layout; every other value selects the email layout.
        when (accountParam.accType) {
            2 -> {
                binding.cvPhone.visibility = View.VISIBLE
                binding.cvPhone.setSelectCountryDisabled()
                binding.cvEmail.visibility = View.GONE
                // The tag shows the dial code with a plus sign, e.g. countryCode "86" gives "+86".
                inputPhoneBinding.tvPhoneTag.text = "+$countryCode"
                // Binds the get-code button to the account field so the button reacts to what the
                // user types there.
                inputVfCodeBinding.tvGetVfCode.bindEditViews(arrayListOf(inputPhoneBinding.etPhone))
                inputPhoneBinding.etPhone.setText(UserCenterUtil.getPhone())
                // Moves the cursor to the end of the prefilled number.
                inputPhoneBinding.etPhone.setSelection(inputPhoneBinding.etPhone.length())
                accountEditText=inputPhoneBinding.etPhone
                // The mode icon shows the other account type, the one a tap will switch to.
                binding.ivLoginMode.setImageResource(R.mipmap.ic_login_email)
            }

            else -> {
                binding.cvPhone.visibility = View.GONE
                binding.cvEmail.visibility = View.VISIBLE
                inputVfCodeBinding.tvGetVfCode.bindEditViews(arrayListOf(inputEmailBinding.etAccount))
                inputEmailBinding.etAccount.setText(UserCenterUtil.getEmail())
                inputEmailBinding.etAccount.setSelection(inputEmailBinding.etAccount.length())
                accountEditText=inputEmailBinding.etAccount
                binding.ivLoginMode.setImageResource(R.mipmap.ic_login_phone)
                // The other-login options are shown only when the global manager reports the China
                // region.
                if (!SdkGlobalManager.instance.isChina()) {
                    binding.llOtherLogin.visibility = View.GONE
                    binding.llOtherLoginTitle.visibility = View.GONE
                } else {
                    binding.llOtherLogin.visibility = View.VISIBLE
                    binding.llOtherLoginTitle.visibility = View.VISIBLE
                }
            }
        }
        UserCenterUtil.setAgreementText(binding.tvAgreeText, this)
        binding.tvConfig.text = AppGlobalManager.getInstance().configUrl?.name
        // Both branches hide the config label; the non-release branch also prefills login data.
        if (AppGlobalManager.getInstance().isPublish) {
            binding.tvConfig.visibility = View.GONE
        } else {
            binding.tvConfig.visibility = View.GONE
            // Non-release builds default to password login with test credentials
            accountParam.opType=4;
            // Test values are filled in only when no phone is stored or the stored phone contains
            // the test prefix, so a real saved number is left alone.
            if(UserCenterUtil.getPhone().isEmpty() || UserCenterUtil.getPhone().contains("130000000")){
                inputPhoneBinding.etPhone.setText(if(UserCenterUtil.getPhone().isEmpty())"13000000000" else UserCenterUtil.getPhone())
                inputPasswordBinding.etPassword.setText("PASSWORD_PLACEHOLDER")
                // The login button is enabled directly because the fields were filled in code.
                binding.cbLogin.setEnable(true)
            }
            // Pre-accepting the agreement skips the consent dialog on login.
            binding.cbAgree.isChecked = true
        }
        // This call must come after accountEditText is assigned, because it binds the login button
        // to that field.
        initLoginModeUI()
    }

    /**
     * opType 3 means verification-code login; every other value uses the password field. The login
     * button is rebound to the account field plus whichever secret field is visible, and the tab
     * colours and background show the chosen mode.
     */
    private fun initLoginModeUI() {
        when (accountParam.opType) {
            3 -> {
                binding.cvPassword.visibility = View.GONE
                binding.cvVfCode.visibility = View.VISIBLE
                binding.cbLogin.bindEditViews(arrayListOf(accountEditText, inputVfCodeBinding.etVfCode))
                binding.tvForget.text = getString(CommonR.string.no_received_vfcode)
                binding.verificationCodeLogin.setTextColor(resources.getColor(CommonR.color.mainColor))
                binding.passwordLogin.setTextColor(resources.getColor(CommonR.color.white))
                binding.loginPage.setBackgroundResource(R.drawable.icon_login_left_page)
            }

            else -> {
                binding.cvPassword.visibility = View.VISIBLE
                binding.cvVfCode.visibility = View.GONE
                binding.cbLogin.bindEditViews(arrayListOf(accountEditText, inputPasswordBinding.etPassword))
                binding.tvForget.text = getString(CommonR.string.forget_password)
                binding.verificationCodeLogin.setTextColor(resources.getColor(CommonR.color.white))
                binding.passwordLogin.setTextColor(resources.getColor(CommonR.color.mainColor))
                binding.loginPage.setBackgroundResource(R.drawable.icon_login_right_page)
            }
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        // The login button and the get-code button are wired through ext_doubleClick; all other
        // views use a plain click listener, and every path ends in onClick.
        binding.cbLogin.ext_doubleClick(this)
        binding.ivLoginMode.setOnClickListener(this)
        binding.tvRegister.setOnClickListener(this)
        binding.tvForget.setOnClickListener(this)
        inputPhoneBinding.tvPhoneTag.setOnClickListener(this)
        binding.tvConfig.setOnClickListener(this)
        binding.verificationCodeLogin.setOnClickListener(this)
        binding.passwordLogin.setOnClickListener(this)
        inputVfCodeBinding.tvGetVfCode.ext_doubleClick(this)
        binding.tvChangeCountry.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Spaces are removed from the account as well as trimmed, e.g. " 12 34 " becomes "1234".
        if (v == binding.cbLogin) {
            var account = accountEditText.text.toString().trim()
            account = account.replace(" ", "")
            val pwd = inputPasswordBinding.etPassword.text.toString().trim()
            var popPwd = inputVfCodeBinding.etVfCode.text.toString().trim()
            // Validation order is account, then code or password, then agreement. The first
            // failing check returns, so no request is sent.
            AppUtils.closeKeyboard(this)
            when (accountParam.accType) {
                2 -> {
                    if (UserCenterUtil.checkPhone(account).not()) return
                    if (accountParam.opType == 3) {
                        if (UserCenterUtil.checkVfCode(popPwd).not()) return
                    } else {
                        if (UserCenterUtil.checkPassword(pwd).not()) return
                        // In password mode the password is carried in popPwd, so one
                        // LoginBean.Send call covers both modes.
                        popPwd = pwd
                    }
                    if (!binding.cbAgree.isChecked) {
                        // The dialog's confirm action checks the box and clicks the login button
                        // again, which re-enters this branch with the agreement accepted.
                        showAgreementDialog()
                        return
                    }
                    // On success, the posted LoginEvent also reaches this activity's own
                    // LoginEvent subscriber, which finishes the screen after goMain starts the
                    // main page.
                    mViewModel.successLoadingCall<com.sytanix.basesdk.usercenter.bean.User?>(
                        action = LoginBean.Send(
                            account,
                            popPwd,
                            countryCode
                        ),
                        success = {
                            toast(getString(CommonR.string.login_success))
                            goMain()
                            EventBus.getDefault().post(LoginEvent(account))
                        }
                    )
                }

                else -> {
                    // Same flow as the phone branch, but the account is checked as an email. The
                    // success toast is shown last here instead of first.
                    if (UserCenterUtil.checkEmail(account).not()) return
                    if (accountParam.opType == 3) {
                        if (UserCenterUtil.checkVfCode(popPwd).not()) return
                    } else {
                        if (UserCenterUtil.checkPassword(pwd).not()) return
                        popPwd = pwd
                    }
                    if (!binding.cbAgree.isChecked) {
                        showAgreementDialog()
                        return
                    }
                    mViewModel.successLoadingCall<com.sytanix.basesdk.usercenter.bean.User?>(
                        action = LoginBean.Send(
                            account ,
                            popPwd,
                            countryCode
                        ),
                        success = {
                            goMain()
                            EventBus.getDefault().post(LoginEvent(account))
                            toast(getString(CommonR.string.login_success))
                        }
                    )
                }
            }
        } else if (v == binding.tvRegister) {
            AppUtils.closeKeyboard(this)
            // Registration starts with the current account type and opType 1, and carries the
            // selected country code.
            val accountParam = AccountParam(accountParam.accType, 1)
            accountParam.countryCode = countryCode
            GetVfCodeActivity.launch(this, accountParam)
        } else if (v == binding.tvForget) {
            // In code mode the link opens help for codes that never arrived; in password mode it
            // starts the code flow with opType 2.
            if (accountParam.opType == 3) {
                ActivityLaunchUtils.launchByActivity(this, VfcodeNotReceivedActivity::class.java)
            } else{
                val param = AccountParam(accountParam.accType, 2)
                param.countryCode = countryCode
                GetVfCodeActivity.launch(this, param)
            }

        } else if (v == inputPhoneBinding.tvPhoneTag) {
            // The result comes back in onActivityResult under FOR_COUNTRY.
            SelectCountryActivity.launchForResult(this, countryCode, FOR_COUNTRY)
        } else if (v == binding.tvConfig) {
            AppGlobalManager.getInstance().startAppConfigPage()
        } else if (v == binding.ivLoginMode) {
            // Switching account type finishes this screen and relaunches it with the other type in
            // code mode. The mutated parameter is serialised into the new intent when launch runs.
            // An accType other than 1 or 2 does nothing.
            when (accountParam.accType) {
                2 -> {
                    finish()
                    accountParam.accType = 1
                    accountParam.opType = 3
                    accountParam.countryCode=countryCode
                    launch(this, accountParam)

                }

                1 -> {
                    finish()
                    accountParam.accType = 2
                    accountParam.opType = 3
                    accountParam.countryCode=countryCode
                    launch(this, accountParam)
                }
            }
        } else if (v == binding.verificationCodeLogin) {
            // Switching between code and password login only updates the parameter and rebinds the
            // UI in place; nothing is relaunched.
            accountParam.opType = 3
            initLoginModeUI()
        } else if (v == binding.passwordLogin) {
            accountParam.opType = 4
            initLoginModeUI()
        } else if (v == inputVfCodeBinding.tvGetVfCode) {
            // The same space stripping as the login path, so the code is requested for exactly the
            // account that will log in.
            val phone = accountEditText.text.toString().trim().replace(" ", "")
            if (accountParam.accType == 2) {
                if (UserCenterUtil.checkPhone(phone).not()) return
                mViewModel.successLoadingCall<GetPhoneVfCodeBean.Result?>(
                    action = GetPhoneVfCodeBean.Send(
                        phone,
                        "login" ),
                    success = {
                        inputVfCodeBinding.tvGetVfCode.start()
                    }
                )
            }else{
                if (UserCenterUtil.checkEmail(phone).not()) return
                mViewModel.successLoadingCall<GetEmailVfCodeBean.Result?>(
                    action = GetEmailVfCodeBean.Send(
                        phone,
                        "login" ),
                    success = {
                        inputVfCodeBinding.tvGetVfCode.start()
                    }
                )
            }

        }else if (v == binding.tvChangeCountry) {
            SelectCountryActivity.launchForResult(this, countryCode, FOR_COUNTRY)
        }
    }

    /**
     * Builds the consent text from four localised strings joined with "*" separators, then shows
     * it in DialogAgreement.
     */
    private fun showAgreementDialog() {
        val contentText = getString(CommonR.string.agree_device_protocol) +
                "*" + getString(CommonR.string.privacy_protocol) + "*" +
                getString(CommonR.string.and) + "*" + getString(CommonR.string.user_protocol)
        DialogAgreement.Builder(this)
            .setCanceledOnTouchOutside(true)
            .setContentText(contentText)
            .setOnConfirmListener(object : DialogAgreement.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    binding.cbAgree.isChecked = true
                    binding.cbLogin.getRealBtn().performClick()
                }
            })
            .create()
            .show()
    }

    /**
     * Single-button notice dialog whose only action is to dismiss itself.
     */
    private fun showAlertDialog(contentText: String) {
        CommonDialog.Builder(this)
            .setContent(contentText)
            .setConfirmText_2(getString(CommonR.string.kown))
            .setCancelIsVisibility_2(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }

            })
            .create()
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the field bindings made in initView and initLoginModeUI.
        inputVfCodeBinding.tvGetVfCode.unbindEditViews()
        binding.cbLogin.unbindEditViews()
    }

    /**
     * Only RESULT_OK results are handled. For FOR_COUNTRY, both the intent and its Country extra
     * are force-unwrapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                FOR_COUNTRY -> {
                    data!!.ext_getFromJsonByClassKey(Country::class.java)!!.run {
                        inputPhoneBinding.tvPhoneTag.text = "+$code"
                        countryCode=code.toString()
                        binding.tvChangeCountry.text = this.countryName
                        // Global configuration is re-initialised after the country changes, and
                        // the China URL flag follows whether the new code is "86".
                        AppGlobalManager.getInstance().init(application, true,true)
                        SdkGlobalManager.instance.setChinaUrl(this.code.equals("86"))
                        // Outside China, the screen relaunches as email login in code mode (1, 3).
                        // In China, the guide login screen opens and this screen finishes after a
                        // one-second delay in the view-model scope.
                        if(!SdkGlobalManager.instance.isChina()){
                            val accountParam = AccountParam(1, 3)
                            accountParam.countryCode = countryCode
                            launch(this@LoginActivity, accountParam)
                            finish()
                        }else{
                            GuideLoginActivity.launch(this@LoginActivity)
                            mViewModel.launch {
                                delay(1000)
                                finish()
                            }
                        }
                    }
                }

                // Reads the phone text but takes no further action on it.
                FOR_VF_CODE -> {
                    val etPhone = inputPhoneBinding.etPhone
                    val phone = etPhone.text.toString().trim()

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The config label is refreshed when the configuration changed while this screen was in
        // the background.
        val configUrl = AppGlobalManager.getInstance().configUrl
        if (binding.tvConfig.text != configUrl?.name) {
            binding.tvConfig.text = configUrl?.name
        }
        // Posted on every resume, not only the first.
        EventBus.getDefault().post(FirstPageShowEvent())
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        finish()
    }

    /**
     * When the app returns to the foreground, language resources are downloaded again if an
     * ILangService is registered; if none is, the call is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppBack2FrontEvent) {
        AppGlobalManager.getService(ILangService::class.java)?.downloadLangSource(this, null)
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms close the screen. For example, presses at 10000 and
            // 11500 ms differ by 1500, so the second one finishes. A back press is always consumed
            // and never passed to the default handling.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis()
                toast(getString(CommonR.string.click_again_exit_app))
            } else {
                finish()
            }
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterSuccessEvent) {
        finish()
    }


    /**
     * Only ACTION_DOWN is checked. The event is always passed on afterwards, so the touched view
     * still gets it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Returns true only when an EditText has focus and the touch lies outside its window bounds.
     * Edges count as outside. For example, a field at left 100, top 500, 300 wide and 80 high
     * spans to right 400 and bottom 580, so a touch at (250, 600) hides the keyboard.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom: Int = top + v.getHeight()
            val right: Int = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Clears focus from all four input fields, then hides the keyboard only if a window token is
     * present.
     */
    private fun hideKeyboard(token: IBinder?) {
        inputPhoneBinding.etPhone.clearFocus()
        inputPasswordBinding.etPassword.clearFocus()
        inputEmailBinding.etAccount.clearFocus()
        inputVfCodeBinding.etVfCode.clearFocus()
        if (token != null) {
            val im: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
