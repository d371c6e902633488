/*
 * Builds the IDevCyneRioUsecase binding for Dagger by passing a repository into the
 * UsecaseProvider module. The factory holds a Provider for the repository rather than the
 * repository itself. On each get it resolves a repository and then lets the module build the use
 * case from it, so the module alone decides which concrete use case results.
 */
package com.calverex.smart.device.cynerio.usecase.provider;

import com.calverex.smart.device.cynerio.usecase.api.repository.ICyneRioRepository;
import com.calverex.smart.device.cynerio.usecase.api.usecase.IDevCyneRioUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UsecaseProvider_ProviderCyneRioUsecaseFactory implements Factory<IDevCyneRioUsecase> {
    private final UsecaseProvider module;
    /**
     * Read lazily inside get, so a repository is looked up only when a use case is requested, not
     * when the factory is created.
     */
    private final Provider<ICyneRioRepository> repositoryProvider;

    private UsecaseProvider_ProviderCyneRioUsecaseFactory(UsecaseProvider usecaseProvider, Provider<ICyneRioRepository> provider) {
        this.module = usecaseProvider;
        this.repositoryProvider = provider;
    }

    public static UsecaseProvider_ProviderCyneRioUsecaseFactory create(UsecaseProvider usecaseProvider, Provider<ICyneRioRepository> provider) {
        return new UsecaseProvider_ProviderCyneRioUsecaseFactory(usecaseProvider, provider);
    }

    public static IDevCyneRioUsecase providerCyneRioUsecase(UsecaseProvider usecaseProvider, ICyneRioRepository iCyneRioRepository) {
        IDevCyneRioUsecase usecase = usecaseProvider.providerCyneRioUsecase(iCyneRioRepository);
        Preconditions.checkNotNullFromProvides(usecase);
        return usecase;
    }

    @Override
    public IDevCyneRioUsecase get() {
        return providerCyneRioUsecase(this.module, (ICyneRioRepository) this.repositoryProvider.get());
    }
}
