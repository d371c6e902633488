/*
 * Chart data for one symbol: time and close lists plus range and previous-close figures.
 */
package com.calverex.smart.messagepush.stock.bean

data class SparkStockBean(
    val symbol: String = "",
    val sort: Int,
    val start: Long,
    val end: Long,
    val previousClose: Double,
    val chartPreviousClose: Double,
    val timestamp: List<Long> = arrayListOf(),
    val close: List<Double> = arrayListOf(),
)
