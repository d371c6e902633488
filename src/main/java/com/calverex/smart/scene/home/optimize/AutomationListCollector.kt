/*
 * Collector that turns each emitted automation list into updates on the fragment's adapters; a
 * null emission does nothing. An empty list shows the configured empty background and clears the
 * edit label, and a non-empty one clears the empty adapter and shows the automatic label. Each
 * scene is then wrapped as a DiffNormalScene for the main list. The filter row is rebuilt with the
 * current conditions and the list size, and a HideSkeletonModel event is posted. Adapters are read
 * from the fragment at emit time, so any that are still null are skipped.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.automation.DiffNormalScene
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import kotlinx.coroutines.flow.FlowCollector

internal class AutomationListCollector(
  private val fragment: OptimizeAutomationListFragment
) : FlowCollector<List<NormalScene>?> {
  public override suspend fun emit(automationList: List<NormalScene>?) {
    L.i(
      "OptimizeAutomationListFragment_",
      "combineSelectionNormalAutomationList on collect, data id: ${automationList.hashCodeHexStr()}"
    )
    if (automationList != null) {
      if (automationList.isEmpty()) {
        // Reads the resEmptyBgId entry from the map at index 2 of the empty-tab image config; a
        // null config leaves resId null.
        val resId: Any? = (SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabEmptyContainer.result as ISceneTabEmptyContainer)
            .tabEmptyImageResV2(SceneViewPagerFragment.homeEmptyResConfigV2)?.get(2)?.get("resEmptyBgId")
        // Only a non-zero Int is submitted; otherwise the empty adapter keeps its current
        // contents.
        if (resId is Int) {
          if (resId != 0) {
            this.fragment.emptyAdapter?.submitList(listOf(resId)) {
              L.i("OptimizeAutomationListFragment_", "EmptyAdapter submit data suc.")
            }
            L.i("OptimizeAutomationListFragment_-submit", "emptyAdapter submit resId: ${resId}.")
          }
        }
        this.fragment.editLabelAdapter?.submitList(null)
        L.i("OptimizeAutomationListFragment_-submit", "editLabelAdapter submit null to clear.")
      } else {
        this.fragment.emptyAdapter?.submitList(null) {
          L.i("OptimizeAutomationListFragment_", "EmptyAdapter submit null suc.")
        }
        L.i("OptimizeAutomationListFragment_-submit", "emptyAdapter submit null to clear.")
        val res: Int = R.string.thing_automatic
        this.fragment.editLabelAdapter?.submitList(listOf(res))
        L.i("OptimizeAutomationListFragment_-submit", "editLabelAdapter submit resId: ${res}.")
      }
      // Presized to the list size, since each scene yields exactly one DiffNormalScene in the same
      // order.
      val diffDataSet: MutableList<DiffNormalScene> = ArrayList<DiffNormalScene>(automationList.size)
      val iterator: Iterator<*> = automationList.iterator()
      while ((iterator).hasNext()) {
        val item = iterator.next()
        val it: NormalScene = item as NormalScene
        // manualList is read from the view model at this point, once per scene, on every emission.
        val diffScene = DiffNormalScene(it, it.sceneStatusType(), this.fragment.viewModel.manualList.value)
        diffDataSet.add(diffScene)
      }
      this.fragment.normalAutomationAdapter?.submitList(diffDataSet) {
        L.i("OptimizeAutomationListFragment_", "NormalAutomationAdapter submit data suc.")
      }
      L.i(
        "OptimizeAutomationListFragment_-submit",
        "normalAutomationAdapter submit automationSize: ${automationList.size}."
      )
      // The filter row carries the current selected conditions with the automation count, so 5
      // automations give FilterBean(conditions, 5); FilterBeanCollector only covers the null or
      // empty case.
      this.fragment.filterAdapter?.submitList(
        arrayListOf(FilterBean(
            this.fragment.viewModel.selectedConditionsBean.value, automationList.size))
      )
      L.i(
        "OptimizeAutomationListFragment_-submit",
        "filterAdapter submit conditionCount-2: ${this.fragment.viewModel.selectedConditionsBean.value?.getConditionCount()}"
      )
      // Posted for every non-null emission, including an empty one, so the automation skeleton is
      // hidden either way.
      ThingSdk.getEventBus().post(HideSkeletonModel(SceneType.SCENE_TYPE_AUTOMATION))
    }
  }
}
