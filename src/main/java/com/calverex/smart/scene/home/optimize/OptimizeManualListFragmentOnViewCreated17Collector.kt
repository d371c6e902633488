/*
 * Tints the room filter's device icon by how many collected device choices are checked, applying
 * the color with SRC_IN so only the icon's alpha shape is kept.
 */
package com.calverex.smart.scene.home.optimize

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.theme.ThingTheme
import kotlinx.coroutines.flow.FlowCollector

internal class OptimizeManualListFragmentOnViewCreated17Collector(
    private val fragment: OptimizeManualListFragment,
) : FlowCollector<List<DeviceChooseItem>?> {
    override suspend fun emit(value: List<DeviceChooseItem>?) {
        // A null list counts as zero checked items.
        val screenCount = value?.count { it.checked } ?: 0
        L.d("OptimizeManualListFragment_", "deviceDataList on collect, screened: $screenCount")
        // Any checked device, e.g. one of five, selects ThingTheme.m4; none selects B1().n1.
        val color = if (screenCount > 0) {
            ThingTheme.m4
        } else {
            ThingTheme.B1().n1
        }
        fragment.binding.layoutRoomFilter.ivDeviceFilter
            .setColorFilter(
                PorterDuffColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            )
    }
}
