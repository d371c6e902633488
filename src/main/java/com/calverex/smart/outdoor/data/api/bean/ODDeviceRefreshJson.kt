/*
 * Carries a single mutable name for a device refresh payload.
 */
package com.calverex.smart.outdoor.data.api.bean

data class ODDeviceRefreshJson(var name: String)
