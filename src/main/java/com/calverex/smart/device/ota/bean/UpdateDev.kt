/*
 * @Keep keeps this from shrinking; it holds one device's id and name.
 */
package com.calverex.smart.device.ota.bean

import androidx.annotation.Keep

@Keep
data class UpdateDev(val devId: String, val name: String)
