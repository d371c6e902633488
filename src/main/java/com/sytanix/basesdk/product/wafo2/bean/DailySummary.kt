/*
 * Groups today's and yesterday's drink count and total amount with their changes, keeping every
 * field as a String that callers must parse.
 */
package com.sytanix.basesdk.product.wafo2.bean

/**
 * Daily summary data for the wireless fountain
 */
data class DailySummary(
    val today: Today,
    val yesterday: Yesterday,
    val changes: Changes
) {
    data class Today(
        val count: String,
        val total_amount: String
    )
    
    data class Yesterday(
        val count: String,
        val total_amount: String
    )
    
    data class Changes(
        val count_change: String,
        val amount_change: String
    )
}
