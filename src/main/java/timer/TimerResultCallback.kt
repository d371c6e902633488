/*
 * Turns a plain success or error into a Boolean timer result: success reports true, errors forward
 * code and message, and a null callback drops both.
 */
package timer

import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class TimerResultCallback(
    private val callback: IThingSmartResultCallback<Boolean>?
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        callback?.onFailure(code, error)
    }

    override fun onSuccess() {
        callback?.onSuccess(true)
    }
}
