/*
 * Pairs a mutable show flag with one RecommendGoodsBean in a data class.
 */
package com.calverex.smart.device_detail.bean

import com.calverex.smart.device.detail.bean.RecommendGoodsBean

data class RecommendGoodCellBean(var show: Boolean, var goodsBean: RecommendGoodsBean)
