/*
 * Forwards Huawei push tokens to SytaNixPushManager from both onNewToken overloads; the second
 * overload ignores its bundle.
 */
package com.tuya.appsdk.sample.push

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService

class SytaNixHuaweiMessagingService : HmsMessageService() {

    override fun onNewToken(token: String?) {
        SytaNixPushManager.onToken(this, PushProvider.HUAWEI, token)
    }

    override fun onNewToken(token: String?, bundle: Bundle?) {
        SytaNixPushManager.onToken(this, PushProvider.HUAWEI, token)
    }
}
