/*
 * Lets code outside Hilt injection fetch a CoroutineDispatcher from the singleton component by
 * hand.
 */
package com.calverex.smart.device.cynerio.usecase.api.di.entrypoint

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DispatcherEntryPoint {
    fun ioDispatcherPoint(): CoroutineDispatcher
}
