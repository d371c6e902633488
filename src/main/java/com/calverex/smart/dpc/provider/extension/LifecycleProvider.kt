package com.calverex.smart.dpc.provider.extension

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/**
 * A provider with a lifecycle of its own: created with the provider, then following the fragment
 * that shows its container. The first time that page resumes the provider loads its data
 * (reloadProvider(true)); each resume calls onResume, and the page's end calls onDestroy.
 */
abstract class LifecycleProvider : AbstractDPCProvider(), LifecycleOwner {

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    /** The container the provider was created in. */
    val miContainer: IContainer?
        get() = mIContainer

    private var loaded = false

    override fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        registry.currentState = Lifecycle.State.CREATED
        container?.getFragment()?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP ->
                    registry.handleLifecycleEvent(event)
                Lifecycle.Event.ON_RESUME -> {
                    registry.handleLifecycleEvent(event)
                    if (!loaded) {
                        loaded = true
                        reloadProvider(true)
                    }
                    onResume()
                }
                Lifecycle.Event.ON_DESTROY -> onDestroy()
                else -> {}
            }
        })
    }

    /** Loads the provider's data; isInit is true for the first load of the page. */
    open fun reloadProvider(isInit: Boolean) {}

    open fun onResume() {}

    open fun onDestroy() {
        if (registry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            registry.currentState = Lifecycle.State.DESTROYED
        }
    }
}
