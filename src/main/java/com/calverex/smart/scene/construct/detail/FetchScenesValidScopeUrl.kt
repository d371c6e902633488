/*
 * Returns the scenes valid-scope URL from common config, or null without config.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.util.RelationUtil

internal suspend fun fetchScenesValidScopeUrl() =
    RelationUtil.getUserCommonConfigBean()?.scenes_validscope_url
