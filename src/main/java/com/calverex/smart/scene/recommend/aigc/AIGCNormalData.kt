/*
 * Holds the display fields of one recommended scene card: texts, icon sources, counters and the
 * purchase and configuration flags.
 */
package com.calverex.smart.scene.recommend.aigc

import android.text.SpannableStringBuilder

data class AIGCNormalData(
    val recommendId: String,
    val title: String,
    val subTitle: SpannableStringBuilder,
    val cloudIcon: String?,
    val localIcon: Int?,
    val hot: Int,
    val views: Int,
    val enabledAmount: Int,
    val needPurchase: Boolean,
    val needConfig: Boolean,
)
