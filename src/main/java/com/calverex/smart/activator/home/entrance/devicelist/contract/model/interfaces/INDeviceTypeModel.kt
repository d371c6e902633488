/*
 * The data side of the add-device category list. It requests level-1 categories, level-2
 * categories by level-1 code and type, and level-3 detail by biz type and value, and none of these
 * calls returns a value. Alongside them are two lookup tiers, getMemoryCache* and getCache*, for
 * the Wi-Fi and cable gateway beans, level-2 lists and level-3 details, all with nullable results;
 * cleanMemoryCache clears the memory tier.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean

/** The add-device category list's data: requests answer through the presenter's handler. */
interface INDeviceTypeModel {
    fun requestCategoryLevel1Data()

    fun requestCategoryLevel2Data(level1Code: String, type: Int)

    fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String)

    fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun cleanMemoryCache()

    fun judgeConfigGuideSecond()
}
