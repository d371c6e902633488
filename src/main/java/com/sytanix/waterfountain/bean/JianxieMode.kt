/*
 * Serializable data class holding two mutable integers, yongquan and stop.
 */
package com.sytanix.waterfountain.bean

import java.io.Serializable

data class JianxieMode(
    var yongquan: Int,
    var stop: Int
):Serializable {


}
