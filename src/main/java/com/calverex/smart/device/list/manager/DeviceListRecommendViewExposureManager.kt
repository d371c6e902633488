/*
 * Tracks when scene-recommendation cards in the device list come into view or are clicked, and
 * reports each as a stat event. start binds to the RecyclerView's BaseDeviceAdapter and gets an
 * item reporter from the exposure service. On each expose callback it maps visible positions to
 * HomeItemUIBean items that carry a sceneRecommendUIBean, then passes them through
 * exposeDeviceRecommendCard and statServiceReportData, which skip any uid-sceneId key the reporter
 * already counts as exposed. Clicks run on the IO pool, find the item and send a click event plus
 * the exposure event. finish releases the reporter, and start releases any earlier one first, so
 * reporters are replaced rather than stacked.
 */
package com.calverex.smart.device.list.manager

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.sdk.bean.ProductBean

import java.util.concurrent.CopyOnWriteArrayList

class DeviceListRecommendViewExposureManager {

    /**
     * Reporter bound to the current RecyclerView. It is null before start, after finish, or when
     * no reporter service exists; exposure events are then skipped, while click events still go
     * out.
     */
    private var itemViewReporterApi: ItemViewReporterApi? = null

    /**
     * Resolved once at construction; if it is null, start never creates a reporter.
     */
    private var absItemViewReporterService: AbsItemViewReporterService? = serviceOf()

    /**
     * Adapter from the most recent successful start, read by the expose callback and by
     * findUidInListViewIndex. finish does not clear it, so click lookups still search the last
     * bound list.
     */
    private var mBaseDeviceAdapter: BaseDeviceAdapter? = null

    /**
     * 设备数据管理器
     */
    private var mDataApi: IDeviceDataApi? = null

    /**
     * 房屋管理器
     */
    private var mRelationManager: IRelationManager? = null

