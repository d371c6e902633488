/*
 * Checks that RecommendListViewModel starts its own work when it is built. It asks the repository
 * for a refresh with "TAB" and then splits the offered recommendations into manual scenes and
 * automations by rule genre. The repository is a java.lang.reflect.Proxy that switches on the
 * method name and fails with error() for any method the test does not expect. The offered list is
 * a MutableStateFlow, so a later emission shows that the view model keeps collecting it.
 */
package com.calverex.smart.scene.recommend

import android.os.Looper
import com.calverex.scene.core.enumerate.RuleGenre
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.list.RecommendListViewModel
import com.calverex.smart.scene.repository.api.RecommendRepository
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
class RecommendListViewModelTest {
    /**
     * Only ruleGenre is set, from the enum's genre value, because the split reads nothing else.
     */
    private fun scene(genre: RuleGenre) = RecommendScene().apply { ruleGenre = genre.genre }

    @Test
    fun recommendationsSplitIntoManualScenesAndAutomationsAfterARefreshIsAskedFor() {
        // Two scenes and one automation, so the expected split is 2 and 1.
        val offered = MutableStateFlow(listOf(scene(RuleGenre.SCENE), scene(RuleGenre.AUTOMATION), scene(RuleGenre.SCENE)))
        // Each refresh records its second argument as text.
        val refreshes = mutableListOf<String>()
        // The recommendation store: the offered list, and the refreshes asked of it.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RecommendRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getRecommendListData" -> offered
                "refreshUnifiedRecommendAll" -> { refreshes += args[1].toString(); Unit }
                else -> error("not used: ${method.name}")
            }
        } as RecommendRepository
        // Both use cases share the one proxy and run on Dispatchers.Unconfined, so their work
        // stays on the calling thread and completes while the main looper is idled.
        val viewModel = RecommendListViewModel(
            LoadRecommendListUseCase(repository, Dispatchers.Unconfined),
            RefreshUnifiedRecommendListUseCase(repository, Dispatchers.Unconfined),
        )
        // The test makes no call itself; the refresh and the first collection happen at
        // construction and finish once the main looper drains.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one refresh was asked for, with "TAB" as its second argument.
        assertEquals(listOf("TAB"), refreshes)
        assertEquals(2, viewModel.recommendManualList.value?.size)
        assertEquals(1, viewModel.recommendAutomationList.value?.size)
        // A new empty emission must reach the already-split lists.
        offered.value = emptyList()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty list in gives an empty automation list out, not null.
        assertEquals(emptyList<RecommendScene>(), viewModel.recommendAutomationList.value)
    }
}
