/*
 * Ties a one-shot RN callback to a LifecycleOwner, so that when the owner is destroyed its entry
 * in the shared callback map is dropped even if RN never answered. The constructor posts the
 * observer registration through ThreadEnv.ui(). The observer's onDestroy then removes itself and
 * removes the key from callbackMap. It also clears the service's cached IR panel bean or scenario
 * library URL when the key matches the key built for this owner, and purges the key from the
 * service's RN page stack.
 */
package com.calverex.smart.scene.business.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import logging.DebugLogger

/**
 * <pre>
 *     @description:
 *     当绑定了LifecycleOwner时，在LifecycleOwner销毁时，需要保证RNCallback正常移除。防止失败/回调后callbackMap没移除
 *     强引用导致LifecycleOwner持有的前页面销毁不掉。
 *     需要处理业务：
 *     1.callbackMap
 *     2.tmpIrPanelExtBean 红外空调添加遥控面板 RN打开原生UI路由时缓存的Bean，因为回调不走，暂时处理在生命周期里
 *     3.tmpScenarioLibJumpUrl 云场景分享出去的情景库的跳转链接，因为回调不走，暂时处理在生命周期里
 * </pre>
 */
internal class LifecycleOneShotRNCallback(
    actual: Callback,
    /**
     * 是否是RN进入
     */
    isEnterFromRN: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val callbackMap: MutableMap<String, Callback>,
    private val key: String,
    private val service: SceneRNRouterService,
) : OneShotRNCallback(actual, isEnterFromRN) {
    /**
     * Registration is posted rather than done inline because androidx Lifecycle requires
     * addObserver to run on the main thread; the observer is attached only once the posted task
     * runs.
     */
    init {
        ThreadEnv.ui().execute(Runnable {
            // 1.注册生命周期
            lifecycleOwner.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    // Runs at most once per registration because it unregisters itself first.
                    // Everything after that works on the service's shared state.
                    override fun onDestroy(owner: LifecycleOwner) {
                        L.d(TAG, "LifecycleOneShotRNCallback onDestroy")
                        // 先移除观察者
                        lifecycleOwner.lifecycle.removeObserver(this)
                        //  2.总是从map移除/异常处理
                        // 优先判断callback被移除了？有没有被消费了？
                        // null和false区分（LightFeature复用了同一个key）
                        if (!callbackMap.containsKey(key) && hasCalled()) {
                            // 已移除，且被消费了，不需要重复移除，返回
                            LogUtils.logDebugTriple(
                                "callback key: ",
                                key,
                                " already consumed.",
                                TAG,
                            )
                            // Exits early only when both conditions hold: the key is gone and this
                            // wrapper has forwarded a success or failure. If the key is still
                            // present, it is removed below even after a call, since another
                            // callback may have been saved under the same key. If the key is
                            // absent but was never called, the temp fields below are still
                            // checked.
                            return
                        }
                        // 没被移除
                        val removed = callbackMap.remove(key)
                        DebugLogger.d(
                            "callback key: ",
                            key,
                            " removed when lifecycle owner destroyed, succeed? ",
                            TAG,
                            removed != null,
                        )

                        // 绑定的owner回收的时候，即可更新
                        val currentHashCode = System.identityHashCode(lifecycleOwner)
                        // 3.tmpIRPanelExtBean
                        val irPanelKey = service.makeKeyWithContextId(
                            "key_open_native_from_mini_router_openIRPanel",
                            currentHashCode,
                        )
                        // Matches only when this callback was saved under the IR panel prefix
                        // combined with this owner's identity hash, so destroying an unrelated
                        // owner leaves the cached bean untouched.
                        if (key == irPanelKey) {
                            if (service.tmpIrPanelExtBean != null) {
                                service.tmpIrPanelExtBean = null
                                L.i(
                                    TAG,
                                    "tmpIrPanelExtBean reset to null when biz owner destroyed."
                                )
                            }
                        }

                        // 4.tmpScenarioLibJumpUrl
                        val lightLibraryFeatureKey = service.makeKeyWithContextId(
                            "key_open_native_from_mini_router_lightLibraryFeature",
                            currentHashCode,
                        )
                        if (key == lightLibraryFeatureKey) {
                            if (service.tmpScenarioLibJumpUrl != null) {
                                service.tmpScenarioLibJumpUrl = null
                                L.i(
                                    TAG,
                                    "tmpScenarioLibJumpUrl reset to null when biz owner destroyed."
                                )
                            }
                        }

                        // 5.pageStack
                        if (removed != null) {
                            // Runs only when this observer actually took an entry out of the map.
                            // Every matching key is dropped from the stack, duplicates included;
                            // going through the iterator allows removal during traversal.
                            val stackIterator = service.rnPageEnterStack.iterator()
                            while (stackIterator.hasNext()) {
                                val next = stackIterator.next()
                                if (next == key) {
                                    stackIterator.remove()
                                    LogUtils.logInfoTriple(
                                        "pageStack key: ",
                                        next,
                                        " removed.",
                                        TAG,
                                    )
                                }
                            }

                        }
                    }
                }
            )
        })
    }

    companion object {
        private const val TAG = "SceneRNRouterService_LifecycleOneShotRNCallback"
    }

}
