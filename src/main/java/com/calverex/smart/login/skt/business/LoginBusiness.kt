/*
 * Builds and sends login and account requests to the server, one method per call. Each method
 * creates an ApiParams with an API name, a version string and sometimes a country or region code.
 * It then adds post fields, often sets whether a session is required, and passes everything to the
 * inherited asyncRequest. That call gets the class the reply is parsed into and a ResultListener
 * that receives the result. Methods share no mutable state, so they can be called in any order.
 * Only the bind-email methods read login state, through UserProxy, to decide how their request is
 * built.
 */
package com.calverex.smart.login.skt.business

import android.os.Build
import com.alibaba.fastjson.JSON
import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.api.entity.SwitchServerAreaRequestEntity
import com.calverex.smart.login.skt.bean.CmccDeductionNoticeBean
import com.calverex.smart.login.skt.bean.CmccSupportBean
import com.calverex.smart.login.skt.bean.LoginCodeBean
import com.calverex.smart.login.skt.bean.NotifyInfoBean
import com.calverex.smart.login.skt.bean.PrivacyWrapper
import com.calverex.smart.login.skt.proxy.UserProxy

class LoginBusiness : Business() {
    /**
     * API names and post-field keys used by the methods below; several methods use inline string
     * literals for other API names and keys instead.
     */
    companion object {
        private const val THING_GET_COUNTRY_LIST = "thing.m.country.list"
        private const val COUNTRY_CODE = "countryCode"
        private const val USERNAME = "username"
        private const val CODE_TYPE = "codeType"
        private const val API_USER_PASSWORD_CHECK = "thing.m.user.password.check"
        private const val API_LOGIN_MAF_SEND_CODE = "thing.m.user.username.mfa.code.get"
        private const val API_SWITCH_SERVER_AREA_LOGIN = "m.life.user.server.switch"
        private const val SERVER = "server"
        private const val API_BIND_EMAIL = "thing.m.user.bind.email"
        private const val API_USER_UID_PASSWORD_SET = "thing.m.user.uid.passwd.set"
        private const val API_LOGOON_OEM_HOTKEY_CHECK = "thing.m.logon.oem.hotkey.check"
        private const val API_LOGOON_SUCCESS_CALLBACK = "thing.m.logon.success.callback"
        private const val API_USER_USERNAME_CHANGE = "thing.m.user.username.change"
        private const val API_MOBIL_TOKEN = "thing.m.user.mobile.token.get"
        private const val API_LOGIN_WITH_PHONE = "thing.m.user.mobile.passwd.login"
        private const val EMAIL_CODE_LOGIN = "thing.m.user.email.code.login"
        private const val API_INFORMATION_SEND_CODE = "thing.m.app.smart.user.sendMailCode"
        private const val API_INFORMATION_SEND_CODE_CAPTCHA = "m.life.user.export.email.code.get"
        private const val API_INFORMATION_VERIFY_CODE = "thing.m.app.smart.user.verifyMailCode"
        private const val CODE = "code"
        private const val API_USER_USERNAME_CODE_VERIFY = "thing.m.user.username.code.verify"
        private const val API_BIND_EMAIL_SENDCOND = "thing.m.user.email.bind.code.send"
        private const val API_BIND_PHONE_VAS = "thing.m.user.vas.bind.mobile.sendcode"
        private const val API_NOTIFY_SUBSCRIBE_INFO = "thing.m.notification.subscribe.all.info"
        private const val API_USER_PASSWORD_CHECK_TOCKEN = "thing.m.user.password.check.token.create"
        private const val API_PRIVACY_GET = "thing.m.app.smart.privacy.setting"
        private const val EMAIL = "email"
    }

    /**
     * Asks the server for an MFA code during username and password login. The region code goes
     * both into the ApiParams constructor and into the countryCode field, and the reply is parsed
     * into LoginCodeBean.
     */
    fun sendLoginCheckValidateCode(
        regionCode: String?,
        userName: String?,
        password: String?,
        key: String?,
        encrypt: Boolean,
        mfaCode: String?,
        resultListener: ResultListener<LoginCodeBean>?
    ) {
        val params = ApiParams(API_LOGIN_MAF_SEND_CODE, "1.0", regionCode)
        params.putPostData(COUNTRY_CODE, regionCode)
        params.putPostData(USERNAME, userName)
        params.putPostData("passwd", password)
        // The options JSON is built by string templating, not a JSON library, so mfaCode is
        // inserted verbatim: "123456" gives {"group": 1,"mfaCode": "123456"}, and null gives the
        // quoted text "null".
        params.putPostData("options", "{\"group\": 1,\"mfaCode\": \"${mfaCode}\"}")
        params.putPostData("token", key)
        // The Boolean is sent as an integer flag: true becomes 1 and false becomes 0.
        params.putPostData("ifencrypt", if (encrypt) 1 else 0)
        params.isSessionRequire = false
        asyncRequest(params, LoginCodeBean::class.java, resultListener)
    }

