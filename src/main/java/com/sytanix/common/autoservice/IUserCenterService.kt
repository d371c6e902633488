/*
 * Declares the contract for the signed-in user: session state, account data and policy links, plus
 * navigation to the login, account and protocol screens.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import android.widget.ImageView
import com.sytanix.basesdk.usercenter.bean.User

interface IUserCenterService {

    fun logout(): Boolean

    /**
     * The token is nullable, so callers must handle it being absent.
     */
    fun getAccessToken(): String?

    fun getUserData(): User?

    fun getUserAgreementUrl(): String

    fun getPrivacyPolicyUrl(): String

    fun startProtocolPage(type: String)

    /**
     * The defaults are false for isReLogin and -1 for loginType, so a plain call only needs the
     * activity.
     */
    fun startLoginPage(activity: Activity, isReLogin: Boolean = false, loginType: Int = -1)

    fun startAccountPage()

    fun startAccountSafePage()

    fun getCurrentAccount(): String

    fun checkAccount(account: String): Boolean

    /**
     * imageView is nullable, so callers may pass a view that does not exist yet.
     */
    fun showAvatar(imageView: ImageView?, isUpdate: Boolean)

    fun isLogin(): Boolean

    /**
     * The result is only a Boolean and gives no further detail.
     */
    fun checkLoginOneDay():Boolean
}
