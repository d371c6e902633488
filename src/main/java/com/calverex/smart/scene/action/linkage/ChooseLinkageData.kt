/*
 * Holds one selectable linkage row: its color, id, name, checked and switch flags, scene type and
 * geo flag. It also carries a cover icon that is set after construction.
 */
package com.calverex.smart.scene.action.linkage

import com.calverex.smart.scene.model.constant.SceneType

/**
 * 选择联动数据
 */
data class ChooseLinkageData(
    val linkageColor: String,
    val linkageId: String,
    val linkageName: String,
    val checked: Boolean = false,
    val switch: Boolean = false,
    val sceneType: SceneType,
    val containGeo: Boolean = false,
) {
    // Kept out of the primary constructor, so equals/hashCode/toString/copy ignore it
    var coverIcon: String? = null

    /**
     * Lets callers supply coverIcon in the same call as the other fields. It forwards everything
     * else to the primary constructor and then assigns the mutable property.
     */
    constructor(
        linkageColor: String,
        linkageId: String,
        linkageName: String,
        checked: Boolean = false,
        switch: Boolean = false,
        sceneType: SceneType,
        containGeo: Boolean = false,
        coverIcon: String? = null,
    ) : this(linkageColor, linkageId, linkageName, checked, switch, sceneType, containGeo) {
        this.coverIcon = coverIcon
    }
}
