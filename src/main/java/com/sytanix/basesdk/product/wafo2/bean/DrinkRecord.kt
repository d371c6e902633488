package com.sytanix.basesdk.product.wafo2.bean

/**
 * Drink record data for the wireless fountain
 */
data class DrinkRecord(
    val period: String,
    val total_amount: Int,
    val drinking_count: Int,
    val timestamp: Long
)
