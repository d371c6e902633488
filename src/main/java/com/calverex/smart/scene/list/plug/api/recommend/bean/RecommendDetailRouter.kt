/*
 * Carries optional numeric and string recommendation ids, a required source and an optional
 * RecommendScene, plus a mutable utmRtId.
 */
package com.calverex.smart.scene.list.plug.api.recommend.bean

import com.calverex.smart.scene.model.RecommendScene

data class RecommendDetailRouter(
    val recommendId: Long? = null,
    val recommendStringId: String? = null,
    val source: String,
    val recommendScene: RecommendScene? = null
) {

    constructor(recommendId: Long? = null,
                recommendStringId: String? = null,
                source: String,
                recommendScene: RecommendScene? = null,
                utmRtId:String? = null): this(recommendId,recommendStringId, source, recommendScene) {
        // Runs after utmRtId's null initializer, so the passed value is kept.
        this.utmRtId = utmRtId
    }

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var utmRtId:String? = null

}
