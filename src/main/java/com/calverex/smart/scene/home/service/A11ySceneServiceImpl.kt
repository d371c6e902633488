/*
 * Runs, toggles and lists smart scenes for an accessibility caller, always acting on behalf of a
 * host activity. Run and toggle requests go to a SceneOperateViewModelDelegate scoped to that
 * activity, and a per-activity collector forwards the delegate's navigation actions to the
 * activity's fragment manager. Scene listing and change subscriptions launch jobs on a shared main
 * scope and keep at most one job of each kind per activity in concurrent maps. Before delivering
 * scenes as JSON, they drop geofence scenes the device cannot support and copy cloud icons into
 * the icon fields. Lifecycle observers registered on the UI thread cancel each activity's jobs and
 * drop its map entries on ON_DESTROY.
 */
package com.calverex.smart.scene.home.service

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.eaa.api.A11ySceneService
import com.calverex.smart.eaa.api.ControlCallBack
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadSceneAllFromLocalUseCase
import com.calverex.smart.scene.core.domain.home.LoadSceneAllFromRemoteUseCase
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.dashboard.createViewModel
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

@ThingService("com.calverex.smart.eaa.api.A11ySceneService")
class A11ySceneServiceImpl : A11ySceneService() {

    companion object {
        const val TAG = "A11ySceneServiceImpl"

        /**
         * The activity's ViewModelStore, default factory and creation extras are passed to
         * createViewModel, so the delegate's scope is tied to that activity.
         */
        private fun ensureSceneBizVM(activity: FragmentActivity): SceneOperateViewModelDelegate {
            val viewModelStore = activity.viewModelStore
            val factory = activity.defaultViewModelProviderFactory
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            return createViewModel(viewModelStore, factory, defaultViewModelCreationExtras)
        }
    }

    /**
     * This entry point lets a class that Hilt does not construct take the three scene-loading use
     * cases from the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        val loadSceneAllFromLocalUseCase: LoadSceneAllFromLocalUseCase
        val loadSceneAllFromRemoteUseCase: LoadSceneAllFromRemoteUseCase
        val loadSceneAllListUseCase: LoadSceneAllListUseCase
    }

    /**
     * Resolved once, when the service is constructed, from the application that MicroContext
     * supplies.
     */
    private val hiltEntryPoint: RouterEntryPoint =
        EntryPointAccessors.fromApplication(
            MicroContext.getApplication(),
            RouterEntryPoint::class.java
        )

    /**
     * MainScope combines a SupervisorJob with the main dispatcher, so one failed launch does not
     * cancel the others; the name labels its coroutines with TAG.
     */
    private val mainScope = MainScope() + CoroutineName(TAG)

    /**
     * Keyed by activity instance, so the ON_DESTROY observer must remove each entry or the map
     * would keep destroyed activities.
     */
    private val navigationJobMap = ConcurrentHashMap<Activity, Job>()

    private fun ensureNavigationDealer(activity: FragmentActivity) {
        // Starting a second collector for the same activity would dispatch every navigation action
        // twice.
        if (navigationJobMap[activity] == null) {
            L.i(TAG, "ensureNavigationDealer, activity: $activity@${activity.hashCodeHexStr()}")
            // lifecycleScope ties the collector to the activity; the observer below also cancels
            // it explicitly and clears the map entry.
            val job = activity.lifecycleScope.launch {
                ensureSceneBizVM(activity).navigationActions.collect {
                    L.d(TAG, "navigationActions on collect: ${it::class.java.simpleName}")
                    it.navigation(activity, activity.supportFragmentManager)
                }
            }
            navigationJobMap[activity] = job
            // LifecycleRegistry only accepts addObserver on the main thread, and callers of this
            // service may be on another thread.
            activity.runOnUiThread {
                activity.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        LogUtils.logInfoConcat(
                            StringBuilder("activity: ").append(activity).append("@")
                                .append(activity.hashCodeHexStr()).append(", event: "),
                            event.name,
                            TAG
                        )
                        when (event) {
                            Lifecycle.Event.ON_DESTROY -> {
                                // The observer removes itself before cleaning up, so the cleanup
                                // runs once per activity.
                                source.lifecycle.removeObserver(this)
                                if (!job.isCompleted) {
                                    job.cancel()
                                }

                                navigationJobMap.remove(activity)
                                L.i(TAG, "navigationJobMap remove activity: $activity@${activity.hashCodeHexStr()}")
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                })
            }
        }else {
            L.i(TAG, "ensureNavigationDealer, activity: $activity@${activity.hashCodeHexStr()}, already exist")
        }
    }

