package com.calverex.smart.scene.home.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.sdk.bean.DeviceBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The offline devices of one scene, for the dialog that tells why the scene could not run.
 */
@HiltViewModel
class OfflineDeviceListModel @Inject constructor(
    private val loadOfflineDeviceUserCase: LoadOfflineDeviceUserCase,
) : ViewModel() {

    private val _invalidManualList = MutableStateFlow<List<DeviceBean>>(emptyList())

    /** The scene's offline devices; empty until loaded, and when the load fails. */
    val invalidManualList: StateFlow<List<DeviceBean>> = _invalidManualList

    fun loadOfflineDevice(sceneId: String) {
        viewModelScope.launch {
            _invalidManualList.value =
                loadOfflineDeviceUserCase(RelationUtil.getRelationId() to sceneId).successOr(emptyList())
        }
    }
}
