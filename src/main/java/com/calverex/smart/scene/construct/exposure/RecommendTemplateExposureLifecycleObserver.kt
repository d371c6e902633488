/*
 * Drives exposure tracking for a RecyclerView from its owner's lifecycle. The first start fetches
 * an exposure API from the service lookup, bound to that owner, and starts tracking on "template"
 * only when canStart returns true. Every stop finishes tracking, and destroy unregisters the
 * observer.
 */
package com.calverex.smart.scene.construct.exposure

import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService

/**
 *
 * expose observer lifecycle
 */

@Keep
class RecommendTemplateExposureLifecycleObserver(
    private val rv: RecyclerView,
    private val canStart: (() -> Boolean)? = null
) : DefaultLifecycleObserver {

    companion object{
        const val SCENE_EXPOSURE_TAG = "SceneTemplateExposure"
    }

    /**
     * Stays null until a lookup succeeds, and while it is null the start and stop helpers do
     * nothing.
     */
    private var sceneListViewExposureApi: SceneListViewExposureApi? = null

    fun exposureTaskOnStart() {
        sceneListViewExposureApi?.start(null, rv, "template")
    }

    fun exposureTaskOnStop() {
        sceneListViewExposureApi?.finish()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(SCENE_EXPOSURE_TAG, "RecommendTemplate's Activity onDestroy")
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
       // Once an API is obtained it is kept, but a failed lookup is retried on every start.
       if(null == sceneListViewExposureApi){
           L.i(SCENE_EXPOSURE_TAG, "expose ready on page start")
           sceneListViewExposureApi =
               (MicroContext.findServiceByInterface<SceneRecommendExposureService>(SceneRecommendExposureService::class.java.name))
                   ?.obtainSceneRecommendExposureApi(owner)
       }
        // When canStart is null, the comparison gives false, so tracking never starts
        // automatically.
        if(canStart?.invoke() == true ){
            L.i(SCENE_EXPOSURE_TAG, "expose on page start")
            exposureTaskOnStart()
        }
    }

    /**
     * Finish is called even if start was never triggered on this cycle.
     */
    override fun onStop(owner: LifecycleOwner) {
        L.i(SCENE_EXPOSURE_TAG,"stop expose on page stop" )
        exposureTaskOnStop()
    }
}
