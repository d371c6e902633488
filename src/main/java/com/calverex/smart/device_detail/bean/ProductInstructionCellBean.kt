/*
 * Pairs a mutable show flag with one InstructionBean in a data class.
 */
package com.calverex.smart.device_detail.bean

import com.calverex.smart.device.detail.bean.InstructionBean

data class ProductInstructionCellBean(
    var show: Boolean,
    var instruction: InstructionBean
)
