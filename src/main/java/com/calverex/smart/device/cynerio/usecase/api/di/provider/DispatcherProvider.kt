/*
 * A Hilt module installed in the singleton component that returns the standard kotlinx
 * dispatchers.
 */
package com.calverex.smart.device.cynerio.usecase.api.di.provider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers of the offline reminder module.
 */
@Module
@InstallIn(SingletonComponent::class)
class DispatcherProvider {

    /**
     * Unscoped, so each request calls this method again, but Dispatchers.IO is one shared object
     * either way.
     */
    @Provides
    fun providerIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun providerMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    fun providerDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Unconfined runs a coroutine on whatever thread resumes it, with no thread switch.
     */
    @Provides
    fun providerUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
