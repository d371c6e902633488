/*
 * Wraps one network request and a set of listener adapters used by device activation.
 * fetchFirstLevelDeviceList builds request parameters from a version-manager pair and hands them
 * to the inherited asyncRequest, which answers through a listener typed to CategoryResultBean. The
 * nested adapters let a listener typed to Any feed callers that expect a String or ArrayList
 * answer by casting the answer object. Delegate forwards to a listener of a wider type without
 * casting. Every forwarder passes the response and canceled values through unchanged.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class ActivatorBusiness: Business() {

    /**
     * Gets its result asynchronously: nothing is returned here, and the callback receives either a
     * CategoryResultBean answer or a failure from asyncRequest.
     */
    fun fetchFirstLevelDeviceList(callback: ResultListener<CategoryResultBean>) {

        // The first and second values of the pair become the two ApiParams constructor arguments,
        // so the version manager alone chooses which request is sent.
        val pair = ActivatorNetworkApiVersionManager.getFirstLevelDeviceListRequestPair()
        ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
        }.let {
            asyncRequest(it, CategoryResultBean::class.java, callback)
        }
    }

    /** Hands an answer on to a listener of a wider answer type (an ArrayList answer to a listener of lists). */
    class Delegate<T>(private val listener: ResultListener<in T>) : ResultListener<T> {
        /**
         * Passes all three arguments through untouched; the in-projection is what lets a T answer
         * reach a listener declared for a supertype of T.
         */
        override fun onSuccess(businessResponse: BusinessResponse?, objArray: T?, canceled: String?) =
            listener.onSuccess(businessResponse, objArray, canceled)

        override fun onFailure(businessResponse: BusinessResponse?, objArray: T?, canceled: String?) =
            listener.onFailure(businessResponse, objArray, canceled)
    }

    /**
     * The String adapters in this class differ only in the repository callback type they wrap;
     * each one narrows the Any answer to String? before forwarding.
     */
    public class StringReplyCallbackAdapter(val listener: ActivatorRepository.StringReplyCallback) : ResultListener<Any> {

        override fun onSuccess(businessResponse: BusinessResponse?, objArray: Any?, canceled: String?) {
            // A null answer passes through as null, while a non-String answer makes the cast throw
            // ClassCastException before the listener is called.
            listener.onSuccess(businessResponse, objArray as String?, canceled)
        }
        override fun onFailure(businessResponse: BusinessResponse?, objArray: Any?, canceled: String?) {
            listener.onFailure(businessResponse, objArray as String?, canceled)
        }
    }

    /**
     * Same narrowing as StringReplyCallbackAdapter, but aimed at a StringCallback listener.
     */
    public class StringCallbackAdapter(val listener: ActivatorRepository.StringCallback) : ResultListener<Any> {
        override fun onSuccess(
            businessResponse: BusinessResponse?,
            objArray: Any?,
            canceled: String?
        ) {
            listener.onSuccess(businessResponse, objArray as String?, canceled)
        }

        override fun onFailure(
            businessResponse: BusinessResponse?,
            objArray: Any?,
            canceled: String?
        ) {
            listener.onFailure(businessResponse, objArray as String?, canceled)
        }
    }

    /**
     * Same narrowing again, aimed at a StringResponseCallback listener.
     */
    public class StringResponseCallbackAdapter(val listener: ActivatorRepository.StringResponseCallback) : ResultListener<Any> {
        override fun onSuccess(
            businessResponse: BusinessResponse?,
            objArray: Any?,
            canceled: String?
        ) {
            listener.onSuccess(businessResponse, objArray as String?, canceled)
        }

        override fun onFailure(
            businessResponse: BusinessResponse?,
            objArray: Any?,
            canceled: String?
        ) {
            listener.onFailure(businessResponse, objArray as String?, canceled)
        }
    }

    /**
     * Narrows the answer to a list of unknown element type, so the listener still has to check or
     * cast the elements itself.
     */
    public class ListCallbackAdapter(val listener: ResultListener<ArrayList<*>>) : ResultListener<Any> {
        override fun onSuccess(
            businessResponse: BusinessResponse?,
            objArray: Any?,
            canceled: String?
        ) {
            // A null answer stays null, while an answer that is not an ArrayList makes the cast
            // throw ClassCastException.
            listener.onSuccess(businessResponse, objArray as ArrayList<*>?, canceled)
        }

        override fun onFailure(
            businessResponse: BusinessResponse?,
            objArray: Any?,
            canceled: String?
        ) {
            listener.onFailure(businessResponse, objArray as ArrayList<*>?, canceled)
        }
    }
}
