package com.calverex.smart.scene.business.dpc

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/** Builds the dashboard's scene card list and binds the recommend and manual scenes into it. */
interface ISceneDashboardViewController {
    val onExecuteManual: ((NormalScene, Int) -> Unit)?
    val startForResult: ActivityResultLauncher<Intent>?
    val unlikeRecommend: ((Long) -> Unit)?
    val newDislikeRecommend: ((String, String) -> Unit)?

    fun bindDataToView(recommendList: List<RecommendScene>?, manualList: List<NormalScene>?)

    fun initView(mContext: Context, parent: ViewGroup): View
}
