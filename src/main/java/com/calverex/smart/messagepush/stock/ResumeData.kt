/*
 * Generic response wrapper holding a success flag, code, message and optional typed result.
 */
package com.calverex.smart.messagepush.stock

data class ResumeData<T>(
    val success: Boolean = true,
    val code: Int = 0,
    val msg: String? = "",
    val result: T? = null,
)