    fun sendLoginCheckValidateCodeByTicket(
        regionCode: String?,
        userName: String?,
        password: String?,
        key: String?,
        encrypt: Boolean,
        mfaCode: String?,
        ticket: MutableMap<String, String>?,
        resultListener: ResultListener<LoginCodeBean>?
    ) {
        // This variant uses a different API name and the keys "password" and "ifEncrypt", which
        // differ from "passwd" and "ifencrypt" in the method above. Keep them as they are, since
        // each key belongs to its own API.
        val params = ApiParams("m.life.user.username.mfa.code.get", "1.0", regionCode)
        params.putPostData(COUNTRY_CODE, regionCode)
        params.putPostData(USERNAME, userName)
        params.putPostData("password", password)
        params.putPostData("token", key)
        params.putPostData("ifEncrypt", if (encrypt) 1 else 0)
        // The captcha ticket map is converted with fastjson and sent as JSON text in
        // captchaContext, not as separate fields.
        params.putPostData("captchaContext", JSON.toJSON(ticket).toString())
        params.isSessionRequire = false
        asyncRequest(params, LoginCodeBean::class.java, resultListener)
    }

    fun setPasswordForThirdUser(
        username: String?,
        password: String?,
        key: String?,
        encrypt: Boolean,
        resultListener: ResultListener<Boolean>
    ) {
        // The username argument is sent under the key "uid", and this call requires a session.
        val params = ApiParams(API_USER_UID_PASSWORD_SET, "1.0")
        params.putPostData("uid", username)
        params.putPostData("passwd", password)
        params.putPostData("token", key)
        params.putPostData("ifencrypt", if (encrypt) 1 else 0)
        params.isSessionRequire = true
        asyncRequest(params, Boolean::class.java, resultListener)
    }

    fun switchServiceArea(
        request: SwitchServerAreaRequestEntity, resultListener: ResultListener<User>
    ) {
        // Sends the device OS release as osSystem and the device model as platform, along with the
        // target server and terminal id from the request entity. The reply is parsed into a User.
        val params = ApiParams(API_SWITCH_SERVER_AREA_LOGIN, "1.0")
        params.isSessionRequire = true
        params.putPostData("osSystem", Build.VERSION.RELEASE)
        params.putPostData("platform", Build.MODEL)
        params.putPostData(SERVER, request.server)
        params.putPostData("terminalId", request.terminalId)

        asyncRequest(params, User::class.java, resultListener)
    }

    fun checkCmccLoginSupport(listener: ResultListener<CmccSupportBean>?) {
        // Checked without a session, unlike cmccLoginSuccess below, which requires one.
        val params = ApiParams(API_LOGOON_OEM_HOTKEY_CHECK, "1.0")
        params.isSessionRequire = false
        asyncRequest(params, CmccSupportBean::class.java, listener)
    }

    fun cmccLoginSuccess(listener: ResultListener<CmccDeductionNoticeBean>?) {
        val params = ApiParams(API_LOGOON_SUCCESS_CALLBACK, "1.0")
        params.isSessionRequire = true
        asyncRequest(params, CmccDeductionNoticeBean::class.java, listener)
    }

    fun changeUserName(
        userName: String?,
        code: String?,
        countryCode: String?,
        sId: String?,
        resultListener: ResultListener<Boolean>?,
    ) {
        // Replaces the username after a code check. The key "code" is the same text as the CODE
        // constant.
        val params = ApiParams(API_USER_USERNAME_CHANGE, "1.0")
        params.putPostData(COUNTRY_CODE, countryCode)
        params.putPostData(USERNAME, userName)
        params.putPostData("sId", sId)
        params.putPostData("code", code)
        params.isSessionRequire = true
        asyncRequest(params, Boolean::class.java, resultListener)
    }

