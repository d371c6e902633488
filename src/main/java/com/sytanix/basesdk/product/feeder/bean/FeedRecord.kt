/*
 * One statistics bucket of manual and scheduled feed counts.
 */
package com.sytanix.basesdk.product.feeder.bean

data class FeedRecord(
    val period: String,//时间点，小时制或者日
    val manual_data: Int,//手动投喂过的次数
    val auto_data: Int//定时投喂过的次数
)
