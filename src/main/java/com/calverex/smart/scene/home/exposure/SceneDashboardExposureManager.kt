/*
 * Sends analytics events when manual scenes in the dashboard list become visible or are clicked.
 * start replaces any earlier reporter with a new one from AbsItemViewReporterService for the given
 * RecyclerView. Its expose callback maps each reported adapter position through getItemData to a
 * NormalScene before reporting it. That mapping relies on recommendList and manualList matching
 * the adapter's order, which bindDataInView must keep up to date, and homeId is copied into every
 * event. Callers share the companion's single instance, and finish resets and releases the
 * reporter.
 */
package com.calverex.smart.scene.home.exposure

import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType

/**
 * 埋点上报负责类
 */
class SceneDashboardExposureManager {
    /**
     * Manual scenes; in adapter positions they follow all recommended scenes.
     */
    var manualList: List<NormalScene>? = null
    var recommendList: List<RecommendScene>? = null
    /**
     * Sent as text in every event; it stays 0 until a caller sets it.
     */
    var homeId: Long = 0

    /**
     * 批量曝光
     */
    private var itemViewReporterApi: ItemViewReporterApi? = null
    /**
     * Resolved from MicroContext by the interface's class name on first use; the cast throws if
     * that lookup gives no service of this type.
     */
    private val absItemViewReporterService: AbsItemViewReporterService by lazy {
        MicroContext.findServiceByInterface(AbsItemViewReporterService::class.java.getName()) as AbsItemViewReporterService
    }


    /**
     * Builds the same homeId, sceneId and sceneType map as an exposure, with a null id or type
     * sent as empty strings, but under the click event name.
     */
    private fun clickEventReport(id: String?, type: SceneType?) {
        L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "clickToExpose:$id")
        val map = HashMap<String, String>()
        map[SCENE_DASHBOARD_EXPOSURE_PARAM_homeId] = homeId.toString()
        map[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneId] = id.orEmpty()
        map[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneType] = type?.name.orEmpty()
        AnalysisUtil.eventMap(SCENE_DASHBOARD_CLICK_EVENT, map)
    }
    /**
     * A click first counts as an exposure if the scene has not been reported yet, and then always
     * sends the click event.
     */
    fun clickToExpose(uiItem: NormalScene) {
            exposeNormalScene(uiItem)
        clickEventReport(uiItem.id,uiItem.sceneType())
    }
    /**
     * Reports the scene only if the reporter has not exposed it yet.
     */
    private fun exposeNormalScene(uiItem: NormalScene) {
        try {
            val id = uiItem.id
            val type = uiItem.sceneType()
            // With no reporter (start not run, or finish already called) nothing is reported; with
            // one, a count of 0 reports the scene and a count of 1 or more skips it.
            if (itemViewReporterApi != null) {
                if (itemViewReporterApi!!.getDataExposedCount(id) < 1) {
                    statServiceReportData(id, type)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Maps an adapter position to a manual scene; recommended scenes come first and yield null.
     */
    private fun getItemData(pos: Int): NormalScene? {
        try {
            var index = pos;
            if (recommendList != null) {
                // Example: with 2 recommended and 3 manual scenes, positions 0 and 1 return null,
                // and position 4 becomes index 2 of manualList.
                if (index < recommendList!!.size) {
                    return null
                }
                index -= recommendList!!.size
            }
            if (manualList != null) {
                // An index past the end of manualList throws IndexOutOfBoundsException, which is
                // caught, so the result is null.
                return manualList!![index]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun statServiceReportData(id: String?, type: SceneType?) {
        CommonUtils.logDebugConcat("exposeNormalScene:", id.toString(), SCENE_DASHBOARD_EXPOSURE_TAG)
        try {
            // The id is recorded with the reporter before the event is sent; callers check that
            // the reporter is non-null first.
            itemViewReporterApi!!.exposedKeyData(id)
            val map = HashMap<String, String>()
            map[SCENE_DASHBOARD_EXPOSURE_PARAM_homeId] = homeId.toString()
            map[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneId] = id.orEmpty()
            map[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneType] = type?.name.orEmpty()
            AnalysisUtil.eventMap(SCENE_DASHBOARD_EXPOSURE_EVENT, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null argument keeps the previous list, so clearing a list takes an empty list.
     */
    fun bindDataInView(recommends: List<RecommendScene>?, manuals: List<NormalScene>?) {
        if (recommends != null) {
            this.recommendList = recommends
        }
        if (manuals != null) {
            this.manualList = manuals
        }
    }
    /**
     * The field is cleared after release, so later exposures find no reporter until start runs
     * again.
     */
    fun finish(){
        itemViewReporterApi?.let {
            it.reset()
            it.release()
            itemViewReporterApi=null
        }

    }
    /**
     * Any earlier reporter is torn down first, so repeated calls leave at most one active. No
     * reporter is created while the adapter is null.
     */
    fun start(recyclerView: RecyclerView){
        L.d(SCENE_DASHBOARD_EXPOSURE_TAG ,"start  ")
            itemViewReporterApi?.let {
                it.reset()
                it.release()
                itemViewReporterApi=null
            }
            if (recyclerView.adapter != null) {
                if(absItemViewReporterService!=null){
                    itemViewReporterApi = absItemViewReporterService.getItemReporter(recyclerView)
                }
                itemViewReporterApi?.let {
                    // Both intervals are set to 3000 before the reporter is resumed.
                    it.resumeInterval = 3000L
                    itemViewReporterApi!!.touchInterval = 3000L
                    itemViewReporterApi!!.onResume()
                    L.d(SCENE_DASHBOARD_EXPOSURE_TAG,"onResume  ")
                    itemViewReporterApi!!.setOnExposeCallback { list, _ ->
                        L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "onExpose size" + list?.size)
                        if (list != null) {
                            // itemCount is read when the callback runs, so positions at or beyond
                            // the current adapter size are skipped, just as negative ones are.
                            val itemCount: Int =
                                if (recyclerView.adapter != null) recyclerView.adapter!!.itemCount else 0
                            for (exposePosition in list) {
                                L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "exposePosition： $exposePosition")
                                if (exposePosition < 0) {
                                    continue
                                }
                                if (exposePosition < itemCount) {
                                    val uiItem = getItemData(exposePosition)
                                    if (uiItem != null) {
                                        exposeNormalScene(uiItem)
                                    }
                                    if (uiItem == null) {
                                        L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "no find uiItem ")
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }
    companion object {
        const val SCENE_DASHBOARD_EXPOSURE_TAG = "SceneDashboardExposure";
        /**
         * The two event names are used as given; homeId, sceneId and sceneType are the map keys
         * for both events.
         */
        const val SCENE_DASHBOARD_EXPOSURE_EVENT = "thing_ngpg944ikclg9eqwkh0zbltdz391wt6x";
        const val SCENE_DASHBOARD_EXPOSURE_PARAM_homeId = "homeId";
        const val SCENE_DASHBOARD_CLICK_EVENT = "thing_sxuf2s7r0slekzat3gybm3f979ayzmct";
        const val SCENE_DASHBOARD_EXPOSURE_PARAM_sceneId = "sceneId";
        const val SCENE_DASHBOARD_EXPOSURE_PARAM_sceneType = "sceneType";

        /**
         * The single shared instance, so its lists, homeId and reporter are state shared by every
         * caller.
         */
        val instance = SceneDashboardExposureManager()
    }
}
