/*
 * Supplies the scene home fragment and the dashboard parts, and passes scene actions from host
 * activities to a view model scoped to each activity. It holds at most one current
 * SceneViewPagerFragment and watches that fragment's lifecycle so the reference is dropped when
 * the fragment is destroyed. The first scene action on an activity starts a job that collects
 * navigation actions from that activity's view model, and the job is cancelled when the activity
 * is destroyed. The init block follows relation id changes and moves the home status listener to
 * the home the family service returns at that moment. Removing a device or group then refreshes
 * the normal scene list, and onDestroy tears down the scope, the jobs and the listener.
 */
package com.calverex.smart.scene.home.service

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.aircraft.DefaultPlugSceneHomeRouterServiceImpl
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment
import com.calverex.smart.scene.home.dashboard.SceneDashboardManager
import com.calverex.smart.scene.home.dashboard.createViewModel
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeRouterService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.thingmodule_annotation.ThingService
import logging.DebugLogger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * SceneHomeService的实现
 *
 */
@ThingService(value = "com.calverex.smart.scene.business.service.SceneHomeService")
class HomeServiceImpl : SceneHomeService() {

    companion object {
        private const val TAG = "SceneHomeServiceImpl"
        /**
         * Looks up the family service through MicroContext by interface name. When this returns
         * null, thingHome stays null and no home status listener is ever registered.
         */
        private fun providePlugFamilyService(): AbsFamilyService? {
            return MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)
        }

        private fun provideViewModelFactory(fragment: Fragment): ViewModelProvider.Factory =
            fragment.defaultViewModelProviderFactory

        private fun provideViewModelStore(fragment: Fragment): ViewModelStore =
            fragment.viewModelStore

        private fun provideCreationExtras(fragment: Fragment): CreationExtras =
            fragment.defaultViewModelCreationExtras

        /**
         * Registers DefaultPlugSceneHomeRouterServiceImpl as the default implementation on the
         * helper, then fetches the IPlugSceneHomeRouter used by launchDeviceScenesActivity.
         */
        private fun providePlugSceneHomeRouter(): IPlugSceneHomeRouter {
            return MicroServiceHelper.create(AbsPlugSceneHomeRouterService::class.java)
                .setDefaultServiceImpl(DefaultPlugSceneHomeRouterServiceImpl::class.java)
                .getService(IPlugSceneHomeRouter::class.java)
        }

        /**
         * Lives in the companion, so the service instance is passed in explicitly. Only device and
         * group removals react; device, group and mesh additions do nothing.
         */
        private fun createHomeStatusListener(impl: HomeServiceImpl) =
            object : IThingHomeStatusListener {

                override fun onDeviceAdded(devId: String?) {
                }

                override fun onDeviceRemoved(devId: String?) {
                    LogUtils.logInfoPair("homeStatusListener onDeviceRemoved: ", devId.toString(), TAG)
                    // Runs on the application scope rather than mainScope, so a refresh already
                    // started is not cancelled when onDestroy cancels mainScope. The relation id
                    // is read when the coroutine runs, not taken from the home that sent the
                    // event.
                    impl.globalCoroutineScope.launch {
                        impl.hiltEntryPoint.getRefreshNormalSceneUsecase().invoke(RelationUtil.getRelationId())
                    }
                }

                override fun onGroupAdded(groupId: Long) {
                }

                override fun onGroupRemoved(groupId: Long) {
                    BleManagerCallbackHelper.logInfoWithLong(
                        groupId,
                        "homeStatusListener onGroupRemoved: ",
                        TAG
                    )
                    impl.globalCoroutineScope.launch {
                        impl.hiltEntryPoint.getRefreshNormalSceneUsecase().invoke(RelationUtil.getRelationId())
                    }
                }

