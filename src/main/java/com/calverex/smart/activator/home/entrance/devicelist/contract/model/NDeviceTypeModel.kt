/*
 * Loads the three levels of device categories and the setup guide info for a device list screen,
 * and reports each outcome through resultSuccess or resultError with one of the message codes in
 * the companion object. Each request method first checks the helper's memory cache and returns
 * right away on a hit. Otherwise it reports the second cache, or MSG_QUERY_CATEGORY_START when
 * that is empty, and then always starts a network request through
 * ThingActivatorCoreKit.getCommonBizOpt(). Network errors are reported only when no cached data
 * was delivered, so one request can produce a cached success and later a fresh one. The getter
 * methods read the same caches directly and send no messages.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.model

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces.INDeviceTypeModel
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), INDeviceTypeModel {

    /**
     * A non-empty memory cache gives exactly one MSG_QUERY_LEVEL_1_CATEGORY_SUCC and no network
     * call. If the memory cache is empty but the second cache holds, for example, 5 items, the
     * receiver gets those 5 at once and may get the fresh list again when the network answers.
     */
    override fun requestCategoryLevel1Data() {
        val cacheFirstData = ThingActivatorCoreKit.getCommonBizOpt().memoryCacheFirstData
        if (cacheFirstData != null && cacheFirstData.isNotEmpty()) {
            resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, cacheFirstData)
            return
        }
        val cacheData = ThingActivatorCoreKit.getCommonBizOpt().cacheFirstData
        if (cacheData != null && cacheData.isNotEmpty()) {
            resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, cacheData)
        } else {
            // A null payload with the start code means a load is running and there is nothing to
            // show yet.
            resultSuccess(MSG_QUERY_CATEGORY_START, null)
        }

        // Errors are only reported when no cached data was shown
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelFirstData(object : IResultResponse<List<CategoryLevelOneBean>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                // cacheData is the value captured before the request, so this checks what was
                // shown, not any later cache state.
                if (cacheData == null || cacheData.isEmpty()) {
                    resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                }
            }

            override fun onSuccess(result: List<CategoryLevelOneBean>?) {
                if (result != null) {
                    // Only null is rejected here: an empty list is sent as a success. This message
                    // also arrives after cached data, so the receiver must accept a second
                    // level-one list.
                    resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, result)
                } else {
                    // Unlike onError, this error is sent even when cached data was already shown.
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }
        })
    }

    /**
     * Follows the same cache-then-network flow as requestCategoryLevel1Data. The caches and the
     * request are keyed by level1Code together with type, so a different type is looked up
     * separately.
     */
    override fun requestCategoryLevel2Data(level1Code: String, type: Int) {
        val cacheSecondData = ThingActivatorCoreKit.getCommonBizOpt()
            .getMemoryCacheSecondData(level1Code, type)
        if (cacheSecondData != null && cacheSecondData.isNotEmpty()) {
            resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, cacheSecondData)
            return
        }

        val cacheLevel2Data = ThingActivatorCoreKit.getCommonBizOpt()
            .getCacheSecondData(level1Code, type)
        if (cacheLevel2Data != null && cacheLevel2Data.isNotEmpty()) {
            resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, cacheLevel2Data)
        } else {
            resultSuccess(MSG_QUERY_CATEGORY_START, null)
        }

        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelSecondData(
            level1Code,
            type,
            object : IResultResponse<List<CategoryLevelTwoBean>> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (cacheLevel2Data == null || cacheLevel2Data.isEmpty()) {
                        resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                    }
                }

                override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                    if (result != null) {
                        resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, result)
                    } else {
                        resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                    }
                }
            })
    }

    /**
     * The result is written into the caller's levelThirdBean: six fields are copied from the
     * source, and that same instance is sent as the payload, not the cached or fetched bean. A
     * cached entry counts as a hit whenever it is non-null, because there is no emptiness check at
     * this level.
     */
    override fun requestCategoryLevel3DataDetail(
        levelThirdBean: CategoryLevelThirdBean,
        bizType: Int,
        bizValue: String
    ) {
        val cacheDetailData = ThingActivatorCoreKit.getCommonBizOpt()
            .getMemoryCacheThirdDetailData(bizType, bizValue)
        // A memory hit copies the fields, reports success and skips the network request entirely.
        if (cacheDetailData != null) {
            levelThirdBean.display = cacheDetailData.display
            levelThirdBean.isEnableLead = cacheDetailData.isEnableLead
            levelThirdBean.linkModes = cacheDetailData.linkModes
            levelThirdBean.manualType = cacheDetailData.manualType
            levelThirdBean.manualUrl = cacheDetailData.manualUrl
            levelThirdBean.firstCategoryCode = cacheDetailData.firstCategoryCode
            resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)
            return
        }

        val detailLevel3Data = ThingActivatorCoreKit.getCommonBizOpt()
            .getCacheThirdDetailData(bizType, bizValue)
        if (detailLevel3Data != null) {
            levelThirdBean.display = detailLevel3Data.display
            levelThirdBean.isEnableLead = detailLevel3Data.isEnableLead
            levelThirdBean.linkModes = detailLevel3Data.linkModes
            levelThirdBean.manualType = detailLevel3Data.manualType
            levelThirdBean.manualUrl = detailLevel3Data.manualUrl
            levelThirdBean.firstCategoryCode = detailLevel3Data.firstCategoryCode
            resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)
        } else {
            // No cached detail, so levelThirdBean is left unchanged until the network result
            // arrives.
            resultSuccess(MSG_QUERY_CATEGORY_START, null)
        }

        // The network result is ignored when cached detail data was already delivered
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelThirdDetailData(
            bizType,
            bizValue,
            object : IResultResponse<CategoryLevelThirdBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (detailLevel3Data == null) {
                        resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                    }
                }

                override fun onSuccess(result: CategoryLevelThirdBean?) {
                    // At this level a fresh result is dropped when second-cache data was
                    // delivered, so the receiver gets exactly one detail success. Levels one and
                    // two instead send a second success.
                    if (detailLevel3Data != null) {
                        return
                    }
                    if (result != null) {
                        levelThirdBean.display = result.display
                        levelThirdBean.isEnableLead = result.isEnableLead
                        levelThirdBean.linkModes = result.linkModes
                        levelThirdBean.manualType = result.manualType
                        levelThirdBean.manualUrl = result.manualUrl
                        levelThirdBean.firstCategoryCode = result.firstCategoryCode
                        resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)
                    } else {
                        // This path is reached only when no cached detail was shown, so the null
                        // result is the only answer the receiver gets.
                        resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                    }
                }
            })
    }

    /**
     * This and the following getters return the helper's value unchanged. The getMemoryCache…
     * methods read the cache that the request methods check first, and the getCache… methods read
     * the cache they fall back to.
     */
    override fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().getMemoryCacheWifiGatewayData()
    }

    override fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().getMemoryCacheCableGatewayData()
    }

    override fun getMemoryCacheCategoryLevel2Data(
        level1Code: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return ThingActivatorCoreKit.getCommonBizOpt()
            .getMemoryCacheSecondData(level1Code, type)
    }

    override fun getCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().getCacheWifiGatewayData()
    }

    override fun getCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().getCacheCableGatewayData()
    }

    override fun getCacheCategoryLevel2Data(
        level1Code: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return ThingActivatorCoreKit.getCommonBizOpt()
            .getCacheSecondData(level1Code, type)
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt()
            .getMemoryCacheThirdDetailData(bizType, bizValue)
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().getCacheThirdDetailData(bizType, bizValue)
    }

    /**
     * Delegates to the helper. Afterwards the request methods only return early if the helper's
     * memory cache is filled again.
     */
    override fun cleanMemoryCache() {
        ThingActivatorCoreKit.getCommonBizOpt().cleanMemoryCache()
    }

    /**
     * Unlike the category requests, this call has no cache step. Failures are reported with
     * MSG_QUERY_CATEGORY_FAIL, so the receiver cannot tell them apart from category load failures
     * by code alone.
     */
    override fun judgeConfigGuideSecond() {
        ThingActivatorCoreKit.getCommonBizOpt().getGuideInfo(1,
            object : Business.ResultListener<ThingGuideInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    thingGuideInfoBean: ThingGuideInfoBean?,
                    apiName: String?
                ) {
                    // Logs the error code, tagged with this method's name, before reporting the
                    // failure.
                    CommonUtils.appendAndLog(
                        StringBuilder("query guide info error"),
                        bizResponse?.errorCode,
                        "judgeConfigGuideSecond"
                    )
                    resultError(
                        MSG_QUERY_CATEGORY_FAIL,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    thingGuideInfoBean: ThingGuideInfoBean?,
                    apiName: String?
                ) {
                    // A null bean or an empty activatorLeadList sends no message at all, so the
                    // receiver gets neither success nor failure in that case.
                    if (thingGuideInfoBean != null
                        && thingGuideInfoBean.activatorLeadList.size > 0
                    ) {
                        resultSuccess(MSG_JUDEGE_SHOW_GUIDE_SUCC, thingGuideInfoBean)
                    }
                }
            })
    }

    /**
     * Holds no resources of its own, so there is nothing to release here.
     */
    override fun onDestroy() {
    }

    /**
     * The receiver uses these codes to tell the outcomes apart. The three success codes each carry
     * a payload: a level-one list, a level-two list, or the filled CategoryLevelThirdBean. The
     * start code carries null. WHAT_API_DATA_NULL is sent as the error code when the network
     * returns null data.
     */
    companion object {
        private const val WHAT_API_DATA_NULL = "data_empty"
        const val MSG_QUERY_LEVEL_1_CATEGORY_SUCC = 1021111
        const val MSG_QUERY_LEVEL_2_CATEGORY_SUCC = 1041111
        const val MSG_QUERY_LEVEL_3_DETAIL_SUCC = 1061111
        const val MSG_QUERY_CATEGORY_START = 1001111
        const val MSG_QUERY_CATEGORY_FAIL = 1011111
        const val MSG_JUDEGE_SHOW_GUIDE_SUCC = 1081111
    }

}
