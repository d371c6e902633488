/*
 * Shows the account-deletion screen with a date one week ahead. Tapping the delete row sends a
 * deletion request through the view model. When that succeeds, the screen shows a toast, sends a
 * logout request and checks its result, posts a logout event, opens the login page and closes
 * itself.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sytanix.baselib.bean.Action
import com.sytanix.baselib.bean.IBaseBean
import com.sytanix.baselib.utils.DateUtils
import com.sytanix.basesdk.usercenter.model.DeleteAccountBean
import com.sytanix.basesdk.usercenter.model.LogoutBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.toast
import com.sytanix.common.eventbus.LogoutEvent
import com.sytanix.common.utils.UserManager
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActyDeleteAccountBinding
import com.sytanix.usercenter.viewmodel.UserViewModel
import org.greenrobot.eventbus.EventBus

class DeleteAccountActivity : BaseCustomActivity<UserViewModel, ActyDeleteAccountBinding>(),
    View.OnClickListener {

    override fun layoutContentId() = R.layout.acty_delete_account

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.delete_acc)
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which is seven days. Only the date is
        // formatted, so the shown time always reads 00:00:00.
        binding.tvTime.text =
            DateUtils.formatDate(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000,
                "yyyy/MM/dd") + " 00:00:00"
    }

    override fun initListener() {
        binding.rlDelete.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        if (v == binding.rlDelete) {
            mViewModel.successCall<DeleteAccountBean.Result?>(DeleteAccountBean.Send()) {
                toast(getString(com.sytanix.common.resource.R.string.delete_account_apply_success))
                // After the deletion request succeeds, log out and return to the login page
                mViewModel.launch {
                    // The logout request is sent with isShowErrorToast(false), and its result goes
                    // through checkResult before the event and navigation steps run.
                    mViewModel.checkResult(mViewModel.loadingCall(
                        LogoutBean.Send()
                            .isShowErrorToast(false) as Action
                    ) as IBaseBean<*>)
                    EventBus.getDefault().post(LogoutEvent())
                    UserManager.getInstance().startLoginPage(this@DeleteAccountActivity, true)
                    // Finishing after opening the login page removes this screen from the back
                    // stack.
                    finish()
                }
            }
        }
    }

    companion object {

        const val TAG = "DeleteAccount"

        /**
         * Starts this screen from the given activity with no extras.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, DeleteAccountActivity::class.java))
        }

    }
}
