package com.calverex.smart.scene.business.service

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi

/** Exposure reports of recommended scenes and scene templates: which were shown or tapped. */
abstract class SceneRecommendExposureService : MicroService() {

    /** The exposure tracker of a page, one for as long as the page lives. */
    abstract fun obtainSceneRecommendExposureApi(fragment: LifecycleOwner): SceneListViewExposureApi

    abstract fun onRecommendSceneClickExposure(
        exposePosition: Int,
        exposeView: RecyclerView.ViewHolder?,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    )

    abstract fun onSceneListExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    )

    abstract fun onSceneConstructTemplateExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?
    )
}
