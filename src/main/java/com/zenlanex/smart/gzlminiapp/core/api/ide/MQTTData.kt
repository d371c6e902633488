package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

/**
 * Data model for MQTT message chunks
 */
@Keep
data class MQTTData(
    val id: String,
    val data: String,
    val idx: Int,
    val total: Int
)