    companion object {
        const val TAG = "DeviceListRecommendViewExposureManager"

        /**
         * One shared instance, created on first access under a lock, so every page shares the same
         * reporter and adapter fields.
         */
        val instance: DeviceListRecommendViewExposureManager by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            DeviceListRecommendViewExposureManager()
        }
    }

    /**
     * Each service is resolved once; a missing data service leaves mDataApi null, so no event of
     * either kind is sent, and a missing list service makes homeId report as "0".
     */
    init {
        serviceOf<AbsDeviceDataService>()?.apply {
            mDataApi = this.getDataApi()
        }
        serviceOf<AbsDeviceListService>()?.apply {
            mRelationManager = this.getDeviceListConfig().getRelationManager()
        }
    }

    private fun getRelationId(): Long {
        return mRelationManager?.relationId() ?: 0
    }

    /**
     * Resets and releases the reporter, then drops it; when nothing is bound this does nothing.
     */
    fun finish() {
        itemViewReporterApi?.apply {
            reset()
            release()
            itemViewReporterApi = null
        }
    }

    fun start(tabPos: Int, recyclerView: RecyclerView?) {
        // Locks on the instance so that two start calls cannot interleave while swapping the
        // reporter and adapter.
        synchronized(this@DeviceListRecommendViewExposureManager) {
            L.d(TAG, "onResume" + tabPos)
            // The old reporter is released before the early returns, so a start with a null or
            // foreign adapter leaves no reporter active.
            itemViewReporterApi?.apply {
                reset()
                release()
                itemViewReporterApi = null
            }
            if (recyclerView == null || recyclerView.adapter == null) {
                return
            }
            // Only a BaseDeviceAdapter supplies getItems, which the callback and the click lookup
            // need.
            if (recyclerView.adapter !is BaseDeviceAdapter) {
                return
            }
            mBaseDeviceAdapter =
                recyclerView.adapter as BaseDeviceAdapter
            absItemViewReporterService?.let {
                itemViewReporterApi = it.getItemReporter(recyclerView)
            }
            itemViewReporterApi?.apply {
                // Both intervals are set to 3000 ms before onResume is called on the new reporter.
                setResumeInterval(3000L)
                setTouchInterval(3000L)
                onResume()
                setOnExposeCallback { exposePos, _ ->
                    L.d(TAG, "onExpose, exposePos.size: ${exposePos.size}")
                    // 获取位置数据列表
                    val data = mBaseDeviceAdapter?.getItems() ?: mutableListOf()
                    // Snapshot of the items, so indices refer to one fixed list for the whole
                    // loop; with 3 items and exposePos [0, 5], only position 0 is looked at.
                    val copyData = CopyOnWriteArrayList(data)
                    exposePos.forEach { position ->
                        if (position in copyData.indices) {
                            val uiData = copyData[position]
                            // Only list entries that carry a recommendation card are reported;
                            // plain device items are ignored.
                            if (uiData is HomeItemUIBean && uiData.sceneRecommendUIBean != null) {
                                exposeDeviceRecommendCard(position, uiData)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设备推荐卡片曝光
     *
     * @param position int 位置
     * @param uiBean HomeItemUIBean
     */
    private fun exposeDeviceRecommendCard(position: Int, uiBean: HomeItemUIBean) {
        try {
            val uid = uiBean.id
            L.d(
                TAG,
                "exposeDeviceRecommendCard, pos: " + position + ", uid: " + uid + ", recommendId: " + uiBean.sceneRecommendUIBean?.sceneId
            )
            val recommendSceneBean = uiBean.sceneRecommendUIBean
            val apiExposeData = itemViewReporterApi
            if (apiExposeData != null && recommendSceneBean != null) {
                // The key pairs the item id with the scene, e.g. uid "abc" and sceneId "s1" give
                // "abc-s1", so the same device with another scene counts separately.
                val uidRecommendId = "${uid}-${recommendSceneBean.sceneId}"
                val layoutCount = apiExposeData.getDataExposedCount(uidRecommendId)
                if (layoutCount < 1) { // 曝光只需要一次
                    // Ids that do not parse as a device are dropped without an event.
                    if (ConfigUtil.isDevice(uid)) {
                        val devId = ConfigUtil.parseDevIdFromUIBeanId(uid)
                        statServiceReportData(position, uid, devId, recommendSceneBean)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // The try sits inside each forEach step, so a failure on one position does not stop
            // the remaining positions.
            e.printStackTrace()
        }
    }

    /**
     * 点击推荐场景
     *
     * @param homeItemUIBean HomeItemUIBean
     */
    fun clickToRecommendScene(homeItemUIBean: HomeItemUIBean, rtId: String) {
        recommendClickToExpose(homeItemUIBean, rtId)
    }

    /**
     * 保存点击推荐场景曝光数据
     *
     * @param position 位置
     * @param deviceId 设备id
     */
    private fun recommendClickSaveEventData(
        position: Int,
        deviceId: String,
        recommendSceneUIBean: SceneRecommendUIBean?,
        rtId: String
    ) {
        L.d(TAG, "recommendClickSaveEventData:$position, deviceid:$deviceId")
        mDataApi?.run {
            val device = this.getCachedDeviceById(deviceId)
            // The click event is sent only when the device is in the data cache; isGroup is always
            // false on this path.
            if (device != null && recommendSceneUIBean != null) {
                recommendClickExpose(
                    position,
                    deviceId,
                    isGroup = false,
                    isVirtual = device.isVirtual,
                    productBean = device.productBean,
                    recommendUIBean = recommendSceneUIBean,
                    rtId = rtId
                )
            }
        }
    }

    /**
     * 点击推荐场景打点
     *
     * @param deviceId 设备id
     * @param isGroup 是否群组
     * @param isVirtual 是否虚拟设备
     * @param productBean 产品bean
     * @param recommendUIBean 推荐场景uibean
     */
    private fun recommendClickExpose(
        position: Int,
        deviceId: String,
        isGroup: Boolean,
        isVirtual: Boolean,
        productBean: ProductBean?,
        recommendUIBean: SceneRecommendUIBean?,
        rtId: String
    ) {
        // Values may be null, for example recommend_source when the source is unrecognised.
        val map = mutableMapOf<String, String?>()
        map["homeId"] = getRelationId().toString()
        map["position"] = position.toString()
        if (isGroup) {
            map["group_id"] = deviceId
        } else {
            map["devid"] = deviceId
        }
        map["is_simulation_device"] = if (isVirtual) "1" else "0"
        if (productBean != null) {
            map["product_id"] = productBean.id
            map["category_code_2"] = productBean.category
            map["category_code_3"] = productBean.categoryCode
        }
        recommendUIBean?.let {
            // Translates the source: "warning" to "alarm", "linkage" to "normal", "energy" to
            // "energy_save", and anything else to null.
            map["recommend_source"] = when (it.recommendSource) {
                "warning" -> "alarm"
                "linkage" -> "normal"
                "energy" -> "energy_save"
                else -> null
            }
            // Energy-saving recommendations also carry the scene id and name as policy fields.
            if (it.recommendSource == "energy") {
                map["policy_id"] = it.sceneId
                map["policy_name"] = it.name
            }
            map["pageName"] = "homepage"
            // These utm fields and the event id are what set the click event apart from the
            // exposure event built in recommendCardExpose.
            map["utm_rtid"] = rtId
            map["utm_medium"] = "scene_sticker"
        }
        StatUtil.setStatEvent("thing_j2f4berfi7pdkjt8o4ji43ri6ybh7q7v", map)
    }

    /**
     * 保存点击推荐场景曝光数据
     *
     * @param uiBean HomeItemUIBean
     */
    private fun recommendClickToExpose(uiBean: HomeItemUIBean, rtId: String) {
        val uid = uiBean.id
        L.d(TAG, "recommendClickToExpose, uid:$uid")
        // Runs on the IO pool, so the adapter items are copied before being searched; any
        // exception is caught and printed inside the task.
        ThreadEnv.io().execute {
            try {
                val position = findUidInListViewIndex(uid)
                // -1 means no adapter or no matching item, and then nothing is reported.
                if (position >= 0) {
                    if (ConfigUtil.isDevice(uid)) {
                        val devId = ConfigUtil.parseDevIdFromUIBeanId(uid)
                        recommendClickSaveEventData(
                            position,
                            devId,
                            uiBean.sceneRecommendUIBean,
                            rtId
                        )
                        // A click also sends the exposure event unless the reporter already counts
                        // that uid-scene key as exposed.
                        statServiceReportData(position, uid, devId, uiBean.sceneRecommendUIBean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 查找uid在列表中的index,只计入HomeItemUIBean
     *
     * @param uid String 设备uid
     * @return Int
     */
    private fun findUidInListViewIndex(uid: String): Int {
        // The position counts only HomeItemUIBean entries: in [header, A, B] with a
        // non-HomeItemUIBean header, B gives 1 even though its adapter index is 2.
        var result = -1
        var pos = 0
        val adapter = mBaseDeviceAdapter ?: return result
        val copyData = CopyOnWriteArrayList(adapter.getItems())
        val it = copyData.iterator()
        while (it.hasNext()) {
            val ui = it.next()
            if (ui !is HomeItemUIBean) {
                continue
            }
            if (uid == ui.id) {
                result = pos
                break
            }
            pos++
        }
        return result
    }

    /**
     * 统计服务上报数据
     *
     * @param position 位置
     * @param uid uid
     * @param deviceId deviceid
     */
    private fun statServiceReportData(
        position: Int,
        uid: String,
        deviceId: String,
        recommendSceneUIBean: SceneRecommendUIBean?,
    ) {
        // Needs an active reporter and a recommendation bean; without either, nothing is sent.
        itemViewReporterApi?.let { apiExposeData ->
            recommendSceneUIBean?.let {
                val uidRecommendId = "${uid}-${recommendSceneUIBean.sceneId}"
                val layoutCount = apiExposeData.getDataExposedCount(uidRecommendId)
                if (layoutCount < 1) {
                    mDataApi?.run {
                        // The device must be in the data cache to supply isVirtual and
                        // productBean.
                        val device = this.getCachedDeviceById(deviceId)
                        device?.let {
                            recommendCardExpose(
                                uid,
                                position,
                                deviceId,
                                false,
                                it.isVirtual,
                                it.productBean,
                                recommendSceneUIBean
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 推荐卡片曝光
     *
     * @param uid 设备uid
     * @param position 位置
     * @param deviceId 设备id或群组id
     * @param isGroup 是否群组
     * @param isVirtual 是否虚拟设备
     * @param productBean 产品bean
     * @param recommendUIBean 推荐卡片ui实体
     */
    private fun recommendCardExpose(
        uid: String,
        position: Int,
        deviceId: String,
        isGroup: Boolean,
        isVirtual: Boolean,
        productBean: ProductBean?,
        recommendUIBean: SceneRecommendUIBean
    ) {
        // Builds the same fields as the click event, without the utm fields, under a different
        // event id.
        try {
            val map = mutableMapOf<String, String?>()
            map["homeId"] = getRelationId().toString()
            map["position"] = position.toString()
            if (isGroup) {
                map["group_id"] = deviceId
            } else {
                map["devid"] = deviceId
            }
            map["is_simulation_device"] = if (isVirtual) "1" else "0"
            if (productBean != null) {
                map["product_id"] = productBean.id
                map["category_code_2"] = productBean.category
                map["category_code_3"] = productBean.categoryCode
            }
            map["recommend_source"] = when (recommendUIBean.recommendSource) {
                "warning" -> "alarm"
                "linkage" -> "normal"
                "energy" -> "energy_save"
                else -> null
            }
            if (recommendUIBean.recommendSource == "energy") {
                map["policy_id"] = recommendUIBean.sceneId
                map["policy_name"] = recommendUIBean.name
            }
            map["pageName"] = "homepage"
            StatUtil.setStatEvent("thing_86inqt45x6dd3yjkwrxxwohg0tcdbitu", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