    /**
     * A true flag means the activity already has a cleanup observer, so getSceneAll and
     * registerSceneDataChanged share a single observer per activity.
     */
    private val sceneJobCleanerMap = ConcurrentHashMap<Activity, Boolean>()

    private val sceneDataChangeJobMap = ConcurrentHashMap<Activity, Job>()

    private fun ensureSceneJobCleaner(activity: FragmentActivity) {
        // takeIf returns null unless the flag is true, so the run block registers an observer only
        // on the first call, or again after ON_DESTROY has cleared the flag.
        sceneJobCleanerMap[activity].takeIf { true == it } ?: run {
            sceneJobCleanerMap[activity] = true
            L.i(TAG, "ensureSceneJobCleaner, activity: $activity@${activity.hashCodeHexStr()}")
            activity.runOnUiThread {
                activity.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        when (event) {
                            Lifecycle.Event.ON_DESTROY -> {
                                source.lifecycle.removeObserver(this)
                                sceneJobCleanerMap.remove(activity)
                                // Both jobs run on mainScope rather than the activity's
                                // lifecycleScope, so this is the only place that stops them when
                                // the activity goes away.
                                sceneListJobMap.remove(activity)?.cancel()
                                sceneDataChangeJobMap.remove(activity)?.cancel()

                                L.i(TAG, "sceneJobMap remove activity: $activity@${activity.hashCodeHexStr()}")
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                })
            }
        }
    }

    private val sceneListJobMap = ConcurrentHashMap<Activity, Job>()

    /**
     * Volatile so the latest write is visible across threads; each getSceneAll writes the local
     * list first, then replaces it with the remote list.
     */
    @Volatile
    private var latestSceneList = emptyList<NormalScene>()

    override fun executeScene(activity: AppCompatActivity, a11ySceneControlParams: String, callback: ControlCallBack?) {
        // The navigation collector must be running before the click so that any navigation the
        // delegate emits reaches this activity.
        ensureNavigationDealer(activity)
        val paramsMap = parseA11ySceneControlParams(a11ySceneControlParams)
        // A missing or non-string sceneId becomes an empty string and is still passed on; for
        // example {"sceneId":123} fails the as? String cast and yields "".
        val sceneId = paramsMap["sceneId"] as? String ?: ""

        ensureSceneBizVM(activity).a11yClickScene(activity, sceneId, callback = callback)
    }

