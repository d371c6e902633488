/*
 * Implements the user-center service by delegating to the SDK user utilities, the local
 * user-center helpers and the account activities. Login, account, account-safety and protocol
 * pages are opened through their activities' launch helpers or the application context. Account
 * checks choose an email or phone validator from the detected account type. The agreement and
 * privacy URLs check their cached fields first; otherwise they make a synchronous request through
 * ActionManager and return the result's url.
 */
package com.sytanix.usercenter

import android.app.Activity
import android.widget.ImageView
import com.sytanix.basesdk.usercenter.model.GetAgreementBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.common.autoservice.IUserCenterService
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.activity.AccountAndSafeActivity
import com.sytanix.usercenter.ui.activity.AgreementActivity
import com.sytanix.usercenter.ui.activity.GuideLoginActivity
import com.sytanix.usercenter.ui.activity.LoginActivity
import com.sytanix.usercenter.ui.activity.MyAccountActivity
import com.sytanix.usercenter.utils.UserCenterUtil

class IUserCenterServiceImpl : IUserCenterService {

    private var userAgreementUrl: String = ""

    private var privacyPolicyUrl: String = ""

    override fun getUserData() = SdkUserCenterUtil.getUser()

    override fun isLogin() = SdkUserCenterUtil.isLogin()

    /**
     * When isReLogin is true, the user is logged out and all app pages are closed before any login
     * page opens. loginType -1 opens the guide login page without finishing the caller. 1 opens
     * LoginActivity with AccountParam(1, 3) and 2 opens it with no parameter, and both finish the
     * caller. Any other value opens no page.
     */
    override fun startLoginPage(activity: Activity, isReLogin: Boolean, loginType: Int) {
        //需要重新登录就退出登录并关闭app的所有页面
        if (isReLogin) {
            SdkUserCenterUtil.logout()
            AppGlobalManager.instance.exitApp()
        }
        when (loginType) {
            -1 -> {//正常登录
                GuideLoginActivity.launch(activity)
            }

            1 -> {
                LoginActivity.launch(activity, AccountParam(1, 3))
                activity.finish()
            }

            2 -> {
                LoginActivity.launch(activity)
                activity.finish()
            }
        }
    }


    override fun startAccountPage() {
        ActivityLaunchUtils.launchByApplication(MyAccountActivity::class.java)
    }

    override fun startAccountSafePage() {
        ActivityLaunchUtils.launchByApplication(AccountAndSafeActivity::class.java)
    }

    override fun showAvatar(imageView: ImageView?, isUpdate: Boolean) {
        // The non-null assertion throws when imageView is null, even though the parameter type
        // allows null.
        UserCenterUtil.showAvatar(imageView!!, isUpdate)
    }

    override fun logout(): Boolean {
        SdkUserCenterUtil.logout()
        return true
    }


    /**
     * Returns an empty string when there is no token info or its access_token is null.
     */
    override fun getAccessToken() = SdkUserCenterUtil.getAccessTokenInfo()?.access_token ?: ""

    override fun getCurrentAccount() = SdkUserCenterUtil.getAccount()

    override fun startProtocolPage(type: String) {
        AgreementActivity.launch(type)
    }

    /**
     * Type 1 is validated as an email and type 2 as a phone number. Any other type returned by
     * getAccountType is accepted without validation.
     */
    override fun checkAccount(account: String): Boolean {
        when (UserCenterUtil.getAccountType(account)) {
            1 -> {
                if (!UserCenterUtil.checkEmail(account)) {
                    return false
                }
            }

            2 -> {
                if (!UserCenterUtil.checkPhone(account)) {
                    return false
                }
            }
        }
        return true
    }

    override fun checkLoginOneDay() = UserCenterUtil.checkLoginOneDay()

    override fun getPrivacyPolicyUrl(): String {
        if (privacyPolicyUrl.isNotEmpty()) return privacyPolicyUrl
        // Sends an agreement request of type "2" through callNeedInChildThread and casts the
        // response. A response that checkResult rejects falls back to the cached field.
        val bean = ActionManager.callNeedInChildThread(GetAgreementBean.Send("2")) as GetAgreementBean?
        if (ActionManager.checkResult(bean)) {
            // Relies on checkResult accepting only a response whose bean and result are non-null.
            // Otherwise these assertions throw.
            val result = bean!!.result!! as GetAgreementBean.Result
            return result.url
        }
        return privacyPolicyUrl
    }

    override fun getUserAgreementUrl(): String {
        if (userAgreementUrl.isNotEmpty()) return userAgreementUrl
        // Same flow as getPrivacyPolicyUrl, but the request type is USER_AGREEMENT.
        val bean = ActionManager.callNeedInChildThread(GetAgreementBean.Send(com.sytanix.basesdk.usercenter.UserCenterConst.USER_AGREEMENT)) as GetAgreementBean?
        if (ActionManager.checkResult(bean)) {
            val result = bean!!.result!! as GetAgreementBean.Result
            return result.url
        }
        return userAgreementUrl
    }

    companion object {
        const val TAG = "IUserCenterServiceImpl"
    }
}
