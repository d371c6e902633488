@file:JvmName("ActiveGlobalConfigKt")

package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.home.sdk.ThingHomeSdk

/** The app's common settings (help pages and the like), from the user's account service. */
fun getCommonServices(callback: ICommonConfigCallback) {
    ThingHomeSdk.getUserInstance().getCommonServices(callback)
}
