/*
 * Tests that HomeRecommendDiscoverViewModel turns the flat list from getRecommendV2List into rows
 * for display. Each genre gets a section row followed by its scenes. Manual scenes come first, and
 * each genre is cut to six scenes. Loading starts when the view model is built, so each test only
 * idles the main looper. A failed load leaves the rows null, and a genre with no scenes gets no
 * section.
 */
package com.calverex.smart.scene.recommend.optimize

import android.os.Looper
import com.calverex.scene.core.enumerate.RuleGenre
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverListUseCase
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.repository.api.RecommendRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeRecommendDiscoverViewModelTest {
    /**
     * The proxy calls load for getRecommendV2List, so a lambda that throws makes the repository
     * call fail. Any other method fails with error().
     */
    private fun viewModel(load: () -> List<RecommendSceneV2>): HomeRecommendDiscoverViewModel {
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RecommendRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getRecommendV2List" -> load()
                else -> error("not used: ${method.name}")
            }
        } as RecommendRepository
        return HomeRecommendDiscoverViewModel(GetRecommendDiscoverListUseCase(repository, Dispatchers.Unconfined))
    }

    /**
     * Each scene gets an id, a rule genre and the template name "t" plus its id.
     */
    private fun scene(id: Long, genre: RuleGenre) = RecommendSceneV2().apply {
        this.id = id; ruleGenre = genre.genre; templateName = "t$id"
    }

    @Test
    fun manualScenesComeFirstAndEachGenreShowsAtMostSix() {
        // Two automations are listed before eight manual scenes, so the manual-first order below
        // cannot just follow the input order.
        val autos = (1L..2L).map { scene(it, RuleGenre.AUTOMATION) }
        val manuals = (11L..18L).map { scene(it, RuleGenre.SCENE) }
        val viewModel = viewModel { autos + manuals }
        shadowOf(Looper.getMainLooper()).idle()
        // orEmpty turns a null value into an empty list for the mapping below.
        val rows = viewModel.recommendV2UIData.value.orEmpty()
        // Ten rows in all: a section, six of the eight manual scenes, a section, then both
        // automations.
        assertEquals(
            listOf(RecommendV2ViewType.SECTION) + List(6) { RecommendV2ViewType.MANUAL } +
                RecommendV2ViewType.SECTION + List(2) { RecommendV2ViewType.AUTO },
            rows.map { it.viewType }
        )
        // Ids 11 to 16 survive and 17 and 18 are dropped, so the cut keeps the first six in input
        // order. The automation ids follow as "1" and "2".
        assertEquals((11L..16L).map { it.toString() } + listOf("1", "2"), rows.mapNotNull { it.recommendV2Data?.id })
        // Only section rows carry sectionData, and their codes follow the same manual-first order.
        assertEquals(listOf("SCENE_TYPE_MANUAL", "SCENE_TYPE_AUTOMATION"), rows.mapNotNull { it.sectionData?.sectionCode })
    }

    @Test
    fun aFailedLoadLeavesNoRowsAndAGenreWithoutScenesGetsNoSection() {
        // A load that throws leaves the LiveData null, not an empty list.
        assertEquals(null, viewModel { throw IllegalStateException("offline") }.also { shadowOf(Looper.getMainLooper()).idle() }.recommendV2UIData.value)
        val onlyAutos = viewModel { listOf(scene(1, RuleGenre.AUTOMATION)) }
        shadowOf(Looper.getMainLooper()).idle()
        // With only an automation, only the automation section appears.
        assertEquals(listOf("SCENE_TYPE_AUTOMATION"), onlyAutos.recommendV2UIData.value.orEmpty().mapNotNull { it.sectionData?.sectionCode })
    }
}
