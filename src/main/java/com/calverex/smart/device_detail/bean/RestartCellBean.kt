/*
 * Holds two mutable flags, show and showSubTitle, with value-based equality.
 */
package com.calverex.smart.device_detail.bean

data class RestartCellBean(var show: Boolean, var showSubTitle: Boolean)
