/*
 * ViewModel that refreshes the normal scene list whenever the current relation id settles on a
 * non-zero value. Scene operations are exposed by delegating to the injected
 * SceneOperateViewModelDelegate. The refresh loop starts in init and runs in viewModelScope until
 * the view model is cleared.
 */
package com.calverex.smart.scene.home.dashboard

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.eaa.api.ControlCallBack
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.home.DelayJobChangeType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SceneDashboardWholeHouseViewModel @Inject constructor(
    internal val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    companion object {
        const val TAG = "SceneDashboardWholeHouseViewModel"
    }

    /**
     * Starts from the current id, so the first refresh does not wait for a new emission.
     */
    private val relationId: StateFlow<Long> = RelationUtil.relationId.stateIn(
        viewModelScope,
        whileViewSubscribed,
        RelationUtil.getRelationId()
    )

    init {
        refreshManualList()
    }

    private fun refreshManualList() {
        viewModelScope.launch {
            // An id reaches the refresh only after 500 ms without a newer one. collectLatest
            // cancels a refresh still running when a newer id arrives.
            relationId
                .debounce(500)
                .collectLatest {
                    // An id of 0 never triggers a refresh.
                    if (it == 0L) return@collectLatest
                    refreshNormalListUseCase.invoke(it)
                    L.i(TAG, "Whole house: $it scene biz init, refreshNormalListUseCase called.")
                }
        }
    }

}
