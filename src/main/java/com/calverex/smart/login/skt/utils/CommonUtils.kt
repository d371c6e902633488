/*
 * Reads the current user through the shared proxy, yielding null when no plugin is found.
 */
package com.calverex.smart.login.skt.utils

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.skt.proxy.UserProxy

object CommonUtils {
    /**
     * 获取用户相关
     */
    fun user(): User? {
        val user = UserProxy.getInstance().userProxy()
        return user?.user
    }
}
