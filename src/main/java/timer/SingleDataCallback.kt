package timer

import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

/**
 * Adapts a data callback to a result callback; a null callback drops both outcomes.
 */
class SingleDataCallback(
    private val callback: IThingSmartResultCallback<String>?
) : IThingDataCallback<String> {
    override fun onSuccess(result: String?) {
        // Casting throws ClassCastException for a non-String result; null passes through
        // unchanged.
        val value = result as String?
        callback?.onSuccess(value)
    }

    override fun onError(code: String?, message: String?) {
        callback?.onFailure(code, message)
    }
}
