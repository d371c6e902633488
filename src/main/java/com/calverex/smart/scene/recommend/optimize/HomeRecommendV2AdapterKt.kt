/*
 * Turns scene recommendation models into the flat row list the adapter shows. Each section becomes
 * a title row followed by one card row per template, and each template is converted through
 * RecommendSceneV2.create.
 */
@file:JvmName("HomeRecommendV2AdapterKt")

package com.calverex.smart.scene.recommend.optimize

import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2

fun RecommendSceneV2.create(): RecommendV2Data {
    return RecommendV2Data(
        id = this.id.toString(),
        name = this.templateName,
        ruleGenre = this.ruleGenre,
        icon = this.icon,
        displayColor = this.displayColor,
        actionIcons = this.actionIcons,
        conditionIcons = this.conditionIcons,
        filterRoom = this.isFilterRoom
    )
}

/**
 * For example, a section with a categoryCode and three templates yields four rows: the title, then
 * three cards. A missing categoryCode or template list yields an empty list, so that section is
 * dropped.
 */
fun SectionRecommendSceneV2.create(ruleGenre: Int): List<RecommendV2UIData> {
    val result = mutableListOf<RecommendV2UIData>()

    if (this.categoryCode.isNullOrEmpty()) {
        return result
    }

    if (this.templates.isNullOrEmpty()) {
        return result
    }

    result.add(
        RecommendV2UIData(
            RecommendV2ViewType.SECTION,
            sectionData = SectionData(
                this.categoryCode!!,
                this.name!!,
                ruleGenre,
                false
            )
        )
    )
    result.addAll(
        this.templates!!.map {
            // Every card in a section gets the same row type from ruleGenre, or MANUAL when
            // getViewType returns null.
            RecommendV2UIData(
                RecommendV2ViewType.getViewType(ruleGenre) ?: RecommendV2ViewType.MANUAL,
                recommendV2Data = it.create()
            )
        }
    )
    return result
}
