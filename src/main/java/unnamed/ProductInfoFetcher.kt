/*
 * Fetches product configuration info for activation. It first checks the shared ProductCache, then
 * uses a list of in-flight request keys to drop a repeat request while an identical one is still
 * running, and caches successful results. The nested listeners adapt network responses: three of
 * them pull a "devId" string from a JSON body and hand it to different delegate callback types;
 * one stores returned lists in this fetcher's cacheFactorys; and one ignores both outcomes.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import org.json.JSONObject

class ProductInfoFetcher : Business() {
    /** 避免重复请求，如果请求在进行，这里添加key，请求结束后移除 */
    private val pendings = mutableListOf<String>()

    /** 按 key 缓存请求返回的列表 */
    private val cacheFactorys = mutableMapOf<String, List<*>>()

    fun fetchProductInfo(
        cacheKey: String?,
        query: String?,
        key: String?,
        useCache: Boolean,
        callback: IThingDataCallback<ConfigProductInfoBean>,
    ) {
        // Dedup key built from all three inputs with string templates, so null parts appear as
        // "null". For example, cacheKey "keyA", query "q", key "k" gives "keyAqk".
        val reqKey = "$cacheKey$query$key"
        // Only cache keys starting with "key" are combined with query plus key; null or empty keys
        // skip the cache lookup.
        val realCacheKey =
            if (cacheKey.isNullOrEmpty()) {
                cacheKey
            } else {
                if (cacheKey.startsWith("key")) {
                    LoginUtils.concat(cacheKey, "$query$key")
                } else {
                    cacheKey
                }
            }
        // The cache is read only when useCache is true and a non-empty key exists. A hit answers
        // synchronously and makes no network request.
        if (useCache && !realCacheKey.isNullOrEmpty()) {
            val configProductInfoBean = ProductCache.primaryCache[realCacheKey] as ConfigProductInfoBean?
            if (configProductInfoBean != null) {
                callback.onSuccess(configProductInfoBean)
                return
            }
        }
        // While a request with the same reqKey is pending, a later call returns right away and its
        // callback is never invoked, neither success nor error.
        if (!pendings.contains(reqKey)) {
            pendings.add(reqKey)
        } else {
            logi(" uuid = $realCacheKey ,is requesting")
            return
        }
        // The network call receives the original cacheKey, not the combined realCacheKey.
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorDeviceInfo(
            cacheKey,
            query,
            key,
            object : IThingDataCallback<ConfigProductInfoBean> {
                override fun onSuccess(result: ConfigProductInfoBean?) {
                    // The pending key is cleared on both success and error, so a later call with
                    // the same inputs can retry.
                    pendings.remove(reqKey)
                    // A null result clears the pending key but leaves the callback uncalled.
                    result?.let {
                        val suffix = "$query$key"
                        if (!cacheKey.isNullOrEmpty()) {
                            // Stores the result under the same key rule as realCacheKey, so a
                            // later lookup with useCache set will hit it. Results are cached even
                            // when this call had useCache false.
                            ProductCache.primaryCache.put(
                                if (cacheKey.startsWith("key")) {
                                    LoginUtils.concat(cacheKey, suffix)
                                } else {
                                    cacheKey
                                }, it
                            )
                        }
                        callback.onSuccess(it)
                    }
                }

                override fun onError(code: String?, error: String?) {
                    pendings.remove(reqKey)
                    callback.onError(code, error)
                }

            })
    }

        /**
         * A success with an empty body, invalid JSON or no "devId" field is turned into onFailure
         * carrying the raw response string.
         */
        class ScanDevIdListener(private val delegate: ScanOwner.Callback) : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                delegate.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                val response = bizResult
                if (response.isNullOrEmpty()) {
                    delegate.onFailure(bizResponse, response, apiName)
                } else {
                    try {
                        delegate.onSuccess(bizResponse, JSONObject(response).getString("devId"), apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        delegate.onFailure(bizResponse, response, apiName)
                    }
                }
            }
        }

    /**
     * Same devId extraction and failure conversion as ScanDevIdListener, delivered to a
     * UseCaseHolder.Callback.
     */
    class UseCaseDevIdListener(private val delegate: UseCaseHolder.Callback) : Business.ResultListener<String> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            delegate.onFailure(bizResponse, bizResult, apiName)

        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            val response = bizResult
            if (response.isNullOrEmpty()) {
                delegate.onFailure(bizResponse, response, apiName)
            } else {
                try {
                    delegate.onSuccess(bizResponse, JSONObject(response).getString("devId"), apiName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    delegate.onFailure(bizResponse, response, apiName)
                }
            }
        }

    }

    /**
     * Same devId extraction and failure conversion again, delivered to an OwnerHolder.Callback.
     */
    class OwnerDevIdListener(private val delegate: OwnerHolder.Callback) : Business.ResultListener<String> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            delegate.onFailure(bizResponse, bizResult, apiName)

        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            val response = bizResult
            if (response.isNullOrEmpty()) {
                delegate.onFailure(bizResponse, response, apiName)
            } else {
                try {
                    delegate.onSuccess(bizResponse, JSONObject(response).getString("devId"), apiName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    delegate.onFailure(bizResponse, response, apiName)
                }
            }
        }

    }

    class CachingResultCallback(val repository: ProductInfoFetcher, private val cacheKey : String,private val listener: ProductPresenter.Callback) :
        IThingResultCallback<List<Any?>> {
        override fun onError(code: String?, error: String?) {
            listener.onError(code, error)

        }

        /**
         * A non-null list is stored in the fetcher's cacheFactorys under cacheKey, replacing any
         * earlier entry. The listener is notified either way, including with null.
         */
        override fun onSuccess(result: List<Any?>?) {
            result?.let {
                repository.cacheFactorys[cacheKey] = it
            }
            listener.onSuccess(result)
        }

    }

    /**
     * Consumes both outcomes without acting, for callers that need a listener but not its result.
     */
    class EmptyResultListener : Business.ResultListener<String> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
        }
    }

    private val infoCallbackHelper = DeviceListFetcher()
}
