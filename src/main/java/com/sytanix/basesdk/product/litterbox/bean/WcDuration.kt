package com.sytanix.basesdk.product.litterbox.bean

/**
 * As text, HH and YYYY-MM labels sort in time order, but weekly MM-DD labels do not across a year
 * change: 01-01 sorts before 12-31.
 */
data class WcDuration (

    // 说明：根据 period 的内容，按照日、周、月的不同格式组成对应的标签
    // 日：HH（时）这个格式，包含 00 到 23 这 24 个
    // 周：MM-DD（月-日）日期格式，总共 7 个
    // 月：YYYY-MM（年-月）日期格式，总共 12 个
    val period: String,

    // 平均时长
    val average_duration: Int
)
