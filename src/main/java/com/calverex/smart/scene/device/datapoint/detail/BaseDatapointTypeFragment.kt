package com.calverex.smart.scene.device.datapoint.detail

import androidx.fragment.app.Fragment

/**
 * Base of the datapoint type pages that DeviceConditionDetailActivity shows: each names its page.
 */
abstract class BaseDatapointTypeFragment : Fragment() {
    abstract val pageName: String
}
