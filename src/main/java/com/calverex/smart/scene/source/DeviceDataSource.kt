package com.calverex.smart.scene.source

import com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean

/**
 * Device data the scene editor fetches beyond the device's own data points.
 */
interface DeviceDataSource {

    /**
     * The advanced light functions of a device (bizType 0) or a group (bizType 1) for the given
     * library types; null when the server hands back none.
     */
    suspend fun getLightAdvancedAbilityFunction(
        bizId: String,
        bizType: Int,
        libTypes: String
    ): List<LightAdvancedAbilityFunctionBean>?
}
