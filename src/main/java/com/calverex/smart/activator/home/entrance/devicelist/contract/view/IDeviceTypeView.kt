/*
 * What the presenter pushes to the category list: level 1 as name, code and type lists with card
 * style flags, level 2 as grid data, errors, and the second guide.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.view

import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.ui.kit.bean.GrideData

/** The add-device category list as its presenter fills it. */
interface IDeviceTypeView {
    fun showCategoryLevel1(
        names: List<String>,
        codes: List<String>,
        types: List<Int>,
        isCardBackground: Boolean,
        isBigCard: Boolean
    )

    fun showCategoryLevel2(data: List<GrideData>)

    fun getErrMsg(errorCode: String?, errorMsg: String?)

    fun showGuideSecond(guideInfo: ThingGuideInfoBean?)
}
