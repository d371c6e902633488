/*
 * Converts a plain result callback into a Boolean timer result: success is true, errors keep their
 * code and message, and a null callback drops both.
 */
package timer

import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class TrueResultCallbackAlt(
    private val callback: IThingSmartResultCallback<Boolean>?
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        callback?.onFailure(code, error)
    }

    override fun onSuccess() {
        callback?.onSuccess(true)
    }
}
