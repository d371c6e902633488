/*
 * Refreshes the filter row when the selected search conditions change, but only while the combined
 * manual list is null or empty.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeManualListFragmentOnViewCreated16Collector(
    private val fragment: OptimizeManualListFragment,
) : FlowCollector<DeviceSearchConditionsBean?> {
    override suspend fun emit(value: DeviceSearchConditionsBean?) {
        L.d(
            "OptimizeManualListFragment_",
            "selectedConditionsBean on collect, conditionCount: ${value?.getConditionCount()}@${value.hashCodeHexStr()}"
        )
        // In this branch the count passed is always 0; a non-empty list leaves the filter row as
        // it is.
        if (fragment.viewModel.combineSelectionNormalManualList.value.isNullOrEmpty()) {
            fragment.filterAdapter?.submitList(arrayListOf(
                FilterBean(value, fragment.viewModel.combineSelectionNormalManualList.value?.size ?: 0)
            ))
            L.i(
                "OptimizeManualListFragment_-submit",
                "filterAdapter submit conditionCount-1: ${fragment.viewModel.selectedConditionsBean.value?.getConditionCount()}"
            )
        }
    }
}
