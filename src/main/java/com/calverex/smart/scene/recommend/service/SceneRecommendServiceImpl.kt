/*
 * Implements the scene-recommendation service registered through ThingService: it supplies list,
 * title and dashboard adapters, fragments and the home-page extension, and routes recommendation
 * clicks to a destination. List-adapter clicks and device recommendations go through one private
 * routing step. That step opens a mini app, RN page or web page from the item's jump URL, or falls
 * back to the plug router's detail screen when there is no URL. Three collaborators are resolved
 * lazily on first use: the plug router, the scene service from PluginManager and the exposure
 * service from MicroContext. The two device-recommendation requests return data parsed from shared
 * preferences, and write a non-empty network result back to that store from their callbacks.
 */
package com.calverex.smart.scene.recommend.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.amazon.identity.auth.device.authorization.a_2
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SharePreferenceUtil
import com.calverex.smart.scene.list.plug.api.recommend.AbsPlugSceneRecommendRouterService
import com.calverex.smart.scene.list.plug.api.recommend.IPlugSceneRecommendRouter
import com.calverex.smart.scene.list.plug.api.recommend.bean.RecommendDetailRouter
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene
import com.calverex.smart.scene.recommend.aircaft.DefaultPlugSceneRecommendRouterServiceImpl
import com.calverex.smart.scene.recommend.dashboard.DashboardRecommendAdapter
import com.calverex.smart.scene.recommend.dialog.RecommendDialogFragment
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListFragment
import com.calverex.smart.scene.recommend.list.RecommendListTitleAdapter
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment
import com.calverex.smart.scene.recommend.optimize.SceneHomePageExtImpl
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.business.service.SceneRecommendService")
class SceneRecommendServiceImpl : SceneRecommendService() {

    /**
     * Resolved on first access and then kept. It is null when PluginManager has no
     * IThingNewScenePlugin service, and in that case both request methods below skip the network
     * call entirely.
     */
    private val sceneService: ISceneService? by lazy {
        findSceneService()
    }

    /**
     * Built once through MicroServiceHelper with DefaultPlugSceneRecommendRouterServiceImpl set as
     * the default implementation. Every launch method and onDestroy in this class talks to this
     * same instance.
     */
    private val mPlugSceneRecommendRouter: IPlugSceneRecommendRouter by lazy {
        createPlugSceneRecommendRouter()
    }

    /**
     * Lazily cached exposure service used inside click handlers. The adapter factories also call
     * findSceneRecommendExposureService directly to get a per-lifecycle exposure API.
     */
    private val sceneRecommendExposureService: SceneRecommendExposureService? by lazy {
        findSceneRecommendExposureService()
    }

    override fun provideSceneHomePageImpl(): SceneHomePageExtImpl {
        return SceneHomePageExtImpl()
    }

    /**
     * Family-space relations get no home-page extension. Otherwise a new SceneHomePageExtImpl is
     * created on each call, exactly as provideSceneHomePageImpl does.
     */
    override fun provideSceneHomePageImplV2(): ISceneHomePageExt? {
        if (RelationUtil.isCurFamilySpaceType) {
            return null
        }
        return provideSceneHomePageImpl()
    }
    @Deprecated("It doesn't seem to be in use, because I haven't found a business partner for the time being")
    override fun getRecommendDialogFragmentName(): String? {
        return RecommendDialogFragment::class.java.getName()
    }

    @Deprecated("It doesn't seem to be in use, because I haven't found a business partner for the time being")
    override fun getRecommendDialogActivityName(): String? {
        return ""
    }

