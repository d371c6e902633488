/*
 * Adapts a network result listener to a Boolean timer result callback. Success passes the result
 * cast to Boolean?, and failure passes the response's error code and message. The callback is
 * dereferenced with !!, so it must be non-null when either method runs.
 */
package timer

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class BooleanResultCallback(
    private val callback: IThingSmartResultCallback<Boolean>?
) : Business.ResultListener<Any> {
    override fun onFailure(response: BusinessResponse?, result: Any?, errorMessage: String?) {
        // Cast rejects a result of any other type
        val success = result as Boolean?
        callback!!.onFailure(
            response?.errorCode,
            response?.errorMsg
        )
    }

    override fun onSuccess(response: BusinessResponse?, result: Any?, errorMessage: String?) {
        // A null result reaches the callback as null, not false.
        val success = result as Boolean?
        callback!!.onSuccess(success)
    }
}
