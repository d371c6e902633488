/*
 * Adapts the callback-based recommendation service reached through sceneService.recommendService()
 * into suspend functions, each of which suspends with suspendCoroutine until its callback either
 * resumes it with a value or hands the error message to LoginUtils.resumeWithFailure. Every
 * service call takes its relation id from RelationUtil.getRelationId(). The full-list and
 * unified-list fetches are throttled, each by its own AtomicLong stamp. reserveFlowDelay advances
 * that stamp so requests go out at least FLOW_CONTROL ms apart, and the very first call goes
 * straight out. The refresh methods push fetched lists into a state flow that collectors observe
 * through recommendListData, while the collect flow only ever holds empty lists.
 */
package com.calverex.smart.scene.repository.repository

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.util.RelationUtil
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Singleton scope means the throttle stamps and the state flows are shared by every injected user,
 * so the request spacing applies across all callers rather than per screen.
 */
@Singleton
class DefaultRecommendRepository @Inject constructor(
    private val sceneService: ISceneService
) : RecommendRepository {

    /**
     * Holds the latest list from either refresh method, and whichever refresh emits last wins. As
     * a StateFlow it starts empty, hands its current value to each new collector, and skips
     * notifying when a list equal to the current one is emitted.
     */
    private val _recommendListData = MutableStateFlow<List<RecommendScene>>(emptyList())
    /**
     * Exposes the state flow as a read-only Flow so that only this class can emit into it.
     */
    override val recommendListData: Flow<List<RecommendScene>>
        get() = _recommendListData

    /**
     * Starts empty and is only ever set to an empty list again by refreshCollectAll.
     */
    @Deprecated(message = "The business is offline and services are no longer provided.")
    private val _collectListData = MutableStateFlow<List<RecommendScene>>(emptyList())
    @Deprecated(message = "The business is offline and services are no longer provided.")
    override val collectListData: Flow<List<RecommendScene>>
        get() = _collectListData

    //最近一次获取所有推荐场景列表时间戳
    private var recommendRequireTs = AtomicLong(0L)

    //最近一次获取统一推荐场景列表时间戳
    private var unifiedRecommendRequireTs = AtomicLong(0L)

    /**
     * Goes straight to the home endpoint through getHomeRecommendList, without the throttle used
     * by the full and unified list fetches.
     */
    override suspend fun getHomeRecommend(relationId: Long?): List<RecommendScene> {
        return getHomeRecommendList(RelationUtil.getRelationId())
    }

    /**
     * ruleGenre and quantity may be null and are passed to the discover endpoint as given.
     */
    override suspend fun getRecommendV2List(
        relationId: Long?,
        ruleGenre: Int?,
        quantity: Int?
    ): List<RecommendSceneV2> {
        // suspendCoroutine resumes exactly once: a second resume from the callback throws
        // IllegalStateException, and cancelling the caller does not end the wait, so the service
        // must call one of the two callbacks once.
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getRecomDiscoverList(
                    RelationUtil.getRelationId(),
                    ruleGenre,
                    quantity,
                    object : IResultCallback<List<RecommendSceneV2>> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            // The continuation and the error message go to
                            // LoginUtils.resumeWithFailure, which decides how the caller is
                            // resumed; the error code is not passed on.
                            LoginUtils.resumeWithFailure(errorMessage, cont)
                        }

                        override fun onSuccess(result: List<RecommendSceneV2>?) {
                            // A null list from the service is mapped to an empty list, so callers
                            // never receive null.
                            cont.resume(result ?: emptyList())
                        }
                    })
        }
    }

    override suspend fun getRecommendV2AllList(
        relationId: Long?,
        ruleGenre: Int?,
        quantity: Int?
    ): List<SectionRecommendSceneV2> {
        // Same wrapper shape as getRecommendV2List, but for the sectioned discover list.
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getRecomDiscoverAllList(RelationUtil.getRelationId(), ruleGenre, quantity,
                    object : IResultCallback<List<SectionRecommendSceneV2>> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LoginUtils.resumeWithFailure(errorMessage, cont)
                        }

                        override fun onSuccess(result: List<SectionRecommendSceneV2>?) {
                            cont.resume(result ?: emptyList())
                        }
                    })
        }
    }

    /**
     * Runs through getRecommendList, so it shares the recommendRequireTs throttle with
     * refreshRecommendAll, and it returns the list without emitting it into the state flow.
     */
    override suspend fun getRecommendAll(relationId: Long?): List<RecommendScene> {
        return getRecommendList(RelationUtil.getRelationId())
    }

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith(
            expression = "dislikeRecommend(relationId, recommendId, recommendSource)"
        )
    )
    /**
     * On success the coroutine resumes and the method returns true; the Boolean delivered to
     * onSuccess does not reach the caller.
     */
    override suspend fun unlikeRecommend(relationId: Long?, recommendId: Long): Boolean {
        // The resumed value is discarded here; only whether the suspension completes normally
        // matters to the return below.
        suspendCoroutine {
            sceneService.recommendService()
                .unlikeRecommend(
                    RelationUtil.getRelationId(),
                    recommendId,
                    object : IResultCallback<Boolean> {
                        override fun onSuccess(result: Boolean) {
                            it.resume(true)
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LoginUtils.resumeWithFailure(errorMessage, it)
                        }
                    })
        }
        // Returned after any normal resume of the suspension above.
        return true
    }

    /**
     * Unlike the list methods, the detail result is passed through as is, with no null mapping.
     */
    override suspend fun requestRecommendDetail(relationId: Long?, sceneId: String): RecommendScene {
        return suspendCoroutine {
            sceneService.recommendService()
                .requestRecommendDetail(
                    RelationUtil.getRelationId(),
                    sceneId,
                    object : IResultCallback<RecommendScene> {
                        override fun onSuccess(result: RecommendScene) {
                            it.resume(result)
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LoginUtils.resumeWithFailure(errorMessage, it)
                        }
                    })
        }
    }

    @Deprecated(
        message = "There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.",
    )
    /**
     * Returns true at once without contacting the service.
     */
    override suspend fun requireRecommendMatchTwo(relationId: Long?): Boolean {
        return true
    }

    /**
     * 刷新推荐场景
     */
    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith(
            expression = "refreshUnifiedRecommendAll(relationId, source, size, withAdded, devId)"
        )
    )
    /**
     * Fetches through the throttled getRecommendList and emits into the same state flow that
     * refreshUnifiedRecommendAll writes, so the two replace each other's list.
     */
    override suspend fun refreshRecommendAll(relationId: Long?) {
        val dataList = getRecommendList(RelationUtil.getRelationId())
        // emit on a MutableStateFlow sets its value and does not suspend.
        _recommendListData.emit(dataList)
    }

    /**
     * 刷新推荐场景
     */
    override suspend fun refreshUnifiedRecommendAll(
        relationId: Long?,
        source: String,
        size: Int,
        withAdded: Boolean,
        devId: String?
    ) {
        // The list is emitted only after the throttled unified fetch has returned it.
        val dataList = getUnifiedRecommendList(RelationUtil.getRelationId(), source, size, withAdded, devId)
        _recommendListData.emit(dataList)
    }

    /**
     * 刷新收集的场景
     */
    @Deprecated(message = "The business is offline and services are no longer provided.")
    override suspend fun refreshCollectAll(relationId: Long?) {
        // Clears the collect flow without any service call.
        _collectListData.emit(emptyList())
    }

    /**
     * Passes the product and country codes to the OEM URL endpoint and returns its result
     * unchanged, with no null mapping.
     */
    override suspend fun getOemProductUrl(
        relationId: Long?,
        productId: String,
        countryCode: String
    ): ProductUrl {
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getOemProductUrl(RelationUtil.getRelationId(), productId, countryCode,
                    object : IResultCallback<ProductUrl> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LoginUtils.resumeWithFailure(errorMessage, cont)
                        }

                        override fun onSuccess(result: ProductUrl) {
                            cont.resume(result)
                        }
                    })
        }
    }

    /**
     * Same as getOemProductUrl, but for the public product URL endpoint and its result type.
     */
    override suspend fun getProductUrl(
        relationId: Long?,
        productId: String,
        countryCode: String
    ): PublicProductUrl {
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getProductUrl(RelationUtil.getRelationId(), productId, countryCode,
                    object : IResultCallback<PublicProductUrl> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LoginUtils.resumeWithFailure(errorMessage, cont)
                        }

                        override fun onSuccess(result: PublicProductUrl) {
                            cont.resume(result)
                        }
                    })
        }
    }

    /**
     * templateIds is a single String handed to the batch-add call as given, and the service's
     * Boolean result is returned.
     */
    override suspend fun batchAddAIGCDeviceRecommendScenes(
        relationId: Long?,
        deviceId: String,
        templateIds: String
    ): Boolean {
        return suspendCoroutine { cont ->
            sceneService.recommendService().batchAddRecommendScenes(RelationUtil.getRelationId(),
                deviceId, templateIds, object : IResultCallback<Boolean> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, cont)
                    }

                    override fun onSuccess(result: Boolean) {
                        cont.resume(result)
                    }
                })
        }
    }

    /**
     * Unlike unlikeRecommend, this returns the Boolean the service reports.
     */
    override suspend fun dislikeRecommend(
        relationId: Long?,
        recommendId: String,
        recommendSource: String
    ): Boolean {
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .dislikeRecommend(RelationUtil.getRelationId(), recommendId, recommendSource,
                    object : IResultCallback<Boolean> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            LoginUtils.resumeWithFailure(errorMessage, cont)
                        }

                        override fun onSuccess(result: Boolean) {
                            cont.resume(result)
                        }
                    })
        }
    }

    override suspend fun getAIGCRecommendsByDevice(
        relationId: Long?,
        deviceId: String,
        size: Int?,
        from: String?,
        recommendSource: String?
    ): List<AIGCRecommendScene.RecommendSceneData> {
        return suspendCoroutine { cont ->
            // the fourth parameter keeps its default value
            sceneService.recommendService().getRecommendsByDevices(RelationUtil.getRelationId(),
                deviceId, size, from = from, recommendSource = recommendSource,
                callback = object : IResultCallback<AIGCRecommendScene> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, cont)
                    }

                    override fun onSuccess(result: AIGCRecommendScene?) {
                        // The response is looked up by deviceId and cast to a list of scene data.
                        // A null response, or no entry for the device, gives an empty list.
                        val dataList =
                            result?.get(deviceId) as List<AIGCRecommendScene.RecommendSceneData>?
                        cont.resume(dataList ?: emptyList())
                    }
                })
        }
    }

    /**
     * Plain per-device list fetch with a required size, and a null result maps to an empty list.
     */
    override suspend fun getRecommendsByDevice(
        relationId: Long?,
        deviceId: String,
        size: Int
    ): List<RecommendScene> {
        return suspendCoroutine { cont ->
            sceneService.recommendService().getRecommendsByDevice(RelationUtil.getRelationId(),
                deviceId, size, object : IResultCallback<List<RecommendScene>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, cont)
                    }

                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }
                })
        }
    }

    /**
     * Adds one template for one device and returns the service's add result unchanged.
     */
    override suspend fun addAIGCDeviceRecommendScene(
        relationId: Long?,
        deviceId: String,
        templateId: String
    ): AIGCRecommendSceneAddResult {
        return suspendCoroutine { cont ->
            sceneService.recommendService().addRecommendScene(
                RelationUtil.getRelationId(),
                deviceId,
                templateId,
                object : IResultCallback<AIGCRecommendSceneAddResult> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, cont)
                    }

                    override fun onSuccess(result: AIGCRecommendSceneAddResult) {
                        cont.resume(result)
                    }
                })
        }
    }

    /**
     * Backing call for getHomeRecommend, taking the already resolved relation id; it has no
     * throttle.
     */
    private suspend fun getHomeRecommendList(relationId: Long): List<RecommendScene> {
        return suspendCoroutine { cont ->
            sceneService.recommendService().getHomeRecommend(relationId, object : IResultCallback<List<RecommendScene>> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, cont)
                    }

                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }
                })
        }
    }

    /**
     * Throttled fetch of the full list, shared by getRecommendAll and refreshRecommendAll through
     * recommendRequireTs.
     */
    private suspend fun getRecommendList(relationId: Long): List<RecommendScene> {
        L.d(TAG, "getRecommendList invoked.")
        //非首次调用 接口3s限流
        if (!recommendRequireTs.compareAndSet(0L, SystemClock.elapsedRealtime())) {
            // The compareAndSet above succeeds only while the stamp is still 0, that is, for the
            // first call ever, which stores the current time and goes out without waiting. Every
            // later call lands here, reads the clock again and reserves a slot.
            val delayMills = reserveFlowDelay(recommendRequireTs, SystemClock.elapsedRealtime())
            // reserveFlowDelay returns 0 when the last reserved slot is at least FLOW_CONTROL ms
            // old, so no delay runs.
            if (delayMills > 0) {
                // Example: last request at 10000 ms and now 11200 ms gives a diff of 1200, so this
                // call waits 1800 ms. A gap above 3000 causes no wait.
                delay(delayMills)
                L.i(TAG, "getRecommendList traffic flow control, delay: $delayMills done.")
            }
            // The stamp is reserved before any wait, so the next call is measured from when this
            // request actually goes out.
        }
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getRecommendAll(relationId, object : IResultCallback<List<RecommendScene>> {
                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, cont)
                    }
                })
        }
    }

    /**
     * Throttled like getRecommendList but with its own stamp, so unified and full-list requests
     * never delay each other.
     */
    private suspend fun getUnifiedRecommendList(
        relationId: Long,
        source: String,
        size: Int,
        withAdded: Boolean,
        devId: String?
    ): List<RecommendScene> {
        L.d(TAG, "getUnifiedRecommendList invoked.")
        //非首次调用 接口3s限流
        val requireTs = SystemClock.elapsedRealtime()
        // requireTs is read once before the check, so the wait and the stored slot come from the
        // same instant.
        if (!unifiedRecommendRequireTs.compareAndSet(0L, requireTs)) {
            // Concurrent callers each win a distinct slot. With the last slot at 9000, two calls
            // at 10000 get slots 12000 and 15000 and wait 2000 and 5000 ms.
            val delayMills = reserveFlowDelay(unifiedRecommendRequireTs, requireTs)
            if (delayMills > 0) {
                // The slot is stored before suspending, so the recorded time is when this request
                // will go out. Example: last 8000 ms and now 10000 ms gives a wait of 1000, so
                // 11000 is stored. A call arriving before 11000 is queued after that slot.
                delay(delayMills)
                L.i(TAG, "getUnifiedRecommendList traffic flow control, delay: $delayMills done.")
            }
        }
        // The fixed string "linkage,warning,energy" is sent on every unified request alongside the
        // caller's source, size, withAdded and devId.
        return suspendCoroutine { cont ->
            sceneService.recommendService()
                .getUnifiedRecommendAll(relationId, source, size, withAdded, devId,
                "linkage,warning,energy",
                object : IResultCallback<List<RecommendScene>> {
                    override fun onSuccess(result: List<RecommendScene>?) {
                        cont.resume(result ?: emptyList())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        LoginUtils.resumeWithFailure(errorMessage, cont)
                    }
                })
        }
    }

    /**
     * Atomically moves the stamp to the time this request may go out, at least FLOW_CONTROL ms
     * after the previous one, and returns how long to wait from now.
     */
    private fun reserveFlowDelay(stamp: AtomicLong, now: Long): Long {
        // Loops until compareAndSet succeeds. A failure means another caller moved the stamp
        // between get and set, so the slot is recomputed from the new value.
        while (true) {
            val last = stamp.get()
            // Taking the max with now keeps the stamp from falling behind the clock, so a long
            // idle gap gives no wait instead of a negative one. For example, last 2000 and now
            // 9000 gives slot 9000 and a wait of 0.
            val slot = maxOf(now, last + FLOW_CONTROL)
            // slot is never below now, so the returned wait is zero or positive.
            if (stamp.compareAndSet(last, slot)) return slot - now
        }
    }

    /**
     * FLOW_CONTROL is an Int and is widened to Long when added to the stamp in reserveFlowDelay.
     */
    companion object {
        //接口限流3s
        const val FLOW_CONTROL = 3000
        /**
         * TAG labels the debug and info log lines written through L.
         */
        const val TAG = "DefaultRecommendRepository"
    }
}
