/*
 * Factory for RepositoryProvider's ICyneRioRepository binding. It holds the module and a provider
 * of OfflineBusiness, and get asks that provider afresh on each call. The factory itself caches
 * nothing; the singleton scope recorded in ScopeMetadata is applied by the component that wraps
 * it.
 */
package com.calverex.smart.device.cynerio.data.provider;

import com.calverex.smart.device.cynerio.data.OfflineBusiness;
import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryProvider_ProviderCyneRioRepositoryFactory implements Factory<ICyneRioRepository> {
    private final RepositoryProvider module;
    private final Provider<OfflineBusiness> offlineBusinessProvider;

    private RepositoryProvider_ProviderCyneRioRepositoryFactory(RepositoryProvider repositoryProvider, Provider<OfflineBusiness> provider) {
        this.module = repositoryProvider;
        this.offlineBusinessProvider = provider;
    }

    public static RepositoryProvider_ProviderCyneRioRepositoryFactory create(RepositoryProvider repositoryProvider, Provider<OfflineBusiness> provider) {
        return new RepositoryProvider_ProviderCyneRioRepositoryFactory(repositoryProvider, provider);
    }

    /**
     * This is static so the binding can be called without a factory instance.
     * checkNotNullFromProvides makes a null from the module method fail here instead of reaching
     * the injection site.
     */
    public static ICyneRioRepository providerCyneRioRepository(RepositoryProvider repositoryProvider, OfflineBusiness offlineBusiness) {
        ICyneRioRepository repository = repositoryProvider.providerCyneRioRepository(offlineBusiness);
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }

    @Override
    public ICyneRioRepository get() {
        // The OfflineBusiness is fetched per call, so an unscoped OfflineBusiness binding gives
        // each repository its own instance.
        return providerCyneRioRepository(this.module, this.offlineBusinessProvider.get());
    }
}
