/*
 * Declares an empty view model that only inherits CommonViewModel's behavior.
 */
package com.sytanix.iot.adddevice.viewmodel

import com.sytanix.common.viewmodel.CommonViewModel

class AddDeviceViewModel : CommonViewModel() {
}
