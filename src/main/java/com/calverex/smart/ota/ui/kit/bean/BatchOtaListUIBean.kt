package com.calverex.smart.ota.ui.kit.bean

/**
 * One home's devices in the batch upgrade dialog: their names as shown and their ids, in the same
 * order.
 */
data class BatchOtaListUIBean(
    val homeName: String?,
    val devNameList: List<String>,
    val devIdList: List<String>
)
