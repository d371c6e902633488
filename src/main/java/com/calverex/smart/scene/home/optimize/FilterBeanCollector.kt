/*
 * Rebuilds the filter row when the selected search conditions change, but only while the combined
 * automation list is null or empty; otherwise AutomationListCollector owns that row and submits it
 * with the real count.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import kotlinx.coroutines.flow.FlowCollector

internal class FilterBeanCollector(
  private val fragment: OptimizeAutomationListFragment
) : FlowCollector<DeviceSearchConditionsBean?> {
  public override suspend fun emit(value: DeviceSearchConditionsBean?) {
    L.d(
      "OptimizeAutomationListFragment_",
      "selectedConditionsBean on collect, conditionCount: ${(value)?.getConditionCount()}@${value.hashCodeHexStr()}"
    )
    // Only update the filter here while the automation list is null or empty.
    if (this.fragment.viewModel.combineSelectionNormalAutomationList.value?.isEmpty() == false) {
      return
    }
    // Here the count is always 0, since a null list falls back to 0 and an empty list has size 0.
    this.fragment.filterAdapter?.submitList(arrayListOf(FilterBean(value,
              this.fragment.viewModel.combineSelectionNormalAutomationList.value?.size ?: 0)))
    L.i(
      "OptimizeAutomationListFragment_-submit",
      "filterAdapter submit conditionCount-1: ${this.fragment.viewModel.selectedConditionsBean.value?.getConditionCount()}"
    )
  }
}
