/*
 * Loads the device-category tree used for pairing: level-one categories, level-two lists keyed by
 * level-one code, level-three beans keyed by parent code plus level, and a flat search list. Each
 * nested listener handles the response to one request. On success it stores the result in this
 * manager's fields and in ActivatorFileCache under a fixed key, then passes it to the callback. On
 * failure most of them read back the last value stored under that key. The listeners share state
 * only through the manager passed to them as router, so the fields hold whichever response arrived
 * last.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class ActivatorCategoryManager {

    /**
     * LevelOneListener replaces this list outright when it falls back to cached data, so a
     * reference held elsewhere may no longer match the field.
     */
    var level1Items = ArrayList<CategoryLevelOneBean>()
    /**
     * Level-two lists keyed by level-one code, filled from a category result's default list or by
     * LevelTwoListener.
     */
    var level2ByCode = HashMap<String, List<CategoryLevelTwoBean>>()
    /**
     * Keyed by the parent code followed directly by the level number; for example, parent "A1" at
     * level 3 gives "A13".
     */
    var level3Cache = HashMap<String, CategoryLevelThirdBean>()
    /**
     * Set from the default gateway list of a category result and never reset here, so a value
     * survives a later response that lacks that kind of gateway.
     */
    var cableGatewayType: CategoryLevelThirdBean? = null
    var wifiGatewayType: CategoryLevelThirdBean? = null
    var categoryItems: List<CategoryLevelThirdBean?>? = null
    var resultListener = ActivatorBusiness()

    companion object

    /**
     * Receives the search list as parsed beans; on failure it falls back to the list last stored
     * under "category_search_data_".
     */
    class SearchListListener(private val callback: IResultResponse<List<CategorySearchBean>>) :
        Business.ResultListener<ArrayList<CategorySearchBean>> {

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            result: ArrayList<CategorySearchBean>?,
            apiName: String?,
        ) {

            val items = result
            // A null or empty list is neither cached nor passed to the callback; the callback
            // gets an error instead.
            if (items != null && items.isNotEmpty()) {
                logd("getAllThirdLevelSearchData reloaded list size: ${items.size}", "ActivatorNetworkRequestBusiness")
                // The list is stored before the callback runs so that a later failed request can
                // fall back to it.
                ActivatorFileCache.writeJson(items, "category_search_data_")
                callback.onSuccess(items)
            } else {
                callback.onError("data is null", "")
            }
        }

        override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<CategorySearchBean>?, error: String?) {
            val cached: List<CategorySearchBean>? = ActivatorFileCache.readJsonList(CategorySearchBean::class.java, "category_search_data_")
            // With no cached list, the error code and message come from bizResponse and are null
            // when bizResponse is null.
            if (cached == null) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            } else {
                callback.onSuccess(cached)
            }
        }
    }

    /**
     * Same contract as SearchListListener, but it receives raw JSON text, parses it itself and
     * caches the text rather than the beans, under the same cache key.
     */
    class SearchJsonListener(private val callback: IResultResponse<List<CategorySearchBean>>) :
        Business.ResultListener<String> {

        override fun onSuccess(bizResponse: BusinessResponse?, result: String?, apiName: String?) {
            val json = result
            if (json == null || json.isEmpty()) {
                callback.onError("data is null", "")
                return
            }
            // Any exception while parsing or caching ends in onError with "data parse error" and
            // the exception message, or an empty string when there is none.
            try {
                val parsed = ArrayList<CategorySearchBean>()
                val parsedList = JSON.parseArray(json, CategorySearchBean::class.java)
                parsed.addAll(parsedList)
                logd("getAllThirdLevelSearchData parsed list size: ${parsed.size},isFromCache: ${bizResponse?.isFormCache}", "ActivatorNetworkRequestBusiness")
                ActivatorFileCache.writeJson(json, "category_search_data_")
                callback.onSuccess(parsed)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError("data parse error", e.message ?: "")
            }
        }

        override fun onFailure(bizResponse: BusinessResponse?, result: String?, error: String?) {
            val cached: List<CategorySearchBean>? = ActivatorFileCache.readJsonList(CategorySearchBean::class.java, "category_search_data_")
            if (cached == null) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            } else {
                callback.onSuccess(cached)
            }
        }
    }

    /**
     * Handles the full category response and passes the whole body to the callback; unlike the
     * other listeners, it has no cached fallback on failure.
     */
    class CategoryResultListener(
        private val callback: IResultResponse<CategoryResultBean>,
        private val router: ActivatorCategoryManager
    ) : Business.ResultListener<CategoryResultBean> {

        override fun onSuccess(bizResponse: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
            val body = result
            // All three lists must be non-null; if any is missing, nothing in the manager or cache
            // changes.
            if (body?.getLevel1List() == null || body.getDefaultLevel2List() == null || body.getDefaultWglist() == null) {
                callback.onError("data is null", "")
                return
            }
            router.level1Items.clear()
            router.level1Items.addAll(body.getLevel1List()!!)
            ActivatorFileCache.writeJson(router.level1Items, "category_level_1")
            // The default level-two list belongs to the first level-one category. If that code is
            // "L1", the list is stored at level2ByCode["L1"] and under "category_level_2_L1"; an
            // empty level-one list skips this step.
            if (router.level1Items.isNotEmpty()) {
                val levelCode: String = router.level1Items[0].getLevel1Code()
                router.level2ByCode[levelCode] = body.getDefaultLevel2List()!!
                ActivatorFileCache.writeJson(body.getDefaultLevel2List()!!, "category_level_2_$levelCode")
            }

            // Only each gateway's first link mode decides its group. A gateway with no link modes
            // counts as Wi-Fi, and when several gateways fall in one group the last one wins.
            body.getDefaultWglist()?.forEach { gw ->
                val linkModes: List<LinkModeBean> = gw.getLinkModes()
                // Link mode 8 marks the cable gateway
                if (linkModes.isNotEmpty() && linkModes[0].getLinkMode() == 8) {
                    router.cableGatewayType = gw
                } else {
                    router.wifiGatewayType = gw
                }
            }

            router.cableGatewayType?.let { ActivatorFileCache.writeJson(it, "cable_gateway_type") }
            router.wifiGatewayType?.let { ActivatorFileCache.writeJson(it, "wifi_gateway_type") }
            // The callback gets the response body unchanged, after the manager and cache have been
            // updated.
            callback.onSuccess(body)
        }

        override fun onFailure(bizResponse: BusinessResponse?, result: CategoryResultBean?, error: String?) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    /**
     * Processes the same response as CategoryResultListener but returns only the level-one list,
     * and on failure falls back to the cached level-one list.
     */
    class LevelOneListener(
        private val callback: IResultResponse<List<CategoryLevelOneBean>>,
        private val router: ActivatorCategoryManager
    ) : Business.ResultListener<CategoryResultBean> {

        override fun onSuccess(bizResponse: BusinessResponse?, result: CategoryResultBean?, apiName: String?) {
            val body = result
            if (body?.getLevel1List() == null || body.getDefaultLevel2List() == null || body.getDefaultWglist() == null) {
                callback.onError("data is null", "")
                return
            }
            router.level1Items.clear()
            router.level1Items.addAll(body.getLevel1List()!!)
            ActivatorFileCache.writeJson(router.level1Items, "category_level_1")
            if (router.level1Items.isNotEmpty()) {
                val levelCode: String = router.level1Items[0].getLevel1Code()
                router.level2ByCode[levelCode] = body.getDefaultLevel2List()!!
                ActivatorFileCache.writeJson(body.getDefaultLevel2List()!!, "category_level_2_$levelCode")
            }

            body.getDefaultWglist()?.forEach { gw ->
                val linkModes: List<LinkModeBean> = gw.getLinkModes()
                // Link mode 8 marks the cable gateway
                if (linkModes.isNotEmpty() && linkModes[0].getLinkMode() == 8) {
                    router.cableGatewayType = gw
                } else {
                    router.wifiGatewayType = gw
                }
            }

            router.cableGatewayType?.let { ActivatorFileCache.writeJson(it, "cable_gateway_type") }
            router.wifiGatewayType?.let { ActivatorFileCache.writeJson(it, "wifi_gateway_type") }
            // Passes the manager's own list object, so later changes to level1Items are visible to
            // the caller.
            callback.onSuccess(router.level1Items)
        }

        override fun onFailure(bizResponse: BusinessResponse?, result: CategoryResultBean?, error: String?) {
            val cached = ActivatorFileCache.readJsonList(CategoryLevelOneBean::class.java, "category_level_1")
            if (cached == null) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                return
            }
            // Clearing empties the old list object, which anyone still holding it will see, before
            // the field is pointed at the cached list.
            router.level1Items.clear()
            // If the cached list is not an ArrayList, the field and the callback get a new empty
            // list instead of the cached items.
            val items = cached as? ArrayList<CategoryLevelOneBean> ?: ArrayList()
            router.level1Items = items
            callback.onSuccess(items)
        }
    }

    /**
     * Fetches the level-two list for one level-one code, which keys both the map entry and the
     * cache key.
     */
    class LevelTwoListener(
        private val levelCode: String,
        private val callback: IResultResponse<List<CategoryLevelTwoBean>>,
        private val router: ActivatorCategoryManager
    ) : Business.ResultListener<ArrayList<CategoryLevelTwoBean>> {

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            result: ArrayList<CategoryLevelTwoBean>?,
            apiName: String?,
        ) {
            val body = result
            // An empty list counts as missing data and leaves any earlier map entry for this code
            // in place.
            if (body == null || body.isEmpty()) {
                callback.onError("data is null", "")
                return
            }
            router.level2ByCode[levelCode] = body
            ActivatorFileCache.writeJson(body, "category_level_2_$levelCode")
            callback.onSuccess(body)
        }

        override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<CategoryLevelTwoBean>?, error: String?) {
            val cached: List<CategoryLevelTwoBean>? = ActivatorFileCache.readJsonList(CategoryLevelTwoBean::class.java, "category_level_2_$levelCode")
            if (cached == null) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            } else {
                // A cached fallback is also put into the map so that later lookups see it.
                router.level2ByCode[levelCode] = cached
                callback.onSuccess(cached)
            }
        }
    }

    /**
     * Fetches one level-three bean; parentCode and level together form both the map key and the
     * cache key.
     */
    class LevelThreeListener(
        private val parentCode: String,
        private val level: Int,
        private val callback: IResultResponse<CategoryLevelThirdBean>,
        private val router: ActivatorCategoryManager
    ) : Business.ResultListener<CategoryLevelThirdBean> {

        override fun onSuccess(bizResponse: BusinessResponse?, result: CategoryLevelThirdBean?, apiName: String?) {
            val body = result
            if (body == null) {
                callback.onError("data is null", "")
                return
            }
            // Parent "A1" at level 3 gives key "A13", stored in level3Cache and under
            // "category_level_3_A13".
            val cacheKey = "$parentCode$level"
            router.level3Cache[cacheKey] = body
            ActivatorFileCache.writeJson(body, "category_level_3_$cacheKey")
            callback.onSuccess(body)
        }

        override fun onFailure(bizResponse: BusinessResponse?, result: CategoryLevelThirdBean?, error: String?) {
            val cacheKey = "$parentCode$level"
            // The cast accepts a null result, but a non-null value of another type would throw a
            // ClassCastException here.
            val cached: CategoryLevelThirdBean? =
                ActivatorFileCache.readCategoryBean("category_level_3_$cacheKey") as CategoryLevelThirdBean?
            if (cached == null) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            } else {
                router.level3Cache[cacheKey] = cached
                callback.onSuccess(cached)
            }
        }
    }
}
