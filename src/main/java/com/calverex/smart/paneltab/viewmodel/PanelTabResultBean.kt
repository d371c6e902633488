package com.calverex.smart.paneltab.viewmodel

/** The outcome of a panel tab step; params names the panel it was for, when known. */
data class PanelTabResultBean(
    val isSuccess: Boolean,
    val errorCode: String?,
    val errorMsg: String?,
    val params: PanelSourceDataBean? = null,
)
