/*
 * Suspends while collecting the view model's navigation actions, handing each to
 * NavigationActionCollector to run against this fragment.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L

internal suspend fun OptimizeManualListFragment.subscribeNavigationActions() {
    L.d("OptimizeManualListFragment_", "Navigation subscribe when OnStart")
    viewModel.navigationActions.collect(NavigationActionCollector(this))
}
