/*
 * Device view model specialised for the drying box.
 */
package com.sytanix.dryingbox.viewmodel

import com.sytanix.common.viewmodel.DeviceViewModel

class DryingBoxViewModel : DeviceViewModel()
