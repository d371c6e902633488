/*
 * Resolves the privacy, service, third-party SDK and child privacy agreement URLs, plus the
 * pack-config flags that control the login privacy text. Each URL getter tries PreferencesUtil
 * first, then ThingSecurityPreferenceGlobalUtil, then a lazily built fallback made from the
 * support host, package name, version and language. requestAgreementUrl fetches fresh URLs through
 * an API found via MicroContext and stores the non-empty ones, so later getter calls return them.
 * getPrivacyContent picks one of four strings from the third-SDK and child-privacy flags.
 */
package com.calverex.smart.login.core.impl

import android.app.Application
import android.text.TextUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.login.core.api.IThingAgreement
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.login.skt.api.IThingAgreementApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AgreementEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * @description 隐私协议管理
 */
class ThingAgreementImpl : IThingAgreement {

    /**
     * Null and empty both count as missing at each tier, so a stored empty string falls through to
     * the next source, ending at the URL formatted in staticAgreementUrl.
     */
    override fun getPrivacyUrl(): String? {
        var privateUrl = PreferencesUtil.getString(SP_PRIVACY_KEY)
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = ThingSecurityPreferenceGlobalUtil.getString(SP_PRIVACY_KEY)
        }
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = staticAgreementUrl.privacyUrl
        }
        return privateUrl
    }

    /**
     * Same three-tier lookup as getPrivacyUrl, keyed by SP_SERVICE_KEY.
     */
    override fun getServiceUrl(): String? {
        var privateUrl = PreferencesUtil.getString(SP_SERVICE_KEY)
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = ThingSecurityPreferenceGlobalUtil.getString(SP_SERVICE_KEY)
        }
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = staticAgreementUrl.serviceUrl
        }
        return privateUrl
    }

    /**
     * Same lookup keyed by SP_THIRD_SDK_KEY. savePrivacyResult never writes this key to
     * PreferencesUtil, so fetched values are found in the second tier.
     */
    override fun getThirdSdkUrl(): String? {
        var privateUrl = PreferencesUtil.getString(SP_THIRD_SDK_KEY)
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = ThingSecurityPreferenceGlobalUtil.getString(SP_THIRD_SDK_KEY)
        }
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = staticAgreementUrl.thirdSdkUrl
        }
        return privateUrl
    }

    /**
     * Same lookup keyed by SP_CHILDREN_PRIVACY_KEY. As with the third-SDK URL, fetched values are
     * stored only in the secure store.
     */
    override fun getChildPrivacyUrl(): String? {
        var privateUrl = PreferencesUtil.getString(SP_CHILDREN_PRIVACY_KEY)
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = ThingSecurityPreferenceGlobalUtil.getString(SP_CHILDREN_PRIVACY_KEY)
        }
        if (privateUrl.isNullOrEmpty()) {
            privateUrl = staticAgreementUrl.childPrivacyUrl
        }
        return privateUrl
    }

    /**
     * The bundled boolean resource is passed to PackConfig as the default for the key of the same
     * name.
     */
    override fun isSupportAgreement(): Boolean =
        PackConfig.getBoolean(
            "user_privacy_checkbox_enable",
            application.resources.getBoolean(R.bool.user_privacy_checkbox_enable)
        )

    override fun isSupportThirdSdk(): Boolean =
        PackConfig.getBoolean(
            "is_third_sdk_enable",
            application.resources.getBoolean(R.bool.is_third_sdk_enable)
        )


    /**
     * Rereads both flags on every call and maps them to four texts. Third SDK only gives the _ch
     * string, child privacy only gives _cn, both give _full, and neither gives the plain
     * login_privacy_content.
     */
    override fun getPrivacyContent(): String {
        val showThirdSdk = isSupportThirdSdk()
        val showPrivacy = isSupportChildPrivacy()
        return if (showThirdSdk && !showPrivacy) {
            application.getString(R.string.login_privacy_content_ch)
        } else if (!showThirdSdk && showPrivacy) {
            application.getString(R.string.login_privacy_content_cn)
        } else if (showThirdSdk && showPrivacy) {
            application.getString(R.string.login_privacy_content_full)
        } else {
            application.getString(R.string.login_privacy_content)
        }
    }

    override fun isSupportChildPrivacy(): Boolean =
        PackConfig.getBoolean(
            "is_child_privacy_enable",
            application.resources.getBoolean(R.bool.is_child_privacy_enable)
        )

    /**
     * Resolved once at construction. It is null when no ISktLoginApiService is found;
     * requestAgreementUrl then reports unavailable and onDestroy does nothing.
     */
    private val api: IThingAgreementApi? =
        MicroContext.findServiceByInterface<ISktLoginApiService>(ISktLoginApiService::class.java.name)
            ?.newAgreementApi()

    /**
     * The lazy staticAgreementUrl reads this field. The field is set during construction, so it is
     * ready before any getter can trigger the lazy block.
     */
    private val application: Application = ThingSdk.getApplication()

    /**
     * Built on first use and then cached for the object's life, so later changes to the support
     * URL, language or version are not reflected. Example: host H, package p, version 1.0 and lang
     * en give the privacy URL H/apps/privacy?packageName=p&version=1.0&lang=en&os=android.
     */
    private val staticAgreementUrl: AgreementEntity by lazy {
        // A null or empty network support URL falls back to the bundled resource string.
        var supportLocalService = ThingSmartNetWork.getSupportUrl()
        if (supportLocalService.isNullOrEmpty()) {
            supportLocalService = application.getString(R.string.thing_splash_user_privacy_url)
        }
        val appVersion: String = AppUtils.getAppVersionName(application)
        val appName = application.packageName
        val lang: String = ThingUtil.getLang(application)

        // All four URLs share the same query string and differ only in the path segment after
        // /apps/.
        AgreementEntity(
            String.format(
                "%s?packageName=%s&version=%s&lang=%s&os=%s",
                "$supportLocalService/apps/privacy",
                appName,
                appVersion,
                lang,
                "android"
            ),
            String.format(
                "%s?packageName=%s&version=%s&lang=%s&os=%s",
                "$supportLocalService/apps/service",
                appName,
                appVersion,
                lang,
                "android"
            ),
            String.format(
                "%s?packageName=%s&version=%s&lang=%s&os=%s",
                "$supportLocalService/apps/thirdSdk",
                appName,
                appVersion,
                lang,
                "android"
            ),
            String.format(
                "%s?packageName=%s&version=%s&lang=%s&os=%s",
                "$supportLocalService/apps/childPrivacy",
                appName,
                appVersion,
                lang,
                "android"
            )
        )
    }

    /**
     * Each key is used for both preference stores, so one key is looked up in either tier.
     */
    companion object {
        const val SP_PRIVACY_KEY = "common_config_privacy"
        const val SP_SERVICE_KEY = "common_config_serviceagreement"
        const val SP_THIRD_SDK_KEY = "common_config_third_sdk"
        const val SP_CHILDREN_PRIVACY_KEY = "common_config_children_privacy"
    }



    /**
     * Empty or null fields are skipped, so a partial response keeps previously saved URLs. Privacy
     * and service URLs go to both stores; third-SDK and child privacy URLs go only to the secure
     * store.
     */
    private fun savePrivacyResult(privacyEntity: AgreementEntity) {
        val privacyUrl = privacyEntity.privacyUrl
        val serviceUrl = privacyEntity.serviceUrl
        val thirdSdkUrl = privacyEntity.thirdSdkUrl
        val childPrivacyUrl = privacyEntity.childPrivacyUrl

        if (!TextUtils.isEmpty(privacyUrl)) {
            PreferencesUtil.set(SP_PRIVACY_KEY, privacyUrl)
            ThingSecurityPreferenceGlobalUtil.set(SP_PRIVACY_KEY, privacyUrl)
        }
        if (!TextUtils.isEmpty(serviceUrl)) {
            PreferencesUtil.set(SP_SERVICE_KEY, serviceUrl)
            ThingSecurityPreferenceGlobalUtil.set(SP_SERVICE_KEY, serviceUrl)
        }
        if (!TextUtils.isEmpty(thirdSdkUrl)) {
            ThingSecurityPreferenceGlobalUtil.set(SP_THIRD_SDK_KEY, thirdSdkUrl)
        }
        if (!TextUtils.isEmpty(childPrivacyUrl)) {
            ThingSecurityPreferenceGlobalUtil.set(SP_CHILDREN_PRIVACY_KEY, childPrivacyUrl)
        }
    }

    /**
     * On success, a non-null entity is saved before the callback runs, and a null entity is still
     * forwarded. Failures pass through unchanged. The elvis branch runs only when api is null,
     * because the call otherwise yields Unit. It then hands the callback to
     * BleManagerCallbackHelper.reportUnavailable, and does nothing if the callback is also null.
     */
    override fun requestAgreementUrl(callback: ILoginSdkCallback<AgreementEntity>?) {
        api?.requestAgreementUrl(object : ILoginSdkCallback<AgreementEntity> {
            override fun onFailure(e: ThingLoginSdkException) {
                callback?.onFailure(e)
            }

            override fun onSuccess(agreementEntiry: AgreementEntity?) {
                agreementEntiry?.let { savePrivacyResult(agreementEntiry) }
                callback?.onSuccess(agreementEntiry)
            }
        }) ?: callback?.let { BleManagerCallbackHelper.reportUnavailable(it) }
    }

    /**
     * Forwards to the API instance if one was found at construction.
     */
    override fun onDestroy() {
        api?.onDestroy()
    }
}
