/*
 * Mutable data class of show, open and paid flags plus a charge url.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyModeData(
    var isShow: Boolean,
    var isOpen: Boolean,
    var isPaid: Boolean,
    var chargeUrl: String,
)
