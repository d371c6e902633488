/*
 * Holds one filter on/off flag, which is off by default.
 */
package com.calverex.smart.scene.recommend.aigc

data class FilterData(val status: Boolean = false)
