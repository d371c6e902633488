/*
 * Forwards a string data callback to the timer result callback unchanged: success carries the
 * string, errors carry code and message, and a null callback drops both.
 */
package timer

import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class SingleDataCallback(
    private val callback: IThingSmartResultCallback<String>?
) : IThingDataCallback<String> {
    override fun onSuccess(result: String?) {
        callback?.onSuccess(result)
    }

    override fun onError(code: String?, message: String?) {
        callback?.onFailure(code, message)
    }
}
