/*
 * Groups an owner id with two key strings in one immutable value.
 */
package com.calverex.smart.sdk.nfclib_api.bean

data class DeviceKeys(val ownerId: String, val localKey: String, val secKey: String)
