/*
 * Holds an SDK version name, empty by default, and a required client id.
 */
package com.sytanix.common.bean

data class SdkInfo(val versionName: String = "", val clientId: String)
