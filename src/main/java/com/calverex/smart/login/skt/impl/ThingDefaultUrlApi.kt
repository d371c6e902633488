/*
 * Requests the common service configuration from the user plugin and passes the result to an
 * optional SDK callback. When no user plugin is available, it reports an empty result to that
 * callback instead. A shared destroy flag, set by onDestroy, causes any plugin answer that arrives
 * afterwards to be dropped rather than delivered.
 */
package com.calverex.smart.login.skt.impl

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.login.skt.api.IThingUrlApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.proxy.UserProxy
import java.util.concurrent.atomic.AtomicBoolean

class ThingDefaultUrlApi : IThingUrlApi {

    /**
     * Atomic so that the set made by onDestroy is seen by whichever thread later delivers the
     * plugin callback.
     */
    private val destroy: AtomicBoolean = AtomicBoolean(false)

    override fun getCommonServices(callback: ILoginSdkCallback<CommonConfigBean>?) {
        val userCommonPlugin = UserProxy.getInstance().userProxy()
        if (userCommonPlugin != null) {
            userCommonPlugin.getCommonServices(object : ICommonConfigCallback {
                override fun onError(code: String?, error: String?) {
                    if (!destroy.get()) {
                        callback?.let {
                            LoginUtils.notifyFailure(code, error, callback)
                        }
                    }

                }

                override fun onSuccess(configBean: CommonConfigBean?) {
                    if (!destroy.get()) {
                        callback?.onSuccess(configBean)
                    }
                }

            })
        } else {
            // Without a plugin no request is made, so the caller is answered at once.
            callback?.let { callback ->
                BleManagerCallbackHelper.reportEmpty(callback)
            }
        }
    }

    override fun onDestroy() {
        destroy.set(true)
    }
}
