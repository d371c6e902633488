package com.sytanix.common.bean

import java.io.Serializable

/**
 * The text a code scan read, handed back to the screen that opened the scan.
 */
data class ScanResult(val result: String?) : Serializable
