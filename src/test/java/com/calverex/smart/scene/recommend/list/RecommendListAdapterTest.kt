/*
 * Tests RecommendListAdapter inside a real RecyclerView. show() attaches the adapter, submits
 * scenes by name, then measures and lays out the list so that view holders are bound. card()
 * reaches a bound card through RecommendListViewHolder.componentView. The tests check the card's
 * name text, the click callback's scene and position, and that when both listeners are given only
 * the extended one is called.
 */
package com.calverex.smart.scene.recommend.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.RecommendScene
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecommendListAdapterTest {
    /**
     * The adapter is attached before the list is submitted, and layout comes last, so the layout
     * pass binds the submitted items.
     */
    private fun show(adapter: RecommendListAdapter, vararg names: String): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.submitList(names.map { RecommendScene().apply { name = it } })
        // Without measure and layout no view holder exists, and findViewHolderForAdapterPosition
        // would return null. Exact specs of 1000 by 4000 give the list a fixed size to lay out in.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return list
    }

    /**
     * The cast fails if the holder is not a RecommendListViewHolder or its componentView is not a
     * ViewGroup.
     */
    private fun card(list: RecyclerView, position: Int) =
        (list.findViewHolderForAdapterPosition(position) as RecommendListViewHolder).componentView as ViewGroup

    @Test
    fun eachCardShowsItsSceneAndAClickReportsItsPosition() {
        val clicked = mutableListOf<Pair<String?, Int>>()
        // The plain listener receives the bound scene and its adapter position.
        val list = show(RecommendListAdapter(onRecommendClickListener = { scene, position -> clicked += scene.name to position }), "Movie", "Away")
        // The card's first child is the TextView holding the scene name.
        assertEquals("Away", (card(list, 1).getChildAt(0) as TextView).text.toString())
        card(list, 1).performClick()
        // Clicking the second card reports "Away" with position 1.
        assertEquals(listOf<Pair<String?, Int>>("Away" to 1), clicked)
    }

    @Test
    fun theExtendedListenerIsCalledInsteadOfThePlainOne() {
        val plain = mutableListOf<Int>()
        val extended = mutableListOf<Int>()
        val list = show(
            RecommendListAdapter(
                onRecommendClickListener = { _, position -> plain += position },
                onRecommendClickExtListener = { _, _, _, position -> extended += position },
            ),
            "Movie",
        )
        card(list, 0).performClick()
        // Pairing the two lists checks both in one assertion: the extended listener got position 0
        // and the plain one got nothing.
        assertEquals(listOf(0) to emptyList<Int>(), extended to plain)
    }
}