                override fun onMeshAdded(meshId: String?) {
                }

            }
    }

    /**
     * Hilt entry point on the singleton component that gives this non-injected class the
     * application coroutine scope and the two scene use cases.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface RouterEntryPoint {
        @ApplicationScope
        fun getApplicationScope(): CoroutineScope
        fun getRefreshNormalSceneUsecase(): RefreshNormalListUseCase
        fun getClearEditSceneUseCase(): ClearEditSceneUseCase
    }

    // 首页ViewPager的Fragment
    private var sceneViewPagerFragment: SceneViewPagerFragment? = null
    @Deprecated("unused, replace by dpc")
    private var sceneDashboardFragment: SceneDashboardFragment? = null
    /**
     * Observer currently attached to sceneViewPagerFragment's lifecycle. It is kept so it can be
     * detached before the fragment reference changes.
     */
    private var sceneViewpagerFLifecycleObserver: LifecycleEventObserver? = null

    /**
     * 家庭切换相关的内容
     */
    private val familyService by lazy { providePlugFamilyService() }
    /**
     * Home that homeStatusListener is currently registered on. It is replaced each time relationId
     * emits and cleared in onDestroy.
     */
    private var thingHome: IThingHome? = null
    private val mPlugSceneHomeRouter by lazy { providePlugSceneHomeRouter() }

    /**
     * Resolved when the service is constructed, so MicroContext must already be able to return the
     * application at that point.
     */
    private val hiltEntryPoint: RouterEntryPoint =
        EntryPointAccessors.fromApplication(
            MicroContext.getApplication(),
            RouterEntryPoint::class.java
        )
    /**
     * Depends on hiltEntryPoint, which is declared above it; property initializers run in
     * declaration order.
     */
    private val globalCoroutineScope = hiltEntryPoint.getApplicationScope()

    // 状态变化监听 （ThingHome#registerHomeStatusListener ）
    private val homeStatusListener: IThingHomeStatusListener by lazy {
        createHomeStatusListener(this)
    }

    /**
     * Main-thread scope for the relation id collector. It is cancelled only in onDestroy.
     */
    private val mainScope = MainScope() + CoroutineName("SceneHomeServiceImpl")

    /**
     * Eagerly started and seeded with the current relation id, so the init collector receives a
     * value at once and registers the listener without waiting for a change. As a StateFlow it
     * skips an emission equal to the current value, so the same id twice does not re-register.
     */
    private val relationId: SharedFlow<Long> =
        RelationUtil.relationId.stateIn(
            scope = mainScope,
            started = SharingStarted.Companion.Eagerly,
            initialValue = RelationUtil.getRelationId()
        )

    /**
     * Holds one navigation-collecting job per activity instance. An entry is removed on that
     * activity's ON_DESTROY or in onDestroy.
     */
    private val navigationJobMap = ConcurrentHashMap<Activity, Job>()

    /**
     * For each relation id, the listener is first unregistered from the old home and then
     * registered on the new one, so it stays attached to at most one home. If the family service
     * returns the same home, the listener is simply registered again.
     */
    init {
        mainScope.launch {
            relationId.collectLatest {
                BleManagerCallbackHelper.logInfoWithLong(it, "relationId changed, ", TAG)
                thingHome?.unRegisterHomeStatusListener(homeStatusListener)
                thingHome = familyService?.thingHome
                thingHome?.registerHomeStatusListener(homeStatusListener)
                L.i(
                    TAG,
                    "already registerHomeStatusListener for homeId: ${thingHome?.homeBean?.homeId}"
                )
            }

        }
    }

    /**
     * fragment 生命周期感知
     */

    private fun autoReleaseFragWhenDestroy() {
        // On ON_DESTROY the observer removes itself and sets the field to null, so the service
        // does not keep holding a destroyed fragment. Every other event is only logged.
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                LogUtils.logInfoPair("event: ", event.name, TAG)
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        source.lifecycle.removeObserver(this)
                        sceneViewPagerFragment = null
                        L.i(TAG, "sceneViewPagerFragment reset to null.")
                    }

                    else -> {}
                }
            }
        }
        sceneViewpagerFLifecycleObserver = observer
        // If no fragment is held, the observer is still stored but attached to nothing.
        sceneViewPagerFragment?.lifecycle?.addObserver(observer)
    }

    /**
     * Must run before sceneViewPagerFragment is reassigned. It detaches the observer from the
     * fragment being replaced; otherwise that old fragment's ON_DESTROY would set the new
     * reference to null.
     */
    private fun ensureLifecycleObserverClean() {
        sceneViewpagerFLifecycleObserver?.let { sceneViewPagerFragment?.lifecycle?.removeObserver(it) }
        sceneViewpagerFLifecycleObserver = null
    }

    override fun updateFragment(fragment: Fragment?) {
        DebugLogger.logDebugWithFlag(
            "updateFragment, fragment: ",
            "${fragment ?: "null"}",
            ", isEqualsCurFrag: ",
            TAG,
            fragment == this.sceneViewPagerFragment
        )
        // Only a different SceneViewPagerFragment instance changes state. Null, other fragment
        // types and the instance already held are ignored apart from the debug log.
        if (fragment is SceneViewPagerFragment) {
            if (fragment != sceneViewPagerFragment) {
                ensureLifecycleObserverClean()
                sceneViewPagerFragment = fragment
                L.i(TAG, "updateFragment: updated.")
                // This analytics event is recorded only when the held reference actually changes.
                AnalysisUtil.eventMap(
                    "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                    "updateFragment_570, isEqualsCurFrag",
                    "false"
                )
                autoReleaseFragWhenDestroy()
            }
        }
    }


    /**
     * 路由实现
     */
    private fun ensureNavigationDealer(activity: FragmentActivity) {
        // Repeated scene actions on the same activity reuse one job. Only the first call launches
        // the collector and adds the destroy observer.
        if (!navigationJobMap.containsKey(activity)) {
            L.i(
                TAG,
                "ensureNavigationDealer, activity: $activity@${activity.hashCodeHexStr()}"
            )
            // Collection is suspended while the activity is below CREATED. Each collected action
            // is performed with the activity and its support fragment manager.
            val job = activity.lifecycleScope.launchWhenCreated {
                ensureSceneBizVM(activity).navigationActions.collect {
                    L.d(TAG, "navigationActions on collect: ${it::class.java.simpleName}")
                    it.navigation(activity, activity.supportFragmentManager)
                }
            }
            navigationJobMap[activity] = job
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    LogUtils.logInfoBuilder(
                        StringBuilder("activity: ").append(activity).append("@")
                            .append(activity.hashCodeHexStr()).append(", event: "),
                        event.name,
                        TAG
                    )
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            // The job is cancelled and its map entry removed, so the map keeps no
                            // job for a destroyed activity.
                            if (job.isActive) {
                                job.cancel()
                            }
                            navigationJobMap.remove(activity)
                            L.i(
                                TAG,
                                "navigationJobMap remove activity: $activity@${activity.hashCodeHexStr()}"
                            )
                        }

                        else -> {}
                    }
                }
            })
        } else {
            L.i(
                TAG,
                "ensureNavigationDealer, activity: $activity@${activity.hashCodeHexStr()}, already exist"
            )
        }
    }

    /**
     * 场景业务和VM的整理
     */

    private fun ensureSceneBizVM(activity: FragmentActivity): SceneOperateViewModelDelegate =
        createViewModel(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )

    /**
     * Obtains the activity-scoped view model without installing a navigation collector.
     */
    override fun initSceneBusiness(activity: FragmentActivity) {
        ensureSceneBizVM(activity)
    }

    /**
     * Resolves its own entry point from the given context instead of using the field. Clearing
     * runs on the application scope, so it is not tied to this service's mainScope.
     */
    override fun clearCurEditScene(context: Context) {
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)
        hiltEntryPoint.getApplicationScope().launch {
            hiltEntryPoint.getClearEditSceneUseCase().invoke(Unit)
        }
    }

    override fun validateExecuteData(
        activity: FragmentActivity,
        sceneId: String,
        source: String,
    ) {
        // Every scene action follows the same order: first make sure the activity has a navigation
        // collector, then forward the call to the activity's view model.
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).validateExecuteData(activity, sceneId, source)
    }

    override fun showDropdownMenu(
        activity: FragmentActivity,
        sceneId: String,
        hasTimer: Boolean,
        anchorView: View,
        yOff: Int
    ) {
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).showDropdownMenu(
            activity,
            sceneId,
            hasTimer,
            anchorView,
            yOff
        )
    }

    override fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?) {
        // Both ids may be null; they are wrapped together in one DeviceScenesRouter for the plug
        // router.
        mPlugSceneHomeRouter.launchDeviceScenesActivity(context, DeviceScenesRouter(deviceId, groupId))
    }

    override fun clickScene(activity: FragmentActivity, sceneId: String, source: String) {
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).clickScene(activity, sceneId, source)
    }

    override fun launchSceneDetail(activity: FragmentActivity, sceneId: String) {
        ensureNavigationDealer(activity)
        ensureSceneBizVM(activity).launchSceneDetail(sceneId)
    }

    /**
     * 生命周期
     */
    override fun onTabEnter() {
        sceneViewPagerFragment?.onTabEnter()
    }

    override fun onTabLeave() {
        sceneViewPagerFragment?.onTabLeave()
    }

    override fun onDestroy() {
        // Clears the dashboard fragment and detaches the lifecycle observer before dropping the
        // pager fragment, so no observer is left on a fragment the service no longer tracks.
        super.onDestroy()
        L.e(TAG, "onDestroy")
        sceneDashboardFragment?.onDestroy()
        sceneDashboardFragment = null
        ensureLifecycleObserverClean()
        sceneViewPagerFragment = null
        // Unregisters from the current home before mainScope is cancelled, which also stops
        // relation id changes from registering the listener again.
        thingHome?.unRegisterHomeStatusListener(homeStatusListener)
        thingHome = null
        mainScope.cancel()
        // Cancels every active navigation job and empties the map, the same teardown each activity
        // would get on its own ON_DESTROY.
        val iterator = navigationJobMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val job = entry.value
            if (job?.isActive == true) {
                job.cancel()
            }
            navigationJobMap.remove(entry.key)
        }
    }

    /**
     * 获取概览 Fragment
     */
    @Deprecated(
        "unused",
        ReplaceWith(expression = "replace by dpc")
    )
    /**
     * Creates the dashboard fragment on the first call and returns that cached instance until
     * onDestroy clears it.
     */
    override fun providerSceneDashboardFragment(): Fragment? {
        if (sceneDashboardFragment == null) {
            sceneDashboardFragment = SceneDashboardFragment.newInstance()
        }
        return sceneDashboardFragment
    }

    /**
     * DPC版本场景概览
     */
    override fun providerSceneDashboardManager(): ISceneDashboardViewManager? {
        // Each call returns a new manager; nothing is cached.
        return SceneDashboardManager()
    }

    override fun providerSceneDashboardViewModel(
        mFragment: Fragment,
        mContext: Context
    ): ISceneDashboadViewModel? {
        // Resolved right away through .value, so the view model uses the fragment's store, factory
        // and creation extras and is scoped to that fragment. mContext is not used.
        return ViewModelLazy(
            SceneDashboardDPCViewModel::class,
            { provideViewModelStore(mFragment) },
            { provideViewModelFactory(mFragment) },
            { provideCreationExtras(mFragment) }
        ).value
    }

    /**
     * 获取首页 Fragment
     */
    override fun providerSceneHomeFragment(): Fragment? {
        // Every call builds a new fragment and replaces the held one. The previous fragment's hash
        // is sent to analytics first, and its observer is detached before the swap.
        L.i(
            TAG,
            "providerSceneHomeFragment, sceneViewPagerFragment hash: ${sceneViewPagerFragment?.hashCodeHexStr() ?: "null"}"
        )
        sceneViewPagerFragment?.let {
            AnalysisUtil.eventMap(
                "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                "providerSceneHomeFragmentHash_570",
                it.hashCodeHexStr()
            )
        }
        ensureLifecycleObserverClean()
        val newFragment = SceneViewPagerFragment.newInstance()
        sceneViewPagerFragment = newFragment
        LogUtils.logInfoPair(
            "sceneViewPagerFragment hash:  + ",
            newFragment.hashCodeHexStr(),
            TAG
        )
        // Attaches a fresh destroy observer to the new fragment, so its destruction sets the field
        // back to null.
        autoReleaseFragWhenDestroy()
        return sceneViewPagerFragment
    }

    /**
     * 触发刷新概览推荐
     */
    @Deprecated(
        "unused",
        ReplaceWith(expression = "replace by dpc")
    )
    override fun refreshDashboardRecommend() {
        // Does nothing unless providerSceneDashboardFragment has already created the dashboard
        // fragment.
        sceneDashboardFragment?.refreshRecommendData()

    }


}
