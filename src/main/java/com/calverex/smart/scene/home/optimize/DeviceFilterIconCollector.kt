/*
 * Tints the device filter icon from the emitted device choices: it uses the highlight color m4
 * when at least one item is checked, and B1().n1 otherwise.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.theme.ThingTheme
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceFilterIconCollector(
  private val fragment: OptimizeAutomationListFragment
) : FlowCollector<List<DeviceChooseItem>?> {
  public override suspend fun emit(deviceList: List<DeviceChooseItem>?) {
    var num: Int = 0
    if (deviceList !== null) {
      num = deviceList.count { it.checked }
    }
    L.d("OptimizeAutomationListFragment_", "deviceDataList on collect, screened: $num")
    // For example, three items with one checked give num 1 and m4; a null list counts as 0.
    val color: Int = if (num > 0) ThingTheme.m4 else ThingTheme.B1().n1
    val mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
    this.fragment.binding.layoutRoomFilter.ivDeviceFilter.setColorFilter(
        PorterDuffColorFilter(color, mode)
    )
  }
}