    fun userNameTokenGet(
        countryCode: String?,
        userName: String?,
        isUid: Boolean,
        region: String?,
        listener: ResultListener<TokenBean>?
    ) {
        // Uses API version 2.0 and passes countryCode to the constructor. Unlike ifencrypt
        // elsewhere, isUid is put in as a Boolean rather than converted to 1 or 0.
        val apiParams = ApiParams("thing.m.user.username.token.get", "2.0", countryCode)
        apiParams.putPostData(COUNTRY_CODE, countryCode)
        apiParams.putPostData(USERNAME, userName)
        apiParams.putPostData("isUid", isUid)
        apiParams.isSessionRequire = false
        asyncRequest(apiParams, TokenBean::class.java, listener)
    }

    fun loginMobileWithPassword(
        regionCode: String?,
        mobile: String?,
        password: String?,
        key: String?,
        encrypt: Boolean,
        mfaCode: String?,
        result: ResultListener<User>?
    ) {
        // Same field layout as sendLoginCheckValidateCode, with "mobile" in place of username and
        // API version 4.0, but it returns a logged-in User instead of a LoginCodeBean.
        val params = ApiParams(API_LOGIN_WITH_PHONE, "4.0", regionCode)
        params.putPostData(COUNTRY_CODE, regionCode)
        params.putPostData("mobile", mobile)
        params.putPostData("passwd", password)
        params.putPostData("options", "{\"group\": 1,\"mfaCode\": \"${mfaCode}\"}")
        params.putPostData("token", key)
        params.putPostData("ifencrypt", if (encrypt) 1 else 0)
        params.isSessionRequire = false
        asyncRequest(params, User::class.java, result)
    }

    fun emailCodeLogin(
        countryCode: String?, email: String?, code: String?, result: ResultListener<User>?
    ) {
        // Email plus code login on API version 3.0; no session is required, and the reply is a
        // User.
        val params = ApiParams(EMAIL_CODE_LOGIN, "3.0", countryCode)
        params.isSessionRequire = false
        params.putPostData(COUNTRY_CODE, countryCode)
        params.putPostData(EMAIL, email)
        params.putPostData(CODE, code)
        asyncRequest(params, User::class.java, result)
    }

    fun loginWithEmailPassword(
        countryCode: String?,
        email: String?,
        password: String?,
        key: String?,
        encrypt: Boolean,
        mfaCode: String?,
        result: ResultListener<User>?
    ) {
        // Email and password login on version 3.0, with the same options, token and ifencrypt
        // encoding as the mobile login above.
        val params =
            ApiParams("thing.m.user.email.password.login", "3.0", countryCode)
        params.isSessionRequire = false
        params.putPostData(COUNTRY_CODE, countryCode)
        params.putPostData(EMAIL, email)
        params.putPostData("passwd", password)
        params.putPostData("options", "{\"group\": 1,\"mfaCode\": \"${mfaCode}\"}")
        params.putPostData("token", key)
        params.putPostData("ifencrypt", if (encrypt) 1 else 0)
        asyncRequest(params, User::class.java, result)
    }

    fun sendInformationEmailCode(emailAddress: String?, resultListener: ResultListener<Boolean>) {
        // isSessionRequire is never set here, so this request uses whatever default ApiParams has.
        val params = ApiParams(API_INFORMATION_SEND_CODE, "1.0")
        params.putPostData("emailAddress", emailAddress)
        asyncRequest(params, Boolean::class.java, resultListener)
    }

    fun sendInformationEmailCodeByTicket(
        emailAddress: String?,
        captchaContext: MutableMap<String, String>?,
        resultListener: ResultListener<Boolean>
    ) {
        // The captcha variant sends the address under "email", while the plain send and verify
        // calls use "emailAddress"; each key matches its own API.
        val params = ApiParams(API_INFORMATION_SEND_CODE_CAPTCHA, "1.0")
        params.putPostData("email", emailAddress)
        params.putPostData("captchaContext", JSON.toJSON(captchaContext).toString())
        asyncRequest(params, Boolean::class.java, resultListener)
    }

    fun verifyInformationCode(
        emailAddress: String?, emailCode: String?, resultListener: ResultListener<Boolean>
    ) {
        val params = ApiParams(API_INFORMATION_VERIFY_CODE, "1.0")
        params.putPostData("emailAddress", emailAddress)
        params.putPostData("emailCode", emailCode)
        asyncRequest(params, Boolean::class.java, resultListener)
    }

    fun sendBindPhoneValidateCode(
        phone: String?, countryCode: String?, resultListener: ResultListener<Boolean>?
    ) {
        // Requires a session and turns off isShouldCache, so each call is sent as a separate
        // request through the network layer.
        val params = ApiParams(API_BIND_PHONE_VAS, "1.0")
        params.isSessionRequire = true
        params.isShouldCache = false
        params.putPostData("mobile", phone)
        params.putPostData(COUNTRY_CODE, countryCode)
        asyncRequest(params, Boolean::class.java, resultListener)
    }

