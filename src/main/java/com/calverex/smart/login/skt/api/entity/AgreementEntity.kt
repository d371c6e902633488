package com.calverex.smart.login.skt.api.entity

/**
 * 协议链接信息实体
 *
 * @param privacyUrl 隐私协议链接
 * @param serviceUrl 用户协议链接
 * @param thirdSdkUrl 第三方sdk链接
 * @param childPrivacyUrl 儿童隐私链接
 */
open class AgreementEntity(
    var privacyUrl: String?,
    var serviceUrl: String?,
    var thirdSdkUrl: String?,
    var childPrivacyUrl: String?
)
