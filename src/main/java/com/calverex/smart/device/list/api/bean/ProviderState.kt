package com.calverex.smart.device.list.api.bean

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * Handed to the "device_list_provider_created" block: the list that was created and its config.
 */
data class ProviderState(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val config: DeviceListConfig,
    val instanceCount: Int
)
