/*
 * Reports a plain success as true to the Boolean timer callback and forwards any error code and
 * message, doing nothing when the callback is null.
 */
package timer

import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class TrueResultCallback(
    private val callback: IThingSmartResultCallback<Boolean>?
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        callback?.onFailure(code, error)
    }

    override fun onSuccess() {
        callback?.onSuccess(true)
    }
}
