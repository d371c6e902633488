/*
 * Wraps a user-center service, looked up once when the single shared instance is built, and
 * exposes login state, navigation to account pages and the current user's profile fields. The
 * profile getters read getUserData afresh on each call, so nothing is cached here, and most fall
 * back to an empty string when there is no service or no user. Display helpers build on those
 * getters: showNickname picks the first available of nickname, masked phone, masked email or
 * shortened id, and the blur methods mask parts of the phone or email. Callers reach the object
 * through instance or getInstance.
 */
package com.sytanix.common.utils

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.sytanix.baselib.utils.AESCBCEncrypter
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.ServiceLoader
import com.sytanix.baselib.utils.ValidateUtils
import com.sytanix.basesdk.usercenter.UserCenterConst
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.common.autoservice.IUserCenterService

class UserManager private constructor() {
    /**
     * Resolved once per instance; when the lookup yields null, each delegating method below does
     * nothing or returns false, null or an empty string.
     */
    val iUserCenterService: IUserCenterService? =
        ServiceLoader.load(IUserCenterService::class.java)

    /**
     * 是否登录了账号
     */
    fun isLogin(): Boolean {
        return iUserCenterService?.isLogin() ?: false
    }

    /**
     * 跳转登录页
     */
    fun startLoginPage(activity: Activity, isReLogin: Boolean = false, loginType: Int = -1) {
        iUserCenterService?.startLoginPage(activity, isReLogin, loginType)
    }

    fun startAccountPage() {
        iUserCenterService?.startAccountPage()
    }

    fun startAccountSafePage() {
        iUserCenterService?.startAccountSafePage()
    }

    /**
     * 跳转隐私政策协议页
     */
    fun startProtocolPage(type: String = UserCenterConst.USER_AGREEMENT) {
        iUserCenterService?.startProtocolPage(type)
    }

    /**
     * Get the user country code
     * 获取用户国家代码
     */
    fun getCountryCode(): String {
        return getUserData()?.country?.code ?: ""
    }

    fun getCountryName(): String {
        // Checked on every call, so a language change shows on the next read; any non-Chinese
        // language gets the en name.
        if (LanguageUtils.isChinese()) {
            return getUserData()?.country?.zh_cn ?: ""
        }
        return getUserData()?.country?.en ?: ""
    }

    /**
     * Get the user account ID
     * 获取用户账号Id
     */
    fun getAccountId(): String {
        // With no user this returns an empty string.
        return getUserData()?.id?.toString() ?: ""
    }

    /**
     * Get the user home ID
     * 获取用户家庭Id
     */
    fun getHomeId(): String {
        // Unlike the other getters, a missing user or home_id yields "0" rather than an empty
        // string.
        return getUserData()?.home_id ?: "0"
    }

    /**
     * Get account
     * 获取账号
     */
    fun getAccount(): String {
        return getUserData()?.account.toString()
    }

    /**
     * 获取头像地址
     */
    fun getAvatarUrl(): String {
        return getUserData()?.avatar_url.toString()
    }

    /** The getters above, read as the properties some callers use. */
    val userData: User? @JvmName("userDataProperty") get() = getUserData()
    /**
     * Each getter gets its own JVM name because the default one, such as getAccountId, would clash
     * with the function of the same signature declared above.
     */
    val accountId: String @JvmName("accountIdProperty") get() = getAccountId()
    val avatarUrl: String @JvmName("avatarUrlProperty") get() = getAvatarUrl()
    val countryName: String @JvmName("countryNameProperty") get() = getCountryName()
    val countryCode: String @JvmName("countryCodeProperty") get() = getCountryCode()
    val phone: String @JvmName("phoneProperty") get() = getPhone()
    val email: String @JvmName("emailProperty") get() = getEmail()
    val account: String @JvmName("accountProperty") get() = getAccount()
    val homeId: String @JvmName("homeIdProperty") get() = getHomeId()
    val tuyaPassword: String @JvmName("tuyaPasswordProperty") get() = getTuyaPassword()

    fun getUserData(): User? {
        return iUserCenterService?.getUserData()
    }

    fun showAvatar(ivAvatar: ImageView) {
        showAvatar(ivAvatar, false)
    }

    fun showAvatar(imageView: ImageView, isUpdate: Boolean = false) {
        iUserCenterService?.showAvatar(imageView, isUpdate)
    }

