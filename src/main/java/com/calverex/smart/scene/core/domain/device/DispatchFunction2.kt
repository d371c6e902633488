/*
 * Implements a two-argument function whose kind, fixed at construction, picks what invoke does.
 * Kinds 0 to 2 cast the target and both arguments and forward them to a static handler on the
 * matching class, returning its result. Any other kind compares one emitted coroutine context
 * element against a flow collector's context and returns an updated count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.device.BleIotData
import com.calverex.smart.scene.recommend.dialog.RecommendDialogFragment
import com.calverex.smart.scene.recommend.optimize.SceneHomePageExtImpl
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument function that dispatches to one of several callbacks, selected by [kind],
 * with [target] as the receiving object.
 */
@OptIn(InternalCoroutinesApi::class)
class DispatchFunction2(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Nothing checks the target's type against kind at construction, so a target or argument of
     * the wrong type fails with ClassCastException only when invoke runs.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> return RegisterBleIotUseCase.onBleIotData(
                target as RegisterBleIotUseCase,
                first as String?,
                second as BleIotData?
            )
            1 -> return RecommendDialogFragment.onRecommendSceneSelected(
                target as RecommendDialogFragment,
                first as RecommendScene?,
                second as Int?
            )
            2 -> return SceneHomePageExtImpl.onRecommendSceneSelected(
                target as SceneHomePageExtImpl,
                first as RecommendScene?,
                second as Int?
            )
            else -> {
                // Counts context elements that match the collector's context; Int.MIN_VALUE marks a mismatch
                val collector = target as SafeCollector<*>
                // The count passed in is updated and returned.
                var count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                // This is null when the collector's context has no element under this key.
                val collectElement = collector.collectContext[key]
                if (key === Job.Key) {
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = element as Job
                    // Walks up from the emitting Job through ScopeCoroutine wrappers by their
                    // parent handles. It stops at the collector's Job, at a Job that is not a
                    // ScopeCoroutine, or when no parent remains.
                    while (true) {
                        if (emissionParent == null) {
                            break
                        }
                        if (emissionParent === collectJob || emissionParent !is ScopeCoroutine<*>) {
                            break
                        }
                        emissionParent = emissionParent.parentHandle?.parent
                    }
                    // Example: an emitting ScopeCoroutine whose parent is the collector's Job J
                    // ends the walk on J and passes. A walk that ends on any other Job throws.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString()
                        )
                    }
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
        }
    }
}
