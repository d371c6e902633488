/*
 * Mutable result carrier that pairs an activity with a home-data outcome. Callers should read
 * success and the error code and message, because homeBean is deprecated and may stay null.
 */
package com.calverex.smart.homepage.bean

import android.app.Activity
import com.calverex.smart.home.sdk.bean.HomeBean

data class HomeDataWrapper(
    val activity: Activity,
    @Deprecated(
        message = "Prioritize using the success field; after the aircraft carrier is modified, the homeBean will always be null."
    )
    var homeBean: HomeBean? = null,
    var success: Boolean = false,
    var errCode: String? = null,
    var errMsg: String? = null,
)
