package com.calverex.smart.ota.ui.kit.bean

/** The header row above the devices of one gateway in the upgrade list. */
data class GwNameUIBean(val gwName: String)
