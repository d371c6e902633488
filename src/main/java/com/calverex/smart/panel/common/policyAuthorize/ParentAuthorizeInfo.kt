/*
 * Holds the parent authorization result that getChildCertification delivers for the session's
 * user.
 */
package com.calverex.smart.panel.common.policyAuthorize

import androidx.annotation.Keep

@Keep
data class ParentAuthorizeInfo(
    val uid:String, //家长的uid
    val authorizeResult :Int, //家长授权结果
    val expireTime:Long, //授权过期时间戳
    val verifyType:Int //认证方式
)
