/*
 * Pairs a permissions status with an optional error message.
 */
package com.calverex.smart.google.home.api

data class GHAPermissionsResult(
    val status: GHAPermissionsResultStatus,
    val errorMessage: String?,
)
