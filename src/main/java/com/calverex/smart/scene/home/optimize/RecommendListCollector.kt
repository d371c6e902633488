/*
 * Adjusts the fragment's padding whenever the recommended-scene list changes, treating any
 * non-empty list as recommendations being shown.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.RecommendScene

import kotlinx.coroutines.flow.FlowCollector

internal class RecommendListCollector(private val fragment: OptimizeManualListFragment) : FlowCollector<List<RecommendScene>> {

    override suspend fun emit(value: List<RecommendScene>) {
        fragment.resizePadding(recommendShown = value.isNotEmpty())
    }
}
