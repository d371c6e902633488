package com.calverex.smart.device_detail.utils

import android.content.Context
import com.calverex.smart.family.base.utils.TemporaryUserUtils

/** The device detail's guest checks: a temporary (guest) user is sent to complete the account. */
object LoginUtil {
    @JvmStatic
    fun isGuest(): Boolean = TemporaryUserUtils.isTemporaryUser()

    @JvmStatic
    fun gotoGuestInfo(context: Context?) {
        context?.let { TemporaryUserUtils.toCompleteUserInfo(it) }
    }
}
