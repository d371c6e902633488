/*
 * Guides the user into login when this activity starts. In China it requests phone-state and
 * storage permissions and then tries one-key login; elsewhere it goes straight to LoginActivity.
 * Request code 14 links the permission request, the EasyPermissions re-entry annotation and the
 * denial handler. One-key login first gets a token from IOneKeyLoginService and then exchanges it
 * with the server through the view model. Success opens the main page, and a failure falls back to
 * LoginActivity.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import com.sytanix.baselib.AppBack2FrontEvent
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.usercenter.model.OneKeyLoginBean
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.baseui.activity.mvvm.TransContainerActivity
import com.sytanix.baseui.databinding.LayoutNoContentBinding
import com.sytanix.baseui.utils.toast
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.autoservice.IOneKeyLoginService
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.EasyPermissionsUtils
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.viewmodel.UserViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted

class GuideLoginActivity : TransContainerActivity<UserViewModel, LayoutNoContentBinding>() {
    companion object {
        //启动页面
        fun launch(activity: Activity) {
            ActivityLaunchUtils.launchByActivity(activity, GuideLoginActivity::class.java)
        }
    }

    /**
     * 跳转到主页面
     */
    fun goMain() {
        AppGlobalManager.getInstance().startMainPage(this)
    }

    override fun initData() {
        // The IThingSmartService is released with the tag "guide login" before any login path is
        // chosen, so this runs in both the China and non-China branches.
        AppGlobalManager.getService(IThingSmartService::class.java)?.release("guide login")
        if (SdkGlobalManager.instance.isChina()) {
            // 获取必要权限
            requestPhoneStateAndExternalStorage()
        } else {
            LoginActivity.launch(this, AccountParam(1, 3))
            finish()
        }
    }

    override fun initListener() {

    }

    /**
     * The value 14 must match the request code passed below and the one checked in
     * onPermissionsDenied. EasyPermissions calls this annotated method again once request 14 ends
     * with every asked permission granted.
     */
    @AfterPermissionGranted(14)
    private fun requestPhoneStateAndExternalStorage() {
        EasyPermissionsUtils.requestPhoneStateAndExternalStorage(this, 14) {
            showLoading()
            oneKeyLogin()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        LogTools.debug(TAG, "onPermissionsDenied:${requestCode}")
        // Only request 14 is handled; other codes stop after the log line. Both branches open
        // LoginActivity with a different AccountParam and finish, so a denial never leaves the
        // user on this activity.
        if (requestCode == 14) {
            if (SdkGlobalManager.instance.isChina()) {
                LoginActivity.launch(this, AccountParam(2, 3))
                finish()
            } else {
                LoginActivity.launch(this, AccountParam(1, 3))
                finish()
            }
        }
    }

    private fun oneKeyLogin() {
        // The token request runs in a view model coroutine. Its callbacks arrive through the
        // listener, and onTokenSuccess starts a second coroutine for the server call.
        mViewModel.launch {
            AppGlobalManager.getService(IOneKeyLoginService::class.java)
                ?.oneKeyLogin(this@GuideLoginActivity, object : IOneKeyLoginService.TokenResultListener {
                    override fun onTokenSuccess(token: String) {
                        mViewModel.run {
                            launch {
                                // The server call is made with error toasts turned off, because
                                // the failure branch below shows its own message.
                                val bean = call(OneKeyLoginBean.Send(token).isShowErrorToast(false))
                                // On success, the service's login-result listener is notified
                                // before the main page opens and this activity finishes.
                                if (checkResult(bean)) {
                                    // 一键登录成功
                                    toast(this@GuideLoginActivity, this@GuideLoginActivity.getString(R.string.login_success))
                                    AppGlobalManager.getService(IOneKeyLoginService::class.java)?.getOnLoginResultListener()?.onLoginSuccess()
                                    goMain()
                                    finish()
                                } else {
                                    // 一键登录失败，进入登录界面
                                    toast(this@GuideLoginActivity, this@GuideLoginActivity.getString(R.string.onekey_failed_change_other_login_mode))
                                    // Unlike the permission-denial path, LoginActivity is opened
                                    // here without an AccountParam.
                                    LoginActivity.launch(this@GuideLoginActivity)
                                    AppGlobalManager.getService(IOneKeyLoginService::class.java)?.getOnLoginResultListener()?.onLoginFailed()
                                    finish()
                                }
                            }
                        }

                    }

                    override fun onTokenFailed(code: String) {
                        // Only the code "700000" finishes without opening another screen; any
                        // other code opens LoginActivity. Neither branch notifies the login-result
                        // listener, unlike onTokenSuccess.
                        if (code == "700000") {
                            // 取消一键登录
                            toast(this@GuideLoginActivity, getString(R.string.cancel_onekey_login))
                            finish()
                        } else {
                            // 一键登录失败，进入登录界面
                            toast(this@GuideLoginActivity, getString(R.string.onekey_failed_change_other_login_mode))
                            LoginActivity.launch(this@GuideLoginActivity)
                            finish()
                        }
                    }
                })
        }
    }

    /**
     * Runs on the main thread for each AppBack2FrontEvent delivered while this activity is
     * subscribed, and starts the language download with this activity as the context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppBack2FrontEvent) {
        // 当app从后台恢复至前台时，下载最新语言包
        AppGlobalManager.getService(ILangService::class.java)?.downloadLangSource(this@GuideLoginActivity, null)
    }
}
