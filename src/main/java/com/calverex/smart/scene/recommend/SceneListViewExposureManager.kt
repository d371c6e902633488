/*
 * Sets up exposure reporting for a scene list RecyclerView. start gets an item reporter for the
 * list from the exposure service, sets 3000 resume and touch intervals, and forwards each exposed
 * batch, with the source, to the recommend exposure service. Every start first resets and releases
 * any earlier reporter, and finish does the same, so the manager holds at most one reporter. Both
 * services are looked up once, when the manager is created. If either is null, no reporter is
 * obtained or no exposures are forwarded.
 */
package com.calverex.smart.scene.recommend

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService

class SceneListViewExposureManager: SceneListViewExposureApi {

    companion object {
        const val SCENE_EXPOSURE_TAG = "SceneRecommendExposure"
    }

    /**
     * Volatile so that getCurItemViewReportApi sees the latest value assigned by start or cleared
     * by tryReset.
     */
    @Volatile
    private var itemViewReporterApi: ItemViewReporterApi? = null

    private var absItemViewReporterService: AbsItemViewReporterService? =
         MicroContext.findServiceByInterface(
            AbsItemViewReporterService::class.java.name
        )

    private var sceneRecommendExposureService: SceneRecommendExposureService? =
        MicroContext.findServiceByInterface(
            SceneRecommendExposureService::class.java.name
        )

    /**
     * Calls reset and then release before dropping the reference. With no reporter held, it does
     * nothing.
     */
    private fun tryReset(){
        if (itemViewReporterApi != null) {
            L.i(SCENE_EXPOSURE_TAG, "itemViewReporterApi reset")
            itemViewReporterApi!!.reset()
            itemViewReporterApi!!.release()
            itemViewReporterApi = null
        }
    }
    override fun finish() {
        tryReset()
    }

    override fun generateRandomString(): String {
        return RandomStringGenerator.generateRandomRtId()
    }

    override fun getCurItemViewReportApi(): ItemViewReporterApi? {
        return itemViewReporterApi
    }

    override fun start(tabPos: Int?, recyclerView: RecyclerView, source: String?) {
        synchronized(this) {
            tabPos?.let { L.d(SCENE_EXPOSURE_TAG, "tab: $tabPos onResume") }
            tryReset()
            // Only a list backed by a ConcatAdapter gets a reporter. For any other adapter, or
            // none, the manager is left with no reporter after the reset above.
            if (recyclerView.adapter == null || recyclerView.adapter !is ConcatAdapter) {
                return;
            }
            itemViewReporterApi = absItemViewReporterService?.getItemReporter(recyclerView)
            itemViewReporterApi?.let {
                it.setResumeInterval(3000)
                it.setTouchInterval(3000)
                // The callback captures this call's recyclerView, reporter and source, so each
                // batch is reported against the list it was started with.
                it.setOnExposeCallback { exposeList, viewList ->
                    L.i(SCENE_EXPOSURE_TAG, "onExpose size: ${exposeList.size}")
                    sceneRecommendExposureService?.onSceneListExposure(recyclerView, exposeList, viewList, it, source)
                }
                // onResume runs last, after the intervals and callback are set, so the first
                // exposures already reach the callback.
                it.onResume()
            }
        }
    }

}
