package com.calverex.smart.scene.recommend.optimize

/**
 * Recommend discover section data
 * sectionCode: The id of section
 * name: The section name
 * ruleGenre: The ruleGenre of section
 * showAllData: Whether the data of this section has been completely loaded
 */
data class SectionData(
    val sectionCode: String,
    val name: String,
    val ruleGenre:Int,
    val showAllData: Boolean = false
)
