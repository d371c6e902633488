/*
 * Subclass of DeviceViewModel that adds no members of its own.
 */
package com.sytanix.waterfountain.viewmodel

import com.sytanix.common.viewmodel.DeviceViewModel

class WaterFountainViewModel: DeviceViewModel() {

}
