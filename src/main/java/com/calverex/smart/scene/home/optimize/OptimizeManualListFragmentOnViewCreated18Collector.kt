/*
 * Reacts to each room-filter list emission in two steps: it updates the fragment's room filter
 * adapter, then switches between the room filter row and a device-filter selection view. A null or
 * non-empty list shows the room list and the device filter icon. Otherwise the selections view is
 * shown with a tinted filter icon, and its click listener is attached again on each such emission.
 * The companion opens the device filter dialog with the currently checked device ids.
 */
package com.calverex.smart.scene.home.optimize

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader

import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeManualListFragmentOnViewCreated18Collector(private val fragment: OptimizeManualListFragment) : FlowCollector<List<RoomFilterData>?> {

    override suspend fun emit(value: List<RoomFilterData>?) {
        L.d("OptimizeManualListFragment_", "roomFilterData on collect, size: ${value?.size}")
        // An empty list is submitted as null, so the adapter gets null for both null and empty
        // input; nothing is submitted when the fragment has no adapter.
        fragment.roomFilterAdapter?.submitList(if (value.isNullOrEmpty()) null else value)
        // Only an empty (non-null) list switches to the device filter selection view
        val roomFilterVisible = value?.isNotEmpty() ?: true
        if (roomFilterVisible) {
            fragment.binding.layoutRoomFilter.rvRoomFilter.visibility = View.VISIBLE
            fragment.binding.layoutRoomFilter.ivDeviceFilter.visibility = View.VISIBLE
            fragment.binding.layoutRoomFilter.rlytSelections.root.visibility = View.GONE
        } else {
            fragment.binding.layoutRoomFilter.rvRoomFilter.visibility = View.GONE
            fragment.binding.layoutRoomFilter.ivDeviceFilter.visibility = View.GONE
            val context = fragment.requireContext()
            // getDrawable may return null; then the selections text keeps its current drawables,
            // and only the visibility and click listener change.
            val drawable: Drawable? = ContextCompat.getDrawable(
                context,
                R.drawable.scene_ic_action_filter
            )
            if (drawable != null) {
                drawable.setBounds(0, 0, 22, 13)
                TextViewDrawableShader.setDrawable(
                    fragment.binding.layoutRoomFilter.rlytSelections.tvSelections,
                    arrayOf<Drawable?>(null, null, drawable, null),
                    ColorStateList.valueOf(ThingTheme.B1().n6)
                )
            }
            fragment.binding.layoutRoomFilter.rlytSelections.root.apply {
                visibility = View.VISIBLE
                setOnClickListener(OptimizeManualClickListener(fragment, 0))
            }
        }
    }

    companion object {
        @JvmStatic
        fun showDeviceFilterDialog(fragment: OptimizeManualListFragment, v: View) {
            // Passes a copy of the checked device ids, or null when no conditions are selected,
            // and shows the dialog on the activity's fragment manager rather than a child manager.
            DeviceFilterDialogFragment.newInstance(
                SceneType.SCENE_TYPE_MANUAL,
                fragment.viewModel.selectedConditionsBeanV2.value?.checkedDeviceIds?.toList()
            ).show(fragment.requireActivity().supportFragmentManager, DeviceFilterDialogFragment::class.java.name)
        }
    }
}
