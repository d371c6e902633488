/*
 * Converts recommended scene models into list UI items. The private subtitle builder runs once per
 * scene during mapping and puts a rounded, tinted paid label before the scene tag when the scene
 * requires payment.
 */
package com.calverex.smart.scene.recommend.aigc

import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.core.content.ContextCompat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene

/**
 * Free scenes get only the scene tag; paid scenes get the styled label first.
 */
private fun AIGCRecommendScene.RecommendSceneData.getSubTitle(): SpannableStringBuilder {
    val subTitle = SpannableStringBuilder()
    if (payment) {

        val context = MicroContext.getApplication()
        val prefix = context.getString(com.calverex.smart.scene.recommend.R.string.dev_scene_recommend_paid)
        subTitle.append(prefix)
        val prefixSpan = RoundedBackgroundSpan(
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m1_alpha_10),
            ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m1),
            context.resources.getDimension(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_3),
            context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_2)
        )
        // The span covers just the prefix. Because the builder started empty, the start index is
        // 0. With inclusive-exclusive, text inserted at the label's start would take the style,
        // but text appended after it does not.
        subTitle.setSpan(
            prefixSpan,
            subTitle.length - prefix.length,
            subTitle.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The space sits outside the span, so the label's background stops before the tag.
        subTitle.append(" ")
    }
    subTitle.append(this.sceneTag)
    return subTitle
}

/**
 * Maps each scene one to one, in order. It uses the remote icon URL, leaves the local icon null,
 * never marks configuration as needed, and narrows the counters with toInt.
 */
fun List<AIGCRecommendScene.RecommendSceneData>.mapToUIDataList() : List<AIGCComprehensiveUIItemData> = map {
    val data = AIGCComprehensiveUIItemData(
        aigcNormalData = AIGCNormalData(
            recommendId = it.templateId,
            title = it.sceneName,
            subTitle = it.getSubTitle(),
            cloudIcon = it.sceneIconUrl,
            localIcon = null,
            hot = it.hotCount.toInt(),
            views = it.viewCount.toInt(),
            enabledAmount = it.userCount.toInt(),
            needPurchase = it.payment,
            needConfig = false,
        )
    )
    data
}
