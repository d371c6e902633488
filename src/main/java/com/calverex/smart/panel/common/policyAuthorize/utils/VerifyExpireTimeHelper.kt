package com.calverex.smart.panel.common.policyAuthorize.utils

/**
 * Tells whether a parent authorization has run out: its expiry time stamp (milliseconds) lies
 * in the past.
 */
object VerifyExpireTimeHelper {
    fun isExpired(expireTime: Long): Boolean = expireTime <= System.currentTimeMillis()
}
