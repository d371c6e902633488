/*
 * Adapts a network result listener to the timer SDK callback for BLE timer UTC data. On success
 * the result is cast to BleTimerUTCBean and passed on. On failure the error code and message come
 * from the response, and both are null when the response is null. A null callback turns both calls
 * into no-ops.
 */
package timer

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class BleTimerUtcCallback(
    private val callback: IThingSmartResultCallback<BleTimerUTCBean>?
) : Business.ResultListener<Any> {
    override fun onFailure(response: BusinessResponse?, result: Any?, errorMessage: String?) {
        // Cast rejects a result of any other type
        val timerResult = result as BleTimerUTCBean?
        callback?.onFailure(
            response?.errorCode,
            response?.errorMsg
        )
    }

    override fun onSuccess(response: BusinessResponse?, result: Any?, errorMessage: String?) {
        // A null result is passed on as null instead of failing the cast.
        val timerResult = result as BleTimerUTCBean?
        callback?.onSuccess(timerResult)
    }
}
