package com.sytanix.basesdk.product.litterbox.bean

/**
 * average_duration is a var that defaults to 0, so a record filled only from counts reads 0 until
 * it is set.
 */
data class WcRecord (

    // 说明：根据 period 的内容，按照日、周、月的不同格式组成对应的标签
    // 日：HH（时）这个格式，包含 00 到 23 这 24 个
    // 周：MM-DD（月-日）日期格式，总共 7 个
    // 月：YYYY-MM（年-月）日期格式，总共 12 个
    val period: String,

    // 次数
    val count: Int,

    // 平均时长
    var average_duration: Int = 0
)
