package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.NormalScene

internal fun NormalSceneDetailViewModel.queryHomeCardFor(scene: NormalScene?) {
    // Only query once per scene, while no card id is known yet
    if (scene == null || scene.id.isNullOrEmpty() || cardId != null) {
        return
    }
    // HomeCardListener sets cardId on success, which stops later queries. Nothing is sent when
    // absHomeCardService is null.
    absHomeCardService?.queryHomeCard(
        (RelationUtil.getRelationId()).toString(),
        scene.id.orEmpty(),
        4,
        HomeCardListener(model = this)
    )
}