    fun showNickname(textView: TextView) {
        // Sets the text once; later changes to the user data are not followed.
        textView.text = getShowNickname()
    }

    /**
     * @return the user nick name
     */
    fun getNickName(): String {
        return getUserData()?.username ?: ""
    }

    /**
     * @return the user phone number
     */
    fun getPhone(): String {
        return getUserData()?.phone_number ?: ""
    }

    /**
     * 涂鸦登录密码
     */
    fun getTuyaPassword(): String {
        // Decrypted on every call; the result is not stored.
        var password = ""
        var token = getUserData()?.tuya_access_token ?: ""
        if (token.isNotEmpty()) {
            // A null result from decrypt leaves the password empty; otherwise every character with
            // code 7 is removed from the decrypted text.
            val decrypt = AESCBCEncrypter.decrypt(token)?.replace(0x07.toChar().toString(), "")
            password = decrypt ?: ""
            // Only the fact of decryption is logged, not the value.
            LogTools.debug("TuyaSmart_", "decrypt password done")
        }
        return password

    }

    /**
     * Blur email account
     * 隐藏邮箱账号部分字符
     */
    fun blurEmailAccount(): String {
        val email = getEmail()
        if (!ValidateUtils.validateEmail(email)) {
            return email
        }
        val split = email.split("@")
        // Guards the read of split[1].
        if (split.size <= 1) return email
        val emailName = split[0]
        val emailType = split[1]

        return when (emailName.length) {
            in 1..4 -> emailName.substring(0, 1) + "****@" + emailType
            else -> {
                if (emailName.length > 4) {
                    emailName.substring(0, 4) + "****@" + emailType
                } else {
                    email
                }
            }
        }

    }

    /**
     * Blur phone account
     * 隐藏手机号账号部分字符
     */
    fun blurPhoneAccount(): String {
        val phone = getPhone()
        if (!ValidateUtils.validatePhoneNo(phone)) {
            return phone
        }
        // Keeps the first three and last four characters, e.g. 12345678901 gives 123****8901;
        // input that fails validation is returned as is.
        val prefix = phone.substring(0, 3)
        val suffix = phone.substring(phone.length - 4, phone.length)
        return "$prefix****$suffix"
    }

    /**
     * @return the user email
     */
    fun getEmail(): String {
        return getUserData()?.email ?: ""
    }

    /**
     * Get displayed nickname
     * 获取需要展示的个人昵称
     */
    private fun getShowNickname(): String {
        // Order of choice: nickname, masked phone, masked email, then the first eight characters
        // of the account id. An id of eight characters or fewer, or none, shows nothing.
        return if (getNickName().isNotEmpty()) {
            getNickName()
        } else if (getPhone().isNotEmpty()) {
            blurPhoneAccount()
        } else if (getEmail().isNotEmpty()) {
            blurEmailAccount()
        } else if (getAccountId().isNotEmpty() && getAccountId().length > 8) {
            getAccountId().substring(0, 8)
        } else
            ""
    }

    fun logout() {
        iUserCenterService?.logout()
    }

    fun showEmail(textView: TextView) {
        textView.text = getEmail()
    }

    fun showPhone(textView: TextView) {
        textView.text = getPhone()
    }

    /**
     * @return the login token
     */
    fun getAccessToken(): String {
        return iUserCenterService?.getAccessToken() ?: ""
    }

    /**
     * @return currently logged in account
     */
    fun getCurrentAccount(): String {
        return iUserCenterService?.getCurrentAccount() ?: ""
    }

    fun checkAccount(account: String): Boolean {
        return iUserCenterService?.checkAccount(account) ?: false
    }

    /**
     * 判断当前账号是否登录超过1天
     */
    fun checkLoginOneDay(): Boolean {
        return iUserCenterService?.checkLoginOneDay() ?: false
    }

    /**
     * Both accessors return the same object; the JvmName keeps the property getter from clashing
     * with getInstance on the JVM.
     */
    companion object {
        val instance: UserManager
            @JvmName("instanceProperty") get() = InstanceHolder.INSTANCE

        fun getInstance(): UserManager = instance
    }

    /**
     * The JVM builds INSTANCE once, on first use of this holder, which happens on the first read
     * of instance.
     */
    private class InstanceHolder {
        companion object {
            val INSTANCE = UserManager()
        }
    }
}
