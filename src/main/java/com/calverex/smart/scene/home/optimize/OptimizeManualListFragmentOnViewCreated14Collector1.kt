/*
 * Feeds each collected scene list into the fragment's tip adapter as a single count row, or clears
 * it when the list is empty, then resizes padding by whether any scenes exist.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeManualListFragmentOnViewCreated14Collector1(
    private val fragment: OptimizeManualListFragment
) : FlowCollector<List<NormalScene>?> {
    override suspend fun emit(value: List<NormalScene>?) {
        // A null emission changes nothing, neither the tip adapter nor the padding.
        value ?: return
        if (value.isEmpty()) {
            fragment.invalidTipAdapter?.submitList(emptyList())
            L.d("OptimizeManualListFragment_-submit", "invalidTipAdapter submit emptyList.")
        } else {
            // Only the count is submitted, e.g. three scenes give listOf(3), one row.
            fragment.invalidTipAdapter?.submitList(listOf(value.size))
            L.d("OptimizeManualListFragment_-submit", "invalidTipAdapter submit num: ${value.size}.")
        }

        fragment.resizePadding(value.isNotEmpty())
    }
}
