/*
 * Card info entry; @Keep preserves it for reflection-based JSON parsing.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import androidx.annotation.Keep

@Keep
data class HomeDPCData(
    val showType: Int?,
    val iconUrl: String?
)
