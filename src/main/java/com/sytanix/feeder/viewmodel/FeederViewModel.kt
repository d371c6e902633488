/*
 * Declares a feeder view model that adds nothing to DeviceViewModel.
 */
package com.sytanix.feeder.viewmodel

import com.sytanix.common.viewmodel.DeviceViewModel

class FeederViewModel : DeviceViewModel(){

}
