/*
 * Runs a phone-number one-key login through PhoneNumberAuthHelper. oneKeyLogin builds a token
 * callback, obtains the helper, adds a custom view and a full AuthUIConfig for the auth page and
 * privacy alert, then requests a token. The helper is kept in the shared mPhoneNumberAuthHelper
 * field. The token callbacks, the custom view's click handlers and onLoginResultListener all use
 * that field to close the auth page. Results reach the caller only through the passed
 * TokenResultListener. oneKeyLogin must run before any other member touches the helper, because
 * the field is lateinit.
 */
package com.sytanix.aliyun.onkeylogin

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.TokenRet
import com.sytanix.ali.onekeylogin.databinding.LayoutOtherLoginBinding
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.common.autoservice.IOneKeyLoginService
import com.sytanix.common.eventbus.FirstPageShowEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.UserManager

import org.greenrobot.eventbus.EventBus

object OneKeyLoginHelper {
    const val TAG = "OneKeyLoginHelper"

    /**
     * Assigned only inside oneKeyLogin, so reading it before the first call throws
     * UninitializedPropertyAccessException. Each call replaces it with the instance returned by
     * getInstance.
     */
    private lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper
    /**
     * Default listener that closes the auth page whether login succeeds or fails. Like every other
     * user of the helper, it depends on oneKeyLogin having run first.
     */
    var onLoginResultListener: IOneKeyLoginService.OnLoginResultListener = object : IOneKeyLoginService.OnLoginResultListener {
        override fun onLoginSuccess() {
            mPhoneNumberAuthHelper.quitLoginPage()
        }

        override fun onLoginFailed() {
            mPhoneNumberAuthHelper.quitLoginPage()
        }

    }
    /**
     * Returns once the token request has started. The token or the error code reaches the caller
     * later, through listener.onTokenSuccess or listener.onTokenFailed.
     */
    suspend fun oneKeyLogin(activity : Activity , listener : IOneKeyLoginService.TokenResultListener) {
        // Callback passed to getInstance. It turns the SDK's JSON result strings into calls on the
        // caller's listener.
        val mTokenResultListener = object : com.mobile.auth.gatewayauth.TokenResultListener {
            override fun onTokenSuccess(s: String) {
                LogTools.debug(TAG, "获取token成功")
                // A parse error or a listener error is caught and only logged, so in that case the
                // caller's listener gets no call.
                try {
                    val ret = TokenRet.fromJson(s)
                    // Result codes other than the two checked here are ignored. 600001 only posts
                    // FirstPageShowEvent and does not touch the listener.
                    if ("600001" == ret.code) {
                        LogTools.debug(TAG, "唤起授权页成功：${ret.code}")
                        EventBus.getDefault().post(FirstPageShowEvent())
                    }
                    // On 600000 the token goes to the caller and this callback is detached. The
                    // auth page is not closed here; onLoginResultListener closes it later.
                    if ("600000" == ret.code) {
                        LogTools.debug(TAG, "获取token成功：${ret.code}")
                        val token = ret.getToken()
                        listener.onTokenSuccess(token)
                        mPhoneNumberAuthHelper.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    LogTools.debug(TAG, "onTokenSuccess:${e}")
                    e.printStackTrace()
                }
            }
            // Always hides the loading indicator, closes the auth page and detaches the callback,
            // even when the JSON cannot be parsed. The caller hears of the failure only if the
            // parsed result and its code are both non-null.
            override fun onTokenFailed(s: String) {
                LogTools.debug(TAG, "获取token失败：$s")
                mPhoneNumberAuthHelper.hideLoginLoading()
                try {
                    TokenRet.fromJson(s)?.let {
                        it.getCode()?.let {
                            listener.onTokenFailed(it)
                        }
                    }
                } catch (e: Exception) {
                    LogTools.debug(TAG, "onTokenFailed:${e}")
                    e.printStackTrace()
                }
                mPhoneNumberAuthHelper.quitLoginPage()
                mPhoneNumberAuthHelper.setAuthListener(null)
            }
        }
        // Assigned before the custom view and the UI config are set up, because every later call
        // in this method goes through this field.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener)
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        // Clears custom views added earlier, so only the one registered below is shown.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig()
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig()
        // 填充自定义ui的宽高信息
        val screenOrientation = if (Build.VERSION.SDK_INT == 26) {
            // On API level 26 only, the page takes the orientation of the activity behind it.
            // Every other level locks to sensor portrait.
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // The privacy alert's width is the px2dip result for the screen width minus 40, and its
        // height keeps a 353:265 ratio. For example, a width of 360 gives 320, and 320 * 265 / 353
        // ≈ 240.2, which is truncated to 240 wherever it is used.
        val dialogWidth: Int = DisplayManager.px2dip(DisplayManager.getScreenWidth()) - 40
        val dialogHeight = dialogWidth * 265 / 353f
        // Puts the alert 40 above the bottom. With a px2dip height of 640 and a dialogHeight of
        // 240.2 (truncated to 240), the offset is 640 - 240 - 40 = 360.
        val dialogOffsetY: Int = DisplayManager.px2dip(DisplayManager.getScreenHeight()) - dialogHeight.toInt() - 40
        // Puts the inflated layout in the auth page body under the key switch_acc_tv. The custom
        // interface is empty, so clicks are handled only by the listeners set in initDynamicView.
        mPhoneNumberAuthHelper.addAuthRegistViewConfig(
            "switch_acc_tv", AuthRegisterViewConfig.Builder()
                .setView(initDynamicView(activity)).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface {}
                .build()
        )
        // Builds the whole look of the auth page and the privacy alert. Colors come from app
        // resources, and images, animations and the shake effect are given as name strings. The
        // alert button is 80 narrower than the screen, which is 40 narrower than the alert itself:
        // 280 against 320 in the example above.
        mPhoneNumberAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                // 配置页面状态栏颜色
                .setStatusBarColor(activity.resources.getColor(R.color.bottomColor))
                // 黑色字体 true
                .setLightColor(true)
                // 配置导航栏颜色
                .setNavColor(activity.resources.getColor(R.color.bottomColor))
                .setNavText("")
                // 配置webview导航栏颜色
                .setWebNavColor(activity.resources.getColor(R.color.bottomColor))
                // 配置webview状态栏颜色
                .setWebViewStatusBarColor(activity.resources.getColor(R.color.bottomColor))
                .setWebNavTextColor(activity.resources.getColor(R.color.mainTextColor))
                .setWebNavTextSizeDp(16)
                .setWebNavReturnImgPath("ic_back")
                .setNavReturnHidden(true)
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                // 配置授权页背景色
                .setPageBackgroundDrawable(ColorDrawable(activity.resources.getColor(R.color.bottomColor)))
                // 配置logo
                .setLogoImgPath("ic_login_logo")
                .setLogoWidth(150)
                .setLogoHeight(114)
                .setLogoOffsetY(40)
                // 配置slogan
                .setSloganTextColor(activity.resources.getColor(R.color.mainTextColor))
                .setSloganTextSizeDp(14)
                .setSloganOffsetY(214)
                // 配置掩码框
                .setNumberColor(activity.resources.getColor(R.color.mainTextColor))
                .setNumFieldOffsetY(234)
                .setNumberSizeDp(28)
                // 配置一键登录
                .setLogBtnText(activity.getString(R.string.this_phone_onekey_login))
                .setLogBtnTextSizeDp(18)
                .setLogBtnMarginLeftAndRight(20)
                .setLogBtnHeight(64)
                .setLogBtnOffsetY(290)
                // 配置切换账号为不可见
                .setSwitchAccHidden(true)
                .setLogBtnBackgroundPath("selector_bg_btn_login")
                // 配置隐私栏
                .setPrivacyBefore(activity.getString(R.string.agree_device_protocol))
                .setAppPrivacyOne(
                    activity.getString(R.string.privacy_protocol),
                    if (LanguageUtils.isChinese()) {
                        // Each agreement link is read from the locally stored Property, choosing
                        // the Chinese or English field by LanguageUtils.isChinese(). A missing
                        // Property or field becomes an empty string.
                        AppBaseUtils.getFromLocal(Property::class.java)?.privacy_policy_zh_cn_html ?:""
                    } else {
                        AppBaseUtils.getFromLocal(Property::class.java)?.privacy_policy_en_html ?: ""
                    }
                )
                .setAppPrivacyTwo(
                    activity.getString(R.string.user_protocol),
                    if (LanguageUtils.isChinese()) {
                        // Same lookup for the user agreement. Property is fetched again through
                        // getFromLocal for each of the four links.
                        AppBaseUtils.getFromLocal(Property::class.java)?.user_agreement_zh_cn_html ?: ""
                    } else {
                        AppBaseUtils.getFromLocal(Property::class.java)?.user_agreement_en_html ?: ""
                    }
                )
                .setPrivacyConectTexts(arrayOf(activity.getString(R.string.and)))
                .setPrivacyEnd(activity.getString(R.string.auth_sytanix_get_phone))
                // 配置隐私栏文字大小
                .setPrivacyTextSize(14)
                // 不弹出toast，弹出框提示
                .setLogBtnToastHidden(true)
                // 配置隐私栏文字色
                .setAppPrivacyColor(activity.resources.getColor(R.color.secondaryTextColor), activity.resources.getColor(R.color.mainTextColor))
                .setPrivacyState(false)
                .setPrivacyOffsetY_B(130)
                .setCheckboxHidden(false)
                .setCheckBoxWidth(22)
                .setCheckBoxHeight(22)
                .setPrivacyMargin(20)
                .setCheckedImgPath("ic_checked")
                .setUncheckedImgPath("ic_unchecked")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setProtocolShakePath("protocol_shake")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLoadingImgPath("")
                .setScreenOrientation(screenOrientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertOffsetX(20)
                .setPrivacyAlertOffsetY(dialogOffsetY)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.1f)
                .setPrivacyAlertWidth(dialogWidth)
                .setPrivacyAlertHeight(dialogHeight.toInt())
                .setPrivacyAlertCornerRadiusArray(intArrayOf(25,25,25,25))
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertTitleOffsetY(24)
                .setPrivacyAlertTitleColor(activity.resources.getColor(R.color.mainTextColor))
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(activity.resources.getColor(R.color.mainTextColor))
                .setPrivacyAlertContentBaseColor(activity.resources.getColor(R.color.secondaryTextColor))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(25)
                .setPrivacyAlertBtnTextColor(activity.resources.getColor(R.color.mainTextColor))
                .setPrivacyAlertBtnTextSize(18)
                .setPrivacyAlertTitleContent(activity.resources.getString(R.string.read_and_agree_protocol))
                .setPrivacyAlertBtnContent(activity.resources.getString(R.string.agree_and_continue))
                .setPrivacyAlertBtnBackgroundImgPath("selector_bg_btn_yellow")
                .setPrivacyAlertBtnWidth(DisplayManager.px2dip(DisplayManager.getScreenWidth())  - 80)
                .setPrivacyAlertBtnHeigth(65)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create())
        // 调用取号方法,异步
        mPhoneNumberAuthHelper.getLoginToken(activity, 15000)
    }

    /**
     * Inflates layout_other_login. Each icon opens UserManager's login page with argument 1 or 2,
     * then closes the auth page through the shared helper field.
     */
    private fun initDynamicView(activity: Activity): View {
        val view: View = LayoutInflater.from(activity).inflate(com.sytanix.ali.onekeylogin.R.layout.layout_other_login, null)
        val bind = LayoutOtherLoginBinding.bind(view)
        bind.ivLoginModeEmail.setOnClickListener {
            UserManager.instance.startLoginPage(activity, false ,1)
            mPhoneNumberAuthHelper.quitLoginPage()
        }
        bind.ivLoginModePhone.setOnClickListener {
            UserManager.instance.startLoginPage(activity, false ,2)
            mPhoneNumberAuthHelper.quitLoginPage()
        }
        return view
    }
}
