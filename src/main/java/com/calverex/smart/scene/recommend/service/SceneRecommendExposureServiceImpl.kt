/*
 * Hands out one SceneListViewExposureManager per lifecycle owner and reports exposure of
 * recommended scene cards. The owner-to-manager map is the only state, and each entry lasts until
 * its owner's onDestroy removes both the entry and the observer. Click and list-scroll callbacks
 * both lead to sceneRecommendCardExpose, which finds the card's RecommendScene in its adapter's
 * current list. It sends the analytics event only when the reporter has no exposure count of at
 * least one for that recommendId.
 */
package com.calverex.smart.scene.recommend.service

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.SceneListViewExposureManager
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListViewHolder
import com.calverex.smart.thingmodule_annotation.ThingService

private const val TAG = "SceneRecommendExposure"

@ThingService("com.calverex.smart.scene.business.service.SceneRecommendExposureService")
class SceneRecommendExposureServiceImpl : SceneRecommendExposureService() {

    /**
     * Keyed by owner, and entries are removed on the owner's onDestroy, so destroyed owners are
     * not held here.
     */
    private val sceneRecommendExposureApiMap: MutableMap<LifecycleOwner, SceneListViewExposureApi> =
        mutableMapOf()

    override fun obtainSceneRecommendExposureApi(lifecycleOwner: LifecycleOwner): SceneListViewExposureApi {
        // Repeat calls for the same owner return the stored manager and add no second observer.
        if (sceneRecommendExposureApiMap.containsKey(lifecycleOwner)) {
            L.i(TAG, "$lifecycleOwner already has related sceneRecommendExposureApi.")
            return sceneRecommendExposureApiMap[lifecycleOwner]!!
        }
        //监听lifecycleOwner生命周期，在调用onDestroy时，
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                //释放持有的lifecycleOwner对象
                owner.lifecycle.removeObserver(this)
                //移除存储的SceneRecommendExposureApi
                val suc = sceneRecommendExposureApiMap.remove(owner) != null
                L.i(TAG, "sceneRecommendExposureApiMap remove key onDestroy: {$owner} suc? $suc")
            }
        })
        return SceneListViewExposureManager().also {
            sceneRecommendExposureApiMap[lifecycleOwner] = it
        }
    }

    override fun onRecommendSceneClickExposure(
        exposePosition: Int,
        exposeView: RecyclerView.ViewHolder?,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    ) {
        sceneRecommendCardExpose(itemViewReporterApi, exposePosition, exposeView, source)
    }

    override fun onSceneListExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    ) {
        // exposePosition and exposeView are read as parallel lists, so exposeView must be at least
        // as long as exposePosition or the index lookup throws.
        exposePosition.forEachIndexed { index, position ->
            val view = exposeView[index]
            // Passing true for completelyVisible means partly shown cards are skipped. A null
            // layout manager also gives a non-true result, so the card is skipped too.
            if (rv.layoutManager?.isViewPartiallyVisible(view, true, false) != true) {
                L.e(TAG, "position: $position view is not visible.")
                return@forEachIndexed
            }
            val viewHolder = rv.getChildViewHolder(view)
            sceneRecommendCardExpose(itemViewReporterApi, position, viewHolder, source)
        }
    }

    override fun onSceneConstructTemplateExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?
    ) {
    }

    private fun sceneRecommendCardExpose(
        itemViewReporterApi: ItemViewReporterApi?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder?,
        source: String?
    ) {
        if (viewHolder !is RecommendListViewHolder) /*目前只实现SceneRecommend卡片的曝光*/
            return
        // bindingAdapterPosition indexes into this holder's own adapter, which the currentList
        // lookup below needs. absoluteAdapterPosition is only logged.
        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
        val absoluteAdapterPosition = viewHolder.absoluteAdapterPosition
        L.d(
            TAG,
            "position: $position viewHolder is RecommendListViewHolder, " +
                    "and bindingAdapterPosition: $bindingAdapterPosition, " +
                    "absoluteAdapterPosition: $absoluteAdapterPosition"
        )
        // A holder bound to no adapter, or to another adapter type, gives null here, and the range
        // check below then rejects it because the size counts as 0.
        val recommendListAdapter: RecommendListAdapter? =
            if (viewHolder.bindingAdapter is RecommendListAdapter) {
                viewHolder.bindingAdapter as RecommendListAdapter
            } else {
                L.e(TAG, "position: $position viewHolder was recycled.")
                null
            }
        val recommendList: List<*>? = recommendListAdapter?.currentList
        // Rejects NO_POSITION (-1) and indices past the end. For example, a list of 3 accepts only
        // 0 to 2.
        if (bindingAdapterPosition < 0 || bindingAdapterPosition >= (recommendList?.size
                ?: 0)
        ) {
            L.e(
                TAG,
                "recommendList.size: ${recommendList?.size}, now adapterPos: " +
                        "$bindingAdapterPosition illegal!"
            )
            return
        }
        val recommendScene = recommendListAdapter?.currentList!![bindingAdapterPosition]
        recommendScene as RecommendScene
        val exposeCount: Int? = itemViewReporterApi?.getDataExposedCount(recommendScene.recommendId)
        // Sends only when a reporter exists and its count for this id is null or below 1. For
        // example, a count of 0 sends the event and records the id, while a count of 1 only logs.
        // With no reporter, nothing is sent.
        if (itemViewReporterApi != null && (exposeCount == null || exposeCount < 1)) {
            RecommendAnalysisUtil.exposeRecommendListSince550(
                recommendScene,
                bindingAdapterPosition,
                source
            )
            itemViewReporterApi.exposedKeyData(recommendScene.recommendId)
        } else {
            L.i(
                TAG,
                "recommendScene{Id: ${recommendScene.recommendId}}.name: " +
                        "${recommendScene.name} already exposed more than once."
            )
        }
    }
}