    fun sendBindemailValidateCode(
        email: String?, countryCode: String?, resultListener: ResultListener<Boolean>?
    ) {
        val params: ApiParams
        // Login state is read through UserProxy. A null userProxy() counts as logged out because
        // the check compares with true. When logged out, countryCode is also passed to the
        // constructor.
        if (UserProxy.getInstance().userProxy()?.isLogin() == true) {
            params = ApiParams(API_BIND_EMAIL_SENDCOND, "1.0")
        } else {
            params = ApiParams(API_BIND_EMAIL_SENDCOND, "1.0", countryCode)
        }

        // Whichever constructor was chosen, this request never requires a session.
        params.isSessionRequire = false
        params.isShouldCache = false
        params.putPostData(EMAIL, email)
        params.putPostData(COUNTRY_CODE, countryCode)
        asyncRequest(params, Boolean::class.java, resultListener)
    }

    fun bindEmail(
        countryCode: String?,
        email: String?,
        region: String?,
        code: String?,
        resultListener: ResultListener<Boolean>?,
    ) {
        val apiParams: ApiParams
        // Same constructor choice as sendBindemailValidateCode: when logged in, the constructor
        // gets no countryCode. The region argument is sent under the key "sId".
        if (UserProxy.getInstance().userProxy()?.isLogin() == true) {
            apiParams = ApiParams(API_BIND_EMAIL, "1.0")
        } else {
            apiParams = ApiParams(API_BIND_EMAIL, "1.0", countryCode)
        }

        apiParams.putPostData(COUNTRY_CODE, countryCode)
        apiParams.putPostData(EMAIL, email)
        apiParams.putPostData("sId", region)
        apiParams.putPostData(CODE, code)
        // Login state is read a second time here, so whether a session is required follows the
        // current login state: logged in gives true, and logged out or a null proxy gives false.
        apiParams.isSessionRequire = UserProxy.getInstance().userProxy()?.isLogin() == true
        asyncRequest(apiParams, Boolean::class.java, resultListener)
    }

    /**
     * @hide
     * 获取消息通知设置
     */
    fun getNotificationSubscribeInfo(listener: ResultListener<NotifyInfoBean>?) {
        // Sends no post fields and leaves isSessionRequire at the ApiParams default; the reply is
        // parsed into NotifyInfoBean.
        val apiParams = ApiParams(API_NOTIFY_SUBSCRIBE_INFO, "1.0")
        asyncRequest(apiParams, NotifyInfoBean::class.java, listener)
    }

    fun checkCodeWithUserName(
        userName: String?,
        region: String?,
        countryCode: String?,
        code: String?,
        codeType: Int,
        resultListener: ResultListener<Boolean>?,
    ) {
    }

    fun sendVerifyCodeWithUserName(
        userName: String?,
        region: String?,
        countryCode: String?,
        codeType: Int,
        resultListener: ResultListener<String>?,
    ) {
    }

    /**
     * @hide
     *
     *
     * auth 检查 thing.m.user.password.check
     */
    fun checkPassword(
        password: String?, token: String?, ifencrypt: Boolean, listener: ResultListener<Boolean>
    ) {
        // Needs a session. The token and password go with the same 1/0 encryption flag used by the
        // login methods, and the reply is a Boolean.
        val apiParams = ApiParams(API_USER_PASSWORD_CHECK, "1.0")
        apiParams.putPostData("token", token)
        apiParams.putPostData("passwd", password)
        apiParams.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        apiParams.isSessionRequire = true
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * @hide
     * auth 检查密码 创建token thing.m.user.password.check.token.create
     */
    fun checkPasswordCreateToken(
        uid: String?,
        listener: ResultListener<TokenBean>,
    ) {
        // Version 2.0 call that needs a session and sends only the uid; the reply is a TokenBean.
        val params = ApiParams(API_USER_PASSWORD_CHECK_TOCKEN, "2.0")
        params.isSessionRequire = true
        params.putPostData("uid", uid)
        asyncRequest(params, TokenBean::class.java, listener)
    }

    fun getPrivacyData(listener: ResultListener<PrivacyWrapper>?) {
        // Fetches privacy settings without a session and parses them into PrivacyWrapper.
        val params = ApiParams(API_PRIVACY_GET, "1.0")
        params.isSessionRequire = false
        asyncRequest(params, PrivacyWrapper::class.java, listener)
    }
}
