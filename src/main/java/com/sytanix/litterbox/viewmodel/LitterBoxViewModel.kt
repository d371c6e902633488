/*
 * Declares a litter box view model that adds nothing to DeviceViewModel.
 */
package com.sytanix.litterbox.viewmodel

import com.sytanix.common.viewmodel.DeviceViewModel

class LitterBoxViewModel : DeviceViewModel() {
}
