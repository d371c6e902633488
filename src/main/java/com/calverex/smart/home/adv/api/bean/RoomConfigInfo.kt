/*
 * Serializable wrapper around one room's RoomConfig, which may be null.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RoomConfigInfo(
    val roomConfig: RoomConfig?
) : Serializable {

}
