/*
 * Rebuilds the manual-scene grid from each emitted list and switches its companion rows: an empty
 * list shows an empty-state background and clears the edit label, and a non-empty list does the
 * reverse. Then the filter row is refreshed with the selected conditions and the list size, and a
 * HideSkeletonModel for manual scenes is posted on the event bus.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.manual.DiffNormalScene
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeManualListFragmentOnViewCreated15Collector(
    private val fragment: OptimizeManualListFragment
) : FlowCollector<List<NormalScene>?> {
    override suspend fun emit(value: List<NormalScene>?) {
        L.i("OptimizeManualListFragment_", "combineSelectionNormalManualList on collect, data id: ${value.hashCodeHexStr()}")
        // Null skips every submission, including the skeleton-hiding event at the end.
        value ?: return
        fragment.normalManualAdapter?.submitList(value.map { DiffNormalScene(it, it.sceneStatusType()) })
        L.i("OptimizeManualListFragment_-submit", "normalManualAdapter submit manualSize: ${value.size}.")

        if (value.isEmpty()) {
            val map = (SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabEmptyContainer.result as ISceneTabEmptyContainer).tabEmptyImageResV2(
                SceneViewPagerFragment.homeEmptyResConfigV2)
            // Only entry 1 of the returned map is read; a missing entry, a missing key or a
            // non-Int value yields null.
            val resId = map?.get(1)?.get("resEmptyBgId") as? Int
            // A null or zero id leaves the empty adapter with whatever it held before.
            if (resId != null && resId != 0) {
                fragment.emptyAdapter?.submitList(listOf(resId))
                L.i("OptimizeManualListFragment_-submit", "emptyAdapter submit resId: $resId.")
            }
            fragment.editLabelAdapter?.submitList(null)
            L.i("OptimizeManualListFragment_-submit", "editLabelAdapter submit null to clear.")
        } else {
            fragment.emptyAdapter?.submitList(null)
            L.i("OptimizeManualListFragment_-submit", "emptyAdapter submit null to clear.")
            val resId = R.string.scene_ui_one_click_excute
            fragment.editLabelAdapter?.submitList(listOf(resId))
            L.i("OptimizeManualListFragment_-submit", "editLabelAdapter submit resId: $resId.")
        }

        // Rebuilt on every non-null emission, pairing the latest selected conditions with the
        // scene count, e.g. 4 scenes give FilterBean(conditions, 4).
        fragment.filterAdapter?.submitList(arrayListOf(FilterBean(fragment.viewModel.selectedConditionsBean.value, value.size)))
        L.i(
            "OptimizeManualListFragment_-submit",
            "filterAdapter submit conditionCount-2: ${fragment.viewModel.selectedConditionsBean.value?.getConditionCount()}"
        )

        // Posted for empty lists too, so the skeleton is hidden whether or not scenes exist.
        ThingSdk.getEventBus().post(HideSkeletonModel(SceneType.SCENE_TYPE_MANUAL))
    }
}
