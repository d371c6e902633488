/*
 * Gets a SceneDashboardWholeHouseViewModel from the given store, using the factory and extras only
 * if the store holds none yet.
 */
package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

fun createViewModel(
    viewModelStore: ViewModelStore,
    factory: ViewModelProvider.Factory,
    extras: CreationExtras
): SceneDashboardWholeHouseViewModel {
    // Reading value resolves the lazy at once, so the lookup or creation happens during this call.
    return ViewModelLazy(
        SceneDashboardWholeHouseViewModel::class,
        { viewModelStore },
        { factory },
        { extras }
    ).value
}
