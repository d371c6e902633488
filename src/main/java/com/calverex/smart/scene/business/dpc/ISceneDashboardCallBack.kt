package com.calverex.smart.scene.business.dpc

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/** Receives the dashboard's lists as they load; a list not part of an update is null. */
interface ISceneDashboardCallBack {
    fun onResult(recommendList: List<RecommendScene>?, manualList: List<NormalScene>?)
}
