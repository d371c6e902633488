/*
 * Drives dashboard exposure tracking from the host lifecycle, homepage tab changes and changes of
 * the current home, all through the shared SceneDashboardExposureManager. onStart, tab enter and
 * each positive relation id from RelationUtil restart tracking on the R.id.Rv list inside
 * contentView. onStop and tab leave finish it. onCreate sets the first homeId from
 * AbsFamilyService and launches a single collector on a main scope, which onDestroy cancels.
 */
package com.calverex.smart.scene.home.exposure

import android.app.Activity
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.home.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * contentView must contain a RecyclerView with id Rv whenever tracking starts.
 */
class SceneDashboardLifecycleObserver(private val contentView: View) :
    DefaultLifecycleObserver {

    /**
     * The relation id collector; it is non-null from onCreate until onDestroy.
     */
    private var job: Job? = null

    /**
     * Created the first time it is used, which is during construction, when relationId is built.
     */
    private val mCoroutineScope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainScope() }

    /**
     * Seeded with RelationUtil.getRelationId(), so the collector gets a value without waiting
     * for a change.
     */
    private val relationId = RelationUtil.relationId.stateIn(
        this.mCoroutineScope,
        whileViewSubscribed,
        RelationUtil.getRelationId()
    )

    /**
     * Registered once, when the observer is built; if the trigger service is unavailable, tab
     * changes do not affect tracking.
     */
    init {
        serviceOf(AbsHomepageTriggerService::class)
            ?.registerTabChangedListener(object : ITabChangedListener {
                override fun onTabEnter(activity: Activity) {
                   L.d(SceneDashboardExposureManager.SCENE_DASHBOARD_EXPOSURE_TAG, "  expose  onTabEnter: " )
                    exposureTaskOnStart()
                }

                override fun onTabLeave(activity: Activity) {
                    L.d(SceneDashboardExposureManager.SCENE_DASHBOARD_EXPOSURE_TAG, "  expose onTabLeave: " )
                    exposureTaskOnStop()
                }

            })
    }

    private fun exposureTaskOnStop() {
        SceneDashboardExposureManager.instance.finish()
    }

    fun exposureTaskOnStart() {

        val rv =
            this.contentView.findViewById<RecyclerView>(R.id.Rv);
        // Throws if contentView has no Rv. The manager's start tears down the previous reporter,
        // so calls from start, tab enter and home changes do not pile up reporters.
        rv!!
        SceneDashboardExposureManager.instance.start(rv)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Falls back to 0 when the family service is unavailable or gives no id.
        SceneDashboardExposureManager.instance.homeId =
            serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0L
        // The guard keeps a repeated onCreate from launching a second collector.
        if (this.job == null) {
            this.job = this.mCoroutineScope.launch {
                // Restart exposure whenever the current home changes
                this@SceneDashboardLifecycleObserver.relationId.collectLatest {
                    // Non-positive ids are ignored, so they neither change homeId nor restart
                    // tracking.
                    if (it > 0) {
                        LogUtils.logDebugLong(
                            it,
                            "expose when shift home ",
                            SceneDashboardExposureManager.SCENE_DASHBOARD_EXPOSURE_TAG
                        )
                        SceneDashboardExposureManager.instance.homeId = it
                        this@SceneDashboardLifecycleObserver.exposureTaskOnStart()
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Only the collector job is cancelled; clearing the field lets a later onCreate launch a
        // new one.
        this.job?.cancel()
        this.job = null;
    }

    override fun onStart(owner: LifecycleOwner) {
        L.d(SceneDashboardExposureManager.SCENE_DASHBOARD_EXPOSURE_TAG, "expose on page start" )
        exposureTaskOnStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        L.d(SceneDashboardExposureManager.SCENE_DASHBOARD_EXPOSURE_TAG, "expose on page stop" )
        exposureTaskOnStop()
    }

}
