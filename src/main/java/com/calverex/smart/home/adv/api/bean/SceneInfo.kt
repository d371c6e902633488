/*
 * Serializable scene holder with one nullable timer flag: true, false or null.
 */
package com.calverex.smart.home.adv.api.bean

import java.io.Serializable

data class SceneInfo(var hasTimer: Boolean?) : Serializable
