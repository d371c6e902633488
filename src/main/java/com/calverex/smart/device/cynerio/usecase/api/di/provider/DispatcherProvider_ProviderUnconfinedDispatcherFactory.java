/*
 * Hands Dagger the CoroutineDispatcher that the DispatcherProvider module returns from
 * providerUnconfinedDispatcher. It follows the same create-then-get path as the other dispatcher
 * factories in this package.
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
public final class DispatcherProvider_ProviderUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
    /**
     * Held for the factory's lifetime; because the constructor is private, create is the only way
     * to bind it.
     */
    private final DispatcherProvider module;

    private DispatcherProvider_ProviderUnconfinedDispatcherFactory(DispatcherProvider dispatcherProvider) {
        this.module = dispatcherProvider;
    }

    public static DispatcherProvider_ProviderUnconfinedDispatcherFactory create(DispatcherProvider dispatcherProvider) {
        return new DispatcherProvider_ProviderUnconfinedDispatcherFactory(dispatcherProvider);
    }

    public static CoroutineDispatcher providerUnconfinedDispatcher(DispatcherProvider dispatcherProvider) {
        CoroutineDispatcher dispatcher = dispatcherProvider.providerUnconfinedDispatcher();
        // A null from the module stops here with an exception instead of being injected.
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }

    @Override
    public CoroutineDispatcher get() {
        return providerUnconfinedDispatcher(this.module);
    }
}
