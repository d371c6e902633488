/*
 * Maps a result callback onto a Boolean timer callback: success becomes true, errors pass code and
 * message through, and a null callback ignores both.
 */
package timer

import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class TimerResultCallbackAlt(
    private val callback: IThingSmartResultCallback<Boolean>?
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        callback?.onFailure(code, error)
    }

    override fun onSuccess() {
        callback?.onSuccess(true)
    }
}
