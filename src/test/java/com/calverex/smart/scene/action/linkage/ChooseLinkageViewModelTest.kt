/*
 * Checks the linkage chooser, which lists the home's manual scenes or automations and marks the
 * ones the edited scene already triggers. A reflective proxy serves the scene lists and fails the
 * test on any other call. The edit repository and the view model's save share one
 * `DefaultEditScenePedestalRepository`, so the saved actions can be read straight back from
 * `pedestal`. All use cases run on `Dispatchers.Unconfined`, and idling the main looper delivers
 * the view model's results.
 */
package com.calverex.smart.scene.action.linkage

import android.os.Looper
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChooseLinkageViewModelTest {
    private val pedestal = DefaultEditScenePedestalRepository()
    /**
     * The view model is built once per test instance, around a scene repository that answers only
     * the two listing calls.
     */
    private val viewModel = run {
        // The home's scenes of the asked type: "a1" and "a2".
        val scenes = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getSimpleSceneListByType" -> flowOf(listOf("a1" to "Night", "a2" to "Away").map { (id, name) ->
                    NormalScene(id = id, name = name).apply { ruleGenre = args[1] as Int }
                })
                // The cloud's list, both kinds, as the app reads it once the scene business service is up.
                "getRemoteSimpleSceneAll" -> Result.Success(listOf(1, 2).flatMap { genre ->
                    listOf("a1" to "Night", "a2" to "Away").map { (id, name) -> NormalScene(id = id, name = name).apply { ruleGenre = genre } }
                })
                else -> error("not used: ${method.name}")
            }
        } as SceneRepository
        // Shares `pedestal` with the test, which sets the edited scene there and reads the saved
        // actions from it.
        val edit = DefaultEditSceneRepository(pedestal)
        val io = Dispatchers.Unconfined
        ChooseLinkageViewModel(
            LoadNormalManualListUseCase(scenes, io), LoadNormalAutomationListUseCase(scenes, io),
            LoadNormalManualListUseCaseFromRemote(scenes, io), LoadNormalAutomationListUseCaseFromRemote(scenes, io),
            UpdateEditActionListUseCase(edit, io), LoadEditSceneUseCase(edit, io),
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aLinkedManualSceneIsCheckedAndSavingReplacesTheUncheckedOneWithTheNewlyChecked() {
        // An existing "ruleTrigger" action on "a1" makes "a1" the checked entry once the manual
        // list loads.
        pedestal.setEditScene(NormalScene(actions = listOf(SceneAction().apply { entityId = "a1"; actionExecutor = "ruleTrigger" })))
        viewModel.loadNormalList(SceneType.SCENE_TYPE_MANUAL)
        idle()
        assertEquals(listOf(true, false), viewModel.linkageList.value.map { it.checked })

        // An unknown id changes nothing.
        viewModel.updateLinkageList("missing")
        viewModel.updateLinkageList("a1")
        viewModel.updateLinkageList("a2")
        viewModel.saveLinkageAction()
        idle()
        assertEquals(listOf("a2" to "ruleTrigger"), pedestal.editScene.value?.actions.orEmpty().map { it.entityId to it.actionExecutor })
    }

    @Test
    fun aDisabledAutomationSwitchedOnIsRewrittenInPlaceNotAddedTwice() {
        // A "ruleDisable" action on "a1" shows it as checked with its switch off.
        pedestal.setEditScene(NormalScene(actions = listOf(SceneAction().apply { entityId = "a1"; actionExecutor = "ruleDisable" })))
        viewModel.loadNormalList(SceneType.SCENE_TYPE_AUTOMATION)
        idle()
        assertEquals(listOf(true to false, false to false), viewModel.linkageList.value.map { it.checked to it.switch })

        // After both updates and the save, the scene holds a single "a1" action now executed as
        // "ruleEnable", so the old action is rewritten in place.
        viewModel.updateLinkageList("a1")
        viewModel.updateLinkageList("a1", true)
        viewModel.saveLinkageAction()
        idle()
        assertEquals(listOf("a1" to "ruleEnable"), pedestal.editScene.value?.actions.orEmpty().map { it.entityId to it.actionExecutor })
    }
}
