/*
 * Phone list response: a remark flag and raw phone entry objects.
 */
package com.calverex.smart.personal.center.plug.cell

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
data class PhoneCustomerServiceCellData(
    val remarkChecked: Boolean = false,
    val phoneList: List<JSONObject> = emptyList(),
)
