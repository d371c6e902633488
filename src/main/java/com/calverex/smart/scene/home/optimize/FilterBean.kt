/*
 * Holds the search conditions and the result count shown by the filter row. toString writes both
 * into a JSON object, with the conditions stored as their own toString text, which is "null" when
 * absent.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import org.json.JSONObject

data class FilterBean(
    val searchConditionBean: DeviceSearchConditionsBean?,
    val filterCount: Int,
) {

    override fun toString(): String {
        return JSONObject().apply {
            put("filterCount", filterCount)
            put("searchConditionBean", searchConditionBean.toString())
        }.toString()
    }
}
