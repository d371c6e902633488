package com.calverex.smart.scene.model

/** A request for one page of a home's scenes of one type (null page: all of them). */
data class PageNormalSceneReqParams(
    val relationId: Long?,
    val sceneType: Int,
    val page: Int? = null,
    val pageSize: Int? = null,
)
