/*
 * Receives the whole-house search condition response and turns its device categories into
 * CategoryChooseItem entries for the suspended caller. On success, the raw category conditions are
 * stored in viewModel.firstLevelCategoryList and the mapped list resumes the continuation. On
 * error, the same happens if a cached copy exists for the current relation id. With no cache, the
 * continuation resumes with an exception instead.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 设备类型回调接口
 * @property wholeHouseService [AbsWholeHouseService]
 * @property continuation [DeviceChooseViewModel.getCategoryList] 的挂起续体，用于返回分类列表
 * @property viewModel 用于缓存一级分类列表
 */
class CategoryListCallback(
    private val wholeHouseService: AbsWholeHouseService,
    private val continuation: Continuation<List<CategoryChooseItem>>,
    private val viewModel: DeviceChooseViewModel,
) : IResponse<SearchConditionBean> {
    /**
     * Each path resumes the continuation exactly once, since a Kotlin continuation cannot be
     * resumed twice.
     */
    override fun onError(errorCode: String, errorMessage: String) {
        L.e("EditScene", "getAllSearchConditions onError, code: $errorCode, msg: $errorMessage")
        val cachedBean =
            wholeHouseService.cacheRepo.getAllSearchConditions(RelationUtil.getRelationId())

        if (cachedBean != null) {
            // A cache entry whose category conditions are null still counts as a hit:
            // firstLevelCategoryList becomes null and the caller receives an empty list.
            val cachedList = cachedBean.deviceCategoryConditions
            L.i("EditScene", "use cached device category list, size: ${cachedList?.size}")
            viewModel.firstLevelCategoryList = cachedBean.deviceCategoryConditions
            val responseList = cachedList?.map {
                CategoryChooseItem(
                    it.categoryName,
                    it.categoryId,
                    false
                )
            } ?: emptyList()
            continuation.resume(responseList)
        } else {
            // The exception message joins the service's error message with a no-cache note, and
            // the caller's suspended call throws it.
            continuation.resumeWithException(Exception("$errorMessage, and no cache!"))
        }
    }

    override fun onSuccess(result: SearchConditionBean) {
        L.i(
            "EditScene",
            "getAllSearchConditions onSuccess, device category list size: ${result.deviceCategoryConditions?.size}"
        )
        viewModel.firstLevelCategoryList = result.deviceCategoryConditions
        val responseList =
            result.deviceCategoryConditions?.map {
                // Every item gets false as its third argument, the same as on the cached path.
                CategoryChooseItem(
                    it.categoryName,
                    it.categoryId,
                    false
                )
            } ?: emptyList()
        continuation.resume(responseList)
    }
}
