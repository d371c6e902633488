/*
 * Carries a delay in seconds; @Keep stops shrinkers from renaming or removing it.
 */
package com.calverex.smart.scene.home.manual

import androidx.annotation.Keep

@Keep
data class LastDelayData(val seconds: Int)
