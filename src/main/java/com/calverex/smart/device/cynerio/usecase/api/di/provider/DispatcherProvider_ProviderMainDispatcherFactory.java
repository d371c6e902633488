/*
 * Hands Dagger the CoroutineDispatcher that the DispatcherProvider module returns from
 * providerMainDispatcher. create binds one module instance, and get forwards to the static helper
 * on every request, so the factory adds only the null check.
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
public final class DispatcherProvider_ProviderMainDispatcherFactory implements Factory<CoroutineDispatcher> {
    private final DispatcherProvider module;

    private DispatcherProvider_ProviderMainDispatcherFactory(DispatcherProvider dispatcherProvider) {
        this.module = dispatcherProvider;
    }

    public static DispatcherProvider_ProviderMainDispatcherFactory create(DispatcherProvider dispatcherProvider) {
        return new DispatcherProvider_ProviderMainDispatcherFactory(dispatcherProvider);
    }

    /**
     * Preconditions throws when the module returns null, so a missing dispatcher shows up at
     * injection time rather than when a coroutine is later launched on it.
     */
    public static CoroutineDispatcher providerMainDispatcher(DispatcherProvider dispatcherProvider) {
        CoroutineDispatcher dispatcher = dispatcherProvider.providerMainDispatcher();
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }

    @Override
    public CoroutineDispatcher get() {
        return providerMainDispatcher(this.module);
    }
}
