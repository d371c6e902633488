/*
 * Tests RecommendDetailViewModel on its load-then-save path. It is built from sixteen use cases
 * over proxy repositories made by repo(). Every proxy appends the names of the calls it gets to
 * the one shared calls list, so asserting that list shows the order of calls across all
 * repositories. The first test loads a detail, saves it and sees a refresh follow. The second sees
 * a failed load set loadFailed, and a refused save trigger no refresh.
 */
package com.calverex.smart.scene.recommend.detail

import android.os.Looper
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecommendDetailViewModelTest {
    /** A repository answering [answers] by method name (suspend calls answered at once); records calls. */
    private val calls = mutableListOf<String>()
    /**
     * hashCode, toString and equals are answered here without being recorded, so the proxy can be
     * hashed or printed without changing calls. equals is always false. Any other method without
     * an entry in answers returns null.
     */
    private fun <T> repo(type: Class<T>, answers: Map<String, () -> Any?> = emptyMap()): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, _ ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                "equals" -> false
                else -> { calls += m.name; answers[m.name]?.invoke() }
            }
        })

    /**
     * The scene repository defaults to a proxy with no answers; only the recommend and scene
     * repositories differ between the tests.
     */
    private fun model(recommend: RecommendRepository, scene: SceneRepository = repo(SceneRepository::class.java)): RecommendDetailViewModel {
        // Every use case runs on Dispatchers.Unconfined, so each repository call is made and
        // recorded on the caller's thread.
        val io = Dispatchers.Unconfined
        // The action repository has no answers; neither test expects a call on it.
        val action = repo(ActionRepository::class.java)
        // getEditScene answers with a flow holding null. It appears first in both expected call
        // lists, before load() is called, so building the view model is what calls it.
        val edit = repo(EditSceneRepository::class.java, mapOf("getEditScene" to { MutableStateFlow<NormalScene?>(null) }))
        // One edit proxy backs six of the use cases; the condition repository is a separate proxy
        // with no answers.
        return RecommendDetailViewModel(
            SaveRecommendUseCase(scene, io), UnifiedDislikeRecommendUseCase(recommend, io),
            LoadDeviceRecommendDetailUseCase(recommend, io), LoadPushListUseCase(action, io),
            RefreshUnifiedRecommendListUseCase(recommend, io), LoadOemProductUrlUseCase(recommend, io),
            LoadProductUrlUseCase(recommend, io), LoadMobileStatusUseCase(action, io), LoadSmsStatusUseCase(action, io),
            UpdateEditSceneUseCase(edit, io), LoadEditSceneUseCase(edit, io),
            LoadConditionAllUseCase(repo(ConditionRepository::class.java), io), ClearEditSceneUseCase(edit, io),
            UpdateEditActionUseCase(edit, io), RemoveActionUseCase(edit, io), GetEditSceneUseCase(edit),
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsTheDetailThenAddsItAndRefreshesTheList() {
        // The detail the repository hands back; its name is what the test checks after loading.
        val scene = RecommendScene().apply { name = "Good night" }
        val vm = model(
            repo(RecommendRepository::class.java, mapOf("requestRecommendDetail" to { scene }, "refreshUnifiedRecommendAll" to { Unit })),
            repo(SceneRepository::class.java, mapOf("saveRecommendScene" to { true })),
        )
        // 7L and "r1" are passed through to requestRecommendDetail; the answer does not depend on
        // them.
        vm.load(7L, "r1"); idle()
        assertEquals("Good night", vm.detail.value?.name)
        // A load that returned a detail leaves loadFailed false rather than null.
        assertEquals(false, vm.loadFailed.value)
        // The "TAB" argument goes with the save; a true save answer is followed by a list refresh.
        vm.save("TAB"); idle()
        assertEquals(true, vm.saveResult.value.getData())
        // The full call order across every proxy: the edit scene at construction, then the detail,
        // the save and the refresh. No other repository method was called.
        assertEquals(listOf("getEditScene", "requestRecommendDetail", "saveRecommendScene", "refreshUnifiedRecommendAll"), calls)
    }

    @Test
    fun aFailedLoadShowsTheReloadLayerAndARefusedAddRefreshesNothing() {
        val vm = model(
            repo(RecommendRepository::class.java, mapOf("requestRecommendDetail" to { throw IllegalStateException("offline") })),
            repo(SceneRepository::class.java, mapOf("saveRecommendScene" to { false })),
        )
        vm.load(7L, "r1"); idle()
        // The failed load sets loadFailed and leaves detail null.
        assertEquals(true, vm.loadFailed.value)
        assertEquals(null, vm.detail.value)
        // A save is still attempted after the failed load.
        vm.save("TAB"); idle()
        assertEquals(false, vm.saveResult.value.getData())
        // A save answered false is not followed by refreshUnifiedRecommendAll.
        assertEquals(listOf("getEditScene", "requestRecommendDetail", "saveRecommendScene"), calls)
    }
}
