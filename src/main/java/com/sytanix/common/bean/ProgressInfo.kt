/*
 * Serializable snapshot of a progress value, a status code and error details.
 */
package com.sytanix.common.bean

import java.io.Serializable

data class ProgressInfo(
        val progress: Int,
        val status: Int,
        val errorCode: String,
        val errorMsg: String,
) : Serializable
