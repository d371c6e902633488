package com.calverex.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The kinds of scene linkage an action can run (a Tap-to-Run scene, an automation's switch, a
 * light scene), each with how many of it the edited scene already holds.
 */
@HiltViewModel
class LinkageTypeViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadLinkLightSceneUseCase: LoadLinkLightSceneUseCase,
) : ViewModel() {

    private val _linkageTypeList = MutableStateFlow<List<ActionLinkeageBean>>(emptyList())
    val linkageTypeList: StateFlow<List<ActionLinkeageBean>> = _linkageTypeList

    /**
     * The number of light scene actions in the edited scene, each time it changes after the first
     * reading: the light scene page added or removed one.
     */
    val sceneDetailChangeFlow: Flow<Int> = loadEditSceneUseCase(Unit)
        .map { countActions(it.getData(), LIGHT) }
        .distinctUntilChanged()
        .drop(1)

    init {
        viewModelScope.launch {
            // Light scenes are offered only when the home has any.
            val hasLightScenes = !loadLinkLightSceneUseCase(RelationUtil.getRelationId()).getData().isNullOrEmpty()
            loadEditSceneUseCase(Unit).collect { result ->
                val scene = result.getData()
                _linkageTypeList.emit(buildTypes(scene, hasLightScenes))
            }
        }
    }

    private fun buildTypes(scene: NormalScene?, hasLightScenes: Boolean): List<ActionLinkeageBean> {
        val context = MicroContext.getApplication()
        // A Tap-to-Run scene can't run another Tap-to-Run scene.
        val manual = scene != null && isManual(scene.conditions)
        val types = mutableListOf(
            ActionLinkeageBean(context.getString(R.string.thing_touch_smart), countActions(scene, MANUAL), !manual, MANUAL),
            ActionLinkeageBean(
                context.getString(R.string.thing_automatic),
                countActions(scene, AUTOMATION) + countActions(scene, AUTOMATION_OFF), true, AUTOMATION
            ),
        )
        if (hasLightScenes) {
            types.add(ActionLinkeageBean(context.getString(R.string.thing_light_scene), countActions(scene, LIGHT), true, LIGHT))
        }
        return types
    }

    private fun countActions(scene: NormalScene?, executor: String): Int =
        scene?.actions.orEmpty().count { it.actionExecutor == executor }

    private companion object {
        const val MANUAL = "ruleTrigger"
        const val AUTOMATION = "ruleEnable"
        const val AUTOMATION_OFF = "ruleDisable"
        const val LIGHT = "ruleLightTrigger"
    }
}
