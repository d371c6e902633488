/*
 * A Hilt module in the singleton component that builds the offline reminder use case from the
 * repository that RepositoryProvider supplies.
 */
package com.calverex.smart.device.cynerio.usecase.provider

import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository
import com.calverex.smart.device.cynerio.usecase.api.usecase.IDevCyneRioUsecase
import com.calverex.smart.device.cynerio.usecase.usecase.DefaultDevCyneRioUsecase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UsecaseProvider {

    @Provides
    @Singleton
    fun providerCyneRioUsecase(repository: ICyneRioRepository): IDevCyneRioUsecase =
        DefaultDevCyneRioUsecase(repository)
}
