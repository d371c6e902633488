/*
 * Subclasses DeviceViewModel without adding or overriding anything, so it behaves exactly like its
 * parent.
 */
package com.sytanix.purifier.viewmodel

import com.sytanix.common.viewmodel.DeviceViewModel

class PurifierViewModel : DeviceViewModel() {

}
