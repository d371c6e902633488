/*
 * Serves the device-pairing screens with category lists, gateway types, guide tips, QR parsing,
 * tokens and product data, taken either from the network or from a two-tier cache. The companion
 * builds one shared instance and three lazily created helpers. memoryCache keeps the in-memory
 * tiers and carries its own request object for category calls, business sends most other requests,
 * and deviceInfoBusiness sends the success-info request. Cache getters check memory first, then
 * JSON stored through ActivatorFileCache under fixed names. Network methods build ApiParams from a
 * pair supplied by ActivatorNetworkApiVersionManager, add post fields and pass a listener; token,
 * pid-relation, product and security calls go to ThingActivatorDeviceCoreKit's activator instance
 * through small callback adapters.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.core.kit.bean.GatewayBriefBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.cache.CachePolicy
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback
import java.io.File

/**
 * 配网公用接口(内部业务类)
 */
class ActivatorCommonBiz : IThingActivatirCommonBiz {

    companion object {
        /**
         * Process-wide singleton; SYNCHRONIZED makes the first access from any thread create
         * exactly one instance, and every later access returns it.
         */
        val instance: ActivatorCommonBiz by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivatorCommonBiz()
        }
        /**
         * Kotlin's default lazy mode is also synchronized. The apply block puts in empty mutable
         * collections before any reader can see the manager, so cleanMemoryCache can call clear()
         * on them without null checks. Its resultListener is a separate ActivatorBusiness object
         * from the business field below, and it sends every category request in this class.
         */
        val memoryCache: ActivatorCategoryManager by lazy {
            ActivatorCategoryManager().apply {
                level1Items = ArrayList()
                level2ByCode = HashMap()
                level3Cache = HashMap()
                resultListener =
                    ActivatorBusiness()
            }
        }
        /**
         * Request object for the non-category calls, such as QR parsing, guide tips, gateway
         * queries and mini-program paths.
         */
        val business: ActivatorBusiness by lazy {
            ActivatorBusiness()
        }
        /**
         * Only getDeviceSuccessMoreInfo uses this, through its requestBusiness member.
         */
        val deviceInfoBusiness: DeviceInfoBusiness by lazy {
            DeviceInfoBusiness()
        }
    }

    /**
     * 获取三级品类相关的数据列表
     */
    override fun getAllThirdLevelSearchData(
        freshFlag: Boolean?,
        callback: IResultResponse<List<CategorySearchBean>>
    ) {
        // The file cache decides the request mode. With no usable search data on disk, or when
        // freshFlag is true, the request forces a fresh load ("reload" true) and skips the HTTP
        // cache. Otherwise the cached copy is allowed to answer.
        val cache = ActivatorFileCache.readJsonList(
            CategorySearchBean::class.java,
            "category_search_data_"
        )
        // A null freshFlag counts as false, so only an explicit true forces the reload branch when
        // disk data exists.
        if (cache.isNullOrEmpty() || freshFlag == true) {
            val pair = ActivatorNetworkApiVersionManager
                .allThirdLevelDevicesRequestPair
            val apiParams = ApiParams(pair.first, pair.second).apply {
                setSessionRequire(true)
                setThrowCache(true)
                putPostData("reload", true)
            }
            // The reload branch asks for a parsed array of CategorySearchBean for
            // SearchListListener. The cached branch below asks for the raw String and gives it to
            // SearchJsonListener, so the two listeners receive different payload types for the
            // same endpoint.
            memoryCache.resultListener.asyncArrayList(
                apiParams,
                CategorySearchBean::class.java,
                ActivatorCategoryManager.SearchListListener(callback)
            )
        } else {
            val pair = ActivatorNetworkApiVersionManager
                .allThirdLevelDevicesRequestPair
            val apiParams = ApiParams(pair.first, pair.second).apply {
                setSessionRequire(true)
                setEnableCache(true)
                setCachePolicy(CachePolicy.CACHE_ELSE_NETWORK)
                // 86400 is 24 × 60 × 60; it is the lifetime given to the CACHE_ELSE_NETWORK entry.
                setCacheTime(86400L)
                putPostData("reload", false)
            }
            memoryCache.resultListener.asyncRequest(
                apiParams,
                String::class.java,
                ActivatorCategoryManager.SearchJsonListener(callback)
            )
        }
    }

    /**
     * Returns the manager's list object itself, so it stays empty until a level-one listener fills
     * it, and cleanMemoryCache empties it in place.
     */
    override fun getMemoryCacheFirstData() = memoryCache.level1Items

    override fun getDeviceLevelFirstData(
        callback: IResultResponse<List<CategoryLevelOneBean>>
    ) {
        // No request parameters are built here; the fetch call chooses them, and LevelOneListener
        // receives memoryCache together with the caller's callback.
        memoryCache.resultListener.fetchFirstLevelDeviceList(
            ActivatorCategoryManager.LevelOneListener(
                callback,
                memoryCache
            )
        )
    }

    /**
     * type plays no part in the lookup; the key is levelCode alone, and an unknown code returns
     * null.
     */
    override fun getMemoryCacheSecondData(
        levelCode: String,
        type: Int
    ) = memoryCache.level2ByCode[levelCode]

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        val pair = ActivatorNetworkApiVersionManager
            .secondLevelDeviceListRequestPair
        // type goes to the server, but memoryCache is keyed by levelCode only, so two types under
        // one code share an entry.
        val apiParams = ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
            putPostData("levelOneCode", levelCode)
            putPostData("type", type)
        }
        memoryCache.resultListener.asyncArrayList(
            apiParams,
            CategoryLevelTwoBean::class.java,
            ActivatorCategoryManager.LevelTwoListener(
                levelCode,
                callback,
                memoryCache
            )
        )
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        // The key joins bizValue and bizType as text, e.g. bizValue "abc" with bizType 2 gives
        // "abc2". getCacheThirdDetailData builds the same key and its file name from it.
        return memoryCache.level3Cache[bizValue + bizType]
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        val pair = ActivatorNetworkApiVersionManager
            .thirdLevelDeviceDetailRequestPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
            putPostData("bizValue", bizValue)
            putPostData("bizType", bizType)
        }
        // A single CategoryLevelThirdBean is parsed, not a list; LevelThreeListener gets both key
        // parts and the manager.
        memoryCache.resultListener.asyncRequest(
            apiParams,
            CategoryLevelThirdBean::class.java,
            ActivatorCategoryManager.LevelThreeListener(
                bizValue,
                bizType,
                callback,
                memoryCache
            )
        )
    }

    override fun getDeafultDeviceListData(callback: IResultResponse<CategoryResultBean>) {
        // Sends the same level-one fetch as getDeviceLevelFirstData, but CategoryResultListener
        // turns the answer into a CategoryResultBean for the callback.
        memoryCache.resultListener.fetchFirstLevelDeviceList(
            ActivatorCategoryManager.CategoryResultListener(
                callback,
                memoryCache
            )
        )
    }

    override fun requestCategoryLevelThirdBean(
        gwId: String?,
        productId: String?,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    ) {
        val pair = ActivatorNetworkApiVersionManager
            .thirdDetailByGwIdRequestPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
            // Null or empty ids are left out of the body. With both missing the request carries no
            // filter fields at all.
            if (!gwId.isNullOrEmpty()) {
                putPostData("gatewayPid", gwId)
            }
            if (!productId.isNullOrEmpty()) {
                putPostData("productId", productId)
            }
        }
        // Sent through business, not the category request object, and the result goes straight to
        // the caller without being stored in memoryCache.
        business.asyncArrayList(
            apiParams,
            CategoryLevelThirdBean::class.java,
            callback
        )
    }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        // A non-empty memory list wins. Otherwise the disk copy is returned without being copied
        // into memory, so repeated calls read the file each time until a network fetch fills
        // memory.
        if (memoryCache.level1Items.isNotEmpty()) {
            return memoryCache.level1Items
        }
        return ActivatorFileCache.readJsonList(
            CategoryLevelOneBean::class.java,
            "category_level_1"
        )
    }

    override fun getCacheSecondData(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean?>? {
        val cached = memoryCache.level2ByCode[levelCode]
        // An empty list in memory counts as a miss, the same as an absent key, and the file named
        // with levelCode is read instead, e.g. "category_level_2_" + "A1".
        if (!cached.isNullOrEmpty()) {
            return cached
        }
        return ActivatorFileCache.readJsonList(
            CategoryLevelTwoBean::class.java,
            "category_level_2_" + levelCode
        )
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        val memKey = bizValue + bizType
        val cached = memoryCache.level3Cache[memKey]
        if (cached != null) {
            return cached
        }
        // The file name reuses the memory key, e.g. "category_level_3_abc2". A disk hit is not put
        // back into level3Cache.
        return ActivatorFileCache.readCategoryBean(
            "category_level_3_" + memKey
        )
    }

    override fun getCategorySearchCacheData(): List<CategorySearchBean>? {
        // Disk only, with no network fallback. It is the same name that getAllThirdLevelSearchData
        // checks.
        return ActivatorFileCache.readJsonList(
            CategorySearchBean::class.java,
            "category_search_data_"
        )
    }

    /**
     * Null until getCacheCableGatewayData loads it from disk or setCacheCableGatewayData stores
     * it.
     */
    override fun getMemoryCacheCableGatewayData() = memoryCache.cableGatewayType

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        // Only a null field triggers the disk read; if the file gives null too, the field stays
        // null and the next call reads the file again.
        if (memoryCache.cableGatewayType == null) {
            val bean = ActivatorFileCache.readCategoryBean(
                "cable_gateway_type"
            )
            memoryCache.cableGatewayType = bean
        }
        return memoryCache.cableGatewayType
    }

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        // Memory is set before the file write, so memory reads see the new bean at once, whatever
        // the write does.
        memoryCache.cableGatewayType = bean
        ActivatorFileCache.writeJson(bean, "cable_gateway_type")
    }

    override fun getMemoryCacheWifiGatewayData() = memoryCache.wifiGatewayType

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        if (memoryCache.wifiGatewayType == null) {
            val bean = ActivatorFileCache.readCategoryBean(
                "wifi_gateway_type"
            )
            memoryCache.wifiGatewayType = bean
        }
        return memoryCache.wifiGatewayType
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        memoryCache.wifiGatewayType = bean
        ActivatorFileCache.writeJson(bean, "wifi_gateway_type")
    }

    override fun parseQrCode(info: String, listener: Business.ResultListener<ScanActionBean>) {
        val pair = ActivatorNetworkApiVersionManager.parseQrCodeRequestPair
        // Unlike most requests here, no session requirement or cache flag is set; only the scanned
        // code is sent.
        val apiParams = ApiParams(pair.first, pair.second).apply {
            putPostData("code", info)
        }
        business.asyncRequest(apiParams, ScanActionBean::class.java, listener)
    }

    override fun getGuideInfoByPid(pid: String, callback: Business.ResultListener<ThingPidGuideInfoBean>) {
        val pair = ActivatorNetworkApiVersionManager.guideTipByPidRequestPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
            putPostData("productId", pid)
        }
        business.asyncRequest(apiParams, ThingPidGuideInfoBean::class.java, callback)
    }

    override fun getGuideInfoByGwId(gwId: String, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        val pair = ActivatorNetworkApiVersionManager.thirdDetailByGwIdRequestPair
        // Same endpoint as requestCategoryLevelThirdBean, but gatewayPid is always sent and no
        // productId field is added.
        val apiParams = ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
            putPostData("gatewayPid", gwId)
        }
        business.asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    override fun queryGatewayOfSubDevice(subMac: String, listener: Business.ResultListener<GatewayBriefBean>) {
        val pair = ActivatorNetworkApiVersionManager.queryGatewayRequestPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            // Only the sub-device MAC is sent, with no session flag.
            putPostData("mac", subMac)
        }
        business.asyncRequest(apiParams, GatewayBriefBean::class.java, listener)
    }

    override fun getGatewayProperty(gatewayIds: List<*>, listener: Business.ResultListener<List<GatewayPropertyBean>>) {
        val pair = ActivatorNetworkApiVersionManager.gatewayPropertyQueryPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            // The whole id list goes as one JSON string in the gwIds field rather than as separate
            // fields; ActivatorBusiness.Delegate wraps the listener for the list result.
            putPostData("gwIds", JSON.toJSONString(gatewayIds))
        }
        business.asyncArrayList(apiParams, GatewayPropertyBean::class.java, ActivatorBusiness.Delegate(listener))
    }

    override fun autoBindSubDevice2Gateway(gwId: String, subDeviceIds: List<*>, listener: Business.ResultListener<Boolean>?) {
        val pair =
            ActivatorNetworkApiVersionManager.subDeviceAutoBindGateway
        val apiParams = ApiParams(pair.first, pair.second).apply {
            putPostData("gwId", gwId)
            // The device ids are serialized the same way; the listener may be null and is passed
            // on unchanged.
            putPostData("devIds", JSON.toJSONString(subDeviceIds))
        }
        business.asyncRequest(apiParams, Boolean::class.java, listener)
    }

    override fun checkPidRelation(originProductId: String, replaceProductId: String, listener: IResultResponse<Boolean>) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().checkPidRelation(originProductId, replaceProductId, PidRelationCallback(listener))
    }

    /**
     * Adapts the kit's untyped data callback. Errors pass through unchanged; a success result that
     * is null or not a Boolean makes the cast throw instead of reaching the callback.
     */
    class PidRelationCallback(private val callback: IResultResponse<Boolean>) : IThingDataCallback<Any?> {
        override fun onError(errorCode: String?, errorMessage: String?) {
            callback.onError(errorCode, errorMessage)
        }

        override fun onSuccess(result: Any?) {
            callback.onSuccess(result as Boolean)
        }
    }

    override fun getProductInfo(productId: String?, routeId: String?, mac: String?, listener: IThingDataCallback<ConfigProductInfoBean>) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorDeviceInfo(productId, routeId, mac, listener)
    }

    override fun getTokenByRelation(relationId: Long, pid: String, callBack: IResultResponse<String>) {
        // Overload that also passes pid to the kit; it uses TokenWithPidCallback, whose handling
        // matches TokenCallback.
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(relationId, pid, TokenWithPidCallback(callBack))
    }

    override fun getTokenByRelation(relationId: Long, callBack: IResultResponse<String>) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(relationId, TokenCallback(callBack))
    }

    class TokenCallback(private val callback: IResultResponse<String>) : IThingActivatorGetToken {
        override fun onFailure(errorCode: String?, errorMessage: String?) {
            callback.onError(errorCode, errorMessage)
        }

        override fun onSuccess(token: String?) {
            // A null token reaches neither onSuccess nor onError, so the caller gets no answer for
            // that case.
            token?.let { callback.onSuccess(it) }
        }
    }

    class TokenWithPidCallback(private val callback: IResultResponse<String>) : IThingActivatorGetToken {
        override fun onFailure(errorCode: String?, errorMessage: String?) {
            callback.onError(errorCode, errorMessage)
        }

        override fun onSuccess(token: String?) {
            token?.let { callback.onSuccess(it) }
        }
    }

    override fun requestGatewayConfigureInfoData(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        val pair = ActivatorNetworkApiVersionManager.gatewayConfigInfoListRequestPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
        }
        business.asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    override fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean?>? {
        // Loads from disk only while the field is null. An empty list read from disk is kept and
        // returned from then on, unlike getCacheSecondData, which treats empty as a miss.
        if (memoryCache.categoryItems == null) {
            val list = ActivatorFileCache.readJsonList(
                CategoryLevelThirdBean::class.java,
                "gateway_configure_info_data"
            )
            memoryCache.categoryItems = list
        }
        return memoryCache.categoryItems
    }

    override fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean?>) {
        // An empty list is ignored: neither memory nor the file changes, so the earlier data stays
        // in place.
        if (data.isNotEmpty()) {
            memoryCache.categoryItems = data
            ActivatorFileCache.writeJson(data, "gateway_configure_info_data")
        }
    }

    override fun getCommonServiceUrl(listener: Business.ResultListener<String>) {
        val pair = ActivatorNetworkApiVersionManager.commonServiceUrlRequestPair
        // No post data, session or cache flags; the response body is delivered as a String.
        val apiParams = ApiParams(pair.first, pair.second)
        business.asyncRequest(apiParams, String::class.java, listener)
    }

    override fun getManualBindMiniProgramPath(listener: Business.ResultListener<String>) {
        val pair =
            ActivatorNetworkApiVersionManager.subDeviceManualBindMiniProgramPath
        val apiParams = ApiParams(pair.first, pair.second)
        // Built the same way as getCommonServiceUrl, only with another endpoint pair.
        business.asyncRequest(apiParams, String::class.java, listener)
    }

    override fun getMiniProgramPathByPid(productId: String, callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>) {
        val pair =
            ActivatorNetworkApiVersionManager.linkmodeMiniProgramPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            // Session is required, but unlike the guide requests no setThrowCache call is made.
            setSessionRequire(true)
            putPostData("productId", productId)
        }
        business.asyncArrayList(apiParams, LinkModeMiniProgramBean::class.java, callback)
    }

    override fun getGuideInfo(activatorMode: Int, callback: Business.ResultListener<ThingGuideInfoBean>) {
        val pair =
            ActivatorNetworkApiVersionManager.guidTipRequestPair
        val apiParams = ApiParams(pair.first, pair.second).apply {
            setSessionRequire(true)
            setThrowCache(true)
            // The activator mode number is sent under the field name "type".
            putPostData("type", activatorMode)
        }
        business.asyncRequest(apiParams, ThingGuideInfoBean::class.java, callback)
    }

    override fun getSecurityConfig(callBack: IResultResponse<String>) {
        ThingActivatorDeviceCoreKit.getActivatorInstance().getDeviceSecurityConfigs(SecurityConfigCallback(callBack))
    }

    class SecurityConfigCallback(private val callback: IResultResponse<String>) : IThingDataCallback<Any?> {
        override fun onError(errorCode: String?, errorMessage: String?) {
            // The error is forwarded only when both code and message are non-null; otherwise the
            // callback hears nothing.
            if (errorCode != null && errorMessage != null) {
                callback.onError(errorCode, errorMessage)
            }
        }

        override fun onSuccess(result: Any?) {
            // Success is cast to String, so any other result type throws before the callback runs.
            callback.onSuccess(result as String)
        }
    }

    override fun getDeviceSuccessMoreInfo(productId: String, moreInfoDeclare: Boolean, listener: Business.ResultListener<SuccessDeviceMoreInfoBean>) {
        // Answer from the in-memory cache when this product/flag pair was already fetched
        val cached = ActivatorCaches.secondaryCache[productId + moreInfoDeclare] as SuccessDeviceMoreInfoBean?
        if (cached != null) {
            // On a cache hit the listener is called at once on the calling thread with a new,
            // empty BusinessResponse and the first value of the endpoint pair, and no request is
            // sent. This class never writes secondaryCache itself.
            listener.onSuccess(
                BusinessResponse(),
                cached,
                ActivatorNetworkApiVersionManager.successDeviceMoreInfo.first
            )
            return
        }
        val pair = ActivatorNetworkApiVersionManager.successDeviceMoreInfo
        val apiParams = ApiParams(pair.first, pair.second).apply {
            putPostData("productId", productId)
            putPostData("moreConfigFlag", moreInfoDeclare)
        }
        // On a miss the result goes to the listener directly; nothing here stores it into
        // secondaryCache.
        deviceInfoBusiness.requestBusiness.asyncRequest(apiParams, SuccessDeviceMoreInfoBean::class.java, listener)
    }

    override fun cleanCategorySearchCache() {
        val pathName = "category_search_data_"
        if (pathName.isNotBlank()) {
            // The path comes from the same name that getAllThirdLevelSearchData and
            // getCategorySearchCacheData read, so removing this file changes which request mode
            // the next search fetch picks.
            val path = ActivatorFileCache.buildCachePath(pathName)
            if (path.isNotBlank()) {
                val file = File(path)
                if (file.exists()) {
                    // Any Throwable from deleting is caught and dropped, so the caller never
                    // learns whether the delete worked.
                    try {
                        if (!file.delete()) {
                            file.exists()
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun cleanMemoryCache() {
        // Collections are cleared in place and single beans set to null; disk files are untouched,
        // so the cache getters can repopulate from them afterwards.
        memoryCache.run {
            level1Items.clear()
            level2ByCode.clear()
            level3Cache.clear()
            cableGatewayType = null
            wifiGatewayType = null
            categoryItems = null
        }
    }
}
