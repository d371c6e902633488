/*
 * Tags a data point as common or light by integer code.
 */
package com.calverex.smart.scene.device.datapointdetail

enum class DpCodeType(val type: Int) {
    //普通功能点
    FUNCTION_TYPE_COMMON(0),
    //灯功能点
    FUNCTION_TYPE_LIGHT(1)
}
