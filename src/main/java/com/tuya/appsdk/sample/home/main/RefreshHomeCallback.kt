/*
 * Home-result callback that only checks the outcome: a null home bean on success throws
 * NullPointerException, and errors are ignored.
 */
package com.tuya.appsdk.sample.home.main

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

class RefreshHomeCallback : IThingHomeResultCallback {
    override fun onSuccess(bean: HomeBean?) {
        if (bean == null) {
            throw NullPointerException()
        }
    }

    override fun onError(
        errorCode: String?,
        errorMsg: String?
    ) {

    }
}
