/*
 * Singleton that exposes the user and access token stored by SdkUserCenterUtil as non-null
 * strings, reading preferences again on every call.
 */
package com.sytanix.basesdk.utils

import com.sytanix.basesdk.usercenter.bean.User

/**
 * 用户管理类
 */
class SdkUserManager private constructor() {
    private class InstanceHolder {
        companion object {
            val INSTANCE = SdkUserManager()
        }
    }

    /**
     * 获取用户表的id
     */
    fun getAccountId():String{
        // With no saved user this returns an empty string.
        return getUserData()?.id?.toString() ?: ""
    }

    /**
     * 获取用户信息
     */
    fun getUserData(): User?{
        return SdkUserCenterUtil.getUser()
    }
    /**
     * 获取用户accessToken
     */
    fun getAccessToken():String{
        // No saved token info or a null access_token yields "".
        return SdkUserCenterUtil.getAccessTokenInfo()?.access_token?:""
    }
    companion object {
        val instance: SdkUserManager
            get() = InstanceHolder.INSTANCE
    }
}
