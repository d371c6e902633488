/*
 * Holds the nullable fields parsed from a service status check response.
 */
package com.calverex.smart.family.bean

data class CheckServiceStatusResult(
    val haveService: Boolean?,
    val haveSubscribe: Boolean?,
    val deleteFlag: Boolean?,
    val vasUrl: String?,
    )
