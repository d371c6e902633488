package com.calverex.smart.scene.home.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The manual scenes and automations that use one device or group, for the device's scene page.
 */
@HiltViewModel
class DeviceScenesVieModel @Inject constructor(
    private val loadSceneAllListUseCase: LoadSceneAllListUseCase,
    private val refreshNormalListByTypeUseCase: RefreshNormalListByTypeUseCase,
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate {

    /** The device or group id; null until the page hands it over. */
    private val deviceId = MutableStateFlow<String?>(null)

    private val deviceScenes = deviceId.filterNotNull().flatMapLatest {
        loadSceneAllListUseCase(RelationUtil.getRelationId() to it).map { result ->
            result.successOr(emptyList())
        }
    }

    /** The device's manual scenes; null until loaded. */
    val manualList: StateFlow<List<NormalScene>?> = deviceScenes.map { list ->
        list.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    /** The device's automations; null until loaded. */
    val automationList: StateFlow<List<NormalScene>?> = deviceScenes.map { list ->
        list.filter { it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION }
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    fun loadDeviceSceneList(deviceOrGroupId: String) {
        deviceId.value = deviceOrGroupId
    }

    /** Fetches the home's scenes from the cloud again; the lists follow from the store. */
    fun refreshNormalList() {
        viewModelScope.launch {
            refreshNormalListUseCase(RelationUtil.getRelationId())
        }
    }
}
