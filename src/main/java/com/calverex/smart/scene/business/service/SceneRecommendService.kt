/*
 * Abstract micro-service for recommended scenes. It supplies home-page extensions, list adapters
 * and fragments, opens recommendation detail pages, and requests recommendations for device ids.
 * The detail launchers are overloads: some take a Long recommend id, some a String id, and some a
 * result launcher. Both request methods return a value directly and also take an optional
 * callback.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene

/** Recommended scenes: their adapters, fragments, detail pages and requests. */
abstract class SceneRecommendService : MicroService() {

    /**
     * Non-null, unlike the V2 form below, which may return null.
     */
    abstract fun provideSceneHomePageImpl(): ISceneHomePageExt

    abstract fun provideSceneHomePageImplV2(): ISceneHomePageExt?

    abstract fun getRecommendDialogFragmentName(): String?

    abstract fun getRecommendDialogActivityName(): String?

    abstract fun providerManualTitleAdapter(titleSize: Int? = null): ListAdapter<String, RecyclerView.ViewHolder>

    /**
     * The manual-scene adapter; providerRecommendAutomationAdapter is its automation counterpart.
     */
    abstract fun providerRecommendManualAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * Takes an Activity and a nullable String id defaulting to null, unlike the launcher-based
     * overloads below.
     */
    abstract fun launchRecommendDetailForResult(
        context: Activity,
        recommendId: String? = null
    )

    /**
     * Takes a non-null Long id; the overload at the end of this group takes a nullable String id
     * instead.
     */
    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent?>?,
        context: Context,
        recommendId: Long,
        source: String,
        recommendScene: RecommendScene?
    )

    /**
     * source comes after the defaulted recommendScene, so a call that skips recommendScene must
     * pass source by name.
     */
    abstract fun launchRecommendDetail(context: Context, recommendId: Long, recommendScene: RecommendScene? = null, source: String)

    /**
     * The String-id form; it has no recommendScene parameter.
     */
    abstract fun launchRecommendDetail(context: Context, recommendId: String, source: String)

    /**
     * Differs from the Long overload only by its nullable String id, so a null literal id can
     * reach only this overload.
     */
    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent?>?,
        context: Context,
        recommendId: String?,
        source: String,
        recommendScene: RecommendScene?
    )

    abstract fun recommendListUnifiedRoute(
        context: Context,
        recommendScene: RecommendScene,
        source: String
    )

    /**
     * resultLauncher sits second with a default, so a call that skips it must name the arguments
     * after it; rtId is required.
     */
    abstract fun deviceRecommendUnifiedRoute(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent?>? = null,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String,
        source: String? = null
    )

    /**
     * Takes no arguments and returns a plain Int.
     */
    abstract fun getRecommendDeviceCount(): Int

    abstract fun providerSceneHomeRecommendV2Fragment(): Fragment

    /**
     * sort is passed as given, as an Int.
     */
    abstract fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int)

    /**
     * The optional listener is an ILoadDataListener, whose canShow takes an IShowDialog.
     */
    abstract fun loadRecommendData(
        activity: Activity,
        devId: String,
        iLoadDataListener: ILoadDataListener? = null
    )

    /**
     * activity defaults to null.
     */
    abstract fun onDestroy(activity: Activity? = null)

    abstract fun matchScene(activity: Activity)

    /**
     * This callback takes one Long; the overload below takes two nullable Strings instead.
     */
    abstract fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent?>,
        unlikeRecommend: Function1<Long, Unit>
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    abstract fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent?>,
        newDislikeRecommend: Function2<String?, String?, Unit>
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * titleSize is optional, as in providerManualTitleAdapter.
     */
    abstract fun providerAutomationTitleAdapter(titleSize: Int? = null): ListAdapter<String, RecyclerView.ViewHolder>

    abstract fun providerRecommendAutomationAdapter(
        context: Context
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * Non-null, as is providerRecommendAutomationFragment below.
     */
    abstract fun providerRecommendManualFragment(): Fragment

    abstract fun providerRecommendAutomationFragment(): Fragment

    /**
     * Returns a nullable DeviceRecommendScene and also takes an optional V1 callback; from
     * defaults to null.
     */
    abstract fun requestRecommendSceneWithDevList(
        devIds: String,
        from: String? = null,
        callback: IRecommendWithDevicesV1Result? = null
    ): DeviceRecommendScene?

    abstract fun requestRecommendSceneWithDeviceIds(
        devIds: String,
        callback: IRecommendWithDevicesResult? = null
    ): List<RecommendPlainScene>?
}
