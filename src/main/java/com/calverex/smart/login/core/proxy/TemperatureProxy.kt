/*
 * Maps a user's numeric temperature unit onto the symbol kept by TemperatureUtils: 1 stores ℃ and
 * 2 stores ℉.
 */
package com.calverex.smart.login.core.proxy

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.utils.TemperatureUtils

/**
 * TemperatureProxy
 *
 */
object TemperatureProxy {
    fun saveUnit(user: User?) {
        user?.let {
            // A null user, or any other value, leaves the stored unit unchanged.
            if (it.tempUnit == 1) {
                TemperatureUtils.setTempUnit("℃")
            } else if (it.tempUnit == 2) {
                TemperatureUtils.setTempUnit("℉")
            }
        }
    }
}
