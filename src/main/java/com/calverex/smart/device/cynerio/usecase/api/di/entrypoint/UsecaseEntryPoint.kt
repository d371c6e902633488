/*
 * Lets code outside Hilt injection fetch the IDevCyneRioUsecase binding, the singleton that
 * UsecaseProvider supplies.
 */
package com.calverex.smart.device.cynerio.usecase.api.di.entrypoint

import com.calverex.smart.device.cynerio.usecase.api.usecase.IDevCyneRioUsecase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UsecaseEntryPoint {
    fun cyneRioEntryPoint(): IDevCyneRioUsecase
}
