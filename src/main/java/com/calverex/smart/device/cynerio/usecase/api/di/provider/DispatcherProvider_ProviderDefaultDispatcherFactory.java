/*
 * Supplies the default coroutine dispatcher to Dagger by delegating to the DispatcherProvider
 * module it was built with. The graph calls create once with the module, then calls get each time
 * a dispatcher is needed. Both get and the static helper go through the module method and reject a
 * null result.
 */
package com.calverex.smart.device.cynerio.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DispatcherProvider_ProviderDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
    /**
     * Every value this factory returns comes from this module's providerDefaultDispatcher method.
     */
    private final DispatcherProvider module;

    private DispatcherProvider_ProviderDefaultDispatcherFactory(DispatcherProvider dispatcherProvider) {
        this.module = dispatcherProvider;
    }

    public static DispatcherProvider_ProviderDefaultDispatcherFactory create(DispatcherProvider dispatcherProvider) {
        return new DispatcherProvider_ProviderDefaultDispatcherFactory(dispatcherProvider);
    }

    public static CoroutineDispatcher providerDefaultDispatcher(DispatcherProvider dispatcherProvider) {
        CoroutineDispatcher dispatcher = dispatcherProvider.providerDefaultDispatcher();
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }

    @Override
    public CoroutineDispatcher get() {
        return providerDefaultDispatcher(this.module);
    }
}
