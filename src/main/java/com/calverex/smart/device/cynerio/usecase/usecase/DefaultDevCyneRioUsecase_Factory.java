/*
 * Builds DefaultDevCyneRioUsecase for Dagger by constructor injection, with no module involved.
 * get pulls a repository from the held Provider and passes it to newInstance, so each get call
 * yields a new use case object that nothing here caches.
 */
package com.calverex.smart.device.cynerio.usecase.usecase;

import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDevCyneRioUsecase_Factory implements Factory<DefaultDevCyneRioUsecase> {
    private final Provider<ICyneRioRepository> repositoryProvider;

    private DefaultDevCyneRioUsecase_Factory(Provider<ICyneRioRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static DefaultDevCyneRioUsecase_Factory create(Provider<ICyneRioRepository> provider) {
        return new DefaultDevCyneRioUsecase_Factory(provider);
    }

    /**
     * Static so other code can build the use case from a repository it already holds, bypassing
     * the Provider.
     */
    public static DefaultDevCyneRioUsecase newInstance(ICyneRioRepository iCyneRioRepository) {
        return new DefaultDevCyneRioUsecase(iCyneRioRepository);
    }

    @Override
    public DefaultDevCyneRioUsecase get() {
        return newInstance((ICyneRioRepository) this.repositoryProvider.get());
    }
}
