package com.calverex.smart.personal.account.security.plug.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Phone codes whose accounts verify by a code sent to the phone rather than by password. */
private val CONFIG_PHONE_CODES = setOf("86")

/** A logout code's expiry (milliseconds) has passed, or no code was issued. */
fun Long?.isExpired(): Boolean = this == null || this <= System.currentTimeMillis()

fun String.isConfigCode(): Boolean = CONFIG_PHONE_CODES.contains(this)

/** A login time in Unix seconds, as yyyy-MM-dd HH:mm in the phone's time zone. */
fun convertUnixTimestampToDateTime(timestamp: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp * 1000L))
