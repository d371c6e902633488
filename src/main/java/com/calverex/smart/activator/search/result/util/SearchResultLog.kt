@file:JvmName("SearchResultLog")

package com.calverex.smart.activator.search.result.util

import android.util.Log

// Log helpers of the search result screens, under one tag.
private const val TAG = "ActivatorSearchResult"

fun logDebug(msg: String) { Log.d(TAG, msg) }

fun logInfo(msg: String) { Log.i(TAG, msg) }

fun logWarn(msg: String) { Log.w(TAG, msg) }

fun logError(msg: String) { Log.e(TAG, msg) }
