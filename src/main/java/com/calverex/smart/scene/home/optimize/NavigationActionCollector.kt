/*
 * Handles each emitted navigation action by running it against the fragment's host activity and
 * the fragment's child fragment manager.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.SceneNavigationAction

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationActionCollector(private val fragment: OptimizeManualListFragment) : FlowCollector<SceneNavigationAction> {

    override suspend fun emit(value: SceneNavigationAction) {
        value.navigation(fragment.requireActivity(), fragment.childFragmentManager)
    }
}
