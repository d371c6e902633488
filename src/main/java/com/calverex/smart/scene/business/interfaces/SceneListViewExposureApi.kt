package com.calverex.smart.scene.business.interfaces

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi

/**
 * Reports which cards of a scene list are seen, from [start] on a list until [finish].
 */
interface SceneListViewExposureApi {
    fun start(tabPos: Int?, recyclerView: RecyclerView, source: String?)
    fun finish()
    fun generateRandomString(): String
    fun getCurItemViewReportApi(): ItemViewReporterApi?
}
