package com.calverex.smart.activator.ui.kit

/**
 * The pairing flow's optional features a host app may turn on: editing a paired device's name,
 * and editing a sub-device's room relation, from the search result list. Both are off until set.
 */
object ActivatorExtraFeatureManager {
    @JvmStatic
    var enableDeviceNameEdit: Boolean = false

    @JvmStatic
    var supportSubRelationEdit: Boolean = false
}
