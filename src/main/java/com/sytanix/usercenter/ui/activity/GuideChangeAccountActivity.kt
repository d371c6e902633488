/*
 * Shows the user's current email or phone, masked by default, and lets them reveal it with a
 * checkbox before starting an account change. accType from the intent's AccountParam picks the
 * email (1) or phone (2) texts. The current values come from UserManager rather than from the
 * parameter. Confirm passes the same AccountParam on to GetVfCodeActivity. An
 * UpdateAccountSuccessEvent received on the main thread closes this screen once the change has
 * completed further down the flow.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.common.eventbus.UpdateAccountSuccessEvent
import com.sytanix.common.utils.UserManager
import com.sytanix.usercenter.R
import com.sytanix.common.resource.R as CommonR
import com.sytanix.usercenter.databinding.ActyGuideChangeAccountBinding
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.viewmodel.UserViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuideChangeAccountActivity : BaseCustomActivity<UserViewModel, ActyGuideChangeAccountBinding>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var accountParam: AccountParam

    override fun onClick(v: View) {
        when (v) {
            binding.btnConfirm -> {
                GetVfCodeActivity.launch(this, accountParam)
            }
        }
    }

    companion object {
        fun launch(activity: Activity, accountParam: AccountParam) {
            activity.startActivity(Intent(activity, GuideChangeAccountActivity::class.java).ext_putJsonExtra(accountParam))
        }
    }

    override fun layoutContentId() = R.layout.acty_guide_change_account

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        // The !! means a missing or unparsable extra throws here. An accType other than 1 or 2
        // leaves the layout's default texts.
        accountParam = intent.ext_getFromJsonByClassKey(AccountParam::class.java)!!
        when (accountParam.accType) {
            1 -> {
                titleView.text = getString(CommonR.string.change_email)
                binding.tvTip.text = getString(CommonR.string.change_email_alert)
                binding.btnConfirm.text = getString(CommonR.string.change_email)
                binding.tvTopTip.text = getString(CommonR.string.your_email)
                binding.tvAccount.text = UserManager.getInstance().blurEmailAccount()
            }
            2 -> {
                titleView.text = getString(CommonR.string.change_phone)
                binding.tvTip.text = getString(CommonR.string.change_phone_alert)
                binding.btnConfirm.text = getString(CommonR.string.change_phone)
                binding.tvTopTip.text = getString(CommonR.string.your_phone)
                // The phone form is countryCode, a dash, then the masked number. The masking
                // itself comes from UserManager.
                binding.tvAccount.text = UserManager.getInstance().run {
                    countryCode + "-" + blurPhoneAccount()
                }
            }
        }
    }

    override fun initListener() {
        binding.btnConfirm.setOnClickListener(this)
        binding.cbEyes.setOnCheckedChangeListener(this)
    }

    /**
     * Receives the event on the main thread and closes this screen so the user does not come back
     * to the old account after the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateAccountSuccessEvent) {
        finish()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Re-reads the parameter from the intent on every toggle instead of reusing the field set
        // in initView. An absent extra throws here too.
        accountParam = intent.ext_getFromJsonByClassKey(AccountParam::class.java)!!
        when (accountParam.accType) {
            1 -> {
                // Checked shows the full email from UserManager. Unchecked restores the masked
                // form shown in initView.
                if (isChecked)
                    binding.tvAccount.text = UserManager.getInstance().email
                else
                    binding.tvAccount.text = UserManager.getInstance().run {
                        blurEmailAccount()
                    }
            }
            2 -> {
                // The full phone keeps the same "countryCode-number" shape as the masked one, so
                // only the number part changes on toggle.
                if (isChecked)
                    binding.tvAccount.text = UserManager.getInstance().run {
                        countryCode + "-" + phone
                    }
                else
                    binding.tvAccount.text = UserManager.getInstance().run {
                        countryCode + "-" + blurPhoneAccount()
                    }
            }
        }
    }
}