    override fun providerManualTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        return RecommendListTitleAdapter(titleSize)
    }

    override fun providerRecommendManualAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // The exposure API is obtained only when the context is a LifecycleOwner. For a plain
        // Context the listener is null: click exposure then gets a null report API, no track id is
        // generated, and jumpUrl is left as it is.
        val listener = if (context is LifecycleOwner) {
            findSceneRecommendExposureService()?.obtainSceneRecommendExposureApi(
                context as LifecycleOwner
            )
        } else {
            null
        }
        // The click handler runs in a fixed order: analytics, click exposure, then tagging
        // jumpUrl, then routing. Because of this order, the URL that is routed carries the same
        // track id that sceneRecommendClickSince550 reported.
        return RecommendListAdapter { view, recommend, adapterPosition, position ->
            RecommendAnalysisUtil.templateRecommendClick(recommend)
            sceneRecommendExposureService?.onRecommendSceneClickExposure(
                adapterPosition,
                view?.findViewHolderForAdapterPosition(adapterPosition),
                listener?.getCurItemViewReportApi(),
                "template"
            )
            val trackId = listener?.generateRandomString()
            RecommendAnalysisUtil.sceneRecommendClickSince550(recommend, position, trackId)
            // Tag the jump url with the click's tracking id
            if (recommend.jumpUrl != null && trackId != null) {
                // The result is written back into the adapter's RecommendScene object itself, so
                // the tagged URL stays on that item after the click.
                recommend.jumpUrl = AnalysisUtil.generatorTrackURL(recommend.jumpUrl, trackId)
            }
            LogUtils.logIndexedMessage(position, "recommendScene{pos: ", "} onClick final jumpUrl: ", recommend.jumpUrl, TAG)
            // The source "template" only reaches the detail router when jumpUrl is null or empty.
            // Otherwise it is dropped by the routing step.
            recommendListUnifiedRoute(context, recommend, "template")
        }
    }

    @Deprecated("Not recommend to use", ReplaceWith("deviceRecommendUnifiedRoute(context, recommendSceneData, source)"))
    override fun launchRecommendDetailForResult(
        context: Activity,
        recommendId: String?
    ) {
        // Routes by string id with the fixed source "home_device". It passes no result launcher
        // and no scene object.
        mPlugSceneRecommendRouter.launchRecommendDetailForResult(
            context,
            null,
            RecommendDetailRouter(null, recommendId, "home_device", null)
        )
    }

    @Deprecated("since v4.4.0")
    override fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent?>?,
        context: Context,
        recommendId: Long,
        source: String,
        recommendScene: RecommendScene?
    ) {
        // RecommendDetailRouter takes a numeric id in its first slot and a string id in its
        // second. The overloads here fill exactly one of the two and leave the other null.
        mPlugSceneRecommendRouter.launchRecommendDetailForResult(
            context,
            resultLauncher,
            RecommendDetailRouter(recommendId,null, source,recommendScene)
        )
    }

    override fun launchRecommendDetail(context: Context, recommendId: Long, recommendScene: RecommendScene?, source: String) {
        mPlugSceneRecommendRouter.launchRecommendDetail(
            context,
            RecommendDetailRouter(recommendId,null, source,recommendScene)
        )
    }

    override fun launchRecommendDetail(context: Context, recommendId: String, source: String) {
        mPlugSceneRecommendRouter.launchRecommendDetail(
            context,
            RecommendDetailRouter(null, recommendId, source,null)
        )
    }

    override fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent?>?,
        context: Context,
        recommendId: String?,
        source: String,
        recommendScene: RecommendScene?
    ) {
        mPlugSceneRecommendRouter.launchRecommendDetailForResult(
            context,
            resultLauncher,
            RecommendDetailRouter(null, recommendId, source, recommendScene)
        )
    }

    /**
     * Takes the id, jump type and URL from the list item. rtId and the result launcher keep their
     * null defaults, so a fallback detail launch started from a list click gets no launcher.
     */
    override fun recommendListUnifiedRoute(
        context: Context,
        recommendScene: RecommendScene,
        source: String
    ) {
        val recommendId = recommendScene.recommendId
        val recommendSource = recommendScene.recommendSource
        recommendUnifiedRoute(context, recommendId, recommendSource, recommendScene.jumpType, recommendScene.jumpUrl, source)
    }

    /**
     * When source is null it defaults to "home_device". Unlike the list path, this forwards rtId
     * and the caller's result launcher to the fallback detail launch.
     */
    override fun deviceRecommendUnifiedRoute(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent?>?,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String,
        source: String?
    ) {
        val recommendId = recommendSceneData.getRecommendId()
        val recommendSource = recommendSceneData.getRecommendSource()
        recommendUnifiedRoute(
            context,
            recommendId,
            recommendSource,
            recommendSceneData.getJumpType(),
            recommendSceneData.getJumpUrl(),
            source ?: "home_device",
            rtId,
            resultLauncher
        )
    }

    /**
     * Chooses the destination. A non-empty jumpUrl is dispatched by jumpType; a null or empty
     * jumpUrl falls back to the plug router's detail screen. For example, jumpType "RN" with a URL
     * goes to launchRN with the recommendSceneId bundle, while jumpType "H5" goes to
     * launchWebContent with the URL alone.
     */
    private fun recommendUnifiedRoute(
        context: Context,
        recommendId: String,
        recommendSource: String,
        jumpType: String?,
        jumpUrl: String?,
        source: String,
        rtId: String? = null,
        resultLauncher: ActivityResultLauncher<Intent?>? = null
    ) {
        if (!jumpUrl.isNullOrEmpty()) {
            val bundle =
                a_2.createStringBundle("recommendSceneId", recommendId)
            // Matching uses the exact, case-sensitive strings "mini", "RN" and "H5". Any other
            // value, including null, is only logged, and nothing is opened.
            when (jumpType) {
                "mini" -> {
                    RouterManager.launchMiniApp(context, jumpUrl, bundle)
                }
                "RN" -> {
                    RouterManager.launchRN(context, jumpUrl, bundle)
                }
                "H5" -> {
                    // Web pages receive only the URL; the bundle built above is not passed to
                    // them.
                    RouterManager.launchWebContent(context, jumpUrl)
                }
                else -> {
                    LogUtils.logMessage("unknown jumpType: ", jumpType, TAG)
                }
            }
        } else {
            // rtId is passed on as utmRtId, and the router receives resultLauncher even when it is
            // null.
            mPlugSceneRecommendRouter.launchRecommendDetailForResult(
                context, resultLauncher,
                RecommendDetailRouter(null, recommendId, source, null, utmRtId = rtId)
            )
        }
    }

    override fun getRecommendDeviceCount(): Int {
        // The device recommendation count is read from ConfigUtil rather than held here.
        return ConfigUtil.getHomeDeviceRecCount()
    }

    override fun providerSceneHomeRecommendV2Fragment(): Fragment {
        return OptimizeHomeRecommendV2ListFragment.newInstance()
    }

    override fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int) {
        RecommendAnalysisUtil.exposeTemplateRecommendList(recommendScene, sort)
    }

    override fun loadRecommendData(
        activity: Activity,
        devId: String,
        iLoadDataListener: ILoadDataListener?
    ) {
        // Delegates to the RecommendDialogManager singleton; the listener may be null.
        RecommendDialogManager.getInstance().loadRecommendData(activity, devId, iLoadDataListener)
    }

    override fun onDestroy(activity: Activity?) {
        // Forwarded to the shared router instance; the activity may be null.
        mPlugSceneRecommendRouter.onDestroy(activity)
    }

    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    override fun matchScene(activity: Activity) {
    }

    @Deprecated("not recommend to use", ReplaceWith("providerDashboardRecommendAdapter(context, startForResult, newDislikeRecommend)"))
    override fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent?>,
        unlikeRecommend: Function1<Long, Unit>
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // This older variant passes the Long-based dislike callback as the first adapter argument
        // and null as the second. The overload below swaps this: null first, two-string callback
        // second. The detail launch happens before the click analytics event, and the source is
        // fixed to "home".
        return DashboardRecommendAdapter(unlikeRecommend, null) { recommendScene ->
            mPlugSceneRecommendRouter.launchRecommendDetailForResult(
                context,
                startForResult,
                RecommendDetailRouter(null, recommendScene.recommendId, "home", recommendScene)
            )
            RecommendAnalysisUtil.homeRecommendClick(recommendScene)
        }
    }

    override fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent?>,
        newDislikeRecommend: Function2<String?, String?, Unit>
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // Same click behaviour as the Long-based variant, using the two-string dislike callback
        // instead.
        return DashboardRecommendAdapter(null, newDislikeRecommend) { recommendScene ->
            mPlugSceneRecommendRouter.launchRecommendDetailForResult(
                context,
                startForResult,
                RecommendDetailRouter(null, recommendScene.recommendId, "home", recommendScene)
            )
            RecommendAnalysisUtil.homeRecommendClick(recommendScene)
        }
    }

    override fun providerAutomationTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        return RecommendListTitleAdapter(titleSize)
    }

    /**
     * Builds the same click pipeline as providerRecommendManualAdapter: exposure API only for a
     * LifecycleOwner context, track id appended to jumpUrl, then routing with source "template".
     */
    override fun providerRecommendAutomationAdapter(
        context: Context
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        val listener = if (context is LifecycleOwner) {
            findSceneRecommendExposureService()?.obtainSceneRecommendExposureApi(context as LifecycleOwner)
        } else null
        return RecommendListAdapter { view, recommend, adapterPosition, position ->
            RecommendAnalysisUtil.templateRecommendClick(recommend)
            sceneRecommendExposureService?.onRecommendSceneClickExposure(
                adapterPosition,
                view?.findViewHolderForAdapterPosition(adapterPosition),
                listener?.getCurItemViewReportApi(),
                "template"
            )
            val trackId = listener?.generateRandomString()
            RecommendAnalysisUtil.sceneRecommendClickSince550(recommend, position, trackId)
            // Tag the jump url with the click's tracking id
            if (recommend.jumpUrl != null && trackId != null) {
                recommend.jumpUrl = AnalysisUtil.generatorTrackURL(recommend.jumpUrl, trackId)
            }
            LogUtils.logIndexedMessage(position, "recommendScene{pos: ", "} onClick final jumpUrl: ", recommend.jumpUrl, TAG)
            recommendListUnifiedRoute(context, recommend, "template")
        }
    }

    @Deprecated("Not in using since scene tab optimize(since odm490)")
    override fun providerRecommendManualFragment(): Fragment {
        return RecommendListFragment.newInstance(SceneType.SCENE_TYPE_MANUAL)
    }
    @Deprecated("Not in using since scene tab optimize(since odm490)")
    override fun providerRecommendAutomationFragment(): Fragment {
        return RecommendListFragment.newInstance(SceneType.SCENE_TYPE_AUTOMATION)
    }

    /**
     * The stored V1 result is read before the request is issued, so the value returned is never
     * this call's response. The fresh response goes only to the callback and to the store.
     */
    override fun requestRecommendSceneWithDevList(
        devIds: String,
        from: String?,
        callback: IRecommendWithDevicesV1Result?
    ): DeviceRecommendScene? {
        val result = SharePreferenceUtil.getDeviceRecommendSceneV1()
        // When sceneService or its recommendService() is null, no request is sent and the callback
        // is never invoked.
        sceneService?.recommendService()?.requestRecommendSceneWithDevList(
            RelationUtil.getRelationId(),
            devIds, from, object :
                IResultCallback<DeviceRecommendScene?> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(result: DeviceRecommendScene?) {
                    callback?.onSuccess(result)
                    // Only a non-null, non-empty response overwrites the store, so an empty
                    // response leaves the previous cached data in place.
                    if (result != null && !result.isEmpty()) {
                        SharePreferenceUtil.putDeviceRecommendSceneV1(
                            JSON.toJSONString(result)
                        )
                    }
                }


            })
        if (result != null) {
            // The stored JSON is parsed into a LinkedHashMap, which keeps entries in the order
            // they were read, and then wrapped in DeviceRecommendScene.
            val recommendScene = JSON.parseObject(result, object :
                TypeReference<LinkedHashMap<String, DeviceRecommendScene.RecommendSceneData>>() {})
            val deviceRecommendScene = DeviceRecommendScene(recommendScene)
            val deviceRecommendSceneSize: Int = deviceRecommendScene.size
            val keySet: MutableSet<String?> = deviceRecommendScene.keys
            val values: MutableCollection<DeviceRecommendScene.RecommendSceneData?> = deviceRecommendScene.values

            // The size, keys and values are gathered only for this log line.
            L.i(TAG, "last result got, DeviceRecommendScene.size: " + deviceRecommendSceneSize + ", keySet: " + keySet + ", value list: " + values)
            return deviceRecommendScene
        }
        return null

    }

    override fun requestRecommendSceneWithDeviceIds(
        devIds: String,
        callback: IRecommendWithDevicesResult?
    ): List<RecommendPlainScene>? {
        // Same pattern as the V1 request: the response goes to the callback, and only a non-empty
        // list replaces the stored JSON.
        sceneService?.recommendService()?.requestRecommendSceneWithDeviceIds(
            RelationUtil.getRelationId(),
            devIds, 1, object :
                IResultCallback<ArrayList<RecommendPlainScene>?> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode, errorMessage)
                }

                override fun onSuccess(result: java.util.ArrayList<RecommendPlainScene>?) {
                    callback?.onSuccess(result)
                    if (result != null && !result.isEmpty()) {
                        SharePreferenceUtil.putDeviceRecommendScene(
                            JSON.toJSONString(result)
                        )
                    }
                }


            })
        // The cache is parsed on each call, at the point this line runs, after the request has
        // been issued.
        return JSON.parseArray<RecommendPlainScene?>(
            SharePreferenceUtil.getDeviceRecommendScene(),
            RecommendPlainScene::class.java
        )
    }

    /**
     * The helper factories sit in the companion, so the lazy initializers above capture nothing
     * from the instance.
     */
    companion object {
        private const val TAG = "SceneRecommend"
        private fun createPlugSceneRecommendRouter(): IPlugSceneRecommendRouter {
            return MicroServiceHelper.create(AbsPlugSceneRecommendRouterService::class.java)
                .setDefaultServiceImpl(DefaultPlugSceneRecommendRouterServiceImpl::class.java)
                .getService(IPlugSceneRecommendRouter::class.java)
        }

        private fun findSceneService(): ISceneService? {
            // Returns null when PluginManager has no IThingNewScenePlugin service.
            return PluginManager.service(IThingNewScenePlugin::class.java)?.sceneServiceInstance()
        }

        private fun findSceneRecommendExposureService(): SceneRecommendExposureService? {
            // The exposure service is looked up by the interface's fully qualified class name.
            return MicroContext.findServiceByInterface<SceneRecommendExposureService>(
                SceneRecommendExposureService::class.java.name
            )
        }
    }

}
