package unnamed

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * The cloud request holder of one pairing way: its requests go through [business], and
 * [onDestroy] ends them, so no answer reaches a way that was stopped.
 */
open class ActivatorRequestBusiness {

    val business = Business()

    /** The same request holder, under the name the virtual way reads it by. */
    val infoCallbackHelper: Business get() = business

    fun onDestroy() = business.onDestroy()

    /** Hands a request's answer on to [listener] as it came. */
    open class ResultCallback<T>(private val listener: Business.ResultListener<T>) : Business.ResultListener<T> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) =
            listener.onFailure(bizResponse, bizResult, apiName)

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) =
            listener.onSuccess(bizResponse, bizResult, apiName)
    }
}

/** The pairing ways name their request holder and its answer hand-ons under these names too. */
class BusinessHolder : ActivatorRequestBusiness() {
    class ResultAdapter<T>(listener: Business.ResultListener<T>) : ResultCallback<T>(listener)
}

class ActiveBusiness : ActivatorRequestBusiness() {
    class ResultCallback<T>(listener: Business.ResultListener<T>) : ActivatorRequestBusiness.ResultCallback<T>(listener)
}

class VirtualDeviceHelper : ActivatorRequestBusiness() {
    class BindResultListener<T>(listener: Business.ResultListener<T>) : ResultCallback<T>(listener)
}

object BaseActivatorBusiness {
    class ResultCallback<T>(listener: Business.ResultListener<T>) : ActivatorRequestBusiness.ResultCallback<T>(listener)
}

object BusinessHelper {
    class ResultListenerWrapper<T>(listener: Business.ResultListener<T>) : ActivatorRequestBusiness.ResultCallback<T>(listener)
}

object BusinessCallbacks {
    class ResultListenerAdapter<T>(listener: Business.ResultListener<T>) : ActivatorRequestBusiness.ResultCallback<T>(listener)
}

/** The same, as the Bluetooth QR way names the request holder its scan handler asks through. */
typealias LeScanHelper = ActivatorRequestBusiness

/** The request holder of the kit's device resets; nothing waits on a reset's answer. */
class ActivatorRequestHolder : ActivatorRequestBusiness() {
    class ResetDeviceCallback : Business.ResultListener<String> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {}

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {}
    }
}

/** The request holder of the kit's product look-ups after pairing. */
class DeviceInfoBusiness : ActivatorRequestBusiness() {
    val requestBusiness: Business get() = business
}
