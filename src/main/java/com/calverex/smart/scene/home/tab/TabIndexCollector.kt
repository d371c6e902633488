/*
 * Passes each tab result to the view model. Success data goes to _tabIndex, and to _tabIndexV2
 * with the scene type's type value. _showGoogleComment receives whether the pair's Boolean is
 * true.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

class TabIndexCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<Result<Pair<SceneType, Boolean>>> {
        override suspend fun emit(value: Result<Pair<SceneType, Boolean>>) {

            value.getData()?.let { viewModel._tabIndex.emit(it) }
            value.getData()?.let { viewModel._tabIndexV2.emit(Pair(it.first.type, it.second)) }
            // This is sent even when there is no data, as false.
            viewModel._showGoogleComment.trySend(value.getData()?.second == true)
        }
    }
