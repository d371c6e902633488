package com.calverex.smart.scene.action.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.reversePushMap
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The notice methods a scene can use (app message, phone call, SMS), which of them the scene
 * already sends, and for the paid ones how many notices remain and to whom they go.
 */
@HiltViewModel
class MessagePushViewModel @Inject constructor(
    private val loadPushListUseCase: LoadPushListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadMobilePushUseCase: LoadMobilePushUseCase,
    private val loadSmsPushUseCase: LoadSmsPushUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    private val loadSmsStatusUseCase: LoadSmsStatusUseCase,
) : ViewModel() {

    private val _pushList = MutableStateFlow<List<PushItemData>>(emptyList())
    val pushList: StateFlow<List<PushItemData>> = _pushList

    /**
     * [checkedArray] names the executors already chosen (from an RN page); without it the edited
     * scene's own actions say which methods are chosen.
     */
    fun loadPushList(checkedArray: Array<String>?) {
        viewModelScope.launch {
            val scene = loadEditSceneUseCase(Unit).first().getData()
            val checked = checkedArray?.toSet()
                ?: scene?.actions.orEmpty().mapNotNull { it.actionExecutor }.toSet()
            val items = loadPushListUseCase(Unit).successOr(emptyList()).map { item ->
                val selected = reversePushMap[item.pushType] in checked
                when (item.pushType) {
                    PushType.PUSH_TYPE_MESSAGE -> item.copy(checked = selected)
                    PushType.PUSH_TYPE_MOBILE -> withService(item.copy(checked = selected), loadMobilePushUseCase(scene?.id).getData())
                    PushType.PUSH_TYPE_SMS -> withService(item.copy(checked = selected), loadSmsPushUseCase(scene?.id).getData())
                }
            }
            _pushList.emit(items)
        }
    }

    private fun withService(item: PushItemData, service: Triple<Long, String, String>?): PushItemData =
        item.copy(
            lastTimes = service?.first ?: 0,
            unableTip = service?.second,
            contacts = service?.third,
        )

    /** Each tapped method switches between chosen and not chosen. */
    fun updatePushList(pushTypes: List<PushType>) {
        _pushList.value = _pushList.value.map {
            if (it.pushType in pushTypes) it.copy(checked = !it.checked) else it
        }
    }

    /** The chosen notices replace the edited scene's notices. */
    fun savePushAction(actions: List<SceneAction>) {
        viewModelScope.launch {
            updateEditActionUseCase(actions to null)
        }
    }

    /** After a purchase: the method's remaining count and package, fetched again. */
    fun loadServiceStatus(pushType: PushType) {
        viewModelScope.launch {
            val status = when (pushType) {
                PushType.PUSH_TYPE_MOBILE -> loadMobileStatusUseCase(Unit).getData()
                PushType.PUSH_TYPE_SMS -> loadSmsStatusUseCase(Unit).getData()
                PushType.PUSH_TYPE_MESSAGE -> return@launch
            } ?: return@launch
            _pushList.value = _pushList.value.map {
                if (it.pushType == pushType) it.copy(lastTimes = status.remainingTimes, unableTip = status.packageDesc) else it
            }
        }
    }

    /** The page that sells more notices of a method. */
    fun getPushUrl(pushType: PushType): String =
        _pushList.value.firstOrNull { it.pushType == pushType }?.actionExecutor.orEmpty()
}
