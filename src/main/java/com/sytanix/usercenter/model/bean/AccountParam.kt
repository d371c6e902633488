/*
 * Mutable, Serializable holder for an account operation. The account type and operation type are
 * required, and the other three fields default to empty strings.
 */
package com.sytanix.usercenter.model.bean

import java.io.Serializable

data class AccountParam(
        /**
         * 帐号类型，1：邮箱，2：手机
         */
        var accType: Int,
        /**
         * 操作类型
         */
        var opType: Int,

        //帐号(手机号或邮箱)
        var account: String = "",

        //验证码
        var vfcode: String = "",

        //手机号码的国家码(邮箱没有国家码；手机号必填)
        var countryCode: String = "") : Serializable
