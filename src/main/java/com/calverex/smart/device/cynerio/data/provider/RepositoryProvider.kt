/*
 * A Hilt module in the singleton component that supplies ICyneRioRepository by wrapping the
 * injected OfflineBusiness in a CyneRioRepository.
 */
package com.calverex.smart.device.cynerio.data.provider

import com.calverex.smart.device.cynerio.data.CyneRioRepository
import com.calverex.smart.device.cynerio.data.OfflineBusiness
import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RepositoryProvider {

    @Provides
    @Singleton
    fun providerCyneRioRepository(offlineBusiness: OfflineBusiness): ICyneRioRepository =
        CyneRioRepository(offlineBusiness)
}