    /**
     * Entries with null values are skipped, and if parseObject returns null the map stays empty.
     */
    private fun parseA11ySceneControlParams(params: String): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            com.alibaba.fastjson.JSON.parseObject(params)?.forEach { (key, value) ->
                value?.let {
                    set(key, value)
                }
            }
        }
    }

    override fun getSceneAll(activity: AppCompatActivity, homeId: String?, callback: ControlCallBack?) {
        ensureSceneJobCleaner(activity)
        // 统一转换homeId
        val relationId = homeId?.takeIf { it.isNotBlank() }?.toLongOrNull() ?: RelationUtil.getRelationId()
        // 先获取缓存再获取最新
        sceneListJobMap.remove(activity)?.cancel()
        // The previous job for this activity is cancelled first, so only the newest request for it
        // delivers results.
        sceneListJobMap[activity] = mainScope.launch {
            val loadSceneAllFromLocalUseCase = hiltEntryPoint.loadSceneAllFromLocalUseCase
            // The cached local result is reported first, so the callback can fire twice: once with
            // cached data and again with remote data.
            latestSceneList = filterGeoFence(activity, loadSceneAllFromLocalUseCase(relationId).data.orEmpty())
            applyCloudIconToIconUrl(latestSceneList)
            val scenesJsonStr = JSON.toJSONString(latestSceneList)

            CommonUtils.logDebugConcat("getSceneAll local, scenesJsonStr: ", scenesJsonStr, TAG)
            callback?.onSuccess(scenesJsonStr)
            val loadSceneAllFromRemoteUseCase = hiltEntryPoint.loadSceneAllFromRemoteUseCase
            // When the remote call returns no data, the second callback is skipped and
            // latestSceneList keeps the local list.
            loadSceneAllFromRemoteUseCase(relationId).data?.let { filterGeoFence(activity, it) }?.let {
                latestSceneList = it
                applyCloudIconToIconUrl(latestSceneList)
                val scenesJsonStr = JSON.toJSONString(latestSceneList)
                CommonUtils.logDebugConcat("getSceneAll remote, scenesJsonStr: ", scenesJsonStr, TAG)
                callback?.onSuccess(scenesJsonStr)
            }

        }
    }

    override fun registerSceneDataChanged(activity: AppCompatActivity, callback: ControlCallBack?) {
        ensureSceneJobCleaner(activity)
        sceneDataChangeJobMap.remove(activity)?.cancel()
        // Collects until cancelled and always uses the current relation id, not a homeId; results
        // that did not succeed are skipped without calling the callback.
        sceneDataChangeJobMap[activity] = mainScope.launch {
            val loadSceneAllListUseCase =
                hiltEntryPoint.loadSceneAllListUseCase
            loadSceneAllListUseCase(Pair(RelationUtil.getRelationId(), null)).collect { defaultResult ->
                if (defaultResult.succeeded){
                    val scenes =  filterGeoFence(activity, defaultResult.data.orEmpty())
                    applyCloudIconToIconUrl(scenes)
                    val scenesJsonStr = JSON.toJSONString(scenes)
                    CommonUtils.logDebugConcat("SceneDataChanged, scenesJsonStr: ", scenesJsonStr, TAG)
                    callback?.onSuccess(scenesJsonStr)
                }

            }
        }
    }

    /**
     * Follows the same steps as executeScene but asks the delegate to switch the automation's
     * enabled state.
     */
    override fun setAutomationEnabled(activity: AppCompatActivity, a11ySceneControlParams: String, callback: ControlCallBack?) {
        ensureNavigationDealer(activity)
        val paramsMap = parseA11ySceneControlParams(a11ySceneControlParams)
        val sceneId = paramsMap["sceneId"] as? String ?: ""
        ensureSceneBizVM(activity).a11ySwitchEnable(activity, sceneId, callback)
    }

    /**
     * Changes the scene objects in place before they are serialized, so the JSON carries cloud
     * icons in iconUrl and devIcon.
     */
    private fun applyCloudIconToIconUrl(scenes: List<NormalScene>) {
        scenes.forEach { scene ->
            scene.conditions?.forEach { condition ->
                condition.iconUrl = condition.cloudIcon
            }
            scene.actions?.forEach { action ->
                action.devIcon = action.cloudIcon
            }
        }
    }

    /**
     * If the device supports geofencing, the list is returned unchanged; otherwise, every scene
     * with a geofence condition is removed.
     */
    private fun filterGeoFence(
        activity: Context,
        scenes: List<NormalScene>
    ): List<NormalScene> {
        // 不支持地理围栏时，过滤掉含地理围栏条件的场景
        return if (!MapUtil.isSupportGeofence(activity)) {
            scenes.filter { !MapUtil.isContainGeoFencing(it.conditions) }
        } else {
            scenes
        }
    }
}
