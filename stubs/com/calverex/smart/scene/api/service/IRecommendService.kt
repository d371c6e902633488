// Stand-in for the scene SDK's recommendation service: keeping or dismissing a recommended scene,
// and the cloud's recommendations (by home, by device, discover lists, product links).
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2

/**
 * Each method returns nothing, takes the home as relationId and answers through the
 * IResultCallback it is passed. Some methods take device ids one at a time and others as a single
 * String. In some methods, size, from and recommendSource are nullable.
 */
interface IRecommendService {
    /** action "save" adds the recommended scene to the home; "remove" dismisses it. */
    fun handleRecommend(relationId: Long, sceneId: String?, action: String, sceneData: NormalScene?,
        callback: IResultCallback<Boolean>)

    fun getRecomDiscoverList(relationId: Long, ruleGenre: Int?, quantity: Int?,
        callback: IResultCallback<List<RecommendSceneV2>>)

    fun getRecomDiscoverAllList(relationId: Long, ruleGenre: Int?, quantity: Int?,
        callback: IResultCallback<List<SectionRecommendSceneV2>>)

    fun unlikeRecommend(relationId: Long, recommendId: Long, callback: IResultCallback<Boolean>)

    fun requestRecommendDetail(relationId: Long, sceneId: String, callback: IResultCallback<RecommendScene>)

    fun getOemProductUrl(relationId: Long, productId: String, countryCode: String,
        callback: IResultCallback<ProductUrl>)

    fun getProductUrl(relationId: Long, productId: String, countryCode: String,
        callback: IResultCallback<PublicProductUrl>)

    fun batchAddRecommendScenes(relationId: Long, deviceId: String, templateIds: String,
        callback: IResultCallback<Boolean>)

    fun dislikeRecommend(relationId: Long, recommendId: String, recommendSource: String,
        callback: IResultCallback<Boolean>)

    fun getRecommendsByDevices(relationId: Long, deviceIds: String, size: Int?, from: String?,
        recommendSource: String?, callback: IResultCallback<AIGCRecommendScene>)

    fun getRecommendsByDevice(relationId: Long, deviceId: String, size: Int,
        callback: IResultCallback<List<RecommendScene>>)

    fun addRecommendScene(relationId: Long, deviceId: String, templateId: String,
        callback: IResultCallback<AIGCRecommendSceneAddResult>)

    fun getHomeRecommend(relationId: Long, callback: IResultCallback<List<RecommendScene>>)

    fun getRecommendAll(relationId: Long, callback: IResultCallback<List<RecommendScene>>)

    fun getUnifiedRecommendAll(relationId: Long, source: String, size: Int, withAdded: Boolean,
        devId: String?, types: String, callback: IResultCallback<List<RecommendScene>>)

    /** The scenes recommended for each of the devices (ids comma-joined), by device id. */
    fun requestRecommendSceneWithDevList(relationId: Long, devIds: String, from: String?,
        callback: IResultCallback<DeviceRecommendScene?>)

    fun requestRecommendSceneWithDeviceIds(relationId: Long, devIds: String, size: Int,
        callback: IResultCallback<ArrayList<RecommendPlainScene>?>)
}
