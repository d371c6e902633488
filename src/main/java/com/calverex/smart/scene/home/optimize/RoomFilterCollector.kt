/*
 * Switches the room filter bar between two layouts from the emitted room list. A non-empty list
 * goes to the room adapter and shows the room list and the device filter icon. An empty list
 * instead shows a selections entry with a tinted filter drawable and a click listener, and hides
 * the other two. A null list clears the adapter and keeps the room list layout. The companion
 * opens the device filter dialog preloaded with the currently checked device ids.
 */
package com.calverex.smart.scene.home.optimize

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import kotlinx.coroutines.flow.FlowCollector

internal class RoomFilterCollector(
  private val fragment: OptimizeAutomationListFragment
) : FlowCollector<List<RoomFilterData>?> {
  public override suspend fun emit(roomFilterDataList: List<RoomFilterData>?) {
    L.d(
      "OptimizeAutomationListFragment_",
      "roomFilterData on collect, size: ${(roomFilterDataList?.size)}"
    )
    // Empty and null both submit null, so the adapter never holds an empty list.
    this.fragment.roomFilterAdapter?.submitList(
      if (roomFilterDataList != null) {
        if (!roomFilterDataList.isEmpty()) roomFilterDataList else null
      } else {
        null
      }
    )
    if (roomFilterDataList !== null && roomFilterDataList.isEmpty()) {
      val selections: Drawable? = ContextCompat.getDrawable(this.fragment.requireContext(),
          R.drawable.scene_ic_action_filter)
      if (selections != null) {
        // Sets 22 by 13 pixel bounds from the origin before the drawable is handed to the text
        // view.
        selections.setBounds(0, 0, 22, 13)
      }
      if (selections != null) {
        // The drawable goes in the third of the four slots and is tinted with B1().n6.
        TextViewDrawableShader.setDrawable(
            this.fragment.binding.layoutRoomFilter.rlytSelections.tvSelections, arrayOf(null,
                null, selections, null), ColorStateList.valueOf(ThingTheme.B1().n6))
      }
      val selectionsRoot: View = this.fragment.binding.layoutRoomFilter.rlytSelections.root
      selectionsRoot.setVisibility(View.VISIBLE)
      selectionsRoot.setOnClickListener(OptimizeAutomationClickListener(this.fragment, 0))
      this.fragment.binding.layoutRoomFilter.rvRoomFilter.setVisibility(View.GONE)
      this.fragment.binding.layoutRoomFilter.ivDeviceFilter.setVisibility(View.GONE)
      return
    }
    this.fragment.binding.layoutRoomFilter.rlytSelections.root.setVisibility(View.GONE)
    this.fragment.binding.layoutRoomFilter.rvRoomFilter.setVisibility(View.VISIBLE)
    this.fragment.binding.layoutRoomFilter.ivDeviceFilter.setVisibility(View.VISIBLE)
  }

  public companion object {
    @JvmStatic
    fun showDeviceFilterDialog(fragment: OptimizeAutomationListFragment, view: View) {
      openDeviceFilter(fragment, view)
    }

    /**
     * Passes the automation scene type and a list copy of checkedDeviceIds from
     * selectedConditionsBeanV2, or null when the bean or its ids are null. The dialog is shown on
     * the activity's fragment manager, tagged with its class name.
     */
    private fun openDeviceFilter(fragment: OptimizeAutomationListFragment, view: View) {
      val dialogFragment: DeviceFilterDialogFragment =
          DeviceFilterDialogFragment.Companion.newInstance(SceneType.SCENE_TYPE_AUTOMATION,
              (fragment.viewModel.selectedConditionsBeanV2.value
              )?.checkedDeviceIds?.toList())
      val manager: FragmentManager = fragment.requireActivity().getSupportFragmentManager()
      dialogFragment.show(manager, DeviceFilterDialogFragment::class.java.getName())
    }
  }
}
