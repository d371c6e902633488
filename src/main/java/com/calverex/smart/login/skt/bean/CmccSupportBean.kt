package com.calverex.smart.login.skt.bean

/** Whether the carrier one-key login is offered. */
data class CmccSupportBean(var supportHotKeyLogon: Boolean = false)
