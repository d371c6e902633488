/*
 * Drives the invalid-tip row from the emitted list: an empty list clears it, and a non-empty one
 * submits its size as the single item. Padding is resized to match, and null is ignored.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class InvalidTipCollector(
  private val fragment: OptimizeAutomationListFragment
) : FlowCollector<List<NormalScene>?> {
  public override suspend fun emit(value: List<NormalScene>?) {
    if (value !== null) {
      if (value.isEmpty()) {
        this.fragment.invalidTipAdapter?.submitList(emptyList())
        L.d("OptimizeAutomationListFragment_-submit", "invalidTipAdapter submit emptyList.")
      } else {
        this.fragment.invalidTipAdapter?.submitList(listOf(value.size))
        L.d("OptimizeAutomationListFragment_-submit", "invalidTipAdapter submit num: ${value.size}.")
      }
      // The flag is true only when a tip is shown.
      this.fragment.resizePadding(!value.isEmpty())
    }
  }
}
